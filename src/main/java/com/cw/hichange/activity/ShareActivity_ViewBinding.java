/*
 * Connects the share screen's layout views to a ShareActivity's fields and sends clicks on the
 * back button and the five share buttons to its onViewClicked. The constructor finds each view by
 * id and casts it, keeping the clickable views so that unbind can detach their listeners and then
 * null every field it set. unbind may run only once.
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

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ShareActivity target;

  /**
   * Clickable views are kept in fields so that unbind can remove their listeners.
   */
  private View backClickView;

  private View tv1ClickView;

  private View tv2ClickView;

  private View tv3ClickView;

  private View tv4ClickView;

  private View tv5ClickView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the message names the field.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener ignores taps that follow too closely after one already handled, so
    // rapid taps do not start a share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    tv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    tv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.shareTv2 = Utils.findRequiredViewAsType(source, R.id.share_tv2, "field 'shareTv2'", TextView.class);
    // Kept as a plain View, since only its layout params are changed.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Throws on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the check above fails on any later call.
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.imgTag = null;
    target.text1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.shareTv = null;
    target.shareTv2 = null;
    target.navigatePlaceholder = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
    tv3ClickView.setOnClickListener(null);
    tv3ClickView = null;
    tv4ClickView.setOnClickListener(null);
    tv4ClickView = null;
    tv5ClickView.setOnClickListener(null);
    tv5ClickView = null;
  }
}
