/*
 * Builds the section of end-user web links on the support screen. It has a header row, then five
 * body rows that each pair a localized label with a web address and so get the Weblink type. A
 * spacer row comes last. Every row type is a SupportRowTypes ordinal so that the adapter can
 * choose the matching holder.
 */
package com.mitenia.agilelink.shared.support.sections;

import android.content.Context;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.support.SupportRowTypes;
import com.mitenia.agilelink.shared.support.models.SupportScreenBodyData;
import com.mitenia.agilelink.shared.support.models.SupportScreenHeaderData;
import com.bluefletch.sectionedrecyclerview.Section;
import com.bluefletch.sectionedrecyclerview.TypedItem;

public class EndUserWebLinksSection extends Section {
  public EndUserWebLinksSection(Context context) {
    mHeader = new TypedItem<SupportScreenHeaderData>(SupportRowTypes.HEADER.ordinal(),
        new SupportScreenHeaderData(context.getString(R.string.end_user_web_links)));
    // The two-string constructor is used here, so when the row is selected it reports its link
    // together with the Weblink type.
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.offers_rebates),
        "https://www.vendor.example/support/offers-and-rebates")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.find_provider),
        "https://www.vendor.example/find-dealer")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.warranty_lookup),
        "https://www.vendor.example/support/warranty")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.registration_lookup),
        "https://www.vendor.example/support")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.wifi_videos_manuals),
        "https://www.vendor.example/gas-water-heating/tankless/accessories/wi-fi")));
    // The trailing spacer has null data, and the spacer holder is bound with that null.
    mItems.add(new TypedItem(SupportRowTypes.SPACE.ordinal(), null));
  }
}
