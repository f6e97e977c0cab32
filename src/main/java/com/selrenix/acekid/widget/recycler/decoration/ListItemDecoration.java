/*
 * Reserves one pixel under every row in getItemOffsets and paints that strip in onDraw, which
 * RecyclerView runs before the rows themselves draw.
 */
package com.selrenix.acekid.widget.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one-pixel light grey divider below each row of a vertical list.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ListItemDecoration() {
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width minus its left and right padding. For example, a width
        // of 1080 with 16 padding on each side draws from 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getBottom();
            c.drawRect(left, bottom, right, bottom + 1, paint);
        }
    }
}
