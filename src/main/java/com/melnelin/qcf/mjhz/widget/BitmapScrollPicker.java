/*
 * Draws each Bitmap item of the scroll picker into its slot, choosing an on-screen rectangle by
 * draw mode and then resizing it around its center with a scale tied to the scroll position. The
 * cross-axis edges of displayRect or fixedRect (top and bottom when horizontal, left and right
 * when vertical) are set from the view size in onSizeChanged, setDrawMode or setFixedSize.
 * drawItem then fills in the main-axis edges for each item from itemOffset. Sizing must therefore
 * happen before drawing, and the mode and scale limits come from XML attributes or the setters.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.melnelin.qcf.mjhz.R;

import app.common.Interpolation;

import java.util.List;

/**
 * 图片滚动选择器，支持设置缩放大小，支持设置选中背景宽高，支持设置绘制模式
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {

    /**
     * Measured view size, recorded in onSizeChanged; both are 0 until then, and setFixedSize and
     * setDrawMode read them.
     */
    public int viewWidth, viewHeight;
    // 绘制模式：1 充满，2 居中，3 固定宽高
    public int drawMode = 2;
    /**
     * When minScale and maxScale are both 1, scaleRect does nothing; when they are equal to any
     * other value, every item gets that one scale.
     */
    public float minScale = 1f;
    public float maxScale = 1f;
    //固定的宽高
    public int fixedWidth = -1;
    /**
     * -1 means no size was given; in mode 3 onSizeChanged then uses the whole view size, but it
     * checks only fixedWidth.
     */
    public int fixedHeight = -1;

    //源矩形
    public Rect srcRect = new Rect();
    //填充核心绘制矩形
    public Rect displayRect = new Rect();
    //填充核心绘制矩形 固定宽高
    public Rect fixedRect = new Rect();
    //最终在View上的显示矩形
    public Rect drawRect = new Rect();

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // Each attribute falls back to the field's current value, so any attribute left out
            // keeps the default above; recycle hands the TypedArray back once it has been read.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BitmapScrollPicker);
            drawMode = ta.getInt(R.styleable.BitmapScrollPicker_drawBitmapMode, drawMode);
            fixedWidth = ta.getDimensionPixelOffset(R.styleable.BitmapScrollPicker_drawBitmapWidth, fixedWidth);
            fixedHeight = ta.getDimensionPixelOffset(R.styleable.BitmapScrollPicker_drawBitmapHeight, fixedHeight);
            minScale = ta.getFloat(R.styleable.BitmapScrollPicker_minScale, minScale);
            maxScale = ta.getFloat(R.styleable.BitmapScrollPicker_maxScale, maxScale);
            ta.recycle();
        }
    }

    /**
     * 设置固定宽高，显示时居中
     *
     * @param fixedWidth  固定宽度
     * @param fixedHeight 固定高度
     */
    public void setFixedSize(int fixedWidth, int fixedHeight) {
        // Only the cross axis is placed here, centered in the view, because the main-axis edges
        // are set per item in drawItem; since it reads viewWidth/viewHeight it centers correctly
        // only after onSizeChanged, e.g. viewHeight 300 and fixedHeight 100 give top 100, bottom
        // 200.
        if (isHorizontal()) {
            fixedRect.top = (viewHeight - fixedHeight) / 2;
            fixedRect.bottom = (viewHeight - fixedHeight) / 2 + fixedHeight;
        } else {
            fixedRect.left = (viewWidth - fixedWidth) / 2;
            fixedRect.right = (viewWidth - fixedWidth) / 2 + fixedWidth;
        }

        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<Bitmap> data, int index, int selected, float scrollOffset, float itemOffset) {
        int itemSize = getItemSize();
        Bitmap bitmap = data.get(index);
        // srcRect keeps left and top at 0, so the whole bitmap is always the source.
        srcRect.right = bitmap.getWidth();
        srcRect.bottom = bitmap.getHeight();

        // Mode 1 stretches the bitmap over the full item span on the main axis and over the
        // cross-axis extent set at size time, so the aspect ratio is not kept.
        if (drawMode == 1) {//将图片充满item区域
            if (isHorizontal()) {
                displayRect.left = (int) itemOffset + 0;
                displayRect.right = (int) (itemOffset + itemSize - 0);
            } else {
                displayRect.top = (int) itemOffset + 0;
                displayRect.bottom = (int) (itemOffset + itemSize - 0);
            }
            // The layout rectangle is copied because scaleRect changes drawRect in place, and
            // displayRect's cross-axis edges must stay as they are for the next item.
            drawRect.set(displayRect);
        } else if (drawMode == 3) { //图片填充到给定大小
            //设置显示区域， 居中显示为准
            if (isHorizontal()) {
                // Centers the fixed size inside the item slot, e.g. itemSize 120, fixedWidth 80
                // and itemOffset 300 give left 320 and right 400.
                fixedRect.left = (itemSize - fixedWidth) / 2 + (int) itemOffset;
                fixedRect.right = fixedRect.left + fixedWidth;
            } else {
                fixedRect.top = (itemSize - fixedHeight) / 2 + (int) itemOffset;
                fixedRect.bottom = fixedRect.top + fixedHeight;
            }
            drawRect.set(fixedRect);
        } else {
            // Any mode other than 1 or 3 lands here: the scale is the cross-axis extent over the
            // bitmap's cross-axis size, and the scaled main-axis length is centered in the item,
            // so the aspect ratio holds; e.g. horizontal, displayRect height 100, a 200x400 bitmap
            // gives scale 0.25, scaled width 50, and with itemSize 120 an offset of 35.
            float scale;
            int offset;
            if (isHorizontal()) {
                scale = displayRect.height() * 1.f / bitmap.getHeight();
                offset = (int) (((float) itemSize - bitmap.getWidth() * scale) / 2f);
                displayRect.left = (int) (itemOffset + offset);
                displayRect.right = (int) (itemOffset + itemSize - offset);
            } else {
                scale = displayRect.width() * 1.f / bitmap.getWidth();
                offset = (int) (((float) itemSize - bitmap.getHeight() * scale) / 2f);
                displayRect.top = (int) (itemOffset + offset);
                displayRect.bottom = (int) (itemOffset + itemSize - offset);

            }
            drawRect.set(displayRect);
        }

        // The bitmap is stretched from srcRect into the scaled drawRect with no Paint.
        scaleRect(drawRect, selected, itemSize, scrollOffset);
        canvas.drawBitmap(bitmap, srcRect, drawRect, null);
    }

    /**
     * 根据选中项，缩放目标矩形
     *
     * @param dest         输入目标Rect
     * @param selected     选中项索引
     * @param itemSize     item大小
     * @param scrollOffset 滚动偏移
     */
    public final void scaleRect(Rect dest, int selected, int itemSize, float scrollOffset) {
        // Both limits at 1 leave dest untouched.
        if (minScale == 1 && maxScale == 1) {
            //不进行缩放
            return;
        }

        float offsetX, offsetY;
        // With equal limits, the rectangle shrinks or grows evenly around its center: width 200
        // and minScale 0.8 give offsetX 20, so the width becomes 160; a scale above 1 makes the
        // offset negative and the rectangle larger.
        if (minScale == maxScale) {
            offsetX = (dest.width() - minScale * dest.width()) / 2;
            offsetY = (dest.height() - minScale * dest.height()) / 2;
            dest.left = (int) (dest.left + offsetX);
            dest.right = (int) (dest.right - offsetX);
            dest.top = (int) (dest.top + offsetY);
            dest.bottom = (int) (dest.bottom - offsetY);
            return;
        }


        // The code compares selected with -1, 0 and 1; for -1 or 1, a scroll in the direction that
        // pushes the item outward (1 with a positive offset, -1 with a negative one) gives it the
        // fixed minScale shrink.
        if (selected == -1 || selected == 1) {
            //选中项左或右
            if ((selected == 1 && (scrollOffset > 0)) ||
                    (selected == -1 && scrollOffset < 0)) {
                //处于目标小的位置
                offsetX = (dest.width() - minScale * dest.width()) / 2;
                offsetY = (dest.height() - minScale * dest.height()) / 2;
                dest.left = (int) (dest.left + offsetX);
                dest.right = (int) (dest.right - offsetX);
                dest.top = (int) (dest.top + offsetY);
                dest.bottom = (int) (dest.bottom - offsetY);
                return;
            }
            //处于中心的位置
            float progress = Math.abs(scrollOffset) / itemSize;
            offsetX = (dest.width() - Interpolation.interpolate(maxScale, minScale, progress, minScale) * dest.width()) / 2;
            offsetY = (dest.height() - Interpolation.interpolate(maxScale, minScale, progress, minScale) * dest.height()) / 2;
            dest.left = (int) (dest.left + offsetX);
            dest.right = (int) (dest.right - offsetX);
            dest.top = (int) (dest.top + offsetY);
            dest.bottom = (int) (dest.bottom - offsetY);
            return;
        }

        // For selected 0, progress runs the other way, (itemSize - |scrollOffset|) / itemSize, so
        // an offset of 0 gives 1 and an offset of 25 out of 100 gives 0.75.
        if (selected == 0) {
            //选中项
            float progress = (float) (itemSize - Math.abs(scrollOffset)) / (float) (itemSize);
            //处于目标大的位置
            offsetX = (dest.width() - Interpolation.interpolate(maxScale, minScale, progress, minScale) * dest.width()) / 2;
            offsetY = (dest.height() - Interpolation.interpolate(maxScale, minScale, progress, minScale) * dest.height()) / 2;
            dest.left = (int) (dest.left + offsetX);
            dest.right = (int) (dest.right - offsetX);
            dest.top = (int) (dest.top + offsetY);
            dest.bottom = (int) (dest.bottom - offsetY);
            return;
        }

        //缩放后偏移
        offsetX = (dest.width() - minScale * dest.width()) / 2;
        // Any selected value other than -1, 0 or 1 reaches this point and gets the plain minScale
        // shrink.
        offsetY = (dest.height() - minScale * dest.height()) / 2;
        dest.left = (int) (dest.left + offsetX);
        dest.right = (int) (dest.right - offsetX);
        dest.top = (int) (dest.top + offsetY);
        dest.bottom = (int) (dest.bottom - offsetY);
    }

    //<editor-fold desc="部分方法重写">

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sizes are stored before the rectangles are computed because setFixedSize reads them.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //计算绘制矩形
        if (drawMode == 1) {
            if (isHorizontal()) {
                displayRect.top = 0;
                displayRect.bottom = viewHeight;
            } else {
                displayRect.left = 0;
                displayRect.right = viewWidth;
            }
        } else if (drawMode == 3) {
            // If no fixed size was given, mode 3 uses the full view size, and setFixedSize then
            // centers it on the cross axis.
            if (fixedWidth == -1) {
                fixedWidth = viewWidth;
                fixedHeight = viewHeight;
            }
            //设置显示区域， 居中显示为准
            setFixedSize(fixedWidth, fixedHeight);
        } else {
            //绘制区域，居中以小的一边为准
            int size = isHorizontal() ?
                    Math.min(viewHeight, getItemWidth()) :
                    Math.min(viewWidth, getItemHeight());
            // The centered mode uses the smaller of the cross-axis view size and the item's
            // main-axis size, e.g. viewHeight 300 and itemWidth 120 give size 120, so top 90 and
            // bottom 210.
            if (isHorizontal()) {
                displayRect.top = viewHeight / 2 - size / 2;
                displayRect.bottom = viewHeight / 2 + size / 2;
            } else {
                displayRect.left = viewWidth / 2 - size / 2;
                displayRect.right = viewWidth / 2 + size / 2;
            }
        }
    }

    /**
     * 图片绘制模式
     */
    public int getDrawMode() {
        return drawMode;
    }

    /**
     * 图片绘制模式
     *
     * @param drawMode 1 充满，2 居中，3 固定宽高
     */
    public void setDrawMode(int drawMode) {
        // Recomputes the cross-axis edges just like onSizeChanged, except that mode 3 leaves
        // fixedRect as it is; before the first layout the view size is 0, and onSizeChanged
        // recomputes the edges later.
        int size = isHorizontal()
                ? Math.min(viewHeight, getItemWidth())
                : Math.min(viewWidth, getItemHeight());
        this.drawMode = drawMode;
        if (this.drawMode == 1) {
            if (isHorizontal()) {
                displayRect.top = 0;
                displayRect.bottom = viewHeight;
            } else {
                displayRect.left = 0;
                displayRect.right = viewWidth;
            }
        } else if (this.drawMode != 3) {
            //绘制区域，居中以小的一边为准
            if (isHorizontal()) {
                displayRect.top = viewHeight / 2 - size / 2;
                displayRect.bottom = viewHeight / 2 + size / 2;
            } else {
                displayRect.left = viewWidth / 2 - size / 2;
                displayRect.right = viewWidth / 2 + size / 2;
            }
        }
        invalidate();
    }

    /**
     * 图片缩放最大值
     */
    public float getMaxScale() {
        return maxScale;
    }

    /**
     * 图片缩放最小值
     */
    public float getMinScale() {
        return minScale;
    }
    //</editor-fold>
}
