/*
 * Carries out the settings fragment's profile changes by checking input, calling the Ayla user and
 * email utilities, and passing each outcome to the caller's ApiResult. Failures found here, before
 * any server call, call onAlways and then onError; results from the utilities pass through in
 * whatever order those utilities use. A notification change updates the local notification method,
 * then the email setting, then the account settings. An email change first reads the current email
 * and then compares it.
 */
package com.mitenia.agilelink.consumer.profileSettings;

import com.mitenia.aylasdk.AylaContact;
import com.torsavio.ayla.devices.device.AylaEmailManagerUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.util.UserValidation;

import java.util.List;

public class ProfileSettingsPresenter {

  /**
   * Passes every callback straight through, adding nothing.
   */
  public void fetchContacts(final ApiResult<List<AylaContact>> apiResult) {
    AylaEmailManagerUtil.fetchContacts(new ApiResult<List<AylaContact>>() {
      @Override
      public void onResult(List<AylaContact> result) {
        apiResult.onResult(result);
      }

      @Override
      public void onError(ErrorMessage message) {
        apiResult.onError(message);
      }

      @Override
      public void onAlways() {
        apiResult.onAlways();
      }
    });
  }

  public void emailNotificationPrefsChanged(boolean isChecked, ApiResult<Void> callbackAPIResult) {
    // The local notification method list is changed first, whatever the server calls below return.
    if (isChecked) {
      AylaUserManagerUtil.addNotificationMethod("email");
    } else {
      AylaUserManagerUtil.removeNotificationMethod("email");
    }

    // On success the chain continues to account settings, which passes on its own onResult,
    // onError and onAlways. This step's onAlways is empty, so the caller's onAlways runs once.
    AylaEmailManagerUtil.updateEmailNotifications(isChecked, new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {
        updateAccountSettings(callbackAPIResult);
      }

      @Override
      public void onError(ErrorMessage message) {
        // onAlways is called directly here because this step's own onAlways passes nothing on.
        callbackAPIResult.onAlways();
        callbackAPIResult.onError(message);
      }

      @Override
      public void onAlways() {
      }
    });
  }

  private void updateAccountSettings(final ApiResult<Void> callbackAPIResult) {
    AylaUserManagerUtil.updateAccountSettings(new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {
        callbackAPIResult.onResult(null);
      }

      @Override
      public void onError(ErrorMessage message) {
        callbackAPIResult.onError(message);
      }

      @Override
      public void onAlways() {
        callbackAPIResult.onAlways();
      }
    });
  }

  public void updateUserPassword(String currentPassword, String password, String confirmNewPassword, final ApiResult<Void> callbackAPIResult) {
    // The checks run in order and stop at the first failure. Example: current "abc", new "abc",
    // confirm "abc", with "abc" accepted as valid, fails the second check with the match-current
    // message; new "xyz1" with confirm "xyz2" fails the third.
    if (!UserValidation.isValidPassword(password)) {
      callbackAPIResult.onAlways();
      callbackAPIResult.onError(new ErrorMessage("You must enter a valid password"));
    } else if (UserValidation.isSamePassword(currentPassword, password)) {
      callbackAPIResult.onAlways();
      callbackAPIResult.onError(new ErrorMessage("New Password can not match current password"));
    } else if (!UserValidation.isSamePassword(confirmNewPassword, password)) {
      callbackAPIResult.onAlways();
      callbackAPIResult.onError(new ErrorMessage("Passwords must match"));
    } else {
      // Only input that passes all three checks reaches the server call, which passes on all three
      // callbacks.
      AylaUserManagerUtil.updateUserPassword(currentPassword, password, new ApiResult<Void>() {
        @Override
        public void onResult(Void result) {
          callbackAPIResult.onResult(null);
        }

        @Override
        public void onError(ErrorMessage message) {
          callbackAPIResult.onError(message);
        }

        @Override
        public void onAlways() {
          callbackAPIResult.onAlways();
        }
      });
    }
  }

  public void updateUserEmail(final String email, final ApiResult<Void> callbackAPIResult) {
    // Looks up the stored email and compares it through the overload below. This lookup's onAlways
    // is empty, so the caller's onAlways comes from the update or from an error path.
    AylaUserManagerUtil.getCurrentUserEmail(new ApiResult<String>() {
      @Override
      public void onResult(String result) {
        updateUserEmail(result, email, callbackAPIResult);
      }

      @Override
      public void onError(ErrorMessage message) {
        callbackAPIResult.onAlways();
        callbackAPIResult.onError(message);
      }

      @Override
      public void onAlways() {
      }
    });
  }

  public void updateUserEmail(String currentEmail, final String email, final ApiResult<Void> callbackAPIResult) {
    // Equal addresses end with an error instead of a server call. The comparison is exact, so a
    // change in letter case alone counts as a different email.
    if (!currentEmail.equals(email)) {
      AylaUserManagerUtil.updateUserEmail(email, new ApiResult<Void>() {
        @Override
        public void onResult(Void result) {
          callbackAPIResult.onResult(null);
        }

        @Override
        public void onError(ErrorMessage message) {
          callbackAPIResult.onError(message);
        }

        @Override
        public void onAlways() {
          callbackAPIResult.onAlways();
        }
      });
    } else {
      callbackAPIResult.onAlways();
      callbackAPIResult.onError(new ErrorMessage("Email matches existing email"));
    }
  }

  public boolean emailChanged(String email) {
    // True when the typed email differs, by exact comparison, from the email returned by
    // getForceCurrentUserEmail.
    return !AylaUserManagerUtil.getForceCurrentUserEmail().equals(email);
  }

  public boolean passwordChanged(String currentPassword, String password) {
    // Compares the current password field with the new one, not with the stored password; the
    // confirmation is checked only in updateUserPassword.
    return !currentPassword.equals(password);
  }
}
