/*
 * Binds a banner and four clickable views from a HomeFragment's layout into the fragment's fields,
 * and sends clicks on all four clickable views to the fragment's one onViewClicked handler. The
 * constructor finds each view by id in the source view, casts it to the field's type and stores it
 * on the target. It also keeps its own reference to each clickable view. unbind later uses those
 * references to remove the listeners, and it may run only once.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.cw.hichange.weight.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * The clickable views are held here as well as on the target so their listeners can still be
   * removed after the target's fields are nulled.
   */
  private View rlScanView;
  private View rlTabView;
  private View rlQuesView;
  private View homeSwitchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view is not a
    // BannerView, so a layout mismatch fails at bind time rather than later.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
    target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
    rlScanView = view;
    // The debouncing listener ignores rapid repeated clicks before it forwards a click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four views share one handler, which receives the clicked view so it can tell the
        // sources apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab, "field 'rlTab' and method 'onViewClicked'");
    target.rlTab = Utils.castView(view, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    rlTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ques, "field 'rlQues' and method 'onViewClicked'");
    target.rlQues = Utils.castView(view, R.id.rl_ques, "field 'rlQues'", RelativeLayout.class);
    rlQuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_switch, "field 'homeSwitch' and method 'onViewClicked'");
    target.homeSwitch = Utils.castView(view, R.id.home_switch, "field 'homeSwitch'", TextView.class);
    homeSwitchView = view;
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
    HomeFragment target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call hits the check above.
    this.target = null;

    target.bannerView = null;
    target.rlScan = null;
    target.rlTab = null;
    target.rlQues = null;
    target.homeSwitch = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps the fragment reachable.
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    rlTabView.setOnClickListener(null);
    rlTabView = null;
    rlQuesView.setOnClickListener(null);
    rlQuesView = null;
    homeSwitchView.setOnClickListener(null);
    homeSwitchView = null;
  }
}
