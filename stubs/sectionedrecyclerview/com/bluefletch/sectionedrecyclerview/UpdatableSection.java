// Stand-in for com.bluefletch.sectionedrecyclerview.UpdatableSection (sectioned RecyclerView
// library, not served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A section that changes after it was added: it reports its changes to the adapter that shows it
 * through updateSectionObservable (null while no adapter shows it).
 */
public class UpdatableSection extends Section {

    /**
     * Receives the changes a section has made, in the order they were made.
     */
    public interface UpdateObserver {
        void call(List<ChangeRequest> changes);
    }

    protected UpdateObserver updateSectionObservable;

    public UpdatableSection() {
    }

    /**
     * Whether the object identifies this section.
     */
    public boolean is(Object object) {
        return isHeaderData(object);
    }

    /**
     * Tells the adapter of changes already made to mItems.
     */
    public void updateSection(List<ChangeRequest> changes) {
        if (updateSectionObservable != null) {
            updateSectionObservable.call(changes);
        }
    }

    /**
     * Puts the item at the index of mItems and tells the adapter the row changed.
     */
    public void updateItem(int index, TypedItem item) {
        mItems.set(index, item);
        List<ChangeRequest> changes = new ArrayList<>(1);
        changes.add(new ChangeRequest(this, ChangeType.CHANGE, index, 1));
        updateSection(changes);
    }
}
