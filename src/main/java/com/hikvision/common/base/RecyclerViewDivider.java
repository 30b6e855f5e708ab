package com.hikvision.common.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a RecyclerView list: a line under each row of a vertical list; a transparent colour
 * leaves a gap of the divider's size.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Final: both constructors set it, and getItemOffsets reserves this much space under every
     * row.
     */
    private final int dividerHeight;
    private int startPadding;
    private int endPadding;
    private Paint paint;
    private Drawable divider;

    /**
     * Lines under each row, drawn with the theme's list divider.
     */
    public RecyclerViewDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // A theme divider without an intrinsic height still gets one pixel; without a theme
        // divider there is no space and no line.
        dividerHeight = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    /**
     * @param orientation   LinearLayoutManager.HORIZONTAL (0), the only kind drawn: lines under rows
     * @param dividerHeight the divider's size in pixels
     * @param dividerColor  the divider's colour
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Leaves this many pixels before the start of each line.
     */
    public RecyclerViewDivider setStartPadding(int startPadding) {
        this.startPadding = startPadding;
        return this;
    }

    /**
     * Leaves this many pixels after the end of each line.
     */
    public RecyclerViewDivider setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Space goes under every row, the last one included, so the list ends with a gap of the
        // divider's size.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // With no reserved space there is nothing to draw.
        if (dividerHeight <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts below the child's bottom margin, inside the space that
            // getItemOffsets left.
            int top = child.getBottom() + params.bottomMargin;
            // The horizontal bounds follow the list's padding plus the set paddings, not the
            // child's width.
            draw(canvas, parent.getPaddingLeft() + startPadding, top,
                    parent.getWidth() - parent.getPaddingRight() - endPadding,
                    top + dividerHeight);
        }
    }

    private void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // The theme drawable is used when present; the colour constructor leaves it null, so the
        // paint draws instead.
        if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
