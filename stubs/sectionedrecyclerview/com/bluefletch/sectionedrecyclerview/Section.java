// Stand-in for com.bluefletch.sectionedrecyclerview.Section (sectioned RecyclerView library, not
// served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of rows in a SectionRecyclerViewAdapter: an optional header row, then its items.
 */
public class Section {

    protected TypedItem mHeader;
    protected List<TypedItem> mItems = new ArrayList<>();

    public Section() {
    }

    /**
     * Number of rows the section shows: the header, if any, and then the first items.
     */
    public int getSize() {
        return headerCount() + mItems.size();
    }

    /**
     * Whether the object is this section's header data.
     */
    public boolean isHeaderData(Object object) {
        if (mHeader == null) {
            return false;
        }
        Object data = mHeader.getData();
        return data == object || (data != null && data.equals(object));
    }

    int headerCount() {
        return mHeader != null ? 1 : 0;
    }

    /**
     * The row at a position inside the section, the header first.
     */
    TypedItem getItem(int position) {
        if (mHeader != null) {
            return position == 0 ? mHeader : mItems.get(position - 1);
        }
        return mItems.get(position);
    }
}
