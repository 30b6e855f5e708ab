/*
 * Detects the soft keyboard by watching the window's visible height on every global layout of the
 * decor view. The first layout sets the baseline height; later drops or rises of more than
 * MIN_KEYBOARD_HEIGHT are reported as show or hide with the difference, and become the new
 * baseline.
 */
package com.hikvision.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    /**
     * A height change smaller than this is not the keyboard (a bar showing or hiding).
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // Zero means no baseline yet, so the first layout only records the height.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardShow(visibleHeight - height);
                }
                // The baseline moves only on large changes, so small changes are always compared
                // with the last keyboard state.
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardHide(height - visibleHeight);
                }
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance stays reachable through the layout listener it registered, so it needs no
        // other owner.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
