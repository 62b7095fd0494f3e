/*
 * Connects ExtractActivity's view fields to the views with matching ids in a given root view, and
 * sets a click listener on the back button. The one-argument constructor uses the activity's decor
 * view as that root. Each lookup fails with an exception that names the field when the id is
 * missing or the view has the wrong type. unbind reverses the binding by clearing the target's
 * view fields and the back button listener. It may be called only once.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ExtractActivity_ViewBinding implements Unbinder {
  private ExtractActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View backView;

  @UiThread
  public ExtractActivity_ViewBinding(ExtractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractActivity_ViewBinding(final ExtractActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A debouncing listener ignores rapid repeat taps, so onViewClicked and therefore finish run
    // once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'couponText'", TextView.class);
    target.srlHeader = Utils.findRequiredViewAsType(source, R.id.srl_header, "field 'srlHeader'", MaterialHeader.class);
    target.extractRv = Utils.findRequiredViewAsType(source, R.id.extract_rv, "field 'extractRv'", RecyclerView.class);
    target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Bound as a plain View because onStart only changes its layout params.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.couponText = null;
    target.srlHeader = null;
    target.extractRv = null;
    target.srlFooter = null;
    target.srl = null;
    target.navigatePlaceholder = null;
    target.networkError = null;
    target.retry = null;

    // The listener is removed so the back view no longer refers to the activity through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
