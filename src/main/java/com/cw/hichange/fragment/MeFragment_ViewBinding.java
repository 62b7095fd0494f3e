/*
 * Connects MeFragment to its inflated layout: it looks up each annotated view by id, checks its
 * type, stores it in the fragment's field and, for the eleven clickable rows, installs a listener
 * that forwards to onViewClicked. The clickable views are also kept in fields of this binder so
 * unbind can detach their listeners later. unbind reverses the whole binding once: it clears the
 * fragment's view fields, removes the listeners and drops its own references, and a second call
 * throws.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.cw.hichange.weight.CircleImageView;

/**
 * One instance is created per bound view hierarchy; its target field doubles as the "still bound"
 * marker checked by unbind.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which is what makes a repeated unbind throw.
   */
  private MeFragment target;

  /**
   * Holds each clickable view separately from the fragment's field so its listener can still be
   * removed after the fragment's references are cleared.
   */
  private View meTv0View;
  private View meGearView;
  private View meMyMoneyView;
  private View meOrderView;
  private View meCouponView;
  private View meShareView;
  private View meShakeView;
  private View meGuideView;
  private View meQuesView;
  private View myInformationView;
  private View meTixianView;

  /**
   * Must run on the UI thread with a source view that contains every required id; a missing id or
   * a view of the wrong class throws at once, and the description string names the field or method
   * in that error.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found with findRequiredView and cast in a second step, because the same
    // View reference is also needed for setOnClickListener and for the unbinder field.
    view = Utils.findRequiredView(source, R.id.me_tv0, "field 'meTv0' and method 'onViewClicked'");
    target.meTv0 = Utils.castView(view, R.id.me_tv0, "field 'meTv0'", TextView.class);
    meTv0View = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding the clicked view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are found and type-checked in one call and need no field here,
    // since they have no listener to remove.
    target.meImg = Utils.findRequiredViewAsType(source, R.id.me_img, "field 'meImg'", CircleImageView.class);
    target.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_gear, "field 'meGear' and method 'onViewClicked'");
    target.meGear = Utils.castView(view, R.id.me_gear, "field 'meGear'", RelativeLayout.class);
    meGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_money, "field 'meMyMoney' and method 'onViewClicked'");
    target.meMyMoney = Utils.castView(view, R.id.me_my_money, "field 'meMyMoney'", RelativeLayout.class);
    meMyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.meBackBlack = Utils.findRequiredViewAsType(source, R.id.me_back_black, "field 'meBackBlack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_order, "field 'meOrder' and method 'onViewClicked'");
    target.meOrder = Utils.castView(view, R.id.me_order, "field 'meOrder'", RelativeLayout.class);
    meOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_coupon, "field 'meCoupon' and method 'onViewClicked'");
    target.meCoupon = Utils.castView(view, R.id.me_coupon, "field 'meCoupon'", RelativeLayout.class);
    meCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_share, "field 'meShare' and method 'onViewClicked'");
    target.meShare = Utils.castView(view, R.id.me_share, "field 'meShare'", RelativeLayout.class);
    meShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_shake, "field 'meShake' and method 'onViewClicked'");
    target.meShake = Utils.castView(view, R.id.me_shake, "field 'meShake'", RelativeLayout.class);
    meShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_guide, "field 'meGuide' and method 'onViewClicked'");
    target.meGuide = Utils.castView(view, R.id.me_guide, "field 'meGuide'", RelativeLayout.class);
    meGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ques, "field 'meQues' and method 'onViewClicked'");
    target.meQues = Utils.castView(view, R.id.me_ques, "field 'meQues'", RelativeLayout.class);
    meQuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are only toggled between VISIBLE and GONE by the fragment, so they get no
    // listener.
    target.meLogin = Utils.findRequiredViewAsType(source, R.id.me_login, "field 'meLogin'", LinearLayout.class);
    target.logInImmediately = Utils.findRequiredViewAsType(source, R.id.log_in_immediately, "field 'logInImmediately'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_information, "field 'myInformation' and method 'onViewClicked'");
    target.myInformation = Utils.castView(view, R.id.my_information, "field 'myInformation'", LinearLayout.class);
    myInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tixian, "field 'meTixian' and method 'onViewClicked'");
    target.meTixian = Utils.castView(view, R.id.me_tixian, "field 'meTixian'", RelativeLayout.class);
    meTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // The target is copied to a local and the field cleared before any other work, so a second
    // call, even one that arrives after a partial unbind, fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen injected fields are nulled so the fragment holds no views after its view
    // hierarchy is gone.
    target.meTv0 = null;
    target.meImg = null;
    target.meName = null;
    target.number = null;
    target.meGear = null;
    target.meMyMoney = null;
    target.meBackBlack = null;
    target.meOrder = null;
    target.meCoupon = null;
    target.meShare = null;
    target.meShake = null;
    target.meGuide = null;
    target.meQues = null;
    target.meLogin = null;
    target.logInImmediately = null;
    target.myInformation = null;
    target.meTixian = null;

    // Each stored clickable view has its listener removed before the reference is dropped, so a
    // late tap cannot reach onViewClicked on an unbound fragment.
    meTv0View.setOnClickListener(null);
    meTv0View = null;
    meGearView.setOnClickListener(null);
    meGearView = null;
    meMyMoneyView.setOnClickListener(null);
    meMyMoneyView = null;
    meOrderView.setOnClickListener(null);
    meOrderView = null;
    meCouponView.setOnClickListener(null);
    meCouponView = null;
    meShareView.setOnClickListener(null);
    meShareView = null;
    meShakeView.setOnClickListener(null);
    meShakeView = null;
    meGuideView.setOnClickListener(null);
    meGuideView = null;
    meQuesView.setOnClickListener(null);
    meQuesView = null;
    myInformationView.setOnClickListener(null);
    myInformationView = null;
    meTixianView.setOnClickListener(null);
    meTixianView = null;
  }
}
