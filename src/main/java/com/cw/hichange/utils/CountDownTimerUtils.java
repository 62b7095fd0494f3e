package com.cw.hichange.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cw.hichange.R;

/**
 * Countdown on a "get code" button: shows the seconds left and keeps the button disabled, then
 * restores the text obtain_verification_code (callers compare against it) and enables it.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private boolean grey;
    private ColorStateList textColors;

    /**
     * @param grey whether the text turns grey while counting down
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, boolean grey) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.grey = grey;
        this.textColors = textView.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
        if (grey) {
            mTextView.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText(mTextView.getContext().getString(R.string.obtain_verification_code));
        mTextView.setEnabled(true);
        mTextView.setTextColor(textColors);
    }
}
