/*
 * Connects AddScheduleConfigurationOptionsViewHolder to its layout. It finds the name field and
 * the seven day buttons, assigns them to the holder's fields, and routes their events to the
 * holder's handlers. The name field gets an editor-action listener that forwards to
 * onScheduleNameEditorAction and a TextWatcher that forwards each change to onTextChanged. Each
 * day button gets a debounced click listener that calls onViewClicked with the clicked view. The
 * binding keeps every view and the watcher so unbind can detach exactly what it attached; unbind
 * may run only once.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;
import com.torsavio.ui.ui.controls.StatefulImageButton;

public class AddScheduleConfigurationOptionsViewHolder_ViewBinding implements Unbinder {
  private AddScheduleConfigurationOptionsViewHolder target;

  /**
   * The name view as found, kept so unbind can remove its listeners after the holder's own field
   * has been nulled.
   */
  private View scheduleNameView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher scheduleNameTextWatcher;

  /**
   * Each day button view is kept only to clear its click listener on unbind.
   */
  private View mondayButtonView;

  private View fridayButtonView;

  private View thursdayButtonView;

  private View sundayButtonView;

  private View wednesdayButtonView;

  private View tuesdayButtonView;

  private View saturdayButtonView;

  public AddScheduleConfigurationOptionsViewHolder_ViewBinding(final AddScheduleConfigurationOptionsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves the field and both name handlers; it fails if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.scheduleNameTextView, "field 'scheduleNameTextView', method 'onScheduleNameEditorAction', and method 'onTextChanged'");
    // castView checks that the view is an AppCompatEditText and names the field in the error if it
    // is not.
    target.scheduleNameTextView = Utils.castView(view, R.id.scheduleNameTextView, "field 'scheduleNameTextView'", AppCompatEditText.class);
    scheduleNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onScheduleNameEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged is forwarded, and only the new text is passed on; the before and after
    // callbacks do nothing.
    scheduleNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs for every edit, including the programmatic setText in the holder's bind.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(scheduleNameTextWatcher);
    // Each day button goes through the same steps: find the view, cast it to StatefulImageButton,
    // store it, and attach a debounced click listener.
    view = Utils.findRequiredView(source, R.id.mondayButton, "field 'mondayButton' and method 'onViewClicked'");
    target.mondayButton = Utils.castView(view, R.id.mondayButton, "field 'mondayButton'", StatefulImageButton.class);
    mondayButtonView = view;
    // The debouncing listener ignores a click that comes immediately after another debounced
    // click, which keeps a quick double tap from toggling a day twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and the holder uses its id to choose the day.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesdayButton, "field 'tuesdayButton' and method 'onViewClicked'");
    target.tuesdayButton = Utils.castView(view, R.id.tuesdayButton, "field 'tuesdayButton'", StatefulImageButton.class);
    tuesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesdayButton, "field 'wednesdayButton' and method 'onViewClicked'");
    target.wednesdayButton = Utils.castView(view, R.id.wednesdayButton, "field 'wednesdayButton'", StatefulImageButton.class);
    wednesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursdayButton, "field 'thursdayButton' and method 'onViewClicked'");
    target.thursdayButton = Utils.castView(view, R.id.thursdayButton, "field 'thursdayButton'", StatefulImageButton.class);
    thursdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fridayButton, "field 'fridayButton' and method 'onViewClicked'");
    target.fridayButton = Utils.castView(view, R.id.fridayButton, "field 'fridayButton'", StatefulImageButton.class);
    fridayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturdayButton, "field 'saturdayButton' and method 'onViewClicked'");
    target.saturdayButton = Utils.castView(view, R.id.saturdayButton, "field 'saturdayButton'", StatefulImageButton.class);
    saturdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sundayButton, "field 'sundayButton' and method 'onViewClicked'");
    target.sundayButton = Utils.castView(view, R.id.sundayButton, "field 'sundayButton'", StatefulImageButton.class);
    sundayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleConfigurationOptionsViewHolder target = this.target;
    // target is cleared on the first call, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder fields are nulled first; the listener removal below uses this class's own view
    // references, so it still works.
    target.scheduleNameTextView = null;
    target.mondayButton = null;
    target.tuesdayButton = null;
    target.wednesdayButton = null;
    target.thursdayButton = null;
    target.fridayButton = null;
    target.saturdayButton = null;
    target.sundayButton = null;

    ((TextView) scheduleNameView).setOnEditorActionListener(null);
    ((TextView) scheduleNameView).removeTextChangedListener(scheduleNameTextWatcher);
    // The listeners are removed before the references are dropped; once the references are gone,
    // nothing could remove them, and the views would keep calling into the holder.
    scheduleNameTextWatcher = null;
    scheduleNameView = null;
    // Every day button is detached in the same way as the name field.
    mondayButtonView.setOnClickListener(null);
    mondayButtonView = null;
    tuesdayButtonView.setOnClickListener(null);
    tuesdayButtonView = null;
    wednesdayButtonView.setOnClickListener(null);
    wednesdayButtonView = null;
    thursdayButtonView.setOnClickListener(null);
    thursdayButtonView = null;
    fridayButtonView.setOnClickListener(null);
    fridayButtonView = null;
    saturdayButtonView.setOnClickListener(null);
    saturdayButtonView = null;
    sundayButtonView.setOnClickListener(null);
    sundayButtonView = null;
  }
}
