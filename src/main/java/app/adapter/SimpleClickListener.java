/*
 * Click handler that forwards every tap to onHomePressed on the owning CalendarPagerAdapter's
 * listener.
 */
package app.adapter;

import android.view.View;

public class SimpleClickListener implements View.OnClickListener {

    public final CalendarPagerAdapter adapter;

    public SimpleClickListener(CalendarPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onHomePressed();
    }
}
