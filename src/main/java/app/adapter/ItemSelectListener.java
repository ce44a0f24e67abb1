/*
 * Click handler tied to one Section: a tap passes that section's header to onReasonReceived on the
 * owning CalendarPagerAdapter's listener.
 */
package app.adapter;

import android.view.View;

import app.model2.Section;

public class ItemSelectListener implements View.OnClickListener {

    public final CalendarPagerAdapter adapter;
    public final Section item;

    public ItemSelectListener(CalendarPagerAdapter adapter, Section item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onReasonReceived(item.header);
    }
}
