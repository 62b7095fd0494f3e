/*
 * Links WithdrawalActivity's annotated fields to views found under a root view, and routes clicks
 * on back, both payout options and the withdraw button into onViewClicked. The constructor finds
 * each required view, casts it to its field type and attaches a debouncing listener. unbind
 * reverses this by nulling the activity's fields and removing the listeners. The four clickable
 * views are also kept in this class's own fields, so their listeners can still be removed after
 * the activity's fields are nulled.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null to mark them cleared.
   */
  private WithdrawalActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewWithdrawalCard2;

  private View viewWithdrawalPay;

  private View viewWithdrawalTv;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has the wrong
    // type, so a layout change shows up when the activity binds.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops another click that arrives before the main thread re-enables
    // clicks after the first one. This limits double taps that could open the withdraw dialogs
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.withdrawalText = Utils.findRequiredViewAsType(source, R.id.withdrawal_text, "field 'withdrawalText'", TextView.class);
    target.withdrawalEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_et, "field 'withdrawalEt'", EditText.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_pay, "field 'withdrawalPay' and method 'onViewClicked'");
    target.withdrawalPay = Utils.castView(view, R.id.withdrawal_pay, "field 'withdrawalPay'", RelativeLayout.class);
    viewWithdrawalPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_card2, "field 'withdrawalCard2' and method 'onViewClicked'");
    target.withdrawalCard2 = Utils.castView(view, R.id.withdrawal_card2, "field 'withdrawalCard2'", RelativeLayout.class);
    viewWithdrawalCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_tv, "field 'withdrawalTv' and method 'onViewClicked'");
    target.withdrawalTv = Utils.castView(view, R.id.withdrawal_tv, "field 'withdrawalTv'", TextView.class);
    viewWithdrawalTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.withdrawalText = null;
    target.withdrawalEt = null;
    target.img1 = null;
    target.withdrawalPay = null;
    target.img4 = null;
    target.withdrawalCard2 = null;
    target.withdrawalTv = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // their click callbacks.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWithdrawalPay.setOnClickListener(null);
    viewWithdrawalPay = null;
    viewWithdrawalCard2.setOnClickListener(null);
    viewWithdrawalCard2 = null;
    viewWithdrawalTv.setOnClickListener(null);
    viewWithdrawalTv = null;
  }
}
