/*
 * Shows a two-line message dialog whose single button forwards a confirm callback to the caller.
 * The constructor stores the two strings, and init copies them into the bound text views and wires
 * the button. The caller registers a ClickListenerInterface through setClicklistener before the
 * user taps.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;

public class MianDialog extends BaseDialog {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.tv)
    TextView tv;

    private String firstText;
    private String secondText;
    /**
     * Receiver for the button tap; it stays null until setClicklistener is called, so a tap before
     * that reaches a null reference.
     */
    private ClickListenerInterface clickListenerInterface;


    public MianDialog(@NonNull Context context, String firstText, String secondText) {
        super(context);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    protected void init() {
        text1.setText(firstText);
        text2.setText(secondText);

        tv.setOnClickListener(new clickListener());
        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);

    }

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_mian;
    }

    private class clickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv:
                    clickListenerInterface.doConfirm();
                    break;

                default:
                    break;
            }
        }

    }

    public interface ClickListenerInterface {

        public void doConfirm();


    }
}
