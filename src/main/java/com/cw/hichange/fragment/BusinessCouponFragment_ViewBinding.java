/*
 * Fills the fragment's view fields from the inflated layout by id and routes clicks on
 * coupon_exchange to onViewClicked. unbind undoes both, so the fragment's fields and the click
 * listener stop referencing the views.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BusinessCouponFragment_ViewBinding implements Unbinder {
  private BusinessCouponFragment target;

  private View couponExchangeView;

  @UiThread
  public BusinessCouponFragment_ViewBinding(final BusinessCouponFragment target, View source) {
    this.target = target;

    View view;
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.coupon_exchange, "field 'couponExchange' and method 'onViewClicked'");
    target.couponExchange = Utils.castView(view, R.id.coupon_exchange, "field 'couponExchange'", RelativeLayout.class);
    // Kept separately so that unbind can remove the click listener after the fragment's field has
    // been nulled.
    couponExchangeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap opens the
    // exchange screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.srlHeader = Utils.findRequiredViewAsType(source, R.id.srl_header, "field 'srlHeader'", MaterialHeader.class);
    target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCouponFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRv = null;
    target.couponExchange = null;
    target.srlHeader = null;
    target.srlFooter = null;
    target.srl = null;
    target.couponText = null;
    target.retry = null;
    target.networkError = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous click handler.
    couponExchangeView.setOnClickListener(null);
    couponExchangeView = null;
  }
}
