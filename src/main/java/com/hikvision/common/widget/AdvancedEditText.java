/*
 * An AppCompatEditText that adds nothing; its one constructor passes the context and attributes to
 * the parent.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The common library's input field.
 */
public class AdvancedEditText extends AppCompatEditText {

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
