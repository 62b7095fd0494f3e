/*
 * Assigns a MessageAdapder.ViewHolder's image field and three text fields from the views with
 * matching ids inside the row's source view, and clears them on unbind. After unbind the binding
 * holds no holder, so calling unbind again throws IllegalStateException.
 */
package com.cw.hichange.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class MessageAdapder$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapder.ViewHolder target;

  @UiThread
  public MessageAdapder$ViewHolder_ViewBinding(MessageAdapder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the requested
    // class, and the field is named in the message.
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
    target.messageType = Utils.findRequiredViewAsType(source, R.id.message_type, "field 'messageType'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageImg = null;
    target.messageType = null;
    target.messageTime = null;
    target.messageContent = null;
  }
}
