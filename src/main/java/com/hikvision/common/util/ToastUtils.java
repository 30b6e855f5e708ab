package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The success flag tells a confirmation from a warning; both show the text alone.
 */
public class ToastUtils {

    public static void showShortToast(Context context, CharSequence text, boolean success) {
        // The application context keeps the toast from holding the calling activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int textRes, boolean success) {
        showShortToast(context, context.getString(textRes), success);
    }
}
