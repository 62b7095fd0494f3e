/*
 * Fills the six view fields of a FindAdapder.ViewHolder from its row view, and clears them on
 * unbind. Each lookup checks both the id and the widget type, so a layout that lacks one of these
 * ids or declares the wrong type fails when the holder is constructed. Clearing the target first
 * makes any second unbind throw.
 */
package com.cw.hichange.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class FindAdapder$ViewHolder_ViewBinding implements Unbinder {
  private FindAdapder.ViewHolder target;

  @UiThread
  public FindAdapder$ViewHolder_ViewBinding(FindAdapder.ViewHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.findLl2 = Utils.findRequiredViewAsType(source, R.id.find_ll2, "field 'findLl2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.findLl2 = null;
  }
}
