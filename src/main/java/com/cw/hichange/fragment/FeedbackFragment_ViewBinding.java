/*
 * Binds FeedbackFragment's views from an inflated layout and sends their clicks to it. The
 * constructor looks up each view by id and assigns it to the fragment's field. Three of the views
 * get debounced click listeners that all forward to the fragment's single onViewClicked handler.
 * Those three views are also kept in private fields so unbind can detach their listeners. unbind
 * then clears every fragment field and may run only once.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, so a second unbind throws.
   */
  private FeedbackFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the two view fields below serve the
   * same purpose.
   */
  private View feedbackSpinnerLayoutView;

  private View feedbackRlView;

  private View feedbackTvView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.feedbackSpinner = Utils.findRequiredViewAsType(source, R.id.feedback_spinner, "field 'feedbackSpinner'", TextView.class);
    // The required lookup fails with the quoted description if the id is missing. The view is then
    // cast to RelativeLayout, and the clicked view is passed along because one handler serves all
    // three clickable views.
    view = Utils.findRequiredView(source, R.id.feedback_spinner_layout, "field 'feedbackSpinnerLayout' and method 'onViewClicked'");
    target.feedbackSpinnerLayout = Utils.castView(view, R.id.feedback_spinner_layout, "field 'feedbackSpinnerLayout'", RelativeLayout.class);
    feedbackSpinnerLayoutView = view;
    // DebouncingOnClickListener drops repeated clicks fired in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    target.feedbackEt2 = Utils.findRequiredViewAsType(source, R.id.feedback_et2, "field 'feedbackEt2'", EditText.class);
    target.feedbackRv = Utils.findRequiredViewAsType(source, R.id.feedback_rv, "field 'feedbackRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.feedback_rl, "field 'feedbackRl' and method 'onViewClicked'");
    target.feedbackRl = Utils.castView(view, R.id.feedback_rl, "field 'feedbackRl'", RelativeLayout.class);
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'onViewClicked'");
    target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
    feedbackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.feedbackSv = Utils.findRequiredViewAsType(source, R.id.feedback_sv, "field 'feedbackSv'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // Guards against a repeated unbind: target is nulled just below, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackSpinner = null;
    target.feedbackSpinnerLayout = null;
    target.feedbackEt = null;
    target.feedbackEt2 = null;
    target.feedbackRv = null;
    target.feedbackRl = null;
    target.feedbackTv = null;
    target.img = null;
    target.feedbackSv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    feedbackSpinnerLayoutView.setOnClickListener(null);
    feedbackSpinnerLayoutView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    feedbackTvView.setOnClickListener(null);
    feedbackTvView = null;
  }
}
