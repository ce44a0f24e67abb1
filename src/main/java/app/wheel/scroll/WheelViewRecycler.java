/*
 * Removes child views of the wheel's item layout whose item index lies outside the visible range
 * and pools them. Views for indexes past the adapter's ends on a non-cyclic wheel go to
 * emptyViews, and other views go to cachedViews. recycleItems returns the first item index after
 * the leading children are removed.
 */
package app.wheel.scroll;

import android.view.View;
import android.widget.LinearLayout;

import com.melnelin.qcf.mjhz.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelViewRecycler {
    public WheelView wheelView;
    public List<View> emptyViews;
    public List<View> cachedViews;

    public WheelViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public int recycleItems(LinearLayout linearLayout, int firstItem, ItemRange range) {
        int index = firstItem;
        // i advances only when a child is kept, because removing a child shifts the next one into
        // slot i. index advances on every pass, so it always matches the child being checked.
        for (int i = 0; i < linearLayout.getChildCount(); ) {
            if (!(index >= range.start && index <= range.getLastIndex())) {
                View view = linearLayout.getChildAt(i);
                int count = wheelView.getViewAdapter().getItemCount();
                // Only a non-cyclic wheel treats indexes outside 0 to count-1 as empty slots; on a
                // cyclic wheel every index wraps to a real item.
                if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
                    emptyViews = addToList(view, emptyViews);
                } else {
                    int position = index;
                    while (position < 0) {
                        position += count;
                    }
                    position %= count;
                    cachedViews = addToList(view, cachedViews);
                }
                linearLayout.removeViewAt(i);
                // Removing the child in slot 0 moves the first shown item forward. For example,
                // firstItem 5, range 6 to 8 and children for items 5, 6 and 7 drop the view for
                // item 5 and return 6.
                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++;
            }
            index++;
        }
        return firstItem;
    }

    /**
     * Creates the list on first use and returns it, so callers must store the result, as
     * recycleItems does.
     */
    public final List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(view);
        return list;
    }
}
