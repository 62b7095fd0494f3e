/*
 * Presents a notice from its layout with two buttons, mapping one to doCancel and the other to
 * doConfirm on a caller-supplied listener. Only the two buttons are touched in code, so the text
 * views keep whatever the layout defines. The listener must be set through setClicklistener before
 * either button is tapped.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseDialog;

public class NoticeDialog extends BaseDialog {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.notice_text2)
    TextView noticeText2;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.notice_tv1)
    TextView noticeTv1;

    private ClickListenerInterface clickListenerInterface;

    public NoticeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {

        // Both buttons share one listener class, and onClick tells them apart by view id.
        noticeTv1.setOnClickListener(new clickListener());
        noticeTv.setOnClickListener(new clickListener());
    }

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_notice;
    }

    private class clickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // notice_tv cancels and notice_tv1 confirms; taps from any other id are ignored.
                case R.id.notice_tv:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.notice_tv1:
                    clickListenerInterface.doConfirm();
                    break;
                default:
                    break;
            }
        }

    }

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();

    }
}
