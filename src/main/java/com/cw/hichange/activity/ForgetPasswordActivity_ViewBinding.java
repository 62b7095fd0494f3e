/*
 * Butter Knife binding for ForgetPasswordActivity. The constructor looks up each annotated id
 * under a root view, assigns it to the matching activity field, and gives the five clickable views
 * a debouncing listener that forwards to onViewClicked. unbind sets the fields back to null and
 * removes those listeners. The clickable views are kept in this class's own fields so their
 * listeners can still be removed after the activity's fields are cleared.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which is how a second unbind is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backView;

  private View forgetPasseordCodeView;

  private View confirmRevisionPasswordView;

  private View forgetPasseordCode1View;

  private View spinnerView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not a RelativeLayout; the quoted text
    // names the field in that error.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // Clickable views are found once and then cast, because the same View is needed for both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.forgetPasseordEt0 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et0, "field 'forgetPasseordEt0'", EditText.class);
    target.forgetPasseordEt1 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et1, "field 'forgetPasseordEt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_passeord_code, "field 'forgetPasseordCode' and method 'onViewClicked'");
    target.forgetPasseordCode = Utils.castView(view, R.id.forget_passeord_code, "field 'forgetPasseordCode'", TextView.class);
    forgetPasseordCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetPasseordEt2 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et2, "field 'forgetPasseordEt2'", EditText.class);
    target.forgetPasseordEt3 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et3, "field 'forgetPasseordEt3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_revision_password, "field 'confirmRevisionPassword' and method 'onViewClicked'");
    target.confirmRevisionPassword = Utils.castView(view, R.id.confirm_revision_password, "field 'confirmRevisionPassword'", TextView.class);
    confirmRevisionPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    target.forgetPasseordEt4 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et4, "field 'forgetPasseordEt4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_passeord_code1, "field 'forgetPasseordCode1' and method 'onViewClicked'");
    target.forgetPasseordCode1 = Utils.castView(view, R.id.forget_passeord_code1, "field 'forgetPasseordCode1'", TextView.class);
    forgetPasseordCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onViewClicked'");
    target.spinner = Utils.castView(view, R.id.spinner, "field 'spinner'", TextView.class);
    spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl0 = Utils.findRequiredViewAsType(source, R.id.rl0, "field 'rl0'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call fails here instead of running into null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later and touches
    // them throws NullPointerException.
    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.forgetPasseordEt0 = null;
    target.forgetPasseordEt1 = null;
    target.forgetPasseordCode = null;
    target.forgetPasseordEt2 = null;
    target.forgetPasseordEt3 = null;
    target.confirmRevisionPassword = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.forgetPasseordEt4 = null;
    target.forgetPasseordCode1 = null;
    target.rl4 = null;
    target.spinner = null;
    target.rl0 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    forgetPasseordCodeView.setOnClickListener(null);
    forgetPasseordCodeView = null;
    confirmRevisionPasswordView.setOnClickListener(null);
    confirmRevisionPasswordView = null;
    forgetPasseordCode1View.setOnClickListener(null);
    forgetPasseordCode1View = null;
    spinnerView.setOnClickListener(null);
    spinnerView = null;
  }
}
