/*
 * Stand-in for the iBookStar SDK's page-load bar (the vendor SDK can't be had): a horizontal
 * ProgressBar drawn with a given skin and colour.
 */
package com.iBookStar.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SkinProgressBar extends ProgressBar {

    public SkinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setSkin(Drawable progress, int color, Drawable background) {
        setProgressDrawable(progress);
        setProgressTintList(ColorStateList.valueOf(color));
        setBackground(background);
    }
}
