/*
 * Connects a SchedulesFragment to its inflated layout. The constructor finds each required view in
 * source, stores the typed ones in the fragment's fields, and attaches debounced click listeners
 * that forward to editTimeZone or addSchedule. Three views lead to editTimeZone and two lead to
 * addSchedule. unbind reverses all of this and may run only once per binding.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class SchedulesFragment_ViewBinding implements Unbinder {
  private SchedulesFragment target;

  /**
   * These view references are kept only so unbind can detach their click listeners; the fragment
   * itself holds the typed fields.
   */
  private View timeZoneValueView;

  private View timeZoneTitleView;

  private View timeZoneImageButtonView;

  private View addScheduleButtonView;

  private View createScheduleButtonView;

  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent from source, using the quoted description
    // in the message. A layout missing any of these ids therefore fails at bind time rather than
    // later with a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.weekRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noScheduleLayout = Utils.findRequiredViewAsType(source, R.id.noScheduleLayout, "field 'noScheduleLayout'", RelativeLayout.class);
    target.hasScheduleLayout = Utils.findRequiredViewAsType(source, R.id.hasScheduleLayout, "field 'hasScheduleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.timeZoneValueTextView, "field 'timeZoneValueTextView' and method 'editTimeZone'");
    target.timeZoneValueTextView = Utils.castView(view, R.id.timeZoneValueTextView, "field 'timeZoneValueTextView'", TextView.class);
    timeZoneValueView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not open
    // two time-zone dialogs or push two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTimeZone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addScheduleButton, "field 'addScheduleButton' and method 'addSchedule'");
    target.addScheduleButton = Utils.castView(view, R.id.addScheduleButton, "field 'addScheduleButton'", Button.class);
    addScheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeZoneTitleTextView, "method 'editTimeZone'");
    timeZoneTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTimeZone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeZoneImageButton, "method 'editTimeZone'");
    timeZoneImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTimeZone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createScheduleButton, "method 'addSchedule'");
    createScheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchedule(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesFragment target = this.target;
    // A second unbind throws here; clearing target right after the check is what makes the check
    // effective.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the discarded view hierarchy be released while the
    // fragment object lives on.
    target.recyclerView = null;
    target.noScheduleLayout = null;
    target.hasScheduleLayout = null;
    target.timeZoneValueTextView = null;
    target.addScheduleButton = null;

    // The listeners are removed because each one captures target, which would otherwise keep the
    // fragment reachable from the views.
    timeZoneValueView.setOnClickListener(null);
    timeZoneValueView = null;
    addScheduleButtonView.setOnClickListener(null);
    addScheduleButtonView = null;
    timeZoneTitleView.setOnClickListener(null);
    timeZoneTitleView = null;
    timeZoneImageButtonView.setOnClickListener(null);
    timeZoneImageButtonView = null;
    createScheduleButtonView.setOnClickListener(null);
    createScheduleButtonView = null;
  }
}
