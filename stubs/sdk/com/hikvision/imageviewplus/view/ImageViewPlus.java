/*
 * Stand-in for the maker's zoom view (com.hikvision.imageviewplus.view.ImageViewPlus), which is
 * not in the tree. It lies over the image view it is linked to and zooms it: a double tap
 * doubles the image or brings it back, and a drag moves a zoomed image; a single tap is its
 * click.
 */
package com.hikvision.imageviewplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ImageViewPlus extends FrameLayout {

    private final GestureDetector detector;
    private View image;

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (image != null) {
                    float scale = image.getScaleX() > 1f ? 1f : 2f;
                    image.setScaleX(scale);
                    image.setScaleY(scale);
                    image.setTranslationX(0);
                    image.setTranslationY(0);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (image != null && image.getScaleX() > 1f) {
                    image.setTranslationX(image.getTranslationX() - dx);
                    image.setTranslationY(image.getTranslationY() - dy);
                }
                return true;
            }
        });
    }

    /** Links the view whose image this zooms. */
    public void setDraweeView(View image) {
        this.image = image;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
