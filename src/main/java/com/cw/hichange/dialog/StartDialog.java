/*
 * Two-button dialog whose buttons both report to one listener set through setClicklistener: retry
 * calls doConfirm and quit calls doCancel. When a listener is present, neither button dismisses
 * the dialog, so the listener decides whether it closes. init blocks both the back press and
 * outside touches.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;

/**
 * Shown when the configuration could not be loaded: retry (doConfirm) or quit (doCancel).
 * Not cancelable, so the user has to choose one.
 */
public class StartDialog extends BaseDialog {

    private ClickListenerInterface clickListenerInterface;

    public StartDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_start;
    }

    @Override
    protected void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView retry = findViewById(R.id.start_retry);
        TextView quit = findViewById(R.id.start_quit);
        // Without a listener retry does nothing, while quit falls back to dismissing. The field is
        // read at click time, so the listener may be set after show().
        retry.setOnClickListener(v -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.doConfirm();
            }
        });
        quit.setOnClickListener(v -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.doCancel();
            } else {
                dismiss();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }
}
