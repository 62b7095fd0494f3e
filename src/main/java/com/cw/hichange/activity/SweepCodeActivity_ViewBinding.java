/*
 * Connects SweepCodeActivity's layout to its view fields and click handler. The constructor looks
 * up each view by resource id and assigns it to the matching field of the activity. For seven
 * views it also installs a debouncing listener that forwards the click to target.onViewClicked,
 * and keeps those views in fields of this object so that unbind can remove the listeners. unbind
 * clears every field it set on the activity and can run only once per binding.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class SweepCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private SweepCodeActivity target;

  /**
   * The seven clickable views are kept only so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View backView;

  private View sweepCodeView;

  private View payView;

  private View wexinView;

  private View card1View;

  private View card2View;

  private View paypalView;

  @UiThread
  public SweepCodeActivity_ViewBinding(SweepCodeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window and
    // the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodeActivity_ViewBinding(final SweepCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout change that drops or retypes an id fails here at bind
    // time.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // Clickable views are found untyped first, so the same View instance is both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once; all seven views share that one
    // handler, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sweep_code, "field 'sweepCode' and method 'onViewClicked'");
    target.sweepCode = Utils.castView(view, R.id.sweep_code, "field 'sweepCode'", RelativeLayout.class);
    sweepCodeView = view;
    // Same pattern for the sweep code row: the field, the kept reference and the listener all
    // point to one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sweepCodeText = Utils.findRequiredViewAsType(source, R.id.sweep_code_text, "field 'sweepCodeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", RelativeLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wexin, "field 'wexin' and method 'onViewClicked'");
    target.wexin = Utils.castView(view, R.id.wexin, "field 'wexin'", RelativeLayout.class);
    wexinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onViewClicked'");
    target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", RelativeLayout.class);
    card1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onViewClicked'");
    target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", RelativeLayout.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to img5 are only looked up for the activity to read or update; no
    // listener is attached to them.
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    target.sweepCodeTv = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv, "field 'sweepCodeTv'", TextView.class);
    target.sweepCodeLl = Utils.findRequiredViewAsType(source, R.id.sweep_code_ll, "field 'sweepCodeLl'", LinearLayout.class);
    target.sweepCodeTv1 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv1, "field 'sweepCodeTv1'", TextView.class);
    target.sweepCodeTv2 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv2, "field 'sweepCodeTv2'", TextView.class);
    target.sweepCodeTv3 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv3, "field 'sweepCodeTv3'", TextView.class);
    target.sweepCodeTv4 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv4, "field 'sweepCodeTv4'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
    target.sweepCodeLl2 = Utils.findRequiredViewAsType(source, R.id.sweep_code_ll2, "field 'sweepCodeLl2'", LinearLayout.class);
    target.sweepCodeTv5 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv5, "field 'sweepCodeTv5'", TextView.class);
    target.sweepCodeTv6 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv6, "field 'sweepCodeTv6'", TextView.class);
    target.sweepCodeTv7 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv7, "field 'sweepCodeTv7'", TextView.class);
    target.sweepCodeTv8 = Utils.findRequiredViewAsType(source, R.id.sweep_code_tv8, "field 'sweepCodeTv8'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.sweepCodeLl3 = Utils.findRequiredViewAsType(source, R.id.sweep_code_ll3, "field 'sweepCodeLl3'", RelativeLayout.class);
    target.sweepCodeLl4 = Utils.findRequiredViewAsType(source, R.id.sweep_code_ll4, "field 'sweepCodeLl4'", RelativeLayout.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    // The paypal view follows the same click pattern, and its reference is the last of the seven
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.paypal, "field 'paypal' and method 'onViewClicked'");
    target.paypal = Utils.castView(view, R.id.paypal, "field 'paypal'", RelativeLayout.class);
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // navigatePlaceholder is stored as a plain View, so no cast or type check takes place.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so a second call finds null and throws
    // instead of touching a released activity.
    SweepCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are no longer held through the activity
    // object.
    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.img = null;
    target.sweepCode = null;
    target.sweepCodeText = null;
    target.pay = null;
    target.wexin = null;
    target.card1 = null;
    target.card2 = null;
    target.payLl = null;
    target.sweepCodeTv = null;
    target.sweepCodeLl = null;
    target.sweepCodeTv1 = null;
    target.sweepCodeTv2 = null;
    target.sweepCodeTv3 = null;
    target.sweepCodeTv4 = null;
    target.tvNeed = null;
    target.sweepCodeLl2 = null;
    target.sweepCodeTv5 = null;
    target.sweepCodeTv6 = null;
    target.sweepCodeTv7 = null;
    target.sweepCodeTv8 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.sweepCodeLl3 = null;
    target.sweepCodeLl4 = null;
    target.img5 = null;
    target.paypal = null;
    target.navigatePlaceholder = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // target and would keep the activity reachable from a view that is still alive.
    backView.setOnClickListener(null);
    backView = null;
    sweepCodeView.setOnClickListener(null);
    sweepCodeView = null;
    payView.setOnClickListener(null);
    payView = null;
    wexinView.setOnClickListener(null);
    wexinView = null;
    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    paypalView.setOnClickListener(null);
    paypalView = null;
  }
}
