/*
 * Fills the five view fields of a CouponAdapter.ViewHolder from its row view, and clears them on
 * unbind. Each view is looked up by id and expected type, so a layout that lacks one of the ids or
 * has the wrong widget type fails at holder creation. The target reference is cleared first, so a
 * second unbind throws.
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

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.couponIscount = Utils.findRequiredViewAsType(source, R.id.coupon_iscount, "field 'couponIscount'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.coupon_code, "field 'couponCode'", TextView.class);
    target.couponCode0 = Utils.findRequiredViewAsType(source, R.id.coupon_code0, "field 'couponCode0'", TextView.class);
    target.couponUse = Utils.findRequiredViewAsType(source, R.id.coupon_use, "field 'couponUse'", TextView.class);
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponIscount = null;
    target.couponCode = null;
    target.couponCode0 = null;
    target.couponUse = null;
    target.couponRl = null;
  }
}
