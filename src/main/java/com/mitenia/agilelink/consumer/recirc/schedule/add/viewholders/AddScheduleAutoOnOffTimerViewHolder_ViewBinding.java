/*
 * Connects AddScheduleAutoOnOffTimerViewHolder to its row layout: it finds the text view and
 * routes debounced clicks on the remove button to onViewClicked. unbind clears the field and the
 * click listener, and a second call throws.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class AddScheduleAutoOnOffTimerViewHolder_ViewBinding implements Unbinder {
  private AddScheduleAutoOnOffTimerViewHolder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View removeRuntimeButtonView;

  public AddScheduleAutoOnOffTimerViewHolder_ViewBinding(final AddScheduleAutoOnOffTimerViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.weekTimeSpanTextView = Utils.findRequiredViewAsType(source, R.id.weekTimeSpanTextView, "field 'weekTimeSpanTextView'", TextView.class);
    // findRequiredView fails if the layout lacks this id, so a row without the button fails when
    // it is bound.
    view = Utils.findRequiredView(source, R.id.removeRuntimeImageButton, "method 'onViewClicked'");
    removeRuntimeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleAutoOnOffTimerViewHolder target = this.target;
    // target is cleared on the first call, so a repeat call is detected and rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekTimeSpanTextView = null;

    removeRuntimeButtonView.setOnClickListener(null);
    removeRuntimeButtonView = null;
  }
}
