/*
 * Looks up the WebView, the retry text and the error panel by id and assigns them to the
 * fragment's fields. unbind nulls these fields so the fragment stops referencing the views. A
 * second unbind throws because target was already cleared.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class CommonFragment_ViewBinding implements Unbinder {
  private CommonFragment target;

  @UiThread
  public CommonFragment_ViewBinding(CommonFragment target, View source) {
    this.target = target;

    target.commonWeb = Utils.findRequiredViewAsType(source, R.id.common_web, "field 'commonWeb'", WebView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonWeb = null;
    target.retry = null;
    target.networkError = null;
  }
}
