/*
 * Fills the four text fields of an ExtractAdapder.ViewHolder from its row view, and clears them on
 * unbind. Each view is looked up by id and must be a TextView, so a missing id or a mismatched
 * widget fails when the holder is built. The target is cleared before the fields, so only the
 * first unbind succeeds.
 */
package com.cw.hichange.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class ExtractAdapder$ViewHolder_ViewBinding implements Unbinder {
  private ExtractAdapder.ViewHolder target;

  @UiThread
  public ExtractAdapder$ViewHolder_ViewBinding(ExtractAdapder.ViewHolder target, View source) {
    this.target = target;

    target.itemExtractTv = Utils.findRequiredViewAsType(source, R.id.item_extract_tv, "field 'itemExtractTv'", TextView.class);
    target.itemExtractTv1 = Utils.findRequiredViewAsType(source, R.id.item_extract_tv1, "field 'itemExtractTv1'", TextView.class);
    target.itemExtractTv2 = Utils.findRequiredViewAsType(source, R.id.item_extract_tv2, "field 'itemExtractTv2'", TextView.class);
    target.itemExtractTv3 = Utils.findRequiredViewAsType(source, R.id.item_extract_tv3, "field 'itemExtractTv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractAdapder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemExtractTv = null;
    target.itemExtractTv1 = null;
    target.itemExtractTv2 = null;
    target.itemExtractTv3 = null;
  }
}
