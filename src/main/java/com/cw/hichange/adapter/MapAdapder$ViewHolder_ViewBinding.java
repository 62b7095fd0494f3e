/*
 * Wires a MapAdapder.ViewHolder's three view fields to the views with matching ids inside the
 * row's source view, and releases them again. The constructor fills the fields. unbind nulls them
 * and forgets the holder, so a second unbind throws IllegalStateException.
 */
package com.cw.hichange.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class MapAdapder$ViewHolder_ViewBinding implements Unbinder {
  private MapAdapder.ViewHolder target;

  @UiThread
  public MapAdapder$ViewHolder_ViewBinding(MapAdapder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name appears in that error.
    target.itemMapTv = Utils.findRequiredViewAsType(source, R.id.item_map_tv, "field 'itemMapTv'", TextView.class);
    target.itemMapRl = Utils.findRequiredViewAsType(source, R.id.item_map_rl, "field 'itemMapRl'", RelativeLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAdapder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMapTv = null;
    target.itemMapRl = null;
    target.view = null;
  }
}
