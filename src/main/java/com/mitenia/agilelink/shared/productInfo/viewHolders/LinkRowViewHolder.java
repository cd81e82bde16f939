/*
 * Shows a link row's label and remembers the FragmentType of the data last bound to it. The row's
 * click handler is not set here; the adapter attaches it to itemView after calling bind. bindViews
 * must find the label view before bind runs.
 */
package com.mitenia.agilelink.shared.productInfo.viewHolders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.productInfo.models.ProductInfoLinkData;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.TypedItem;

public class LinkRowViewHolder extends BaseViewHolder<ProductInfoLinkData> {

    private TypedItem data;
    ProductInfoLinkData.FragmentType fragmentType;

    TextView displayText;

    public LinkRowViewHolder(View itemView) {
        super(itemView);
    }

    public static LinkRowViewHolder newInstance(ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_info_link, parent, false);
        return new LinkRowViewHolder(row);
    }

    @Override
    public void bind(ProductInfoLinkData data) {
        displayText.setText(data.getDisplayText());
        // Overwritten on every bind, because a recycled holder may now show a different link.
        fragmentType = data.getFragmentType();
    }

    @Override
    public void bindViews(Object parent, View v) {
         displayText = v.findViewById(R.id.fragment_link_text);
    }

}
