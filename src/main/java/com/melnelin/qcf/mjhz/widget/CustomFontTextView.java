/*
 * A TextView that takes the app-wide typeface held in App.typeface from each of its constructors.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.application.App;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    /**
     * Runs after super in each constructor, so the typeface overrides any font set through XML
     * attributes.
     */
    private void setCustomTypeface(Context context) {
        setTypeface(App.typeface);
    }
}
