/*
 * Finds the detail row's time-span and day TextViews in the row view and stores them in the view
 * holder's fields. unbind nulls them, and it throws if they were already cleared.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ScheduleDetailViewHolder_ViewBinding implements Unbinder {
  private ScheduleDetailViewHolder target;

  public ScheduleDetailViewHolder_ViewBinding(ScheduleDetailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, so the
    // layout and the field types must match.
    target.weekTimeSpanTextView = Utils.findRequiredViewAsType(source, R.id.weekTimeSpanTextView, "field 'weekTimeSpanTextView'", TextView.class);
    target.weekDayTextView = Utils.findRequiredViewAsType(source, R.id.weekDayTextView, "field 'weekDayTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekTimeSpanTextView = null;
    target.weekDayTextView = null;
  }
}
