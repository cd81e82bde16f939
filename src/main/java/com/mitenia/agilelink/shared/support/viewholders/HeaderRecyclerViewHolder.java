/*
 * Row holder for a support screen section header. newInstance inflates the header row layout,
 * bindViews looks up its text view, and bind stores the item and shows its text. bindViews has to
 * run before bind, because bind writes to the view that bindViews looked up.
 */
package com.mitenia.agilelink.shared.support.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.support.models.SupportScreenHeaderData;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class HeaderRecyclerViewHolder extends BaseViewHolder<SupportScreenHeaderData> {

    TextView header;

    public static HeaderRecyclerViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_support_header, parent, false);
        return new HeaderRecyclerViewHolder(view);
    }

    private SupportScreenHeaderData data;

    public HeaderRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SupportScreenHeaderData item) {
        this.data = item;
        header.setText(this.data.getText());
    }

    public void bindViews(Object container, View itemView) {
        header = itemView.findViewById(R.id.supportHeaderTextView);
    }
}
