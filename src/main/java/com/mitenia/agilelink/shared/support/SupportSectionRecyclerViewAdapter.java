/*
 * Supplies rows to the support screen's list. onCreateViewHolder turns the integer view type back
 * into a SupportRowTypes constant and builds the matching holder. onBindViewHolder gives each
 * holder the data at its position in mSections. For body rows it also sends taps to the listener
 * passed in at construction. Sections must therefore use SupportRowTypes ordinals as their item
 * types.
 */
package com.mitenia.agilelink.shared.support;

import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.shared.support.viewholders.BodyRecyclerViewHolder;
import com.mitenia.agilelink.shared.support.viewholders.HeaderRecyclerViewHolder;
import com.mitenia.agilelink.shared.support.viewholders.SpacerViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.state.SupportSelectionResult;

public class SupportSectionRecyclerViewAdapter extends SectionRecyclerViewAdapter {
  private SelectionResultListener<SupportSelectionResult> selectionResultListener;

  /**
   * The parameter is a raw type and is assigned without a check to the
   * SupportSelectionResult-typed field.
   */
  public SupportSectionRecyclerViewAdapter(SelectionResultListener selectionResultListener) {
    this.selectionResultListener = selectionResultListener;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // mSections is indexed directly by adapter position, so it holds one entry for every visible
    // row, including header and spacer rows.
    holder.bind(mSections.get(position).getData());
    if( holder instanceof BodyRecyclerViewHolder) {
      final BodyRecyclerViewHolder bodyHolder = (BodyRecyclerViewHolder) holder;
      // Each bind sets a new listener over any earlier one, so a recycled body holder always
      // reports the row it shows now.
      bodyHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          bodyHolder.selectedRow(selectionResultListener);
        }
      });
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // An index outside 0 to 2 throws before the switch runs. For example, view type 2 maps to
    // BODY.
    SupportRowTypes rowType = SupportRowTypes.values()[viewType];
    switch( rowType) {
      case HEADER:
        return HeaderRecyclerViewHolder.newInstance(parent);
      case BODY:
        return BodyRecyclerViewHolder.newInstance(parent);
      case SPACE:
        return SpacerViewHolder.newInstance(parent);
      default:
        return null;
    }

  }
}
