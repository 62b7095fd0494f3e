/*
 * Reserves space around each RecyclerView item in getItemOffsets and paints that space in onDraw,
 * so the two methods must agree. Both branch on type: 2 gives a bottom gap and a right gap, and
 * any other value gives only a bottom gap.
 */
package com.cw.hichange.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider of a given size (px) and colour. type 0: vertical list, a divider below
 * each item; type 2: grid, dividers to the right of and below each item.
 */
public class Decoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int size;
    private final Paint paint;

    public Decoration(Context context, int type, int size, String color) {
        this.type = type;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, so a bad
        // colour fails at construction.
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 2) {
            outRect.set(0, 0, size, size);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margin is added so the bar starts just outside the item's full layout box, where
            // the offset space begins.
            int bottom = child.getBottom() + params.bottomMargin;
            if (type == 2) {
                // Running the lower bar out to right + size also fills the corner square where the
                // right and bottom gaps meet.
                int right = child.getRight() + params.rightMargin;
                // below the item, then to its right
                c.drawRect(child.getLeft() - params.leftMargin, bottom, right + size, bottom + size, paint);
                c.drawRect(right, child.getTop() - params.topMargin, right + size, bottom, paint);
            } else {
                // List dividers span the parent's width inside its padding, not the width of the
                // item.
                c.drawRect(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight(), bottom + size, paint);
            }
        }
    }
}
