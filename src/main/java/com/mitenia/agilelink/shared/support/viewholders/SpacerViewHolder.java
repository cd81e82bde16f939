/*
 * Row holder for an empty spacing row. It only inflates the spacer layout and carries no data. Its
 * bind and bindViews do nothing, so every spacer row looks the same at any position.
 */
package com.mitenia.agilelink.shared.support.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class SpacerViewHolder extends BaseViewHolder<Void> {

    public static SpacerViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_space, parent, false);
        return new SpacerViewHolder(view);
    }

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@Nullable Void item) { }

    public void bindViews(Object container, View itemView) { }
}
