/*
 * Computes grid item offsets for a RecyclerView from the item's column. It shares the horizontal
 * spacing across columns with integer division and adds edgeSpacing to rows; includeEdge picks one
 * of two offset layouts.
 */
package com.priritix.applock.activities.pinLock;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeSpacing;
    private final int spanCount;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // With spacing 30 and spanCount 3, columns 0, 1 and 2 get right 30, 20, 10 and left
            // 10, 20, 30. edgeSpacing goes on top of the first row and under every row.
            outRect.right = spacing - column * spacing / spanCount;
            outRect.left = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = edgeSpacing;
            }
            outRect.bottom = edgeSpacing;
        } else {
            // With the same numbers, right is 0, 10, 20 and left is 20, 10, 0. Top edgeSpacing
            // goes on every row except the first.
            outRect.right = column * spacing / spanCount;
            outRect.left = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = edgeSpacing;
            }
        }
    }
}
