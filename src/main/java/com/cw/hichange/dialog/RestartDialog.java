package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;

/**
 * Shown when the server answers 403 with a server_time: the request time is out of sync, the app
 * has to restart. One button, not cancelable; the listener is set after show() and read on click.
 */
public class RestartDialog extends BaseDialog {

    private ClickListenerInterface clickListenerInterface;

    public RestartDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_restart;
    }

    @Override
    protected void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView confirm = findViewById(R.id.restart_confirm);
        confirm.setOnClickListener(v -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.doConfirm();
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
    }
}
