/*
 * Feeds a RecyclerView with a flat list of product info rows, each a TypedItem pairing a row kind
 * with its data. Callers fill the list with addItem, the kind's ordinal becomes the view type, and
 * onCreateViewHolder turns it back into the matching holder. On bind, link rows also get a click
 * handler that calls the ErrorStateSelection listener given to the constructor.
 */
package com.mitenia.agilelink.shared.productInfo;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.consumer.ErrorStateSelection;
import com.mitenia.agilelink.shared.productInfo.models.ProductInfoLinkData;
import com.mitenia.agilelink.shared.productInfo.viewHolders.LinkRowViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.torsavio.ui.ui.views.TitleBodyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoDisplayRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Display order is insertion order, and each entry's type is a ProductInfoRowTypes ordinal
     * when it was added through addItem.
     */
    private List<TypedItem> items;
    private ErrorStateSelection selectionResultListener;

    public ProductInfoDisplayRecyclerViewAdapter(ErrorStateSelection selectionResultListener) {
        this.selectionResultListener = selectionResultListener;
        items = new ArrayList<TypedItem>();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Link data is cast to LinkRowViewHolder below, so ProductInfoLinkData must only be added
        // with the LINK row kind, or the cast fails at bind time.
        holder.bind(items.get(position).getData());
        if(items.get(position).getData() instanceof ProductInfoLinkData) {
            ProductInfoLinkData data = (ProductInfoLinkData)items.get(position).getData();
            // Each link type gets its own listener. The checks exclude each other, so at most one
            // is set per bind.
            if(data.getFragmentType() == ProductInfoLinkData.FragmentType.ERROR_CODES){
                ((LinkRowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectionResultListener.selectErrorHistory();
                    }
                });
            }
            if(data.getFragmentType() == ProductInfoLinkData.FragmentType.MAINTAINENCE_CODES){
                ((LinkRowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectionResultListener.selectCollectMaintenanceCodes();
                    }
                });
            }
            if(data.getFragmentType() == ProductInfoLinkData.FragmentType.ERROR){
                ((LinkRowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectionResultListener.selectError(null);
                    }
                });
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal that addItem stored, so DISPLAY, ordinal 1, gives values()[1]
        // and a TitleBodyViewHolder.
        ProductInfoRowTypes type = ProductInfoRowTypes.values()[viewType];
        switch (type) {
            case LINK:
                return LinkRowViewHolder.newInstance(parent);
            case DISPLAY:
                return TitleBodyViewHolder.newInstance(parent);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return  items != null ? items.size(): 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An Integer type is unboxed and used directly as the view type, which onCreateViewHolder
        // then reads as an ordinal.
        return items.get(position).getType() instanceof Integer ?  (int)items.get(position).getType() : position;
    }

    public void addItem(ProductInfoRowTypes type, Object data){
        // Nothing here tells the RecyclerView about the change, so the caller must notify the
        // adapter after adding.
        items.add(new TypedItem(type.ordinal(), data));
    }

    public void clearItems() {
        // Swaps in a new empty list instead of clearing the old one, and as with addItem the
        // caller must notify the adapter.
        items = new ArrayList<TypedItem>();
    }
}
