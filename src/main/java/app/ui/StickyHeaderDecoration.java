package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a group header above the first item of each group, and when sticky pins the current header
 * at the top.
 */
public class StickyHeaderDecoration<Group, Child> extends RecyclerView.ItemDecoration {

    /**
     * 是否是吸顶
     */
    public boolean sticky;
    /**
     * 组间距
     */
    public int headerHeight;
    /**
     * 组内间距
     */
    public int gapHeight;

    /**
     * 组字体左内间距
     */
    public int textMarginLeft;

    /**
     * 组字体是否居中
     */
    public boolean centerText;
    /**
     * Baseline of header text measured from the header's top edge; with 0 the text sits above the
     * header.
     */
    public float textOffsetY;
    /**
     * key记录的是每组内容的第一个所对应的position
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Group> headers = new HashMap<>();

    /**
     * Both paints are created in the constructor and may be restyled afterwards.
     */
    public Paint backgroundPaint;
    public Paint textPaint;

    public StickyHeaderDecoration() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.rgb(0xF5, 0xF7, 0xF8));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.rgb(0x35, 0x35, 0x35));
        textPaint.setAntiAlias(true);
    }

    /**
     * 测量出来text的宽度的一半
     */
    public float measureText(String text) {
        // Returns half the text's pixel width, so centred text starts at centre minus this value.
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() / 2;
    }

    /**
     * Walks back to the nearest group start at or before position; returns null if no group starts
     * at 0 or above.
     */
    public Group findHeader(int position) {
        for (int i = position; i >= 0; i--) {
            if (headers.containsKey(i))
                return headers.get(i);
        }
        return null;
    }

    /**
     * 对每个item少占据左右上下的距离
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Items whose position is a group start get headerHeight of room above; the last item of a
        // group gets no bottom gap, so the next header sits flush.
        int position = parent.getChildViewHolder(view).getAdapterPosition();

        //是第一个
        if (headers.containsKey(position)) {
            //如果下一个的position在map中包含，则用组间的间距 否则用组内的间距
            outRect.set(0, headerHeight, 0, headers.containsKey(position + 1) ? 0 : gapHeight);
        } else {
            // Ordinary items get gapHeight below unless the next item starts a new group.
            outRect.set(0, 0, 0, headers.containsKey(position + 1) ? 0 : gapHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Layout position is used here, while getItemOffsets uses adapter position; during
            // adapter changes the two can differ.
            int position = params.getViewLayoutPosition();
            if (headers.containsKey(position)) {
                //这个位置头的右上角减去头的高度
                int bottom = view.getTop() - params.topMargin - headerHeight;
                // The header occupies the headerHeight band just above the item's top margin, e.g.
                // item top 300, margin 0, height 40 gives 260 to 300.
                int top = bottom + headerHeight;
                //画出来头的高度内的背景颜色
                c.drawRect(left, bottom, right, top, backgroundPaint);
                //画字体
                String name = headers.get(params.getViewLayoutPosition()).toString();
                float textY = bottom + textOffsetY;
                // Centred text uses the whole measured width, so padding is ignored when centring.
                float textX = centerText ? ((parent.getMeasuredWidth() / 2) - measureText(name)) : textMarginLeft;
                c.drawText(name, textX, textY, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!sticky) {
            return;
        }
        // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        //判断view是否为空
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        //第一个子view是头
        Group group = findHeader(pos);
        if (group != null) {
            String name = group.toString();
            //内容为空
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Set only when the canvas was saved, so restore is called exactly once per save.
            boolean translated = false;
            /* 下一个显示的或者悬停的view是头 */
            //下一个是否为头
            Group nextGroup = findHeader(pos + 1);
            // When the next item begins another group and the current item's bottom has moved
            // above headerHeight, the pinned header is shifted up so the incoming header pushes it
            // out.
            if (nextGroup != null && !group.equals(nextGroup)) {
                //找到显示的或者悬停的view位置上的item的holder
                View child = parent.findViewHolderForAdapterPosition(pos).itemView;
                //显示的或者悬停的view高度 如果top>0 显示的或者悬停的view就在view中间，top<0则在外面，因为此时内容时跟着移动的
                if (child.getTop() + child.getMeasuredHeight() < headerHeight) {
                    //开始绘内容到界面上
                    c.save();
                    translated = true;
                    // Shift equals item bottom minus headerHeight, e.g. bottom 25 with height 40
                    // moves the header up 15.
                    c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
                }
            }

            //确定头显示在界面中的位置，以及背景色，字体颜色
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = parent.getPaddingTop() + headerHeight;
            int top = parent.getPaddingTop();

            //画出来头的背景颜色
            c.drawRect(left, top, right, bottom, backgroundPaint);
            //画头里面的字
            float textY = top + textOffsetY;
            float textX = centerText ? ((parent.getMeasuredWidth() / 2) - measureText(name)) : textMarginLeft;
            c.drawText(name, textX, textY, textPaint);
            if (translated) {
                c.restore();
            }
        }
    }
}
