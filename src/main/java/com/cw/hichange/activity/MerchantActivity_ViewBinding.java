/*
 * Butterknife binding for MerchantActivity. The constructor finds each required view by id, stores
 * it in the activity's fields, and gives the back, type dropdown, country dropdown and submit
 * views debounced click listeners that all call onViewClicked. It keeps those four views so unbind
 * can detach their listeners; unbind also nulls the activity's fields and works only once.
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

public class MerchantActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MerchantActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View backView;

  private View merchantSpinnerView;

  private View merchantSpinner2View;

  private View merchantBtView;

  @UiThread
  public MerchantActivity_ViewBinding(MerchantActivity target) {
    // Binds against the window's decor view, so ids resolve anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantActivity_ViewBinding(final MerchantActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the quoted text naming the field in the error.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on submit does not
    // trigger two clicks at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.merchant_spinner, "field 'merchantSpinner' and method 'onViewClicked'");
    target.merchantSpinner = Utils.castView(view, R.id.merchant_spinner, "field 'merchantSpinner'", TextView.class);
    merchantSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.merchantEt1 = Utils.findRequiredViewAsType(source, R.id.merchant_et1, "field 'merchantEt1'", EditText.class);
    target.merchantEt2 = Utils.findRequiredViewAsType(source, R.id.merchant_et2, "field 'merchantEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.merchant_spinner2, "field 'merchantSpinner2' and method 'onViewClicked'");
    target.merchantSpinner2 = Utils.castView(view, R.id.merchant_spinner2, "field 'merchantSpinner2'", TextView.class);
    merchantSpinner2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.merchantEt3 = Utils.findRequiredViewAsType(source, R.id.merchant_et3, "field 'merchantEt3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.merchant_bt, "field 'merchantBt' and method 'onViewClicked'");
    target.merchantBt = Utils.castView(view, R.id.merchant_bt, "field 'merchantBt'", TextView.class);
    merchantBtView = view;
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
    MerchantActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.merchantSpinner = null;
    target.merchantEt1 = null;
    target.merchantEt2 = null;
    target.merchantSpinner2 = null;
    target.merchantEt3 = null;
    target.merchantBt = null;

    // Removing the listeners stops these views from keeping references to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    merchantSpinnerView.setOnClickListener(null);
    merchantSpinnerView = null;
    merchantSpinner2View.setOnClickListener(null);
    merchantSpinner2View = null;
    merchantBtView.setOnClickListener(null);
    merchantBtView = null;
  }
}
