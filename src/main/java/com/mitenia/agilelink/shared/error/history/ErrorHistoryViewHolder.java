/*
 * Inflates and fills one row of the error history list with the code, description and date string
 * of an ErrorModel. newInstance gives type 0 rows a light grey background, which together with the
 * adapter's alternating types stripes the list. The two text views are assigned in bindViews and
 * must be set before bind runs.
 */
package com.mitenia.agilelink.shared.error.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.util.error.ErrorModel;

public class ErrorHistoryViewHolder extends BaseViewHolder<ErrorModel>{

    private TextView errorCodeText;
    private TextView errorCodeDateText;
    private ErrorModel errorData;

    public static ErrorHistoryViewHolder newInstance(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_error_item, parent, false);

        // Type 0 comes from even positions, so rows 0, 2, 4 are grey and odd rows keep the
        // layout's own background.
        if(viewType == 0){
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_100));
        }

        return new ErrorHistoryViewHolder(itemView);
    }

    public ErrorHistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ErrorModel errorData) {
        this.errorData = errorData;

        // For example, code E5 with description Low Pressure shows as "E5: Low Pressure".
        String errorText = errorData.getCode() + ": " + errorData.getDesc();

        errorCodeText.setText(errorText);
        errorCodeDateText.setText(errorData.getDateString());

    }

    @Override
    public void bindViews(Object target, View view) {
        // Looks the two text views up by id within the row; bind writes through these fields.
        errorCodeText = view.findViewById(R.id.errorCodeText);
        errorCodeDateText = view.findViewById(R.id.errorDateText);

    }

}
