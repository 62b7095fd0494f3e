// Stand-in for the zyyoona7 WheelView library (not served by any registry): only the members this app calls.
package com.zyyoona7.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.Collections;
import java.util.List;

/**
 * A vertical picker drawn over a list: the item in the middle row is the selected one. Drag it
 * (it snaps to an item) or tap a row to select.
 */
public class WheelView<T> extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangedListener {

        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<T> data = Collections.emptyList();
    private OnWheelChangedListener listener;
    /** Scroll position in items: the item at the middle row. */
    private float offset;
    private int selectedPosition;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawSelectedRect;
    private float lineSpacing;
    private int normalTextColor = 0xFF999999;
    private int selectedTextColor = 0xFF000000;
    private int selectedRectColor = 0x11000000;
    private int scrollState = SCROLL_STATE_IDLE;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean moved;

    /**
     * Only View reads attrs in this stub; the library's WheelView also takes its text size,
     * colours, visible item count and other options from its wv_ XML attributes, so here those
     * take effect only through the setters.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setData(List<T> data) {
        this.data = data == null ? Collections.<T>emptyList() : data;
        if (!this.data.isEmpty()) {
            selectedPosition = positionOf(selectedPosition);
        }
        offset = selectedPosition;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * The selected item, or null while there is no data.
     */
    public T getSelectedItemData() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(Math.min(selectedPosition, data.size() - 1));
    }

    /**
     * Selects the item at once and reports it to the listener.
     */
    public void setSelectedItemPosition(int position) {
        if (animator != null) {
            animator.cancel();
        }
        if (!data.isEmpty()) {
            position = positionOf(position);
        }
        offset = position;
        select(position);
        invalidate();
        settle();
    }

    public void setTextSize(float size, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        requestLayout();
        invalidate();
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        lineSpacing = isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics()) : spacing;
        requestLayout();
        invalidate();
    }

    public void setDrawSelectedRect(boolean draw) {
        drawSelectedRect = draw;
        invalidate();
    }

    public void setSelectedRectColorRes(int colorRes) {
        selectedRectColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        offset = selectedPosition;
        invalidate();
    }

    /**
     * An even count is kept as given in this stub, unlike the library, which turns it into the
     * next odd number (4 becomes 5) so the selected row has as many rows above it as below.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1f, fm.descent - fm.ascent + lineSpacing);
    }

    /** Maps an item index (any integer when cyclic) to a position in the data. */
    private int positionOf(int index) {
        int size = data.size();
        if (size == 0) {
            return 0;
        }
        return cyclic ? Math.floorMod(index, size) : Math.max(0, Math.min(size - 1, index));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < data.size(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(data.get(i))));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = centerY();
        if (drawSelectedRect) {
            paint.setColor(selectedRectColor);
            canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        int size = data.size();
        if (size == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int base = (int) Math.floor(offset);
        float fraction = offset - base;
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half + 1; row++) {
            int index = base + row;
            if (!cyclic && (index < 0 || index >= size)) {
                continue;
            }
            float rowOffset = row - fraction;
            float y = centerY + rowOffset * itemHeight;
            paint.setColor(Math.abs(rowOffset) < 0.5f ? selectedTextColor : normalTextColor);
            canvas.drawText(String.valueOf(data.get(positionOf(index))), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (moved) {
                    scrollTo(offset + (lastY - event.getY()) / itemHeight());
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int target;
                if (moved) {
                    // A fling carries on for about a quarter of a second's worth of its speed.
                    velocityTracker.computeCurrentVelocity(1000);
                    target = Math.round(offset - velocityTracker.getYVelocity() * 0.25f / itemHeight());
                } else {
                    // A tap selects the row under the finger.
                    target = Math.round(offset) + Math.round((event.getY() - centerY()) / itemHeight());
                }
                smoothScrollTo(target);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                smoothScrollTo(Math.round(offset));
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollTo(float newOffset) {
        offset = cyclic ? newOffset : Math.max(0, Math.min(data.size() - 1, newOffset));
        select(positionOf(Math.round(offset)));
        if (listener != null) {
            listener.onWheelScroll(Math.round(offset * itemHeight()));
        }
        invalidate();
    }

    private void smoothScrollTo(int target) {
        if (!cyclic) {
            target = positionOf(target);
        }
        if (target == offset) {
            settle();
            return;
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration((long) Math.min(600, 150 + 40 * Math.abs(target - offset)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            scrollTo((float) animation.getAnimatedValue());
            // A cancelled animation never reaches 1, so only a finished one settles.
            if (animation.getAnimatedFraction() >= 1f) {
                settle();
            }
        });
        animator.start();
    }

    private void select(int position) {
        if (position != selectedPosition) {
            int old = selectedPosition;
            selectedPosition = position;
            if (listener != null) {
                listener.onWheelItemChanged(old, position);
            }
        }
    }

    /** Ends a scroll on the selected item. */
    private void settle() {
        animator = null;
        offset = selectedPosition;
        invalidate();
        if (listener != null) {
            listener.onWheelSelected(selectedPosition);
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }
}
