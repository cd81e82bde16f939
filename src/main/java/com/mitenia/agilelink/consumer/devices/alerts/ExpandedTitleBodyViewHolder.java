/*
 * Shows one title-and-body row, drawing error rows with a red body and a visible arrow, and all
 * other rows in black with the arrow hidden.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.ui.views.ErrorTitleBodyData;
import com.torsavio.ui.ui.views.TitleBodyData;

public class ExpandedTitleBodyViewHolder extends BaseViewHolder<TitleBodyData> {
  /**
   * Set in bindViews from a colour resource and used by bind for error rows.
   */
  private int redColor;

  public static ExpandedTitleBodyViewHolder newInstance(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expanded_title_body, parent, false);
    return new ExpandedTitleBodyViewHolder(view);
  }

  public ExpandedTitleBodyViewHolder(View itemView) {
    super(itemView);

  }

  @Override
  public void bind(TitleBodyData data) {
    // Both branches set the colour and the visibility, because a recycled holder may have shown
    // the other kind of row.
    if(data instanceof ErrorTitleBodyData){
      bodyTextView.setTextColor(redColor);
      carrotImageView.setVisibility(View.VISIBLE);
    }else {
      bodyTextView.setTextColor(Color.BLACK);
      carrotImageView.setVisibility(View.GONE);

    }
    titleTextView.setText(data.getTitle());
    bodyTextView.setText(data.getBody());
  }

  @BindView(R.id.titleTextView)
  TextView titleTextView;
  @BindView(R.id.bodyTextView)
  TextView bodyTextView;
  @BindView(R.id.carrotImageView)
  ImageView carrotImageView;

  @Override
  public void bindViews(Object data, View view) {
    // The colour is read from the row's context before ButterKnife.bind fills the view fields that
    // bind writes to.
    redColor = ContextCompat.getColor(view.getContext(), R.color.torsavio_red);
    ButterKnife.bind(this, view);
  }
}
