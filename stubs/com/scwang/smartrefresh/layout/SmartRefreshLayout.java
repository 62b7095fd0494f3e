// Stand-in for SmartRefreshLayout (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds a header, its content and a footer. Pulling down while the content is at its top
 * refreshes; pulling up while it is at its end loads more. The header shows while refreshing,
 * the footer while loading.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int touchSlop;
    private final float triggerDistance;
    private View header;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer are picked only by class here, as MaterialHeader or ClassicsFooter;
        // the library accepts any view that implements its RefreshHeader or RefreshFooter
        // interface.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MaterialHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            }
        }
        showState();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Starts a refresh as if pulled, after the current message (so a listener set later in the
     * same call still gets it).
     */
    public void autoRefresh() {
        // Unlike the library's autoRefresh, which returns a boolean and animates the header open,
        // this one returns nothing and shows the header at once through startRefresh.
        post(() -> {
            if (enableRefresh && !refreshing) {
                startRefresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // The header is hidden at once here; the library animates it closed.
        refreshing = false;
        showState();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showState();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        // The footer only hides here, while the library's ClassicsFooter stays in view to show
        // that there is no more data.
        noMoreData = true;
        finishLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        loading = false;
        noMoreData = false;
        showState();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        showState();
        onLoadMoreListener.onLoadMore(this);
    }

    private void showState() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    private boolean isContent(View child) {
        return child != header && child != footer && child.getVisibility() != GONE;
    }

    /**
     * Whether a pull down (refresh) or a pull up (load more) may start now.
     */
    private boolean canStart(boolean down) {
        if (refreshing || loading) {
            return false;
        }
        if (down ? !enableRefresh || onRefreshListener == null
                : !enableLoadMore || noMoreData || onLoadMoreListener == null) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && child.canScrollVertically(down ? -1 : 1)) {
                return false;
            }
        }
        return true;
    }

    private boolean checkDrag(float y) {
        if (!dragging) {
            float dy = y - downY;
            if (Math.abs(dy) > touchSlop && canStart(dy > 0)) {
                dragging = true;
                pullingDown = dy > 0;
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev.getY());
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev.getY())) {
                    float dy = ev.getY() - downY;
                    // Only the content moves here, by half the pull; the library moves its header
                    // or footer into view along with the pull.
                    setContentTranslation(pullingDown ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dy = ev.getY() - downY;
                    dragging = false;
                    setContentTranslation(0);
                    // A refresh or load-more starts here only after a pull past the trigger
                    // distance; the library by default also starts loading more on its own when
                    // the content scrolls to its end.
                    if (pullingDown && dy > triggerDistance) {
                        startRefresh();
                    } else if (!pullingDown && -dy > triggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setContentTranslation(0);
                return true;
            default:
                return true;
        }
    }

    private void setContentTranslation(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setTranslationY(y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isContent(child)) {
                // The content fills the layout.
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            } else {
                // Header and footer span the width and take their own height (at most the layout's).
                int childHeight = child.getLayoutParams().height;
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(Math.min(childHeight, innerHeight), MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        // The content moves down under a shown header, or up over a shown footer.
        int shift = 0;
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top, right, top + header.getMeasuredHeight());
            shift = header.getMeasuredHeight();
        }
        if (footer != null && footer.getVisibility() != GONE) {
            footer.layout(left, bottom - footer.getMeasuredHeight(), right, bottom);
            shift -= footer.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                child.layout(left, top + shift, right, bottom + shift);
            }
        }
    }
}
