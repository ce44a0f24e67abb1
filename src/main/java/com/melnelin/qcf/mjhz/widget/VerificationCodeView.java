/*
 * Four square boxes sit in a centred row, and a same-height EditText lies over them with
 * transparent text, no cursor and no background. Typing therefore lands in the EditText while only
 * the boxes show. Its watcher redraws every box after each change and calls the listener at full
 * length. clearCode and focusInput both act on that same EditText.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of digit boxes over one transparent EditText: each typed digit fills the next box with a
 * dot, and once all boxes are filled the whole code goes to the OnCodeFinishListener.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * Sets the number of boxes, the input's maximum length and the length at which the listener
     * fires.
     */
    public static final int LENGTH = 4;

    public EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnCodeFinishListener onCodeFinishListener;

    public interface OnCodeFinishListener {
        void onCodeFinish(String content);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 48dp side in pixels drives the stroke, corners and margins. At density 2 the side is
        // 96, the stroke 4, the radius 12 and each side margin 16.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(size / 24, Color.parseColor("#FF6B8B"));
            frame.setCornerRadius(size / 8f);
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setTextColor(Color.parseColor("#333333"));
            boxes[i].setBackground(frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, 0, size / 6, 0);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input stops at LENGTH characters, so the text can never run past the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Every box is reset on each change, so deleting a digit blanks its box. Boxes
                    // show a dot, never the digit.
                    boxes[i].setText(i < s.length() ? "\u25CF" : "");
                }
                // Fires each time the text reaches LENGTH, including after a deletion and
                // re-entry. clearCode passes through here too and blanks all boxes.
                if (s.length() == LENGTH && onCodeFinishListener != null) {
                    onCodeFinishListener.onCodeFinish(s.toString());
                }
            }
        });
        // Added after the row so it lies on top and takes the touches that open the keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        onCodeFinishListener = listener;
    }

    public void clearCode() {
        editText.setText("");
    }

    public void focusInput() {
        editText.requestFocus();
    }
}
