/*
 * Connects MapDialog's ten view fields to views under a root and attaches a debouncing click
 * listener on map_rl that forwards to onViewClicked. Required lookups make a missing id or a view
 * of the wrong type fail as soon as binding runs. unbind reverses all of this: it nulls the
 * fields, removes the click listener and throws on a second call once the target is cleared.
 */
package com.cw.hichange.dialog;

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

public class MapDialog_ViewBinding implements Unbinder {
  private MapDialog target;

  /**
   * Kept separately so unbind can remove the click listener it set.
   */
  private View mapRlView;

  @UiThread
  public MapDialog_ViewBinding(MapDialog target) {
    // Without an explicit root, the window's decor view is searched, which needs the content view
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapDialog_ViewBinding(final MapDialog target, View source) {
    this.target = target;

    View view;
    target.mapImg = Utils.findRequiredViewAsType(source, R.id.map_img, "field 'mapImg'", ImageView.class);
    // map_rl is both a field and a click target, so it is found once as a plain View, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.map_rl, "field 'mapRl' and method 'onViewClicked'");
    target.mapRl = Utils.castView(view, R.id.map_rl, "field 'mapRl'", RelativeLayout.class);
    mapRlView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapTv = Utils.findRequiredViewAsType(source, R.id.map_tv, "field 'mapTv'", TextView.class);
    target.mapTv1 = Utils.findRequiredViewAsType(source, R.id.map_tv1, "field 'mapTv1'", TextView.class);
    target.mapTv2 = Utils.findRequiredViewAsType(source, R.id.map_tv2, "field 'mapTv2'", TextView.class);
    target.mapTv3 = Utils.findRequiredViewAsType(source, R.id.map_tv3, "field 'mapTv3'", TextView.class);
    target.mapTv4 = Utils.findRequiredViewAsType(source, R.id.map_tv4, "field 'mapTv4'", TextView.class);
    target.mapTv5 = Utils.findRequiredViewAsType(source, R.id.map_tv5, "field 'mapTv5'", TextView.class);
    target.mapTv6 = Utils.findRequiredViewAsType(source, R.id.map_tv6, "field 'mapTv6'", TextView.class);
    target.mapTv7 = Utils.findRequiredViewAsType(source, R.id.map_tv7, "field 'mapTv7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapImg = null;
    target.mapRl = null;
    target.mapTv = null;
    target.mapTv1 = null;
    target.mapTv2 = null;
    target.mapTv3 = null;
    target.mapTv4 = null;
    target.mapTv5 = null;
    target.mapTv6 = null;
    target.mapTv7 = null;

    // Detaching the listener drops the view's reference to the dialog through the captured target.
    mapRlView.setOnClickListener(null);
    mapRlView = null;
  }
}
