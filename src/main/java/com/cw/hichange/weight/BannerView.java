/*
 * Builds its ViewPager and the row of dots in code, with an inner adapter that makes one image
 * page per stored URL. loadFromUrl replaces the list, rebuilds the pages and dots, and starts the
 * carousel when it is enabled. The carousel is a Runnable that posts itself again on a main-looper
 * Handler. The running flag records whether the carousel should resume after a drag ends or after
 * the view is reattached. setCarousel(true) must come before loadFromUrl or startCarousel for the
 * timer to begin.
 */
package com.cw.hichange.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner: a ViewPager of the images given to loadFromUrl (loaded with Glide), dots for the
 * current page. With the carousel on it turns a page every 3 s, pausing while the user drags.
 * The click position is the index into the list given to loadFromUrl.
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and from the end of a drag to the next turn.
     */
    private static final long CAROUSEL_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Shared by the adapter and the dots; loadFromUrl and clear replace its contents in place.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * A main-looper handler, so the carousel changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private boolean displayIndicator = true;
    /**
     * Set by setCarousel; startCarousel and loadFromUrl start the timer only when it is true.
     */
    private boolean carousel = false;
    /**
     * Read when a page is created, so a change only affects pages built afterwards.
     */
    private boolean radius = false;
    /**
     * True between startCarousel and stopCarousel; lets a finished drag or a reattachment restart
     * the timer.
     */
    private boolean running = false;

    private final Runnable carouselTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task stops posting itself, so the loop ends on its own.
            // Example: with 3 images on page 2, (2 + 1) % 3 = 0, so it wraps to the first page
            // with animation.
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                handler.postDelayed(this, CAROUSEL_DELAY);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The adapter is set before any URL arrives, so it starts with a count of zero.
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dots sit centred at the bottom and are drawn over the pager, because they are added
        // after it.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        // Page selection repaints the dots; scroll-state changes pause and resume the timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // pause while the user drags, go on once the pager settles
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A drag only removes the pending turn; running stays true so the timer
                    // resumes later.
                    handler.removeCallbacks(carouselTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && running) {
                    // Removing first keeps a single pending turn, since an automatic turn that
                    // settles also lands here after run has already posted itself again.
                    handler.removeCallbacks(carouselTask);
                    handler.postDelayed(carouselTask, CAROUSEL_DELAY);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Left and right padding in dp: the neighbouring pages peek in
     */
    public void setDisplayPadding(int padding) {
        // Example: padding 20 on a density-3 screen gives 60 px on each side and a 30 px gap
        // between pages.
        int px = dp(padding);
        // Without this, the padding would clip the neighbouring pages instead of showing them.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(px, 0, px, 0);
        viewPager.setPageMargin(px / 2);
    }

    public void setDisplayIndicator(boolean displayIndicator) {
        this.displayIndicator = displayIndicator;
        // Only the visibility changes; loadFromUrl still rebuilds the dots.
        indicator.setVisibility(displayIndicator ? VISIBLE : GONE);
    }

    public void setCarousel(boolean carousel) {
        this.carousel = carousel;
        // Turning the carousel off also cancels a running timer; turning it on waits for
        // loadFromUrl or startCarousel.
        if (!carousel) {
            stopCarousel();
        }
    }

    public void setRadius(boolean radius) {
        this.radius = radius;
    }

    public void loadFromUrl(List<String> list) {
        // The list is copied, so later changes to the caller's list do not reach the pager; null
        // leaves it empty.
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        // With POSITION_NONE in the adapter, this drops the old pages and builds new ones from the
        // new list.
        viewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation, before the dots are built, so the dots mark
        // page 0.
        viewPager.setCurrentItem(0, false);
        buildIndicator();
        if (carousel) {
            startCarousel();
        }
    }

    public void startCarousel() {
        // Does nothing unless the carousel is enabled and there are at least two images; running
        // keeps its old value.
        if (!carousel || urls.size() < 2) {
            return;
        }
        running = true;
        // Removing first prevents a second timer when startCarousel is called again.
        handler.removeCallbacks(carouselTask);
        handler.postDelayed(carouselTask, CAROUSEL_DELAY);
    }

    public void stopCarousel() {
        running = false;
        handler.removeCallbacks(carouselTask);
    }

    /**
     * Stops the carousel and drops the images
     */
    public void clear() {
        stopCarousel();
        urls.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        indicator.removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn but keeps running, so onAttachedToWindow can start the carousel
        // again.
        handler.removeCallbacks(carouselTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a carousel that was running when the view was detached.
        if (running) {
            startCarousel();
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // One image or none gets no dots.
        if (urls.size() < 2) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            // Each dot is 6 dp square with 3 dp on either side, so n dots take 12n dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Colours are set right away for the current page.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval for each dot: white for the current page, half-transparent white for the
            // rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // The int cast truncates; for example, 6 dp at density 2.75 is 16.5 and becomes 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the shared urls list, so the pager must be notified after each change to it.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // rebuild every page when the list changes
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView; views are not reused.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With radius on, images are centre-cropped and then rounded by 8 dp; otherwise they
            // are only centre-cropped.
            RequestOptions options = radius
                    ? RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp(8))))
                    : RequestOptions.centerCropTransform();
            Glide.with(imageView).load(urls.get(position)).apply(options).into(imageView);
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // position is the list index captured when the page was made; it stays correct
                    // because every list change rebuilds all pages.
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
