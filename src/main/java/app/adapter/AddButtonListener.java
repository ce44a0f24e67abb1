/*
 * Click handler for an image button: it logs the image's bottom edge, then calls onScreenOff on
 * the owning CalendarPagerAdapter's listener.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

//添加按钮的点击事件
public class AddButtonListener implements View.OnClickListener {

    public final CalendarPagerAdapter adapter;
    public final ImageView imageView;

    public AddButtonListener(CalendarPagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        Log.e("1909", "iv_adapter_add: " + imageView.getBottom());

        // The adapter's listener must be set before any click arrives.
        adapter.listener.onScreenOff();
    }
}
