/*
 * Row holder for a support screen body. It inflates the body row layout, shows the item's text,
 * and on selection turns the item's type into a result for a listener. bindViews must set the text
 * view before bind runs, and bind must store the item before selectedRow reads it.
 */
package com.mitenia.agilelink.shared.support.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.support.models.SupportScreenBodyData;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.state.SupportSelectionResult;
import com.torsavio.ui.state.SupportSelectionResultType;

public class BodyRecyclerViewHolder extends BaseViewHolder<SupportScreenBodyData> {

    TextView body;

    public static BodyRecyclerViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_support_body, parent, false);
        return new BodyRecyclerViewHolder(view);
    }

    private SupportScreenBodyData data;

    public BodyRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SupportScreenBodyData item) {
        this.data = item;
        body.setText(this.data.getText());
    }

    public void bindViews(Object container, View itemView) {
        body = itemView.findViewById(R.id.supportBodyTextView);
    }

    /**
     * Weblink results carry the item's link, while Error and NGError results carry nothing. A type
     * that matches none of these three cases sends no result, and the listener is not called.
     */
    public void selectedRow(SelectionResultListener<SupportSelectionResult> listener) {
        switch (data.getType()) {
            case Weblink:
                listener.onSelection(SupportSelectionResultType.Weblink.buildResult(data.getLink()));
                break;
            case Error:
                listener.onSelection(SupportSelectionResultType.Error.buildResult());
                break;
            case NGError:
                listener.onSelection(SupportSelectionResultType.NGError.buildResult());
                break;
        }
    }
}
