/*
 * An EditText subclass with only the (Context, AttributeSet) constructor, so it can be inflated
 * from a layout but adds no behaviour of its own.
 */
package com.daldavel.browser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The start screen's search field.
 */
public class SearchView extends AppCompatEditText {
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
