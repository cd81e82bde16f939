/*
 * Tests sign-up, which starts from the sign-in screen. openSignUp opens the account-type choice,
 * and openConsumerForm fills the consumer form with valid data that tests then change. submitForm
 * reads each field's EditText error into one pipe-separated string in form order, writing "-"
 * where a field has no error. The remaining tests cover confirming and signing in, the checks on
 * each field, a cloud error placed on its field, the dealer page and the help page.
 */
package com.mitenia.agilelink.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.NewAccountHelpFragment;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.ConsumerSignUpFragment;
import com.mitenia.agilelink.dealer.DealerRedirectActivity;
import com.mitenia.agilelink.onboarding.signin.SignInFragment;
import com.mitenia.agilelink.onboarding.signup.SignUpFragment;
import com.mitenia.aylasdk.StandInCloud;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-up from the sign-in screen: the choice of account, and the consumer form with its checks.
 */
public class SignUpTest extends AppTest {

    /**
     * No account exists for this email unless a test adds one, as cloudFieldErrorsGoToTheirFields
     * does.
     */
    private static final String NEW_EMAIL = "cal@home.example";

    /** Opens the sign-up choice from the sign-in screen. */
    private static Activity openSignUp() {
        // Reuses the sign-in setup, so the EULA and privacy flags are already accepted.
        Activity onboarding = SignInTest.openSignIn();
        onboarding.findViewById(R.id.signUpTextView).performClick();
        idle();
        assertTrue(currentFragment(onboarding) instanceof SignUpFragment);
        return onboarding;
    }

    /** Opens the consumer form and fills it with a valid new account. */
    private static Activity openConsumerForm() {
        Activity onboarding = openSignUp();
        onboarding.findViewById(R.id.consumerSignUpLayout).performClick();
        idle();
        assertTrue(currentFragment(onboarding) instanceof ConsumerSignUpFragment);
        set(onboarding, R.id.firstNameEditText, "Cal");
        set(onboarding, R.id.lastNameEditText, "Moss");
        set(onboarding, R.id.emailEditText, NEW_EMAIL);
        set(onboarding, R.id.passwordEditText, PASSWORD);
        set(onboarding, R.id.confirmPasswordEditText, PASSWORD);
        set(onboarding, R.id.phoneNumberEditText, "(555) 123-4567");
        set(onboarding, R.id.countryACTextView, "US");
        // The phone "(555) 123-4567" and country "US" are the valid values that
        // formChecksFieldsInOrder keeps while it breaks the other fields.
        return onboarding;
    }

    /** A view of the current screen (sign-in and sign-up share the email and password ids). */
    private static <T extends View> T field(Activity activity, int id) {
        // Searches the current fragment's view rather than the activity, because sign-in and
        // sign-up use the same email and password ids.
        return currentFragment(activity).getView().findViewById(id);
    }

    /**
     * Casts to TextView so that the same helper also sets the country autocomplete field.
     */
    private static void set(Activity activity, int id, String text) {
        ((TextView) field(activity, id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        // getError is null when the field shows no error.
        return ((EditText) field(activity, id)).getError();
    }

    /** Taps sign-up and returns the field errors in form order. */
    private static String submitForm(Activity activity) {
        field(activity, R.id.btnSignUp).performClick();
        idle();
        StringBuilder errors = new StringBuilder();
        // These are the six fields whose errors are read; the country field is not among them.
        int[] ids = {R.id.firstNameEditText, R.id.lastNameEditText, R.id.emailEditText, R.id.passwordEditText,
                R.id.confirmPasswordEditText, R.id.phoneNumberEditText};
        for (int id : ids) {
            // For example, an error only on the first name gives "First name is too
            // short|-|-|-|-|-|", with every entry followed by '|'.
            errors.append(error(activity, id) == null ? "-" : error(activity, id)).append('|');
        }
        return errors.toString();
    }

    @Test
    public void consumerSignsUpConfirmsAndSignsIn() {
        Activity onboarding = openConsumerForm();
        field(onboarding, R.id.btnSignUp).performClick();
        idle();

        // The latest dialog is cast to MaterialDialog to reach its positive button.
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("Torsavio Mobile Registration"));
        // The positive button returns to the sign-in fragment on the same activity.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(currentFragment(onboarding) instanceof SignInFragment);

        // Not yet confirmed: the cloud refuses the sign-in.
        assertTrue(SignInTest.submit(onboarding, NEW_EMAIL, PASSWORD) instanceof OnboardingActivity);
        // The new account exists but is unconfirmed, so the first sign-in is refused with the
        // confirm message.
        assertTrue(SignInTest.shows(onboarding, "You must confirm your account before continuing."));

        // After confirmation the same credentials, entered on the same screen, reach the main
        // activity.
        StandInCloud.get().confirmAccount(NEW_EMAIL);
        assertTrue(SignInTest.submit(onboarding, NEW_EMAIL, PASSWORD) instanceof ConsumerMainActivity);
    }

    @Test
    public void formChecksFieldsInOrder() {
        // Breaks five fields at once. Each submit shows an error only on the first field that
        // fails, so fixing them one by one brings out the next check.
        Activity onboarding = openConsumerForm();
        set(onboarding, R.id.firstNameEditText, "Al");
        set(onboarding, R.id.lastNameEditText, "Li");
        set(onboarding, R.id.emailEditText, "cal@home");
        set(onboarding, R.id.passwordEditText, "short1A");
        set(onboarding, R.id.phoneNumberEditText, "555 1234");

        // "Al" has two letters, which counts as too short; "Li" fails the same way for the last
        // name.
        assertEquals("First name is too short|-|-|-|-|-|", submitForm(onboarding));
        set(onboarding, R.id.firstNameEditText, "Cal");
        assertEquals("-|Last name is too short|-|-|-|-|", submitForm(onboarding));
        set(onboarding, R.id.lastNameEditText, "Moss");
        // "cal@home" has no domain dot, so the email check fails.
        assertEquals("-|-|Please enter a valid email address|-|-|-|", submitForm(onboarding));
        set(onboarding, R.id.emailEditText, NEW_EMAIL);
        // "short1A" is 7 characters long, one short of the minimum of 8.
        assertEquals("-|-|-|Password must be at least 8 characters|-|-|", submitForm(onboarding));
        set(onboarding, R.id.passwordEditText, PASSWORD + "x");
        // A password that differs from its confirmation marks both fields with the same error.
        assertEquals("-|-|-|Passwords do not match|Passwords do not match|-|", submitForm(onboarding));
        set(onboarding, R.id.passwordEditText, PASSWORD);
        // "555 1234" fails the phone check once every earlier field passes.
        assertEquals("-|-|-|-|-|Please enter a valid phone number|", submitForm(onboarding));
        // No dialog has been shown in the whole test, and the form is still open.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(currentFragment(onboarding) instanceof ConsumerSignUpFragment);
    }

    @Test
    public void cloudFieldErrorsGoToTheirFields() {
        // The email is already registered, so the cloud rejects the sign-up.
        StandInCloud.get().addAccount(NEW_EMAIL, PASSWORD, "Cal", "Moss");
        Activity onboarding = openConsumerForm();

        submitForm(onboarding);

        // The cloud's error text is set on the email field, and the form stays open.
        assertEquals("Email has already been taken", error(onboarding, R.id.emailEditText).toString());
        assertTrue(currentFragment(onboarding) instanceof ConsumerSignUpFragment);
    }

    @Test
    public void dealerChoiceOpensTheDealerPageWhoseUpCloses() {
        Activity onboarding = openSignUp();
        onboarding.findViewById(R.id.dealerSignUpLayout).performClick();
        idle();

        // The dealer choice starts DealerRedirectActivity instead of opening a fragment.
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(DealerRedirectActivity.class.getName(), next.getComponent().getClassName());
        Activity dealerPage = startActivity(next);
        // The home (up) item is handled, which returns true and finishes the dealer page.
        assertTrue(dealerPage.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(dealerPage.isFinishing());
    }

    @Test
    public void newAccountHelpChoiceShowsTheHelp() {
        Activity onboarding = openSignUp();
        // The third choice opens the help fragment inside the same activity.
        onboarding.findViewById(R.id.torsavioSignUpLayout).performClick();
        idle();

        assertTrue(currentFragment(onboarding) instanceof NewAccountHelpFragment);
        String help = ((TextView) field(onboarding, R.id.helpStepsTextView)).getText().toString();
        assertTrue(help.contains("Tap Consumer to create an account"));
        // No activity is started for the help.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }
}
