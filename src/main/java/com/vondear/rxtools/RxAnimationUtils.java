/*
 * Small helpers that animate a view: one loops a vertical scale forever, the other tweens a view's
 * layout height.
 */
package com.vondear.rxtools;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 动画的一些效果处理
 */

public class RxAnimationUtils {

    /**
     * 上下放大缩小
     *
     * @param mImageView 执行动画的控件
     */
    public static void ScaleUpDowm(View mImageView) {
        // X stays at 1 while Y goes from 0 to 2 about the default top-left pivot, so the view
        // grows downward from its top edge; each 3000 ms leg then reverses.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 2.0f);
        animation.setRepeatCount(Animation.INFINITE);// 无限循环
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        mImageView.startAnimation(animation);
    }

    public static void animateHeight(int height, int height2, final View view) {
        ValueAnimator va = ValueAnimator.ofInt(height, height2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                // Each frame, e.g. 0 to 200 over the animator's default duration, is written into
                // the view's existing layout params, which must be non-null.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = h;
                view.setLayoutParams(lp);
            }
        });
        va.start();
    }
}
