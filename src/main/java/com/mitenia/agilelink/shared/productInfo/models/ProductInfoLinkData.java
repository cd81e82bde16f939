/*
 * Pairs a link row's label with the kind of screen it leads to, both set once in the constructor;
 * the adapter reads the kind on bind to pick the click callback.
 */
package com.mitenia.agilelink.shared.productInfo.models;

public class ProductInfoLinkData {

    /**
     * The adapter attaches a click handler for each type.
     */
    public enum FragmentType {
        MAINTAINENCE_CODES,
        ERROR,
        ERROR_CODES
    }

    String displayText;
    FragmentType fragmentType;

    public ProductInfoLinkData(String text, FragmentType type) {
        displayText = text;
        fragmentType = type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

}
