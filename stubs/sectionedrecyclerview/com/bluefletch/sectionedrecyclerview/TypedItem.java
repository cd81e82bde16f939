// Stand-in for com.bluefletch.sectionedrecyclerview.TypedItem (sectioned RecyclerView library, not
// served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

/**
 * One row of a sectioned list: its view type and the data its holder binds.
 */
public class TypedItem<T> {

    private int type;
    private final T data;

    public TypedItem(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }
}
