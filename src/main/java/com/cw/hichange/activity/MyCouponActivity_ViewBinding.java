/*
 * Binds MyCouponActivity's title bar, tab strip, pager and placeholder views to its fields, and
 * sends back arrow clicks to onViewClicked. All lookups are required, so any id that is missing
 * from activity_lease, or a view of the wrong type, fails at bind time. unbind nulls the fields
 * and then removes the back listener that backView holds.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.cw.hichange.weight.MyTabLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {

  private MyCouponActivity target;

  private View backView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Searches from the window's decor view, which covers the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // Fetched as a plain View first so that one reference serves the cast, the listener and the
    // backView field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on back calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", MyTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.requestImg = Utils.findRequiredViewAsType(source, R.id.request_img, "field 'requestImg'", TextView.class);
    target.rvInternet = Utils.findRequiredViewAsType(source, R.id.rv_internet, "field 'rvInternet'", RelativeLayout.class);
    // Uncast, because navigatePlaceholder is declared as a plain View that the onStart listener
    // resizes.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A repeated unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.tabTitle = null;
    target.vpContent = null;
    target.requestImg = null;
    target.rvInternet = null;
    target.navigatePlaceholder = null;

    // The listener captured the constructor's target, so it must be removed to stop clicks from
    // reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
