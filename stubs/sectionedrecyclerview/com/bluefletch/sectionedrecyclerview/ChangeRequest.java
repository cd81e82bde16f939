// Stand-in for com.bluefletch.sectionedrecyclerview.ChangeRequest (sectioned RecyclerView library,
// not served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

/**
 * A change a section has made to its items: count items from index (an index in the section's
 * mItems) were inserted, removed or changed.
 */
public class ChangeRequest {

    final Section section;
    final ChangeType type;
    final int index;
    final int count;

    public ChangeRequest(Section section, ChangeType type, int index, int count) {
        this.section = section;
        this.type = type;
        this.index = index;
        this.count = count;
    }
}
