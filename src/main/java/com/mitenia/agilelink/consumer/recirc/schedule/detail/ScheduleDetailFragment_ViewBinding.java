/*
 * Binds ScheduleDetailFragment's coordinator layout and recycler view fields to views found in the
 * given source view, and wires the edit button to onViewClicked. unbind clears those fields and
 * the click listener, and it may run only once.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ScheduleDetailFragment_ViewBinding implements Unbinder {
  private ScheduleDetailFragment target;

  private View editScheduleButtonView;

  public ScheduleDetailFragment_ViewBinding(final ScheduleDetailFragment target, View source) {
    this.target = target;

    target.baseCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.baseCoordinatorLayout, "field 'baseCoordinatorLayout'", CoordinatorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.editScheduleRecyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.editScheduleButton, "method 'onViewClicked'");
    editScheduleButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // pushes the edit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDetailFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseCoordinatorLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    editScheduleButtonView.setOnClickListener(null);
    editScheduleButtonView = null;
  }
}
