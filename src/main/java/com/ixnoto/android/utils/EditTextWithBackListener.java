/*
 * An AppCompatEditText with the three standard constructors and nothing added, so it can be
 * inflated from XML with or without a style attribute and behaves as the plain AppCompat field.
 */
package com.ixnoto.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field that the tag cells extend; they call only its constructors.
 */
public class EditTextWithBackListener extends AppCompatEditText {

    public EditTextWithBackListener(Context context) {
        super(context);
    }

    public EditTextWithBackListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithBackListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
