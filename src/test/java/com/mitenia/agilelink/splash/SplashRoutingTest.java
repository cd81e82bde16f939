/*
 * Launches the app's first activity under different stored states and checks where it leads: the
 * blocking update dialog, onboarding with the session ended, or the consumer main screen. signIn
 * leaves a cached sign-in, and the preferences and backend records set before launch choose the
 * route. Each test follows the launch to the next activity and checks the session state with
 * AylaUserManagerUtil.
 */
package com.mitenia.agilelink.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.onboarding.OnboardingActivity;
import com.mitenia.agilelink.onboarding.signin.SignInFragment;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ayla.registration.AylaRegistrationUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.ui.prefs.EULAPrefs;
import com.torsavio.ui.prefs.ProfilePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * App start: the final-version check, then the splash's routing of a user with or without a
 * cached sign-in.
 */
public class SplashRoutingTest extends AppTest {

    @Test
    public void version555BlocksTheAppAndOkEndsTheTask() {
        // Set before launch so that the version check on the splash screen sees it.
        BackendStandIn.setLatestOtaVersion(555);
        Activity splash = launch();

        assertTrue(splash instanceof SplashScreenActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so its button is the only way out, and pressing it must
        // finish the splash without starting any activity.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog.getWindow().getDecorView()).get(0).contains("needs to be updated"));

        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void autoLogonOffSignsOutAndGoesToOnboarding() {
        signIn();
        // The cached sign-in stays, but with auto logon off the launch must end the session rather
        // than reuse it.
        ProfilePrefs.updateProfileAutoLogon(false);

        Activity next = launch();

        assertTrue(next instanceof OnboardingActivity);
        assertTrue(currentFragment(next) instanceof SignInFragment);
        assertFalse(AylaUserManagerUtil.isSessionAlive());
    }

    @Test
    public void cachedConsumerGoesToMainScreen() {
        signIn();

        Activity next = launch();

        assertTrue(next instanceof ConsumerMainActivity);
        assertTrue(AylaUserManagerUtil.isSessionAlive());
        assertFalse(AylaUserManagerUtil.isDealer());
    }

    @Test
    public void cachedDealersAreSignedOutToOnboarding() {
        // A dealer found by the lookup.
        signIn();
        // The dealer is added under the signed-in account's email, so the start-up lookup finds
        // it.
        BackendStandIn.addDealer(EMAIL, "Lee Plumbing");
        assertTrue(launch() instanceof OnboardingActivity);
        assertFalse(AylaUserManagerUtil.isSessionAlive());

        // No dealer record, but the cloud's role names a dealer.
        BackendStandIn.reset();
        StandInCloud.get().reset();
        signIn();
        StandInCloud.get().setAccountRole(EMAIL, "OEM::Dealer", "D-17");
        assertTrue(launch() instanceof OnboardingActivity);
        assertFalse(AylaUserManagerUtil.isSessionAlive());
    }

    @Test
    public void noCachedSignInGoesToOnboarding() {
        // Both acceptances are set first, and the start screen is then expected to be exactly
        // SignInFragment.
        EULAPrefs.updateEulaStatus(true);
        EULAPrefs.updatePolicyStatus(true);
        Activity next = launch();

        assertTrue(next instanceof OnboardingActivity);
        assertEquals(SignInFragment.class, currentFragment(next).getClass());
    }

    @Test
    public void aFailedProfileAfterTheCachedSignInGoesToOnboarding() throws InterruptedException {
        Activity main = signIn();
        String token = AylaRegistrationUtil.getAylaCachedAuthProvider(main).getAccessToken();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Once the cached sign-in has answered, the cloud ends the session before the profile answers.
        for (int i = 0; i < 200 && token.equals(AylaRegistrationUtil.getAylaCachedAuthProvider(main).getAccessToken()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Resetting the cloud here ends the session before the profile request is answered, so the
        // profile fails and the splash must route to onboarding.
        StandInCloud.get().reset();
        idle();

        assertTrue(follow(splash) instanceof OnboardingActivity);
    }
}
