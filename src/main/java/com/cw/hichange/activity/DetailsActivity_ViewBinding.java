/*
 * Connects a DetailsActivity to the views of its layout and later releases them. The constructor
 * looks up each view by resource id under the source view, casts it to the field's declared type
 * and stores it straight into the activity's fields. It also wires the back button to the
 * activity's no-argument onViewClicked. unbind reverses this: it nulls every field and removes the
 * back button's listener. It may run only once per binding, so the required order is construct,
 * then at most one unbind.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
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

public class DetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null also marks the
     * bindings as already cleared.
     */
    private DetailsActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back button after the activity
     * field has been nulled.
     */
    private View backView;

    @UiThread
    public DetailsActivity_ViewBinding(DetailsActivity target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the
        // view is not of the given class. The quoted text names the field in that message. A
        // layout change that drops or retypes a view therefore fails here, at bind time, instead
        // of later with a null or a cast error.
        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        View view;
        // The back view is looked up untyped first because it is needed twice: once cast into the
        // field, and once kept in backView to receive the listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a second click that arrives before the previous click
        // has finished being handled, so a double tap calls onViewClicked once. The listener
        // captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
        target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
        target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
        target.text8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'text8'", TextView.class);
        // The layout id is text_9 while the field is text9. A rename on either side must keep this
        // pairing.
        target.text9 = Utils.findRequiredViewAsType(source, R.id.text_9, "field 'text9'", TextView.class);
        target.text10 = Utils.findRequiredViewAsType(source, R.id.text10, "field 'text10'", TextView.class);
        target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", TextView.class);
        target.textStore = Utils.findRequiredViewAsType(source, R.id.text_store, "field 'textStore'", TextView.class);
        target.detailsRv = Utils.findRequiredViewAsType(source, R.id.details_rv, "field 'detailsRv'", RecyclerView.class);
        target.detailsSv = Utils.findRequiredViewAsType(source, R.id.details_sv, "field 'detailsSv'", NestedScrollView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.leaseRl = Utils.findRequiredViewAsType(source, R.id.lease_rl, "field 'leaseRl'", RelativeLayout.class);
        target.leaseR2 = Utils.findRequiredViewAsType(source, R.id.lease_r2, "field 'leaseR2'", RelativeLayout.class);
        target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", TextView.class);
        target.text12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'text12'", TextView.class);
        target.text13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'text13'", TextView.class);
        target.leaseLl = Utils.findRequiredViewAsType(source, R.id.lease_ll, "field 'leaseLl'", LinearLayout.class);
        target.text14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'text14'", TextView.class);
        target.leaseR3 = Utils.findRequiredViewAsType(source, R.id.lease_r3, "field 'leaseR3'", RelativeLayout.class);
        target.leaseR4 = Utils.findRequiredViewAsType(source, R.id.lease_r4, "field 'leaseR4'", RelativeLayout.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.llReduction = Utils.findRequiredViewAsType(source, R.id.ll_reduction, "field 'llReduction'", LinearLayout.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.leaseLl2 = Utils.findRequiredViewAsType(source, R.id.lease_ll2, "field 'leaseLl2'", LinearLayout.class);
        target.srlHeader = Utils.findRequiredViewAsType(source, R.id.srl_header, "field 'srlHeader'", MaterialHeader.class);
        target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.ChargerTime = Utils.findRequiredViewAsType(source, R.id.ChargerTime, "field 'ChargerTime'", Chronometer.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.networkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", LinearLayout.class);
        // Bound as a plain View with no cast, so a view of any type may carry this id.
        target.navigatePlaceholder = Utils.findRequiredView(source, R.id.navigate_placeholder, "field 'navigatePlaceholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsActivity target = this.target;
        // A second unbind call throws here rather than doing nothing, because target was nulled by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references to its views even if the activity
        // object outlives its layout. The activity must not touch these fields after unbind.
        target.titleRl = null;
        target.back = null;
        target.title = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.text5 = null;
        target.text6 = null;
        target.text7 = null;
        target.text8 = null;
        target.text9 = null;
        target.text10 = null;
        target.textCode = null;
        target.textStore = null;
        target.detailsRv = null;
        target.detailsSv = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.leaseRl = null;
        target.leaseR2 = null;
        target.text11 = null;
        target.text12 = null;
        target.text13 = null;
        target.leaseLl = null;
        target.text14 = null;
        target.leaseR3 = null;
        target.leaseR4 = null;
        target.tv6 = null;
        target.tv5 = null;
        target.llReduction = null;
        target.tv7 = null;
        target.leaseLl2 = null;
        target.srlHeader = null;
        target.srlFooter = null;
        target.srl = null;
        target.ChargerTime = null;
        target.retry = null;
        target.networkError = null;
        target.loadingProgress = null;
        target.navigatePlaceholder = null;

        // backView is still non-null here because only this path clears it, and only after the
        // target check above has passed.
        backView.setOnClickListener(null);
        backView = null;
    }
}
