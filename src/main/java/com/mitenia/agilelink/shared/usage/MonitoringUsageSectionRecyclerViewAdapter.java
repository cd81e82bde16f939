/*
 * Sectioned list adapter for the usage screen. It picks a row holder by view type and binds each
 * position to its section's data.
 */
package com.mitenia.agilelink.shared.usage;

import android.view.ViewGroup;

import com.mitenia.agilelink.shared.usage.viewholders.GreyTitleBodyViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.torsavio.ui.ui.views.TitleBodyViewHolder;

public class MonitoringUsageSectionRecyclerViewAdapter extends SectionRecyclerViewAdapter {

    public enum UsageSectionType {
        Grey,
        White
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is compared with enum ordinals. Grey is 0 and gets the grey title-body
        // holder. Any other type, including White's 1, gets the plain title-body holder.
        if (viewType == UsageSectionType.Grey.ordinal()) {
            return GreyTitleBodyViewHolder.newInstance(parent);
        } else {
            return TitleBodyViewHolder.newInstance(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mSections.get(position).getData());
    }
}
