/*
 * Finds ScheduleBaseViewHolder's switch and name views in the row, casts them into its fields, and
 * routes switch clicks to onViewClicked. unbind reverses this, and only once.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ScheduleBaseViewHolder_ViewBinding implements Unbinder {
  private ScheduleBaseViewHolder target;

  private View scheduleOnSwitchView;

  public ScheduleBaseViewHolder_ViewBinding(final ScheduleBaseViewHolder target, View source) {
    this.target = target;

    View view;
    // The switch is found once as a plain View, which serves both as the click target and, after
    // the cast to Switch, as the field.
    view = Utils.findRequiredView(source, R.id.scheduleOnSwitch, "field 'scheduleOnSwitch' and method 'onViewClicked'");
    target.scheduleOnSwitch = Utils.castView(view, R.id.scheduleOnSwitch, "field 'scheduleOnSwitch'", Switch.class);
    scheduleOnSwitchView = view;
    // Rapid repeat taps within the debounce window call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.scheduleNameTextView = Utils.findRequiredViewAsType(source, R.id.scheduleNameTextView, "field 'scheduleNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleOnSwitch = null;
    target.scheduleNameTextView = null;

    // Clearing the listener stops later taps on the view from reaching the cleared holder.
    scheduleOnSwitchView.setOnClickListener(null);
    scheduleOnSwitchView = null;
  }
}
