/*
 * Connects ProfileSettingsFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds each required view by id in source and casts it into the matching fragment
 * field. It then installs listeners that call the fragment's handlers: check-change listeners for
 * both switches and a debouncing click listener for the save button. The three view fields keep
 * the views that carry listeners so unbind can detach them. unbind clears every bound field and
 * listener and works once per binding.
 */
package com.mitenia.agilelink.consumer.profileSettings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ProfileSettingsFragment target;

  private View saveChangesView;

  private View autoLogonSwitchView;

  private View emailSwitchView;

  public ProfileSettingsFragment_ViewBinding(final ProfileSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted text names the field in the error raised when the
    // view is missing or of the wrong type.
    target.email = Utils.findRequiredViewAsType(source, R.id.emailProfileText, "field 'email'", EditText.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPasswordProfileText, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.passwordProfileText, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPassword'", EditText.class);
    // Found as a plain View first, so the same reference can be cast into the field and also kept
    // for detaching the listener.
    view = Utils.findRequiredView(source, R.id.emailSwitch, "field 'emailNotificationsSwitch' and method 'onEmailNotificationsCheckChanged'");
    target.emailNotificationsSwitch = Utils.castView(view, R.id.emailSwitch, "field 'emailNotificationsSwitch'", Switch.class);
    emailSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A check-change listener also fires on a programmatic setChecked, which is why the
        // fragment guards this handler with isResuming.
        target.onEmailNotificationsCheckChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoLogonSwitch, "field 'autoLogonSwitch' and method 'onAutoLogonCheckChanged'");
    target.autoLogonSwitch = Utils.castView(view, R.id.autoLogonSwitch, "field 'autoLogonSwitch'", Switch.class);
    autoLogonSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoLogonCheckChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profileSettingsSave, "field 'saveChanges' and method 'onProfileSettingsSave'");
    target.saveChanges = Utils.castView(view, R.id.profileSettingsSave, "field 'saveChanges'", TextView.class);
    saveChangesView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread,
    // so a quick double tap calls onProfileSettingsSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProfileSettingsSave();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.emailNotificationsSwitch = null;
    target.autoLogonSwitch = null;
    target.saveChanges = null;

    ((CompoundButton) emailSwitchView).setOnCheckedChangeListener(null);
    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    emailSwitchView = null;
    ((CompoundButton) autoLogonSwitchView).setOnCheckedChangeListener(null);
    autoLogonSwitchView = null;
    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
  }
}
