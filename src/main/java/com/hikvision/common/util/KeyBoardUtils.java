/*
 * Static helpers that show or hide the soft keyboard for one EditText through the
 * InputMethodManager; each quietly does nothing if that service is null.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard of an input field.
 */
public class KeyBoardUtils {

    public static void openKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by the field's window token, so it works whether or not the field still
            // holds focus.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
