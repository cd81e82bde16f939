/*
 * Connects WeekViewScheduleNameBaseViewHolder to its text view for ButterKnife. The constructor
 * fills the field from the source view, and unbind clears it.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class WeekViewScheduleNameBaseViewHolder_ViewBinding implements Unbinder {
  private WeekViewScheduleNameBaseViewHolder target;

  public WeekViewScheduleNameBaseViewHolder_ViewBinding(WeekViewScheduleNameBaseViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.dayNameExpandedTextView = Utils.findRequiredViewAsType(source, R.id.dayNameExpandedTextView, "field 'dayNameExpandedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekViewScheduleNameBaseViewHolder target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayNameExpandedTextView = null;
  }
}
