/*
 * Builds the troubleshooting section of the support screen. It has a header, then two body rows
 * that carry the Error and NGError result types instead of web addresses, and a spacer row at the
 * end. Selecting one of these rows therefore reports a result type rather than a link.
 */
package com.mitenia.agilelink.shared.support.sections;

import android.content.Context;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.support.SupportRowTypes;
import com.mitenia.agilelink.shared.support.models.SupportScreenBodyData;
import com.mitenia.agilelink.shared.support.models.SupportScreenHeaderData;
import com.bluefletch.sectionedrecyclerview.Section;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.torsavio.ui.state.SupportSelectionResultType;

public class TroubleshootingHelpSection extends Section {
  public TroubleshootingHelpSection(Context context) {
    mHeader = new TypedItem<SupportScreenHeaderData>(SupportRowTypes.HEADER.ordinal(),
        new SupportScreenHeaderData(context.getString(R.string.troubleshoot_info)));
    // This uses the constructor that takes a type, so getLink returns null for this row.
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.error_codes),
            SupportSelectionResultType.Error)));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.ng_error_codes),
            SupportSelectionResultType.NGError)));
    mItems.add(new TypedItem(SupportRowTypes.SPACE.ordinal(), null));
  }
}
