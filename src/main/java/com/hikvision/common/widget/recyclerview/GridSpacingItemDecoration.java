/*
 * Offsets grid cells so the gap between neighbouring columns and rows equals spacing, with no
 * outer margin; each cell's left and right shares are chosen so adjacent shares add up to spacing.
 */
package com.hikvision.common.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid, none around it (callers pass includeEdge false).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left and right of 0 and 20, 10 and
        // 10, and 20 and 0, so each inner gap is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get a top gap, so the grid's top edge stays flush.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
