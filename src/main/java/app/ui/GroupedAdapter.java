package app.ui;

import android.content.Context;

import app.adapter.BaseArticleAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/* *
 * <p>
 * 这是自定义的适配器
 * */
public abstract class GroupedAdapter<Parent, Child> extends BaseArticleAdapter<Child> {
    /**
     * Insertion order of the LinkedHashMap keeps group order stable; groups holds the same keys by
     * index.
     */
    public LinkedHashMap<Parent, List<Child>> childrenByGroup;
    public List<Parent> groups;

    public GroupedAdapter(Context context) {
        super(context);

        childrenByGroup = new LinkedHashMap<>();
        groups = new ArrayList<>();
    }

    public int getChildCount(int groupPosition) {
        // Returns 0 when no children are stored at all, even if groups is not empty.
        if (groups == null || childrenByGroup.size() == 0) {
            return 0;
        }
        // An out-of-range groupPosition throws IndexOutOfBoundsException.
        Parent key = groups.get(groupPosition);

        if (childrenByGroup.get(key) == null) {
            return 0;
        } else {
            return childrenByGroup.get(groups.get(groupPosition)).size();
        }
    }

    public Parent getGroup(int position) {
        return groups.get(position);
    }
}
