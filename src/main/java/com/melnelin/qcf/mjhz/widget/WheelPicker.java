/*
 * Each label is drawn centred across the view with one shared paint, whose size and colour are set
 * per item. The listener adapter passes only settled selections on as onItemSelected, with the
 * label at that position, and ignores the changes reported while scrolling.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/**
 * A vertical wheel of text labels: the middle one is the selection, drawn larger and darker, and
 * the listener hears of it once the wheel comes to rest.
 */
public class WheelPicker extends ScrollPickerView<String> {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float textSize;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18sp in pixels. The middle label is drawn 1.2 times larger, so at scale 2 the sizes are
        // 36 and 43.2 pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelectedItemPosition(int position) {
        setSelectedPosition(position);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // position comes from snap after moveTo's clamp, so it lies within the list.
                listener.onItemSelected(WheelPicker.this, data.get(position), position);
            }

            @Override
            public void onScrollSelect(int position) {
            }
        });
    }

    @Override
    public void drawItem(Canvas canvas, List<String> data, int index, int relative, float scrollOffset, float itemOffset) {
        // relative 0 is the item nearest the middle, which changes during a scroll as moveTo
        // rounds.
        paint.setTextSize(relative == 0 ? textSize * 1.2f : textSize);
        paint.setColor(relative == 0 ? Color.BLACK : Color.GRAY);
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs on
        // the row. With ascent -30 and descent 8, the baseline sits 11 pixels below the row's
        // centre.
        float baseline = itemOffset + getItemHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
    }
}
