/*
 * Binds CouponDetailsActivity's fields to its layout views, and sends clicks on the back view to
 * the no-argument onViewClicked. Only the back view gets a listener, so only it is kept for
 * unbind. unbind nulls every bound field and removes that listener; a second call throws.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class CouponDetailsActivity_ViewBinding implements Unbinder {
  private CouponDetailsActivity target;

  private View backView;

  @UiThread
  public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a repeat tap that comes before clicks are re-enabled, so
    // finish runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.couponIscount = Utils.findRequiredViewAsType(source, R.id.coupon_iscount, "field 'couponIscount'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.coupon_code, "field 'couponCode'", TextView.class);
    target.couponCode0 = Utils.findRequiredViewAsType(source, R.id.coupon_code0, "field 'couponCode0'", TextView.class);
    target.couponUse = Utils.findRequiredViewAsType(source, R.id.coupon_use, "field 'couponUse'", TextView.class);
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", RelativeLayout.class);
    target.detailsEffective = Utils.findRequiredViewAsType(source, R.id.details_effective, "field 'detailsEffective'", TextView.class);
    target.detailsObtain = Utils.findRequiredViewAsType(source, R.id.details_obtain, "field 'detailsObtain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailsActivity target = this.target;
    // target doubles as the bound flag; it is cleared just below, so the next call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.couponIscount = null;
    target.couponCode = null;
    target.couponCode0 = null;
    target.couponUse = null;
    target.couponRl = null;
    target.detailsEffective = null;
    target.detailsObtain = null;

    // Removing the listener lets the view drop its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
