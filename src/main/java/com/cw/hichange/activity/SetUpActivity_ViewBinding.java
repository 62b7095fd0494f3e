/*
 * Connects SetUpActivity's fields to the views of its layout and routes taps on eight of them to
 * onViewClicked. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root and casts each match to its field's type. unbind
 * reverses this by nulling the fields and removing the click listeners; it may run once, and a
 * second call throws.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SetUpActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View backView;
  private View setupRl1View;
  private View setupRl2View;
  private View setupRl3View;
  private View setupRl4View;
  private View setupRl5View;
  private View setupRl6View;
  private View setupLogoutView;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the quoted description in its message, when the id is not in
    // the layout, so every id bound here must exist there.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a further tap on any bound view until the current one has
    // been handled, so a quick double tap runs one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.setupLanguage = Utils.findRequiredViewAsType(source, R.id.setup_language, "field 'setupLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setup_rl1, "field 'setupRl1' and method 'onViewClicked'");
    target.setupRl1 = Utils.castView(view, R.id.setup_rl1, "field 'setupRl1'", RelativeLayout.class);
    setupRl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_rl2, "field 'setupRl2' and method 'onViewClicked'");
    target.setupRl2 = Utils.castView(view, R.id.setup_rl2, "field 'setupRl2'", RelativeLayout.class);
    setupRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_rl3, "field 'setupRl3' and method 'onViewClicked'");
    target.setupRl3 = Utils.castView(view, R.id.setup_rl3, "field 'setupRl3'", RelativeLayout.class);
    setupRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_rl4, "field 'setupRl4' and method 'onViewClicked'");
    target.setupRl4 = Utils.castView(view, R.id.setup_rl4, "field 'setupRl4'", RelativeLayout.class);
    setupRl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setupEdition = Utils.findRequiredViewAsType(source, R.id.setup_edition, "field 'setupEdition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setup_rl5, "field 'setupRl5' and method 'onViewClicked'");
    target.setupRl5 = Utils.castView(view, R.id.setup_rl5, "field 'setupRl5'", RelativeLayout.class);
    setupRl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setupCache = Utils.findRequiredViewAsType(source, R.id.setup_cache, "field 'setupCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setup_rl6, "field 'setupRl6' and method 'onViewClicked'");
    target.setupRl6 = Utils.castView(view, R.id.setup_rl6, "field 'setupRl6'", RelativeLayout.class);
    setupRl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_logout, "field 'setupLogout' and method 'onViewClicked'");
    target.setupLogout = Utils.castView(view, R.id.setup_logout, "field 'setupLogout'", RelativeLayout.class);
    setupLogoutView = view;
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
    SetUpActivity target = this.target;
    // The target is read and then cleared, so a second call finds null and throws instead of
    // unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no view references after unbind.
    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.setupLanguage = null;
    target.setupRl1 = null;
    target.setupRl2 = null;
    target.setupRl3 = null;
    target.setupRl4 = null;
    target.setupEdition = null;
    target.setupRl5 = null;
    target.setupCache = null;
    target.setupRl6 = null;
    target.setupLogout = null;

    // The listeners are detached so the views no longer reach the activity through their click
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    setupRl1View.setOnClickListener(null);
    setupRl1View = null;
    setupRl2View.setOnClickListener(null);
    setupRl2View = null;
    setupRl3View.setOnClickListener(null);
    setupRl3View = null;
    setupRl4View.setOnClickListener(null);
    setupRl4View = null;
    setupRl5View.setOnClickListener(null);
    setupRl5View = null;
    setupRl6View.setOnClickListener(null);
    setupRl6View = null;
    setupLogoutView.setOnClickListener(null);
    setupLogoutView = null;
  }
}
