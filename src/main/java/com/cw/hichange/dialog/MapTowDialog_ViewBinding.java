/*
 * Binds MapTowDialog's RecyclerView, title text and map_rl fields under a root view and routes
 * debounced taps on map_rl to onViewClicked, which takes no argument. unbind clears the three
 * fields, removes the listener and throws if called a second time.
 */
package com.cw.hichange.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class MapTowDialog_ViewBinding implements Unbinder {
  private MapTowDialog target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View mapRlView;

  @UiThread
  public MapTowDialog_ViewBinding(MapTowDialog target) {
    // With no root given, the dialog window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapTowDialog_ViewBinding(final MapTowDialog target, View source) {
    this.target = target;

    View view;
    target.mapRv = Utils.findRequiredViewAsType(source, R.id.map_rv, "field 'mapRv'", RecyclerView.class);
    target.mapTv = Utils.findRequiredViewAsType(source, R.id.map_tv, "field 'mapTv'", TextView.class);
    // Found as a plain View first so the same instance serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.map_rl, "field 'mapRl' and method 'onViewClicked'");
    target.mapRl = Utils.castView(view, R.id.map_rl, "field 'mapRl'", RelativeLayout.class);
    mapRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapTowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapRv = null;
    target.mapTv = null;
    target.mapRl = null;

    // Removing the listener releases the dialog reference captured by the anonymous class.
    mapRlView.setOnClickListener(null);
    mapRlView = null;
  }
}
