/*
 * Draws a gradient band over the view's full bounds in LIGHTEN blend mode, and only while the
 * animation is running. The shader and its matrix are built once, on the first size change with a
 * nonzero width. A 1400 ms accelerate-decelerate ValueAnimator from 0 to 1 sends each frame to a
 * LightningUpdateListener that holds this view. start and stop toggle the running flag that onDraw
 * checks, and setAutoRun adds infinite repeat and a layout listener.
 */
package com.melnelin.qcf.mjhz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import app.setup.listener.LightningLayoutListener;
import app.setup.listener.LightningUpdateListener;

public class LightningView extends View {

    /**
     * These stay 0 until onSizeChanged sees a nonzero width; the width == 0 check there ensures
     * the gradient is built only once.
     */
    public int width = 0;
    public int height = 0;

    public float offsetX = 0f;
    public float offsetY = 0;

    /**
     * Gates drawing in onDraw and keeps start and stop from acting twice in a row.
     */
    public boolean running = false;
    public boolean autoRun = false;

    public Paint paint;

    public Rect bounds;
    public ValueAnimator animator;

    public Matrix matrix;

    public Shader shader;

    /**
     * This runs from every constructor. autoRun is still false at that point, so the infinite
     * repeat and the layout listener are set up by setAutoRun.
     */
    public final void init() {
        bounds = new Rect();
        paint = new Paint();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new LightningUpdateListener(this));
        if (autoRun) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            getViewTreeObserver().addOnGlobalLayoutListener(new LightningLayoutListener(this));
        }
    }

    public LightningView(Context context) {
        super(context);
        init();
    }

    public LightningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void start() {
        // Acts only when idle; running is set before the animator starts, so the first frame
        // already draws.
        if (!running) {
            if (animator != null) {
                running = true;
                animator.start();
            }
        }
    }

    public void stop() {
        if (running) {
            if (animator != null) {
                running = false;
                // Invalidating after cancel redraws with running false, which removes the band.
                animator.cancel();
                invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // matrix stays null until a nonzero size has built the shader, so nothing is drawn before
        // then.
        if (running && matrix != null) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            if (width > 0) {
                // The gradient spans 0 to 3 x width along x, and its stops lie between 0.3 and
                // 0.44 of that length, so the color changes stay in a narrow band, while CLAMP
                // repeats the end colors outside it.
                shader = new LinearGradient(0, 0, width * 3, height, new int[]{
                        0x00ffffff,
                        0x4dffffff,
                        0x00ffffff,
                        0x8cffffff,
                        0x00ffffff
                }, new float[]{0.3f, 0.33f, 0.38f, 0.41f, 0.44f}, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                // LIGHTEN keeps, per pixel, the lighter of the band and what is already drawn
                // beneath.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                matrix = new Matrix();
                // The stops span 0.9w to 1.32w along x, so a shift of -2w puts them at -1.1w to
                // -0.68w, left of the view, at the start.
                matrix.setTranslate(width * -2, height);
                shader.setLocalMatrix(matrix);
                bounds.set(0, 0, w, h);
            }
        }
    }

    /**
     * init has already run with the flag false, so the repeat and the layout listener are set up
     * here.
     */
    public void setAutoRun(boolean autoRun) {
        // Passing false only stores the flag; it does not undo a repeat or a listener set up
        // earlier.
        this.autoRun = autoRun;
        if (autoRun) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            getViewTreeObserver().addOnGlobalLayoutListener(new LightningLayoutListener(this));
        }
    }
}
