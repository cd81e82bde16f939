/*
 * Shows unit lookup results as rows built by UnitLookupViewHolder and reports a tapped row's model
 * to the SelectionResultListener given at construction. The caller supplies the list through
 * updateList and must then ask for a redraw itself.
 */
package com.mitenia.agilelink.shared.lookup;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.state.SelectionResultListener;

import java.util.List;

public class UnitLookupRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private SelectionResultListener<DeviceRegistrationModel> selectionResultListener;

  /**
   * Null until updateList is first called; getItemCount treats null as an empty list.
   */
  private List<DeviceRegistrationModel> items;

  public UnitLookupRecyclerViewAdapter(SelectionResultListener<DeviceRegistrationModel> listener) {
    this.selectionResultListener = listener;
  }

  /**
   * Keeps the caller's list reference without notifying observers, so callers follow it with
   * notifyDataSetChanged, as UnitLookupFragment.updateUI does.
   */
  public void updateList(List<DeviceRegistrationModel> items) {
    this.items = items;
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    holder.bind(items.get(position));
    if (holder instanceof UnitLookupViewHolder) {
      final UnitLookupViewHolder lookupHolder = (UnitLookupViewHolder) holder;
      // A new click listener is set on every bind, replacing the one from the row's earlier item,
      // so a tap always reports the model most recently bound to that row.
      lookupHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          lookupHolder.selectedRow(selectionResultListener);
        }
      });
    }
  }

  @NonNull
  @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every row uses the same layout whatever the view type.
    return UnitLookupViewHolder.newInstance(parent);
  }


  @Override
  public int getItemCount() { return items != null? items.size() : 0; }
}
