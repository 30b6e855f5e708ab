package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that shrinks its text size, never below half the size set in the layout, until
 * the text set with setScalingText fits the width.
 */
public class AutoScalingTextView extends AppCompatTextView {

    private final float maxTextSize;

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken before any shrinking, so every fit starts again from the layout size.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    public void setScalingText(CharSequence text) {
        setText(text);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Content width between the paddings; 0 or less skips fitting.
        fitText(right - left - getPaddingLeft() - getPaddingRight());
    }

    private void fitText(int width) {
        if (width <= 0 || getText().length() == 0) {
            return;
        }
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Shrinks 1 px at a time down to half the start size. For example, 40 px stops at 20 even
        // if the text still overflows.
        while (size > maxTextSize / 2 && getPaint().measureText(getText().toString()) > width) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // setTextSize asks for another layout, so an unchanged size is skipped to keep onLayout
        // from looping.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
