/*
 * Connects TransactionActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the back view to onViewClicked. The one-argument constructor uses the window's
 * decor view as the source. unbind reverses this: it nulls every field and drops the click
 * listener and the target. A second call to unbind throws IllegalStateException.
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

public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionActivity_ViewBinding(final TransactionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw IllegalStateException naming the field when
    // the id is missing, and the cast step throws when the view has another type.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.transactionRv = Utils.findRequiredViewAsType(source, R.id.transaction_rv, "field 'transactionRv'", RecyclerView.class);
    target.srlHeader = Utils.findRequiredViewAsType(source, R.id.srl_header, "field 'srlHeader'", MaterialHeader.class);
    target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.transactionText = Utils.findRequiredViewAsType(source, R.id.transaction_text, "field 'transactionText'", TextView.class);
    // Bound as a plain View because the activity only changes its layout params.
    target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionActivity target = this.target;
    // target doubles as the bound flag: it is cleared right after this check, so only the first
    // unbind passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.back = null;
    target.title = null;
    target.transactionRv = null;
    target.srlHeader = null;
    target.srlFooter = null;
    target.srl = null;
    target.transactionText = null;
    target.navigatePlaceholder = null;
    target.networkError = null;
    target.retry = null;

    // The listener holds target, so clearing it drops the back view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
