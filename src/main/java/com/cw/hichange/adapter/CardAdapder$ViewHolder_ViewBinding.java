/*
 * Fills the four view fields of a CardAdapder.ViewHolder from its row view, and clears them on
 * unbind. The constructor looks each view up by id and expected type, so a layout without one of
 * these ids, or with the wrong widget type, fails when the holder is created instead of later.
 */
package com.cw.hichange.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class CardAdapder$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapder.ViewHolder target;

  @UiThread
  public CardAdapder$ViewHolder_ViewBinding(CardAdapder.ViewHolder target, View source) {
    this.target = target;

    target.itemCardTv = Utils.findRequiredViewAsType(source, R.id.item_card_tv, "field 'itemCardTv'", TextView.class);
    target.itemCardImg = Utils.findRequiredViewAsType(source, R.id.item_card_img, "field 'itemCardImg'", ImageView.class);
    target.cardRl = Utils.findRequiredViewAsType(source, R.id.card_rl, "field 'cardRl'", RelativeLayout.class);
    target.cardRl1 = Utils.findRequiredViewAsType(source, R.id.card_rl1, "field 'cardRl1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so unbind can succeed only once and
    // any later call reaches the exception above.
    this.target = null;

    target.itemCardTv = null;
    target.itemCardImg = null;
    target.cardRl = null;
    target.cardRl1 = null;
  }
}
