/*
 * Fills ExchangeActivity's view fields from its layout and sends clicks on the back and exchange
 * buttons to onViewClicked. The clicked view is passed along so the activity can switch on its id.
 * unbind clears the fields and both listeners, and throws if called twice.
 */
package com.cw.hichange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cw.hichange.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
    private ExchangeActivity target;

    private View backView;
    /**
     * Kept, like backView, only so unbind can detach this button's listener.
     */
    private View exchangeBtView;

    @UiThread
    public ExchangeActivity_ViewBinding(ExchangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
        this.target = target;

        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exchange_bt, "field 'exchangeBt' and method 'onViewClicked'");
        target.exchangeBt = Utils.castView(view, R.id.exchange_bt, "field 'exchangeBt'", RelativeLayout.class);
        exchangeBtView = view;
        // Both listeners forward to the same method. The debouncing base class drops a repeat
        // click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.exchangeEt = Utils.findRequiredViewAsType(source, R.id.exchange_et, "field 'exchangeEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRl = null;
        target.back = null;
        target.title = null;
        target.exchangeBt = null;
        target.exchangeEt = null;

        // The listeners capture target, so removing them here drops the views' references to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        exchangeBtView.setOnClickListener(null);
        exchangeBtView = null;
    }
}
