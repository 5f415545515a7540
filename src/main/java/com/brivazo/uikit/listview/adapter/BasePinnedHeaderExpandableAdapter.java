package com.brivazo.uikit.listview.adapter;

import android.util.SparseBooleanArray;
import android.widget.BaseExpandableListAdapter;

import com.brivazo.uikit.listview.PinnedHeaderExpandableListView;

/**
 * Base of the adapters of PinnedHeaderExpandableListView: keeps which groups are expanded and maps
 * the list's flat rows to groups.
 */
public abstract class BasePinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.PinnedSectionedHeaderExpandableAdapter {
    private final SparseBooleanArray mExpanded = new SparseBooleanArray();

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        mExpanded.put(groupPosition, true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        mExpanded.put(groupPosition, false);
    }

    /** Whether the group is expanded. */
    public boolean getGroupClickStatus(int groupPosition) {
        return mExpanded.get(groupPosition, false);
    }

    /** Rows shown: every group plus the children of the expanded ones. */
    @Override
    public int getCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + (getGroupClickStatus(g) ? getChildrenCount(g) : 0);
        }
        return count;
    }

    @Override
    public boolean isGroup(int position) {
        int row = 0;
        for (int g = 0; g < getGroupCount() && row <= position; g++) {
            if (row == position) {
                return true;
            }
            row += 1 + (getGroupClickStatus(g) ? getChildrenCount(g) : 0);
        }
        return false;
    }
}
