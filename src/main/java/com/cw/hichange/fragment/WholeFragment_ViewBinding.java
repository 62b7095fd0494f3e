/*
 * ButterKnife binding for WholeFragment: the constructor finds each of the seven annotated views
 * by id in the given view and stores it in the fragment's field, and unbind nulls them all again.
 * WholeFragment obtains it through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView, so each binding is cleared exactly once.
 */
package com.cw.hichange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cw.hichange.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class WholeFragment_ViewBinding implements Unbinder {
  private WholeFragment target;

  @UiThread
  public WholeFragment_ViewBinding(WholeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.wholeRv = Utils.findRequiredViewAsType(source, R.id.whole_rv, "field 'wholeRv'", RecyclerView.class);
    target.srlHeader = Utils.findRequiredViewAsType(source, R.id.srl_header, "field 'srlHeader'", MaterialHeader.class);
    target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.wholdText = Utils.findRequiredViewAsType(source, R.id.whold_text, "field 'wholdText'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WholeFragment target = this.target;
    // Unbinding twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wholeRv = null;
    target.srlHeader = null;
    target.srlFooter = null;
    target.srl = null;
    target.wholdText = null;
    target.retry = null;
    target.networkError = null;
  }
}
