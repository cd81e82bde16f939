/*
 * Builds a recycler section with one row per supported maintenance property. Each row starts with
 * the property's title and units, a "---" placeholder body, and a grey or white row type that
 * alternates. rowIndexes maps each property to its row position, so later update calls can rewrite
 * that row's body in place.
 */
package com.mitenia.agilelink.shared.usage.sections;

import android.content.Context;

import com.mitenia.agilelink.shared.usage.MonitoringUsageSectionRecyclerViewAdapter;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.bluefletch.sectionedrecyclerview.UpdatableSection;
import com.torsavio.ui.ui.views.TitleBodyData;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MonitoringUsageSection extends UpdatableSection {
    Map<TorsavioMaintenanceModeValuesProperties, Integer> rowIndexes = new HashMap<>();

    public MonitoringUsageSection(Context context, Collection<TorsavioMaintenanceModeValuesProperties> properties) {
        for (TorsavioMaintenanceModeValuesProperties property : properties) {
            addItem(context, property);
        }
    }

    private void addItem(Context context, TorsavioMaintenanceModeValuesProperties property) {
        // The map size before insertion becomes the row index. Example: the third property gets
        // index 2 and, since 2 is even, a grey row.
        int count = rowIndexes.size();

        rowIndexes.put(property, count);

        String title = TorsavioMaintenanceModeValuesProperties.Companion.getPrettyTitleText(context, property);
        String units = TorsavioMaintenanceModeValuesProperties.Companion.getUnits(context, property);

        TitleBodyData body = new TitleBodyData(title, "---").setUnits(units);

        MonitoringUsageSectionRecyclerViewAdapter.UsageSectionType usageType;

        if (count % 2 == 0) {
            usageType = MonitoringUsageSectionRecyclerViewAdapter.UsageSectionType.Grey;
        } else {
            usageType = MonitoringUsageSectionRecyclerViewAdapter.UsageSectionType.White;
        }

        mItems.add(new TypedItem(usageType.ordinal(), body));
    }

    /**
     * Properties without a row are ignored. The value must be an Integer because it is cast to
     * int, and the row is redrawn through updateItem.
     */
    public void update(TorsavioMaintenanceModeValuesProperties property, Object value) {
        if (rowIndexes.containsKey(property)) {
            int index = rowIndexes.get(property);
            TypedItem item = mItems.get(index);

            TitleBodyData data = ((TitleBodyData) item.getData());
            data.setBody(Integer.toString((int) value));
            updateItem(index, item);
        }
    }
}
