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

/**
 * Binds the name field and the seven day buttons to the holder; every listener set here is removed
 * again in unbind.
 */
public class AddScheduleConfigurationOptionsViewHolder_ViewBinding implements Unbinder {
  private AddScheduleConfigurationOptionsViewHolder target;

  private View view7f0b005d;

  private TextWatcher view7f0b005d1;

  private View view7f0b00b7;

  private View view7f0b00f3;

  private View view7f0b00ff;

  private View view7f0b0101;

  private View view7f0b0177;

  private View view7f0b01b6;

  private View view7f0b0160;

  public AddScheduleConfigurationOptionsViewHolder_ViewBinding(final AddScheduleConfigurationOptionsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The name field carries three bindings: the field itself, the editor action and a text
    // watcher.
    view = Utils.findRequiredView(source, R.id.scheduleNameTextView, "field 'scheduleNameTextView', method 'onscheduleNameTextChanged', and method 'onTextChanged'");
    target.scheduleNameTextView = Utils.castView(view, R.id.scheduleNameTextView, "field 'scheduleNameTextView'", AppCompatEditText.class);
    view7f0b005d = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onscheduleNameTextChanged(p0, p1, p2);
      }
    });
    // The watcher is kept in a field because removeTextChangedListener needs the same instance.
    view7f0b005d1 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b005d1);
    view = Utils.findRequiredView(source, R.id.mondayButton, "field 'mondayButton' and method 'onViewClicked'");
    target.mondayButton = Utils.castView(view, R.id.mondayButton, "field 'mondayButton'", StatefulImageButton.class);
    view7f0b00b7 = view;
    // All day buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesdayButton, "field 'tuesdayButton' and method 'onViewClicked'");
    target.tuesdayButton = Utils.castView(view, R.id.tuesdayButton, "field 'tuesdayButton'", StatefulImageButton.class);
    view7f0b01b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesdayButton, "field 'wednesdayButton' and method 'onViewClicked'");
    target.wednesdayButton = Utils.castView(view, R.id.wednesdayButton, "field 'wednesdayButton'", StatefulImageButton.class);
    view7f0b0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursdayButton, "field 'thursdayButton' and method 'onViewClicked'");
    target.thursdayButton = Utils.castView(view, R.id.thursdayButton, "field 'thursdayButton'", StatefulImageButton.class);
    view7f0b00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fridayButton, "field 'fridayButton' and method 'onViewClicked'");
    target.fridayButton = Utils.castView(view, R.id.fridayButton, "field 'fridayButton'", StatefulImageButton.class);
    view7f0b00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturdayButton, "field 'saturdayButton' and method 'onViewClicked'");
    target.saturdayButton = Utils.castView(view, R.id.saturdayButton, "field 'saturdayButton'", StatefulImageButton.class);
    view7f0b0160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sundayButton, "field 'sundayButton' and method 'onViewClicked'");
    target.sundayButton = Utils.castView(view, R.id.sundayButton, "field 'sundayButton'", StatefulImageButton.class);
    view7f0b0101 = view;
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
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder fields are cleared first; the listeners are then detached through this class's
    // own saved view references.
    target.scheduleNameTextView = null;
    target.mondayButton = null;
    target.tuesdayButton = null;
    target.wednesdayButton = null;
    target.thursdayButton = null;
    target.fridayButton = null;
    target.saturdayButton = null;
    target.sundayButton = null;

    ((TextView) view7f0b005d).setOnEditorActionListener(null);
    ((TextView) view7f0b005d).removeTextChangedListener(view7f0b005d1);
    view7f0b005d1 = null;
    view7f0b005d = null;
    view7f0b00b7.setOnClickListener(null);
    view7f0b00b7 = null;
    view7f0b01b6.setOnClickListener(null);
    view7f0b01b6 = null;
    view7f0b0177.setOnClickListener(null);
    view7f0b0177 = null;
    view7f0b00ff.setOnClickListener(null);
    view7f0b00ff = null;
    view7f0b00f3.setOnClickListener(null);
    view7f0b00f3 = null;
    view7f0b0160.setOnClickListener(null);
    view7f0b0160 = null;
    view7f0b0101.setOnClickListener(null);
    view7f0b0101 = null;
  }
}
