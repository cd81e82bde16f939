/*
 * Holder for the blank spacer row. It inflates row_button_space and shows nothing, so both binding
 * hooks are left empty.
 */
package com.mitenia.agilelink.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class ButtonSpacerViewHolder extends BaseViewHolder<Void>{
    public static ButtonSpacerViewHolder newInstance(ViewGroup parent) {
        // Passing false lets the RecyclerView attach the row itself instead of the inflater adding
        // it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_button_space, parent, false);
        return new ButtonSpacerViewHolder(view);
    }

    public ButtonSpacerViewHolder( View itemView ) {
        super(itemView);
    }

    @Override
    public void  bindViews(Object target, View parent){

    }

    @Override
    public void bind( Void data ) {
        // Nothing to do here
    }
}
