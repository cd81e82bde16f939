/*
 * Feeds the alerts RecyclerView from a flat list of TypedItem rows, each tagged with an
 * AlertSectionType ordinal. getItemViewType returns that ordinal, onCreateViewHolder maps it to a
 * holder class, and onBindViewHolder wires taps on link and error rows back to ErrorStateSelection
 * before binding the row data.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.consumer.ErrorStateSelection;
import com.mitenia.agilelink.shared.productInfo.models.ProductInfoLinkData;
import com.mitenia.agilelink.shared.productInfo.viewHolders.LinkRowViewHolder;
import com.mitenia.agilelink.shared.usage.viewholders.GreyTitleBodyViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.torsavio.ui.ui.views.ErrorTitleBodyData;
import com.torsavio.ui.ui.views.TitleBodyViewHolder;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.ArrayList;
import java.util.List;

public class AlertsSectionRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  private static final String TAG = AlertsSectionRecyclerViewAdapter.class.getCanonicalName();
  /**
   * Changed through addItem and clear; the caller must call notifyDataSetChanged afterwards.
   */
  List<TypedItem> items = new ArrayList<>();

  private final ErrorStateSelection errorStateSelection;
  private TorsavioErrorCodes.ErrorType errorType;

  public AlertsSectionRecyclerViewAdapter(ErrorStateSelection errorStateSelection) {

    this.errorStateSelection = errorStateSelection;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Grey, White, Link and Separator get their own holders; Expanded and any other value fall
    // through to ExpandedTitleBodyViewHolder.
    if (viewType == AlertSectionType.Grey.ordinal()) {

      return GreyTitleBodyViewHolder.newInstance(parent);
    } else if (viewType == AlertSectionType.White.ordinal()) {
      return TitleBodyViewHolder.newInstance(parent);
    } else if (viewType == AlertSectionType.Link.ordinal()) {
      return LinkRowViewHolder.newInstance(parent);
    } else if (viewType == AlertSectionType.Separator.ordinal()) {
      return SeparatorViewHolder.newInstance(parent);
    }
    return ExpandedTitleBodyViewHolder.newInstance(parent);

  }

  @Override
  public int getItemViewType(int position) {

    // addItem always stores the ordinal as an Integer, so rows added there take the first branch;
    // for example a Link row returns 4.
    return (items.get(position).getType() instanceof Integer) ? (Integer) items.get(position).getType() : position;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {

    // Link holders are reused only for Link rows, and both FragmentTypes built by the presenter
    // set a listener, which replaces any listener left on a recycled holder.
    if (holder instanceof LinkRowViewHolder) {
      Object data = items.get(position).getData();
      if (data instanceof ProductInfoLinkData) {
        ProductInfoLinkData productInfoLinkData = (ProductInfoLinkData) data;
        if (productInfoLinkData.getFragmentType() == ProductInfoLinkData.FragmentType.ERROR_CODES)
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              errorStateSelection.selectErrorHistory();
            }
          });

        if (productInfoLinkData.getFragmentType() == ProductInfoLinkData.FragmentType.MAINTAINENCE_CODES)
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              errorStateSelection.selectCollectMaintenanceCodes();
            }
          });
      }

    } else if (items.get(position).getData() instanceof ErrorTitleBodyData) {
      // data is final so the listener reports the code of the row bound here, such as the one
      // stored on the active-error row.
      final ErrorTitleBodyData data = (ErrorTitleBodyData) items.get(position).getData();
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          errorStateSelection.selectError(data.getErrorCode());
        }
      });
    } else {
      // A recycled holder may still carry an error row's listener.
      holder.itemView.setOnClickListener(null);
    }

    // The holder type is raw here, so the data must suit the holder class chosen for the row's
    // type.
    holder.bind(items.get(position).getData());
  }


  @Override
  public int getItemCount() {
    return items.size();
  }

  public void addItem(AlertSectionType type, Object data) {
    // The ordinal stored here is what getItemViewType hands back, so a Separator row is stored as
    // 3.
    items.add(new TypedItem(type.ordinal(), data));

  }

  public void clear() {
    items.clear();
  }
}
