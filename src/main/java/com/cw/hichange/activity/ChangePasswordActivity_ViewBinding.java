/*
 * Connects ChangePasswordActivity's view fields to the views in its layout, and routes clicks on
 * back, confirm and forgot-password to onViewClicked. The constructor finds each view by id,
 * assigns it to the activity's field, and keeps the three clickable views. unbind undoes this by
 * nulling the fields and removing those listeners. It may run only once for each binding.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is caught.
   */
  private ChangePasswordActivity target;

  private View backView;
  private View confirmRevisionView;
  private View confirmForgetView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the quoted field in the message.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so that unbind can remove the click listener from this same view.
    backView = view;
    // DebouncingOnClickListener drops a repeat click that comes before the main loop re-enables
    // clicks, so a fast double tap on confirm runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.forgetPasseordEt0 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et0, "field 'forgetPasseordEt0'", EditText.class);
    target.rl0 = Utils.findRequiredViewAsType(source, R.id.changer_rl0, "field 'rl0'", RelativeLayout.class);
    target.forgetPasseordEt1 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et1, "field 'forgetPasseordEt1'", EditText.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.forgetPasseordEt2 = Utils.findRequiredViewAsType(source, R.id.forget_passeord_et2, "field 'forgetPasseordEt2'", EditText.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_revision_password, "field 'confirmRevisionPassword' and method 'onViewClicked'");
    target.confirmRevisionPassword = Utils.castView(view, R.id.confirm_revision_password, "field 'confirmRevisionPassword'", TextView.class);
    confirmRevisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_forget_password, "field 'confirmForgetPassword' and method 'onViewClicked'");
    target.confirmForgetPassword = Utils.castView(view, R.id.confirm_forget_password, "field 'confirmForgetPassword'", TextView.class);
    confirmForgetView = view;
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
    ChangePasswordActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.forgetPasseordEt0 = null;
    target.rl0 = null;
    target.forgetPasseordEt1 = null;
    target.rl1 = null;
    target.forgetPasseordEt2 = null;
    target.rl2 = null;
    target.confirmRevisionPassword = null;
    target.confirmForgetPassword = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmRevisionView.setOnClickListener(null);
    confirmRevisionView = null;
    confirmForgetView.setOnClickListener(null);
    confirmForgetView = null;
  }
}
