// Stand-in for com.bluefletch.sectionedrecyclerview.ChangeType (sectioned RecyclerView library, not
// served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

public enum ChangeType {
    INSERT,
    REMOVE,
    CHANGE
}
