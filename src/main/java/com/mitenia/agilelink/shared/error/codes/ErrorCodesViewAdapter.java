/*
 * Backs the error-code list. It sorts the codes it is given and turns each into an ErrorCodeData
 * when its row is bound. A row tap reaches the listener through that row's holder. Every row uses
 * the same view type and holder class.
 */
package com.mitenia.agilelink.shared.error.codes;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.util.error.TorsavioErrorCodes;
import com.torsavio.util.util.AlphaNumericSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ErrorCodesViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private SelectionResultListener<ErrorCodeData> selectionResultListener;
    private List<String> errorsList;
    private AlphaNumericSort alphaNumericSort = new AlphaNumericSort();
    private TorsavioErrorCodes.ErrorType errorType;

    public ErrorCodesViewAdapter(TorsavioErrorCodes.ErrorType errorType, SelectionResultListener<ErrorCodeData> selectionResult) {
        selectionResultListener = selectionResult;
        errorsList = new ArrayList<>();
        this.errorType =  errorType;
    }

    /**
     * Sorts the caller's list in place with AlphaNumericSort and keeps that same list without
     * notifying the view, so it belongs before the adapter is attached.
     */
    public void setErrorCodes( List<String> errorCodes ) {
        Collections.sort(errorCodes, alphaNumericSort);
        errorsList = errorCodes;
    }

    @Override
    public ErrorCodesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ErrorCodesViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final String errorCode = errorsList.get(position);
        // A fresh ErrorCodeData, and with it a fresh description lookup, is made on every bind.
        holder.bind(new ErrorCodeData(errorCode, this.errorType));

        if ( holder instanceof ErrorCodesViewHolder) {
            final ErrorCodesViewHolder codeHolder = (ErrorCodesViewHolder) holder;
            // The listener is replaced on every bind, so a recycled row reports the code it now
            // shows rather than an earlier one.
            codeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeHolder.selectedRow(selectionResultListener);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return errorsList.size();
    }
}
