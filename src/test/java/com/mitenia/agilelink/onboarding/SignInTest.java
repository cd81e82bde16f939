package com.mitenia.agilelink.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.onboarding.privacy.EULAFragment;
import com.mitenia.agilelink.onboarding.privacy.PrivacyPolicyFragment;
import com.mitenia.agilelink.onboarding.signin.SignInFragment;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.entity.rbac.entities.RBACEntity;
import com.torsavio.entity.rbac.model.AylaDeviceObjectWrapper;
import com.torsavio.ui.prefs.EULAPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in screen: the EULA gate, sign in and its routing, the account emails, and leaving the
 * main screen (log out, session guard).
 */
public class SignInTest extends AppTest {

    /** Starts the app with the EULA and privacy policy accepted and returns the sign-in screen. */
    static Activity openSignIn() {
        // With both flags set first, launch() skips the EULA and privacy screens, unlike the bare
        // launch() in the first test.
        EULAPrefs.updateEulaStatus(true);
        EULAPrefs.updatePolicyStatus(true);
        return launch();
    }

    /**
     * Fills both fields, taps sign-in, idles, and returns what follow gives for the onboarding
     * activity. The tests read OnboardingActivity there as a refused sign-in and
     * ConsumerMainActivity as success.
     */
    static Activity submit(Activity onboarding, String email, String password) {
        ((EditText) onboarding.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) onboarding.findViewById(R.id.passwordEditText)).setText(password);
        onboarding.findViewById(R.id.btnSignIn).performClick();
        idle();
        return follow(onboarding);
    }

    static boolean shows(Activity activity, String text) {
        // The text must equal one whole view text exactly; contains on the list does not match
        // substrings.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void eulaThenPrivacyMustBeAcceptedBeforeSignIn() {
        Activity onboarding = launch();
        assertTrue(currentFragment(onboarding) instanceof EULAFragment);

        // Declining shows a dialog and leaves the flag false. The dialog is dismissed so that the
        // later getLatestDialog check sees the new one.
        onboarding.findViewById(R.id.declineEulaTextView).performClick();
        idle();
        Dialog declined = ShadowDialog.getLatestDialog();
        assertTrue(declined.isShowing());
        assertFalse(EULAPrefs.eulaStatusAccepted());
        declined.dismiss();

        // Accepting stores the EULA flag and moves on to the privacy policy, which reuses the same
        // accept and decline view ids.
        onboarding.findViewById(R.id.tv_accept_eula).performClick();
        idle();
        assertTrue(currentFragment(onboarding) instanceof PrivacyPolicyFragment);
        assertTrue(EULAPrefs.eulaStatusAccepted());

        // This is the same decline id, now on the privacy screen, and this time it must leave the
        // policy flag false.
        onboarding.findViewById(R.id.declineEulaTextView).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(EULAPrefs.policyStatusAccepted());
        ShadowDialog.getLatestDialog().dismiss();

        onboarding.findViewById(R.id.tv_accept_eula).performClick();
        idle();
        assertTrue(EULAPrefs.policyStatusAccepted());
        assertTrue(currentFragment(onboarding) instanceof SignInFragment);
    }

    @Test
    public void consumerSignsInToMainScreenWithRbacToken() throws Exception {
        Activity main = signIn();

        assertTrue(main instanceof ConsumerMainActivity);
        assertTrue(AylaUserManagerUtil.isSessionAlive());
        // The cloud's REST API answers with the signed-in user's heater.
        AylaDeviceObjectWrapper[] devices = RBACEntityFactory.create(RBACEntity.class).getAllDevice().execute().body();
        assertNotNull(devices);
        // The signed-in user owns exactly one heater.
        assertEquals(1, devices.length);
    }

    @Test
    public void wrongPasswordOrUnknownEmailShowsTheError() {
        StandInCloud.get().addAccount(EMAIL, PASSWORD, "Ann", "Lee");
        Activity onboarding = openSignIn();

        // A wrong password leaves the app on onboarding with the error and no live session.
        assertTrue(submit(onboarding, EMAIL, "Wrong123!") instanceof OnboardingActivity);
        assertTrue(shows(onboarding, "Invalid email or password."));
        assertFalse(AylaUserManagerUtil.isSessionAlive());

        // A fresh launch gives the unknown-email attempt a clean screen; it must show the same
        // message as the wrong password.
        Activity again = openSignIn();
        assertTrue(submit(again, "nobody@home.example", PASSWORD) instanceof OnboardingActivity);
        assertTrue(shows(again, "Invalid email or password."));
    }

    @Test
    public void dealerIsRefusedAndTheNextConsumerIsNoDealer() {
        StandInCloud.get().addAccount("bob@dealer.example", PASSWORD, "Bob", "Ray");
        // The account exists in the cloud and is also marked as a dealer in the backend, so the
        // credentials are valid but the app must refuse them.
        BackendStandIn.addDealer("bob@dealer.example", "Ray Plumbing");
        Activity onboarding = openSignIn();

        assertTrue(submit(onboarding, "bob@dealer.example", PASSWORD) instanceof OnboardingActivity);
        assertTrue(shows(onboarding, "Dealer accounts cannot sign in to this app"));
        assertFalse(AylaUserManagerUtil.isSessionAlive());

        // A consumer sign-in right after the refusal must not be treated as a dealer.
        assertTrue(signIn() instanceof ConsumerMainActivity);
        assertFalse(AylaUserManagerUtil.isDealer());
    }

    @Test
    public void forgotPasswordSendsTheEmailOrShowsTheError() {
        StandInCloud.get().addAccount(EMAIL, PASSWORD, "Ann", "Lee");
        Activity onboarding = openSignIn();
        EditText email = onboarding.findViewById(R.id.emailEditText);

        // Forgot-password uses only the email field; no password is entered.
        email.setText(EMAIL);
        onboarding.findViewById(R.id.forgotPasswordTextView).performClick();
        idle();
        assertTrue(shows(onboarding, "Password reset email sent"));

        email.setText("nobody@home.example");
        onboarding.findViewById(R.id.forgotPasswordTextView).performClick();
        idle();
        // An email with no account gets the "email not found" text instead of the sent message.
        assertTrue(shows(onboarding, "email not found"));
    }

    @Test
    public void resendConfirmationSendsTheEmailOrShowsTheError() {
        StandInCloud.get().addAccount(EMAIL, PASSWORD, "Ann", "Lee");
        Activity onboarding = openSignIn();
        EditText email = onboarding.findViewById(R.id.emailEditText);

        email.setText(EMAIL);
        onboarding.findViewById(R.id.resendConfirmationTextView).performClick();
        idle();
        assertTrue(shows(onboarding, "Confirmation email sent"));

        email.setText("nobody@home.example");
        onboarding.findViewById(R.id.resendConfirmationTextView).performClick();
        idle();
        assertTrue(shows(onboarding, "email not found"));
    }

    @Test
    public void logOutFromTheDrawerGoesToOnboarding() {
        Activity main = signIn();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // performIdentifierAction fires the drawer's log-out item as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        idle();

        assertTrue(follow(main) instanceof OnboardingActivity);
        assertFalse(AylaUserManagerUtil.isSessionAlive());
    }

    @Test
    public void mainScreenWithoutSessionGoesBackToSplash() {
        // The activity is built directly, with no sign-in, so no session exists when it starts.
        Activity main = Robolectric.buildActivity(ConsumerMainActivity.class).setup().get();
        idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the target class name is compared; no other part of the redirect intent is checked.
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
