/*
 * Supplies ErrorModel rows to the history list and passes a tapped row's model to the listener
 * given at construction. Rows alternate between two view types by position so the view holder can
 * shade even rows. setErrorList swaps the backing list without notifying, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.mitenia.agilelink.shared.error.history;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.util.error.ErrorModel;

import java.util.ArrayList;
import java.util.List;

public class ErrorHistoryViewAdapter extends RecyclerView.Adapter<ErrorHistoryViewHolder>{

    /**
     * Starts empty, so getItemCount is 0 until a list is set.
     */
    List<ErrorModel> errorHistory = new ArrayList<>();

    private final SelectionResultListener<ErrorModel> selectionResultListener;

    public ErrorHistoryViewAdapter(SelectionResultListener<ErrorModel> selectionResultListener) {
        this.selectionResultListener = selectionResultListener;
    }

    @Override
    public ErrorHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ErrorHistoryViewHolder.newInstance(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ErrorHistoryViewHolder holder, int position) {
        final ErrorModel error = errorHistory.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionResultListener.onSelection(error);
            }
        });

        holder.bind(error);
    }

    public void setErrorList(List<ErrorModel> errorHistoryList){

        // The given list is kept as is, not copied, so later changes to it show here after the
        // next notify.
        this.errorHistory = errorHistoryList;
    }

    @Override
    public int getItemCount() { return errorHistory.size(); }

    @Override
    public int getItemViewType(int position) {
        // Parity gives two view types: for example, position 4 is type 0 and position 5 is type 1.
        // Holders are recycled per type, so a grey holder is only reused for another even row.
        return position % 2 == 0 ? 0 : 1;
    }
}
