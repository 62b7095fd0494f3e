/*
 * Connects RegisterActivity to its layout: the constructor looks up each bound view by id, stores
 * it in the activity's field, and hooks the six clickable ones to onViewClicked through debouncing
 * listeners. It keeps its own references to those six views so unbind can detach their listeners
 * after the activity's fields have been cleared. A binding can be unbound once; calling unbind
 * again throws.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

/**
 * Holds the target activity until unbind, plus one reference per clickable view so its listener
 * can be removed later.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View loginTyView;

  private View registerLoginView;

  private View registerObtainVerificationView;

  private View registerConfirmView;

  private View tvLoginXieyiView;

  private View spinnerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so all ids are searched in the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    // Views that are both a field and a click source are first found as plain Views, then cast, so
    // the same reference can be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
    spinnerView = view;
    // Each clickable view gets its own listener that forwards the clicked view to onViewClicked,
    // which tells the buttons apart by id; the debouncing base class drops a click that arrives
    // while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEtNumber = Utils.findRequiredViewAsType(source, R.id.register_et_number, "field 'registerEtNumber'", EditText.class);
    target.registerEtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_obtain_verification, "field 'registerObtainVerification' and method 'onViewClicked'");
    target.registerObtainVerification = Utils.castView(view, R.id.register_obtain_verification, "field 'registerObtainVerification'", TextView.class);
    registerObtainVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerConfirmPassword = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'registerConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_confirm, "field 'registerConfirm' and method 'onViewClicked'");
    target.registerConfirm = Utils.castView(view, R.id.register_confirm, "field 'registerConfirm'", TextView.class);
    registerConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onViewClicked'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", TextView.class);
    registerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTyxy = Utils.findRequiredViewAsType(source, R.id.login_tyxy, "field 'loginTyxy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_ty, "field 'loginTy' and method 'onViewClicked'");
    target.loginTy = Utils.castView(view, R.id.login_ty, "field 'loginTy'", TextView.class);
    loginTyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_xieyi, "field 'tvLoginXieyi' and method 'onViewClicked'");
    target.tvLoginXieyi = Utils.castView(view, R.id.tv_login_xieyi, "field 'tvLoginXieyi'", TextView.class);
    tvLoginXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stays a plain View, matching the field's declared type; its size is changed from
    // RegisterActivity.onStart.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target being null marks an already-finished unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above instead of clearing
    // fields again.
    this.target = null;

    // Every view field of the activity is set to null, so the activity no longer holds the views
    // after unbinding.
    target.loginTitle = null;
    target.spinner = null;
    target.registerEtNumber = null;
    target.registerEtPassword = null;
    target.registerObtainVerification = null;
    target.registerPassword = null;
    target.registerConfirmPassword = null;
    target.registerConfirm = null;
    target.registerLogin = null;
    target.loginTyxy = null;
    target.loginTy = null;
    target.tvLoginXieyi = null;
    target.navigatePlaceholder = null;

    // The click listeners hold the activity through target, so removing them drops the views'
    // references back to it.
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    registerObtainVerificationView.setOnClickListener(null);
    registerObtainVerificationView = null;
    registerConfirmView.setOnClickListener(null);
    registerConfirmView = null;
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    loginTyView.setOnClickListener(null);
    loginTyView = null;
    tvLoginXieyiView.setOnClickListener(null);
    tvLoginXieyiView = null;
  }
}
