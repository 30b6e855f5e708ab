/*
 * An AppCompatTextView whose setMText only forwards the given text to setText, changing nothing
 * else.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label whose text is set with setMText.
 */
public class ComposeTextView extends AppCompatTextView {

    public ComposeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }
}
