/*
 * Global-layout callback that, for the Section whose header has zero gap from today per
 * AppUtils.gapFromToday, writes its icon's on-screen position into the adapter's shared location
 * array.
 */
package app.adapter;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.model2.Section;
import app.util.AppUtils;

//布局完成后记录图标在屏幕上的位置
public class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CalendarPagerAdapter adapter;
    public final Section item;
    public final ImageView imageView;

    public LayoutPositionListener(CalendarPagerAdapter adapter, Section item, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        if (AppUtils.gapFromToday(item.header) == 0) {
            // getLocationOnScreen fills index 0 with x and index 1 with y, so location needs two
            // slots; each layout pass overwrites the earlier values.
            imageView.getLocationOnScreen(adapter.location);
            Log.e("1909", "positions1: " + adapter.location[0]);
            Log.e("1909", "positions2: " + adapter.location[1]);
        }
    }
}
