/*
 * Draws the letters A to Z in equal-height cells down the view and turns touches into letters.
 * Down and move events map the y position to a cell, and the letter is sent to the TrackListener
 * only when it differs from the last one reported; any other action resets that memory so the next
 * touch reports again.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A to Z index bar beside a list; touching or sliding over a letter reports it.
 */
public class MyTrackView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TrackListener trackListener;
    /**
     * The last reported cell, or -1 when no touch is in progress.
     */
    private int lastIndex = -1;

    public MyTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTrackListener(TrackListener trackListener) {
        this.trackListener = trackListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 26 letters gets an equal share of the height.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits three quarters down the cell so the glyph lands near its middle;
            // with cell height 20, letter C is drawn at y 50.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, on a 520 pixel view, y 130 gives 130 / 520 * 26 = 6.5, cut to 6,
                // which is "G".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger dragged above or below the view gives an index out of range and is
                // ignored; staying within one cell reports nothing new.
                if (index >= 0 && index < LETTERS.length && index != lastIndex) {
                    lastIndex = index;
                    if (trackListener != null) {
                        trackListener.onTrack(LETTERS[index]);
                    }
                }
                // Returning true keeps the later move events of the gesture coming to this view.
                return true;
            default:
                // Up, cancel and other actions forget the last letter, so touching the same letter
                // again reports it.
                lastIndex = -1;
                return true;
        }
    }

    public interface TrackListener {
        void onTrack(String letter);
    }
}
