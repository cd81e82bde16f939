/*
 * Shows a list of title/body rows in two alternating row styles. addAll replaces the whole
 * contents and redraws every row; even positions use the grey holder and odd positions use the
 * plain TitleBodyViewHolder.
 */
package com.mitenia.agilelink.consumer.about;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.shared.usage.viewholders.GreyTitleBodyViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.ui.views.TitleBodyData;
import com.torsavio.ui.ui.views.TitleBodyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AboutRecyclerView extends RecyclerView.Adapter<BaseViewHolder> {

    List<TitleBodyData> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList.size() ;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    /**
     * Positions 0, 2 and 4 give view type 0 and positions 1 and 3 give type 1, which
     * onCreateViewHolder turns into grey and plain holders.
     */
    @Override
    public int getItemViewType(int position) {
        // Just alternates colors every other row
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Just alternates colors every other row
        return viewType == 0 ?
                GreyTitleBodyViewHolder.newInstance(parent)
                : TitleBodyViewHolder.newInstance(parent);
    }

    public void addAll(List<TitleBodyData> dataList)    {
        // Copying into the adapter's own list means the presenter can later clear its shared list
        // without emptying the screen.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

}
