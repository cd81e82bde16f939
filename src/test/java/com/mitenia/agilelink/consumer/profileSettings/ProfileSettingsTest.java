/*
 * Drives the profile settings screen under Robolectric after signing in and opening it from the
 * drawer, then checks both what the screen shows and what StandInCloud holds afterwards.
 * openProfile is the entry point for every screen test, and view looks widgets up in whichever
 * fragment is current, so it works only while the profile fragment is on top. save fills the four
 * text fields and taps save, and assertShownThenGone checks for a message on screen and then lets
 * time pass so that message does not carry into the next step. The last test calls
 * ProfileSettingsPresenter directly, and recorder captures whether a request went ahead or which
 * refusal text came back.
 */
package com.mitenia.agilelink.consumer.profileSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.AreaTest;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.error.AylaError;
import com.torsavio.ui.prefs.ProfilePrefs;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileSettingsTest extends AreaTest {

    /**
     * Name of the per-account datum read from StandInCloud in the email-notification test, whose
     * value must gain and lose "email" as the switch is toggled.
     */
    private static final String SETTINGS_DATUM = "RWM101-d3ff9b61-id-settings";
    /**
     * New password accepted by the presenter, as the change tests show; the two weak examples
     * refused in passwordAndEmailChecksRefuseBeforeSending are shorter or all lower case.
     */
    private static final String NEW_PASSWORD = "Fresh456#";
    private static final String NEW_EMAIL = "ann.lee@home.example";

    /**
     * Fails at once if the drawer item opens any other fragment, so the casts made through view
     * later act on the profile screen.
     */
    private static Activity openProfile() {
        Activity activity = signIn();
        drawer(activity, R.id.nav_profile);
        assertTrue(currentFragment(activity) instanceof ProfileSettingsFragment);
        return activity;
    }

    /**
     * Looks the id up under the current fragment's root view on every call instead of caching, so
     * it follows whichever fragment is on top; an id missing from that layout gives null, and the
     * caller's cast or click then fails.
     */
    private static View view(Activity activity, int id) {
        return currentFragment(activity).getView().findViewById(id);
    }

    /** Fills the email and password fields as given and taps save; then lets the snackbar go. */
    private static void save(Activity activity, String email, String current, String password, String confirm) {
        ((EditText) view(activity, R.id.emailProfileText)).setText(email);
        ((EditText) view(activity, R.id.currentPasswordProfileText)).setText(current);
        ((EditText) view(activity, R.id.passwordProfileText)).setText(password);
        ((EditText) view(activity, R.id.confirmPasswordEditText)).setText(confirm);
        view(activity, R.id.profileSettingsSave).performClick();
        settle();
    }

    /**
     * The whole screen's text is searched, and on failure that text is printed as the message;
     * advance(5000) runs after the check so the message is gone before the next assertion looks at
     * the screen.
     */
    private static void assertShownThenGone(Activity activity, String message) {
        assertTrue(screen(activity).toString(), screen(activity).contains(message));
        advance(5000);
    }

    @Test
    public void profileLoadsTheEmailAndSwitches() {
        // The auto logon switch must mirror ProfilePrefs whatever the stored value is, while the
        // email switch starts off for this account.
        Activity activity = openProfile();
        assertEquals(EMAIL, ((EditText) view(activity, R.id.emailProfileText)).getText().toString());
        assertEquals(ProfilePrefs.autoLogonOn(), ((Switch) view(activity, R.id.autoLogonSwitch)).isChecked());
        assertFalse(((Switch) view(activity, R.id.emailSwitch)).isChecked());
    }

    @Test
    public void autoLogonTurnsOnAndOff() {
        Activity activity = openProfile();
        Switch autoLogon = (Switch) view(activity, R.id.autoLogonSwitch);
        // The starting state is read rather than assumed, so the test works from either stored
        // value and checks that two taps bring it back.
        boolean before = autoLogon.isChecked();
        autoLogon.performClick();
        settle();
        assertEquals(!before, ProfilePrefs.autoLogonOn());
        // The confirmation is checked and cleared after the first toggle only; the second toggle
        // is checked through the preference alone.
        assertShownThenGone(activity, activity.getString(R.string.autoLogonChanged));
        autoLogon.performClick();
        settle();
        assertEquals(before, ProfilePrefs.autoLogonOn());
    }

    @Test
    public void emailNotificationsTurnOnAndOffInTheContactsAndTheSettingsDatum() {
        Activity activity = openProfile();
        Switch emails = (Switch) view(activity, R.id.emailSwitch);
        emails.performClick();
        settle();
        assertShownThenGone(activity, activity.getString(R.string.notifications_updated));
        // Both stores must change together: the contact's notification flag and the text of the
        // settings datum.
        assertTrue(StandInCloud.get().wantsEmailNotifications(EMAIL));
        assertTrue(StandInCloud.get().datum(EMAIL, SETTINGS_DATUM).contains("email"));

        // The second tap must undo both, so a change that only ever adds to the datum fails here.
        emails.performClick();
        settle();
        assertShownThenGone(activity, activity.getString(R.string.notifications_updated));
        assertFalse(StandInCloud.get().wantsEmailNotifications(EMAIL));
        assertFalse(StandInCloud.get().datum(EMAIL, SETTINGS_DATUM).contains("email"));
    }

    @Test
    public void passwordAndEmailChangeInTheCloud() throws AylaError {
        Activity activity = openProfile();
        // Email is left as it is and the current password is PASSWORD, so only the password
        // changes; success is proven by authorizing against the cloud with NEW_PASSWORD.
        save(activity, EMAIL, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        assertShownThenGone(activity, "Password Updated Successfully");
        assertNotNull(StandInCloud.get().authorizeWithPassword(EMAIL, NEW_PASSWORD));

        // Empty password fields mean no password change this time, so only the email is sent; the
        // account must then accept NEW_EMAIL with the password set in the first step, which is why
        // the two steps run in this order.
        save(activity, NEW_EMAIL, "", "", "");
        assertShownThenGone(activity, "Email Updated Successfully");
        assertNotNull(StandInCloud.get().authorizeWithPassword(NEW_EMAIL, NEW_PASSWORD));
    }

    @Test
    public void savingBothShowsTheLoadingDialogUntilBothHaveChanged() throws AylaError {
        Activity activity = openProfile();
        // Both changes in one save: the latest dialog must be the loading dialog with the combined
        // text, already closed once settle returns, and the cloud must hold both the new email and
        // the new password.
        save(activity, NEW_EMAIL, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Requesting Password and Email Change", ((MaterialDialog) loading).getContentView().getText().toString());
        assertFalse(loading.isShowing());
        assertNotNull(StandInCloud.get().authorizeWithPassword(NEW_EMAIL, NEW_PASSWORD));
    }

    @Test
    public void aMismatchedConfirmationIsRefusedOnScreen() throws AylaError {
        Activity activity = openProfile();
        // The confirmation differs from the new password by its last character only; the refusal
        // shows on screen and the old password still authorizes, so nothing was sent.
        save(activity, EMAIL, PASSWORD, NEW_PASSWORD, "Fresh456$");
        assertShownThenGone(activity, "Passwords must match");
        assertNotNull(StandInCloud.get().authorizeWithPassword(EMAIL, PASSWORD));
    }

    @Test
    public void passwordAndEmailChecksRefuseBeforeSending() {
        // Built with no view because only validation runs here; each outcome must arrive before
        // the call returns, since refusal reads the array right after it.
        ProfileSettingsPresenter presenter = new ProfileSettingsPresenter();
        // Both weak passwords get the same generic message, while reusing the current password and
        // a mismatched confirmation each have their own text.
        assertEquals("You must enter a valid password", refusal(presenter, PASSWORD, "short1!", "short1!"));
        assertEquals("You must enter a valid password", refusal(presenter, PASSWORD, "alllower123", "alllower123"));
        assertEquals("New Password can not match current password", refusal(presenter, PASSWORD, PASSWORD, PASSWORD));
        assertEquals("Passwords must match", refusal(presenter, PASSWORD, NEW_PASSWORD, "Fresh456$"));

        String[] refused = new String[1];
        // Same email as before is refused through onError with its own message.
        presenter.updateUserEmail(EMAIL, EMAIL, recorder(refused));
        assertEquals("Email matches existing email", refused[0]);
        // passwordChanged compares the two values: different gives true, equal gives false.
        assertTrue(presenter.passwordChanged(PASSWORD, NEW_PASSWORD));
        assertFalse(presenter.passwordChanged(PASSWORD, PASSWORD));
    }

    /**
     * Returns null if the presenter called neither callback, "sent" if it reached onResult,
     * otherwise the error text.
     */
    private static String refusal(ProfileSettingsPresenter presenter, String current, String password, String confirm) {
        String[] refused = new String[1];
        presenter.updateUserPassword(current, password, confirm, recorder(refused));
        return refused[0];
    }

    /**
     * The one-element array lets the anonymous class hand its result back to the caller; onAlways
     * does nothing because only the outcome is checked.
     */
    private static ApiResult<Void> recorder(final String[] refused) {
        return new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {
                refused[0] = "sent";
            }

            @Override
            public void onError(ErrorMessage message) {
                refused[0] = message.getMessage();
            }

            @Override
            public void onAlways() {
            }
        };
    }
}
