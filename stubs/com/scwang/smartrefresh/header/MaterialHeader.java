// Stand-in for SmartRefreshLayout's header package (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The header SmartRefreshLayout shows above its content while it refreshes: a spinning circle.
 */
public class MaterialHeader extends View {

    private final CircularProgressDrawable progress;

    /**
     * Unlike the library's MaterialHeader, which implements its RefreshHeader interface and
     * follows the pull, this header is a plain View that implements no such interface and only
     * spins a circle while it is shown and attached.
     */
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setCallback(this);
    }

    public void setColorSchemeResources(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        progress.setColorSchemeColors(colors);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        progress.setBounds(left, top, left + size, top + size);
        progress.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progress != null) {
            progress.stop();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }

    private void updateAnimation() {
        // Called from View's constructor too, before the drawable exists.
        if (progress == null) {
            return;
        }
        if (isShown() && isAttachedToWindow()) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
