// Stand-in for com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter (sectioned
// RecyclerView library, not served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows sections one after the other. mSections is the flat list of their rows (each section's
 * header first, then its items), read through from the sections, so a position gives its
 * TypedItem; item count and view types come from it. Subclasses create and bind the holders.
 */
public abstract class SectionRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<Section> sections = new ArrayList<>();

    protected final List<TypedItem> mSections = new AbstractList<TypedItem>() {
        @Override
        public TypedItem get(int position) {
            if (position >= 0) {
                int start = 0;
                for (Section section : sections) {
                    int size = section.getSize();
                    if (position < start + size) {
                        return section.getItem(position - start);
                    }
                    start += size;
                }
            }
            throw new IndexOutOfBoundsException("Position " + position + " of " + size());
        }

        @Override
        public int size() {
            int size = 0;
            for (Section section : sections) {
                size += section.getSize();
            }
            return size;
        }
    };

    private final UpdatableSection.UpdateObserver sectionObserver =
            new UpdatableSection.UpdateObserver() {
                @Override
                public void call(List<ChangeRequest> changes) {
                    applyChanges(changes);
                }
            };

    /**
     * Shows the section after the ones added before.
     */
    public void addSection(Section section) {
        int start = mSections.size();
        sections.add(section);
        if (section instanceof UpdatableSection) {
            ((UpdatableSection) section).updateSectionObservable = sectionObserver;
        }
        notifyItemRangeInserted(start, section.getSize());
    }

    public void clearSections() {
        for (Section section : sections) {
            if (section instanceof UpdatableSection) {
                ((UpdatableSection) section).updateSectionObservable = null;
            }
        }
        sections.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes reach the list as each section reports them (notified in order, so RecyclerView
     * applies them in one pass at its next layout); nothing is held back for this call.
     */
    public void endBatchUpdates() {
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mSections.get(position).getType();
    }

    private void applyChanges(List<ChangeRequest> changes) {
        for (ChangeRequest change : changes) {
            int sectionIndex = sections.indexOf(change.section);
            if (sectionIndex < 0 || change.count <= 0) {
                continue;
            }
            int position = change.section.headerCount() + change.index;
            for (int i = 0; i < sectionIndex; i++) {
                position += sections.get(i).getSize();
            }
            switch (change.type) {
                case INSERT:
                    notifyItemRangeInserted(position, change.count);
                    break;
                case REMOVE:
                    notifyItemRangeRemoved(position, change.count);
                    break;
                case CHANGE:
                    notifyItemRangeChanged(position, change.count);
                    break;
            }
        }
    }
}
