/*
 * Fills MainsActivity's three layout fields from a root view, defaulting to the window's decor
 * view, and clears them in unbind. No listeners are attached.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class MainsActivity_ViewBinding implements Unbinder {
  private MainsActivity target;

  @UiThread
  public MainsActivity_ViewBinding(MainsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainsActivity_ViewBinding(MainsActivity target, View source) {
    this.target = target;

    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
    // Throws if the id is missing or the view is not a RadioGroup.
    target.rgNavigation = Utils.findRequiredViewAsType(source, R.id.rg_navigation, "field 'rgNavigation'", RadioGroup.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainsActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigatePlaceholder = null;
    target.rgNavigation = null;
    target.activityMain = null;
  }
}
