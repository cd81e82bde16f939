/*
 * Builds the dealer section of the support screen. It has a header row whose text comes from a
 * string resource, then seven body rows. Each body row pairs a localized label with a web address,
 * so it gets the Weblink type. A spacer row comes last. Each row type is given as a
 * SupportRowTypes ordinal, which the adapter uses to pick the holder.
 */
package com.mitenia.agilelink.shared.support.sections;

import android.content.Context;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.support.SupportRowTypes;
import com.mitenia.agilelink.shared.support.models.SupportScreenBodyData;
import com.mitenia.agilelink.shared.support.models.SupportScreenHeaderData;
import com.bluefletch.sectionedrecyclerview.Section;
import com.bluefletch.sectionedrecyclerview.TypedItem;

public class DealerSection extends Section {
  public DealerSection(Context context) {
    // mHeader and mItems are inherited from Section, and the header is kept apart from the body
    // items.
    mHeader = new TypedItem<SupportScreenHeaderData>(SupportRowTypes.HEADER.ordinal(),
        new SupportScreenHeaderData(context.getString(R.string.dealer_info)));
    // Labels are looked up through context when the section is built, so the text follows the
    // locale in effect at that moment.
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.online_training),
        "https://trainingevents.vendor.example/")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.manuals_guides),
        "https://lms.vendor.example/v20_ext_resources.aspx?orgID=288")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.how_to_flush_tankless),
        "https://youtu.be/8-ts7XuvS48")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.commercial_sizing_calculator),
        "https://www.vendor.example/sizing-calculator")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.how_to_videos),
        "https://www.youtube.com/playlist?list=PLtuJEua3pOADA0Cvndy2Eh1SrKGkwTadz")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.heat_load_calculator),
        "https://heatload.vendor.example/")));
    mItems.add(new TypedItem(SupportRowTypes.BODY.ordinal(),
        new SupportScreenBodyData(context.getString(R.string.partner_portal),
        "https://www.vendor.example/")));
    // A spacer row carries no data, so its holder is bound with null.
    mItems.add(new TypedItem(SupportRowTypes.SPACE.ordinal(), null));

  }
}
