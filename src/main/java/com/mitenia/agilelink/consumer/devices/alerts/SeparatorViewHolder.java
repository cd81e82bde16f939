/*
 * Inflates the row_separator layout into a view holder whose bind methods do nothing, so the row
 * only shows its static layout.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class SeparatorViewHolder extends BaseViewHolder<Void> {
    public static SeparatorViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // it itself.
        View itemView = inflater.inflate(R.layout.row_separator, parent, false);
        return new SeparatorViewHolder(itemView);
    }

    public SeparatorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Void item) {

    }

    @Override
    public void bindViews(Object item, View itemView) {

    }
}
