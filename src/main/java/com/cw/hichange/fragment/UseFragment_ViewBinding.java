/*
 * Binds UseFragment's web view and its rv_internet layout from the inflated view, and clears both
 * fields again in unbind, which throws if called a second time.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class UseFragment_ViewBinding implements Unbinder {
  private UseFragment target;

  @UiThread
  public UseFragment_ViewBinding(UseFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type; the quoted field
    // name goes into that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rv_internet = Utils.findRequiredViewAsType(source, R.id.rv_internet, "field 'rv_internet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.rv_internet = null;
  }
}
