/*
 * A list row holder that shows the shared row_title_body layout and paints the whole row grey_100
 * after the base class has bound its content.
 */
package com.mitenia.agilelink.shared.usage.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitenia.agilelink.R;
import com.torsavio.ui.ui.views.TitleBodyViewHolder;

public class GreyTitleBodyViewHolder extends TitleBodyViewHolder {
    /**
     * The parent only supplies the context and the layout params, because the row is inflated with
     * attachToRoot false and the list attaches it later.
     */
    public static GreyTitleBodyViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_title_body, parent, false);
        return new GreyTitleBodyViewHolder(view);
    }

    public GreyTitleBodyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(Object item, View view) {
        super.bindViews(item, view);

        // The colour is set after super.bindViews, so it replaces any background the base binding
        // sets. It goes on itemView, not on the view that was passed in.
        int grey100 = ContextCompat.getColor(view.getContext(), R.color.grey_100);
        itemView.setBackgroundColor(grey100);
    }
}
