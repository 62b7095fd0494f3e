/*
 * Connects FindDetailsActivity's view fields to views found under a root view and routes clicks on
 * the back, sweep_code, phone and rl_address views to onViewClicked. The constructor does every
 * lookup and listener setup at once. unbind undoes it: it clears the fields and detaches the
 * listeners, and it may run only once per binding.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.cw.hichange.weight.BannerView;

public class FindDetailsActivity_ViewBinding implements Unbinder {
  private FindDetailsActivity target;

  /**
   * Click targets are held here so unbind can remove their listeners after the activity's fields
   * have been cleared.
   */
  private View viewBack;

  private View viewSweepCode;

  private View viewPhone;

  private View viewRlAddress;

  @UiThread
  public FindDetailsActivity_ViewBinding(FindDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDetailsActivity_ViewBinding(final FindDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // kept in the same local for its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.sweep_code, "field 'sweepCode' and method 'onViewClicked'");
    target.sweepCode = Utils.castView(view, R.id.sweep_code, "field 'sweepCode'", RelativeLayout.class);
    viewSweepCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", RelativeLayout.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailsText1 = Utils.findRequiredViewAsType(source, R.id.details_text1, "field 'detailsText1'", TextView.class);
    target.detailsText2 = Utils.findRequiredViewAsType(source, R.id.details_text2, "field 'detailsText2'", TextView.class);
    target.detailsText3 = Utils.findRequiredViewAsType(source, R.id.details_text3, "field 'detailsText3'", TextView.class);
    target.detailsText4 = Utils.findRequiredViewAsType(source, R.id.details_text4, "field 'detailsText4'", TextView.class);
    target.detailsText5 = Utils.findRequiredViewAsType(source, R.id.details_text5, "field 'detailsText5'", TextView.class);
    target.detailsText6 = Utils.findRequiredViewAsType(source, R.id.details_text6, "field 'detailsText6'", TextView.class);
    target.detailsText7 = Utils.findRequiredViewAsType(source, R.id.details_text7, "field 'detailsText7'", TextView.class);
    target.detailsText8 = Utils.findRequiredViewAsType(source, R.id.details_text8, "field 'detailsText8'", TextView.class);
    target.detailsText9 = Utils.findRequiredViewAsType(source, R.id.details_text9, "field 'detailsText9'", TextView.class);
    target.detailsText10 = Utils.findRequiredViewAsType(source, R.id.details_text10, "field 'detailsText10'", TextView.class);
    target.detailsText11 = Utils.findRequiredViewAsType(source, R.id.details_text11, "field 'detailsText11'", TextView.class);
    target.detailsText12 = Utils.findRequiredViewAsType(source, R.id.details_text12, "field 'detailsText12'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Kept as a plain View with no cast, since only its layout params are changed.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
    // rl_address has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailsActivity target = this.target;
    // A second unbind throws, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.bannerView = null;
    target.sweepCode = null;
    target.phone = null;
    target.detailsText1 = null;
    target.detailsText2 = null;
    target.detailsText3 = null;
    target.detailsText4 = null;
    target.detailsText5 = null;
    target.detailsText6 = null;
    target.detailsText7 = null;
    target.detailsText8 = null;
    target.detailsText9 = null;
    target.detailsText10 = null;
    target.detailsText11 = null;
    target.detailsText12 = null;
    target.rlDiscount = null;
    target.retry = null;
    target.networkError = null;
    target.loadingProgress = null;
    target.scrollView = null;
    target.navigatePlaceholder = null;

    // Listeners are removed before the references are dropped, so those views stop calling into
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSweepCode.setOnClickListener(null);
    viewSweepCode = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
  }
}
