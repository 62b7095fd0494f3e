/*
 * Binds BorrowCouponFragment's view fields to the views in its inflated layout and connects the
 * exchange button's click to onViewClicked. The constructor looks up each id in source, and the
 * required lookups fail if a view is missing or has the wrong type. unbind nulls the fields again.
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

public class BorrowCouponFragment_ViewBinding implements Unbinder {
  private BorrowCouponFragment target;

  /**
   * Kept so that unbind can remove the click listener later.
   */
  private View couponExchangeView;

  @UiThread
  public BorrowCouponFragment_ViewBinding(final BorrowCouponFragment target, View source) {
    this.target = target;

    View view;
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.coupon_exchange, "field 'couponExchange' and method 'onViewClicked'");
    target.couponExchange = Utils.castView(view, R.id.coupon_exchange, "field 'couponExchange'", RelativeLayout.class);
    couponExchangeView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to the
    // fragment.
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
    BorrowCouponFragment target = this.target;
    // A second call throws, because the first call sets target to null.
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

    // Removing the listener drops the fragment reference held by the anonymous click handler.
    couponExchangeView.setOnClickListener(null);
    couponExchangeView = null;
  }
}
