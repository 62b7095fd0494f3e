/*
 * Binds MessageDetailsActivity's header, icon and three message text views to its fields, and
 * sends back arrow clicks to onViewClicked. Each lookup is required, so a layout without one of
 * these ids or with a different view type fails when the binding is built. unbind clears the
 * fields and then detaches the back listener held in backView.
 */
package com.cw.hichange.activity;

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

public class MessageDetailsActivity_ViewBinding implements Unbinder {

  private MessageDetailsActivity target;

  private View backView;

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // back is looked up once as a plain View so the same object can be cast, kept in backView and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a second click that arrives too quickly, so finish is not
    // called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img must be a RelativeLayout, since initView calls bringToFront on it to raise it above its
    // siblings.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RelativeLayout.class);
    target.messageIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'messageIcon'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageMessage = Utils.findRequiredViewAsType(source, R.id.message_message, "field 'messageMessage'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailsActivity target = this.target;
    // Throws on a second call, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.img = null;
    target.messageIcon = null;
    target.messageTitle = null;
    target.messageMessage = null;
    target.messageTime = null;

    // The listener still holds the activity through the captured constructor parameter, so
    // detaching it here is what stops late clicks.
    backView.setOnClickListener(null);
    backView = null;
  }
}
