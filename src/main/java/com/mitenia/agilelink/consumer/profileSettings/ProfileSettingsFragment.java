/*
 * Shows and edits the signed-in user's profile: the email, the password change fields, and
 * switches for auto logon and email notifications. ButterKnife binds the views and sends switch
 * toggles and the save click to the handler methods. Those methods pass server work to
 * ProfileSettingsPresenter and use ApiResult callbacks to show or hide a loading dialog and a
 * Snackbar. onResume fills the controls while isResuming is set, so the toggle handlers skip the
 * events this causes. When both email and password changed, the shared callbackAPIResult field and
 * the shouldChain flag run the password update before the email update.
 */
package com.mitenia.agilelink.consumer.profileSettings;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.AylaContact;
import com.torsavio.ayla.devices.device.AylaEmailManagerUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.ui.prefs.ProfilePrefs;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.List;

public class ProfileSettingsFragment extends ActionBarBaseFragment implements FragmentManager.OnBackStackChangedListener {

  @BindView(R.id.profileSettingsSave)
  TextView saveChanges;

  @BindView(R.id.emailProfileText)
  EditText email;

  @BindView(R.id.currentPasswordProfileText)
  EditText currentPassword;

  @BindView(R.id.passwordProfileText)
  EditText newPassword;

  @BindView(R.id.confirmPasswordEditText)
  EditText confirmPassword;

  @BindView(R.id.autoLogonSwitch)
  Switch autoLogonSwitch;

  @BindView(R.id.emailSwitch)
  Switch emailNotificationsSwitch;
  private String TAG = "profileSettings";
  private ProfileSettingsPresenter profileSettingPresenter;
  /**
   * Set to true at the start of each combined save and cleared once the password step succeeds;
   * the shared callback reads it to tell the password step from the email step.
   */
  private boolean shouldChain = true;
  /**
   * True only during the synchronous part of onResume. Calling setChecked on a switch fires its
   * check-change listener at once, and the handlers return early while this is set.
   */
  private boolean isResuming;
  /**
   * Kept in a field so the callback's own onResult can pass this same instance to the email
   * update; an anonymous class cannot refer to a local variable that is still being initialised.
   */
  ApiResult<Void> callbackAPIResult;

  public ProfileSettingsFragment() {
    profileSettingPresenter = new ProfileSettingsPresenter();
    callbackAPIResult = null;
  }


  @Override
  public void onResume() {
    super.onResume();
    isResuming = true;
    setTitle("Profile/Settings");
    enableBackButton(false);
    // Both switches are set from stored values; isResuming stops these calls from saving the same
    // values back or calling the server.
    autoLogonSwitch.setChecked(ProfilePrefs.autoLogonOn());
    emailNotificationsSwitch.setChecked(AylaUserManagerUtil.isNotificationMethodSet("email"));
    // The email field is filled whenever the lookup answers, which may be after isResuming has
    // been cleared; setting text does not touch the switches.
    AylaUserManagerUtil.getCurrentUserEmail(
        new ApiResult<String>() {
          @Override
          public void onResult(String emailAddress) {
            email.setText(emailAddress);
          }

          @Override
          public void onError(ErrorMessage message) {
            email.setText("No Email Found");
          }

          @Override
          public void onAlways() {

          }
        }
    );
    isResuming = false;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs only when no contacts list is held yet. The result is not read here; only the error
    // message and closing the dialog are handled.
    if (!AylaEmailManagerUtil.hasContactsList()) {
      showDialog(getString(R.string.loading_profile_information));
      profileSettingPresenter.fetchContacts(new ApiResult<List<AylaContact>>() {
        @Override
        public void onResult(List<AylaContact> result) {

        }

        @Override
        public void onError(ErrorMessage message) {
          showMessage(message.getMessage(), Snackbar.LENGTH_SHORT);
        }

        @Override
        public void onAlways() {
          hideDialog();
        }
      });
    }
  }

  /**
   * Called when the email notifications switch is toggled
   * @param buttonView Switch that was toggled
   * @param isChecked State of the switch after the change
   */
  @OnCheckedChanged(R.id.emailSwitch)
  void onEmailNotificationsCheckChanged(CompoundButton buttonView, boolean isChecked) {
    // Skips events caused by onResume setting the switch. A real toggle shows a dialog, which
    // onAlways closes whichever way the presenter finishes.
    if (!isResuming) {
      showDialog(getString(R.string.updating_notifications));
      profileSettingPresenter.emailNotificationPrefsChanged(isChecked,
          new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {
              showMessage(R.string.notifications_updated, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onError(ErrorMessage message) {
              showMessage(R.string.notification_update_failed, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onAlways() {
              hideDialog();
            }
          });
    }
  }

  /**
   * Called when the auto logon switch is toggled
   *
   * @param buttonView Switch that was toggled
   * @param isChecked  State of the switch after the change
   */
  @OnCheckedChanged(R.id.autoLogonSwitch)
  void onAutoLogonCheckChanged(CompoundButton buttonView, boolean isChecked) {
    // Auto logon is stored locally only, with no server call and no dialog.
    if (!isResuming) {
      ProfilePrefs.updateProfileAutoLogon(isChecked);
      showMessage(R.string.autoLogonChanged, Snackbar.LENGTH_SHORT);
    }
  }


  @OnClick(R.id.profileSettingsSave)
  void onProfileSettingsSave() {
    // emailChanged compares against the user's stored email, while passwordChanged compares the
    // current password field with the new one, so two empty fields count as no password change.
    // Example: an edited email with current "a1" and new "b2" runs updateBoth. If nothing differs,
    // no branch runs and the tap does nothing.
    if (profileSettingPresenter.emailChanged(getEmail()) && profileSettingPresenter.passwordChanged(getCurrentPassword(), getNewPassword())) {
      updateBoth();
    } else if (profileSettingPresenter.emailChanged(getEmail())) {
      updateEmail();
    } else if (profileSettingPresenter.passwordChanged(getCurrentPassword(), getNewPassword())) {
      updatePassword();
    }
  }

  // Updates the password first, then chains the email update on success
  private void updateBoth() {
    // The loading dialog covers the screen until the chain ends, so no second save can start.
    showDialog("Requesting Password and Email Change");
    // Reset on every combined save, so an earlier save that cleared the flag cannot affect this
    // one.
    shouldChain = true;
    callbackAPIResult = new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {
        // The first success comes from the password step: the flag is cleared and the email update
        // starts with this same callback. The email step's onResult then finds the flag false and
        // does nothing more.
        if (shouldChain) {
          shouldChain = false;
          updateEmailWithCallback(callbackAPIResult);
        }
      }

      @Override
      public void onError(ErrorMessage message) {
        // Errors from either step close the dialog here, because onAlways leaves it open while
        // shouldChain is still true. The presenter's validation failures call onAlways before
        // onError, so this line is what closes the dialog for them.
        hideDialog();
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
      }

      @Override
      public void onAlways() {
        // Closes the dialog only after the password step has cleared shouldChain.
        if (!shouldChain) {
          hideDialog();
        }
      }
    };
    updatePasswordWithCallback(callbackAPIResult);
  }

  private void updatePassword() {
    showDialog("Requesting Password Change");
    updatePasswordWithCallback(new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {
        showMessage("Password Updated Successfully", Snackbar.LENGTH_LONG);
      }

      @Override
      public void onError(ErrorMessage message) {
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
      }

      @Override
      public void onAlways() {
        hideDialog();
      }
    });
  }

  /**
   * Reads all three password fields at call time; the presenter checks them before any server
   * call.
   */
  private void updatePasswordWithCallback(ApiResult<Void> callbackAPIResult) {
    profileSettingPresenter.updateUserPassword(getCurrentPassword(), getNewPassword(), getConfirmNewPassword(), callbackAPIResult);
  }

  private void updateEmail() {
    showDialog("Requesting Email Change");
    updateEmailWithCallback(new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {
        showMessage("Email Updated Successfully", Snackbar.LENGTH_LONG);
      }

      @Override
      public void onError(ErrorMessage message) {
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
      }

      @Override
      public void onAlways() {
        hideDialog();
      }
    });
  }

  /**
   * The parameter lets updateBoth pass its chained callback while updateEmail passes a single-use
   * one.
   */
  private void updateEmailWithCallback(ApiResult<Void> callbackImplementation) {
    profileSettingPresenter.updateUserEmail(getEmail(), callbackImplementation);
  }

  private String getCurrentPassword() {
    return currentPassword.getText().toString();
  }

  private String getNewPassword() {
    return newPassword.getText().toString();
  }

  private String getConfirmNewPassword() {
    return confirmPassword.getText().toString();
  }

  private String getEmail() {
    return email.getText().toString();
  }

  @Override
  protected int getInflateView() {
    return R.layout.fragment_profile_settings;
  }

  /**
   * Any back stack change, push or pop, sends the user to the home tab.
   */
  @Override
  public void onBackStackChanged() {
    gotoHomeTab();

  }
}
