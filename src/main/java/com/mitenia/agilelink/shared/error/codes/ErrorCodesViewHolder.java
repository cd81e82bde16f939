/*
 * Holds one error-code row. bindViews finds its text view, bind stores the row's ErrorCodeData and
 * shows its text, and selectedRow hands that stored data to a listener.
 */
package com.mitenia.agilelink.shared.error.codes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.state.SelectionResultListener;

class ErrorCodesViewHolder extends BaseViewHolder<ErrorCodeData> {
    private ErrorCodeData errorData;
    private String errorText;

    TextView errorRow;

    public static ErrorCodesViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_error_codes, parent, false);
        return new ErrorCodesViewHolder(view);
    }

    public ErrorCodesViewHolder( View itemView ) {
        super(itemView);
    }

    @Override
    public void bindViews(Object target, View parent){
        // bind writes to this view, so bindViews must have run before the first bind.
        errorRow = parent.findViewById(R.id.errorCodesTextView);
    }

    @Override
    public void bind(ErrorCodeData errorData) {
        this.errorData = errorData;
        errorText = this.errorData.getText();
        errorRow.setText(errorText);
    }

    /**
     * Passes on the data from the latest bind; before any bind the listener would receive null.
     */
    public void selectedRow(SelectionResultListener<ErrorCodeData> selectionResultListener) {
        selectionResultListener.onSelection(errorData);
    }
}
