/*
 * Binds MyInformationActivity's thirteen view fields and gives seven of them, back, myHead,
 * myName, myNumber, myMailbox, myPassword and myLogout, debounced click listeners. Every listener
 * calls the same onViewClicked(View) and passes the clicked view, so the activity's handler has to
 * branch on the view to tell the rows apart. Each clickable view is also kept in its own field so
 * that unbind can detach its listener. Every lookup is required, so a missing id or a wrong view
 * type fails at bind time.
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
import com.cw.hichange.weight.CircleImageView;

public class MyInformationActivity_ViewBinding implements Unbinder {

  private MyInformationActivity target;

  /**
   * One field per clickable view, seven in all, each kept only so unbind can remove its listener.
   */
  private View backView;

  private View myHeadView;

  private View myNameView;

  private View myNumberView;

  private View myMailboxView;

  private View myPasswordView;

  private View myLogoutView;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // The decor view is the search root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Unlike the other screens, this handler receives v, the view that was clicked, and all seven
    // listeners pass it through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onViewClicked'");
    // myHead must be a CircleImageView; any other type under my_head makes the cast fail at bind
    // time.
    target.myHead = Utils.castView(view, R.id.my_head, "field 'myHead'", CircleImageView.class);
    myHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name, number, mailbox and password rows are bound as RelativeLayout, so a tap anywhere
    // in the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.my_name, "field 'myName' and method 'onViewClicked'");
    target.myName = Utils.castView(view, R.id.my_name, "field 'myName'", RelativeLayout.class);
    myNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_number, "field 'myNumber' and method 'onViewClicked'");
    target.myNumber = Utils.castView(view, R.id.my_number, "field 'myNumber'", RelativeLayout.class);
    myNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_mailbox, "field 'myMailbox' and method 'onViewClicked'");
    target.myMailbox = Utils.castView(view, R.id.my_mailbox, "field 'myMailbox'", RelativeLayout.class);
    myMailboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_password, "field 'myPassword' and method 'onViewClicked'");
    target.myPassword = Utils.castView(view, R.id.my_password, "field 'myPassword'", RelativeLayout.class);
    myPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_logout, "field 'myLogout' and method 'onViewClicked'");
    // myLogout is a TextView but is clickable in the same way as the rows above.
    target.myLogout = Utils.castView(view, R.id.my_logout, "field 'myLogout'", TextView.class);
    myLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three text views only display values and get no listener, so unbind only sets them to
    // null.
    target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
    target.myNumberTv = Utils.findRequiredViewAsType(source, R.id.my_number_tv, "field 'myNumberTv'", TextView.class);
    target.myMailboxTv = Utils.findRequiredViewAsType(source, R.id.my_mailbox_tv, "field 'myMailboxTv'", TextView.class);
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled, including the three text views and the placeholder that have
    // no listener.
    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.myHead = null;
    target.myName = null;
    target.myNumber = null;
    target.myMailbox = null;
    target.myPassword = null;
    target.myLogout = null;
    target.myNameTv = null;
    target.myNumberTv = null;
    target.myMailboxTv = null;
    target.navigatePlaceholder = null;

    // The listeners captured the constructor's target parameter, so they would still call into the
    // activity after this.target is cleared; detaching all seven here is what stops clicks from
    // reaching it.
    backView.setOnClickListener(null);
    backView = null;
    myHeadView.setOnClickListener(null);
    myHeadView = null;
    myNameView.setOnClickListener(null);
    myNameView = null;
    myNumberView.setOnClickListener(null);
    myNumberView = null;
    myMailboxView.setOnClickListener(null);
    myMailboxView = null;
    myPasswordView.setOnClickListener(null);
    myPasswordView = null;
    myLogoutView.setOnClickListener(null);
    myLogoutView = null;
  }
}
