/*
 * Connects LoginActivity's fields to the views in its layout and routes clicks on thirteen of them
 * to the activity's single onViewClicked method. A constructor looks up each view by resource id
 * under a root view and stores it on the activity. For each clickable view it also keeps the view
 * in a private field and attaches a debouncing listener. unbind reverses both steps: it clears the
 * activity's fields and detaches each listener, and it may run only once per instance.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * This field and the twelve below hold each view that got a click listener, so unbind can still
   * remove the listener after the activity's own fields have been nulled.
   */
  private View viewSmsLogin;

  private View viewPasswordLogin;

  private View viewSpinner;

  private View viewObtainVerification;

  private View viewForgetPassword;

  private View viewLoginSignIn;

  private View viewLoginRegister;

  private View viewLoginFacebook;

  private View viewLoginGoogle;

  private View viewLoginLine;

  private View viewLoginWechat;

  private View viewLoginAli;

  private View viewLoginBake;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's window. The content view must already be set, or the required lookups throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first and then cast, so the same
    // object both fills the typed field and receives a listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source. The
    // description string names the field and the method, so the message says which binding failed.
    view = Utils.findRequiredView(source, R.id.sms_login, "field 'smsLogin' and method 'onViewClicked'");
    target.smsLogin = Utils.castView(view, R.id.sms_login, "field 'smsLogin'", TextView.class);
    viewSmsLogin = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // on so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
    viewSpinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.obtain_verification, "field 'obtainVerification' and method 'onViewClicked'");
    target.obtainVerification = Utils.castView(view, R.id.obtain_verification, "field 'obtainVerification'", TextView.class);
    viewObtainVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These five fields, and the two after loginRegister, get no listener. They are only looked up
    // and type-checked, and findRequiredViewAsType throws if the view is missing or is of another
    // class.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.loginEtNumber = Utils.findRequiredViewAsType(source, R.id.login_et_number, "field 'loginEtNumber'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_sign_in, "field 'loginSignIn' and method 'onViewClicked'");
    target.loginSignIn = Utils.castView(view, R.id.login_sign_in, "field 'loginSignIn'", TextView.class);
    viewLoginSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // loginLl is checked as a RelativeLayout, so if the layout declares another class for this id,
    // binding stops with an exception.
    target.loginLl = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", RelativeLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_facebook, "field 'loginFacebook' and method 'onViewClicked'");
    target.loginFacebook = Utils.castView(view, R.id.login_facebook, "field 'loginFacebook'", TextView.class);
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_google, "field 'loginGoogle' and method 'onViewClicked'");
    target.loginGoogle = Utils.castView(view, R.id.login_google, "field 'loginGoogle'", TextView.class);
    viewLoginGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_line, "field 'loginLine' and method 'onViewClicked'");
    target.loginLine = Utils.castView(view, R.id.login_line, "field 'loginLine'", TextView.class);
    viewLoginLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", TextView.class);
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ali, "field 'loginAli' and method 'onViewClicked'");
    target.loginAli = Utils.castView(view, R.id.login_ali, "field 'loginAli'", TextView.class);
    viewLoginAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bake, "field 'loginBake' and method 'onViewClicked'");
    // loginBake is the only clickable view cast to ImageView rather than TextView.
    target.loginBake = Utils.castView(view, R.id.login_bake, "field 'loginBake'", ImageView.class);
    viewLoginBake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so each instance must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so the guard above fires on a later call even if a step
    // below throws.
    this.target = null;

    // Clears every bound field on the activity, including the clickable ones, so activity code
    // must not touch these views after unbind.
    target.smsLogin = null;
    target.passwordLogin = null;
    target.spinner = null;
    target.obtainVerification = null;
    target.forgetPassword = null;
    target.sv = null;
    target.loginTv = null;
    target.loginEtNumber = null;
    target.loginEtPassword = null;
    target.loginTitle = null;
    target.loginSignIn = null;
    target.loginRegister = null;
    target.loginLl = null;
    target.linear = null;
    target.loginFacebook = null;
    target.loginGoogle = null;
    target.loginLine = null;
    target.loginWechat = null;
    target.loginAli = null;
    target.loginBake = null;

    // Each listener's inner class holds the final target, so removing the listener cuts the
    // view-to-activity reference. The kept view is then dropped as well.
    viewSmsLogin.setOnClickListener(null);
    viewSmsLogin = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewSpinner.setOnClickListener(null);
    viewSpinner = null;
    viewObtainVerification.setOnClickListener(null);
    viewObtainVerification = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLoginSignIn.setOnClickListener(null);
    viewLoginSignIn = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginGoogle.setOnClickListener(null);
    viewLoginGoogle = null;
    viewLoginLine.setOnClickListener(null);
    viewLoginLine = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewLoginAli.setOnClickListener(null);
    viewLoginAli = null;
    viewLoginBake.setOnClickListener(null);
    viewLoginBake = null;
  }
}
