/*
 * A list section holding a single blank row, tagged with view type BUTTON_SPACE and carrying no
 * data.
 */
package com.mitenia.agilelink.shared;

import com.bluefletch.sectionedrecyclerview.Section;
import com.bluefletch.sectionedrecyclerview.TypedItem;

public class ButtonSpacerSection extends Section{

    public static final int BUTTON_SPACE = 33;

    public ButtonSpacerSection(){
        mItems.add(new TypedItem<>(BUTTON_SPACE, null));
    }
}
