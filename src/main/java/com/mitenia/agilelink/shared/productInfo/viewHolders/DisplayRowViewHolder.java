/*
 * Shows a TitleBodyData pair as an attribute name and value in one list row. newInstance inflates
 * the display row layout without attaching it, leaving that to the RecyclerView. bind writes
 * straight into the two text views, so bindViews must have looked them up in the row first.
 */
package com.mitenia.agilelink.shared.productInfo.viewHolders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.ui.views.TitleBodyData;

public class DisplayRowViewHolder extends BaseViewHolder<TitleBodyData> {

    private TitleBodyData data;

    TextView attributeName;
    TextView attributeValue;

    public DisplayRowViewHolder(View itemView) {
        super(itemView);
    }

    public static DisplayRowViewHolder newInstance(ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_info_display, parent, false);
        return new DisplayRowViewHolder(row);
    }

    @Override
    public void bind(TitleBodyData data) {
        attributeName.setText(data.getTitle());
        attributeValue.setText(data.getBody());
    }

    @Override
    public void bindViews(Object parent, View v) {
        attributeName = v.findViewById(R.id.attributeName);
        attributeValue = v.findViewById(R.id.attributeValue);
    }
}
