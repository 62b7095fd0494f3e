/*
 * Connects CardInformationActivity's view fields to views found by id in a source view and
 * attaches click listeners to six of them, all calling the single onViewClicked(View) handler. The
 * constructor fills every field and keeps each clicked view in its own field; unbind later nulls
 * the activity's fields, detaches those six listeners and may run only once. Each lookup names the
 * field in its message, so a layout lacking a required id fails while binding instead of leaving a
 * null field.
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

public class CardInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which treats null here as a repeated call.
   */
  private CardInformationActivity target;

  /**
   * One field per clicked view, so unbind can reach each view and remove the listener it set.
   */
  private View backClickView;

  private View cardImgClickView;

  private View cardEt2ClickView;

  private View cardImg1ClickView;

  private View cardImg2ClickView;

  private View cardRlClickView;

  @UiThread
  public CardInformationActivity_ViewBinding(CardInformationActivity target) {
    // Looks ids up in the window's decor view, that is, the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardInformationActivity_ViewBinding(final CardInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its class, throwing when the id is absent
    // or the view has another type.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // A clickable view is found once, then cast into the field and reused for the listener, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the one handler can tell the six sources apart;
        // debouncing drops a click that follows another too closely.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'cardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_img, "field 'cardImg' and method 'onViewClicked'");
    target.cardImg = Utils.castView(view, R.id.card_img, "field 'cardImg'", ImageView.class);
    cardImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardEt1 = Utils.findRequiredViewAsType(source, R.id.card_et1, "field 'cardEt1'", EditText.class);
    // This EditText is bound as clickable; the other three EditTexts get no listener.
    view = Utils.findRequiredView(source, R.id.card_et2, "field 'cardEt2' and method 'onViewClicked'");
    target.cardEt2 = Utils.castView(view, R.id.card_et2, "field 'cardEt2'", EditText.class);
    cardEt2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_img1, "field 'cardImg1' and method 'onViewClicked'");
    target.cardImg1 = Utils.castView(view, R.id.card_img1, "field 'cardImg1'", ImageView.class);
    cardImg1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardEt3 = Utils.findRequiredViewAsType(source, R.id.card_et3, "field 'cardEt3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_img2, "field 'cardImg2' and method 'onViewClicked'");
    target.cardImg2 = Utils.castView(view, R.id.card_img2, "field 'cardImg2'", ImageView.class);
    cardImg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.card_tv, "field 'cardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_rl, "field 'cardRl' and method 'onViewClicked'");
    target.cardRl = Utils.castView(view, R.id.card_rl, "field 'cardRl'", RelativeLayout.class);
    cardRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // navigatePlaceholder is bound as a plain View, with no type check.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardInformationActivity target = this.target;
    // Clearing target before anything else means a second call throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.cardEt = null;
    target.cardImg = null;
    target.cardEt1 = null;
    target.cardEt2 = null;
    target.cardImg1 = null;
    target.cardEt3 = null;
    target.cardImg2 = null;
    target.cardTv = null;
    target.cardRl = null;
    target.navigatePlaceholder = null;

    // Listeners are removed after the fields are nulled; each of the six views loses the anonymous
    // listener that held the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    cardImgClickView.setOnClickListener(null);
    cardImgClickView = null;
    cardEt2ClickView.setOnClickListener(null);
    cardEt2ClickView = null;
    cardImg1ClickView.setOnClickListener(null);
    cardImg1ClickView = null;
    cardImg2ClickView.setOnClickListener(null);
    cardImg2ClickView = null;
    cardRlClickView.setOnClickListener(null);
    cardRlClickView = null;
  }
}
