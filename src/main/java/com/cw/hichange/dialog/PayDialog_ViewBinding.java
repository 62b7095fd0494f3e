/*
 * Binds PayDialog's title, three input fields, two buttons and a container layout by id, casting
 * each to the field's declared type, and releases them all in unbind. PayDialog.init reads several
 * of these fields, so binding has to happen before init runs.
 */
package com.cw.hichange.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Searches the dialog window's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    target.dialogPayText = Utils.findRequiredViewAsType(source, R.id.dialog_pay_text, "field 'dialogPayText'", TextView.class);
    // The input fields are requested as EditText; if a view with that id has another type, the
    // lookup throws instead of assigning.
    target.dialogPayEt = Utils.findRequiredViewAsType(source, R.id.dialog_pay_et, "field 'dialogPayEt'", EditText.class);
    target.dialogPayEt1 = Utils.findRequiredViewAsType(source, R.id.dialog_pay_et1, "field 'dialogPayEt1'", EditText.class);
    target.dialogPayEt2 = Utils.findRequiredViewAsType(source, R.id.dialog_pay_et2, "field 'dialogPayEt2'", EditText.class);
    target.dialogPayTv = Utils.findRequiredViewAsType(source, R.id.dialog_pay_tv, "field 'dialogPayTv'", TextView.class);
    target.dialogPayTv2 = Utils.findRequiredViewAsType(source, R.id.dialog_pay_tv2, "field 'dialogPayTv2'", TextView.class);
    target.dialogPayVisible = Utils.findRequiredViewAsType(source, R.id.dialog_pay_visible, "field 'dialogPayVisible'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogPayText = null;
    target.dialogPayEt = null;
    target.dialogPayEt1 = null;
    target.dialogPayEt2 = null;
    target.dialogPayTv = null;
    target.dialogPayTv2 = null;
    target.dialogPayVisible = null;
  }
}
