/*
 * Fills MianDialog's three text view fields by id and clears them again on unbind; it holds a
 * reference to the dialog only between those two steps.
 */
package com.cw.hichange.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class MianDialog_ViewBinding implements Unbinder {
  private MianDialog target;

  @UiThread
  public MianDialog_ViewBinding(MianDialog target) {
    // Without an explicit root, views are searched in the dialog window's decor view, so the
    // layout must already be in the window or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MianDialog_ViewBinding(MianDialog target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MianDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.tv = null;
  }
}
