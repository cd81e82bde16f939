/*
 * Walks the Wi-Fi module pairing flow one screen at a time under Robolectric. The flow starts at
 * the device list's add button and passes through module selection, home network choice, password
 * sending and registration. Before each test, phoneAtHome gives StandInCloud two home networks and
 * makes Android report the phone as connected to HOME over Wi-Fi. Each test then adds modules to
 * StandInCloud, signs in and drives the flow with helpers that chain as openPairing,
 * openModuleList and sendPassword. Steps finish on background work, so waitUntil and waitFor keep
 * calling idle() until the expected fragment or text appears, and fail after twenty seconds. Lists
 * are measured and laid out by hand before their rows are read or clicked.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing;
import com.mitenia.agilelink.consumer.devices.add.registration.ModuleWiFiRegistrationFragment;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.FactoryResetInstructionsFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapDetailsFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapListFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.BeforeStartingFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.WaitForRedButtonFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.CanRegisterModuleFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.ConnectedAlreadyFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.CongratulationsOnRegisteringFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.DelaySendingRegistrationCommandFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.PushedModuleButtonFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.RegisterModuleFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleselection.MacAddressInstructionsFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleselection.ModuleSelectionFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.wifiPairing.AccesspointFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.wifiPairing.SendCredentialsFragment;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ui.ui.fragments.FragmentedActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Pairing a heater's Wi-Fi module, from the device list to the heater in the list. */
public class ModulePairingTest extends AppTest {
    /**
     * HOME and HOME_KEY are the network the tests join and its correct key. MODULE is the SSID the
     * module list must show, and NEW_DSN is a device that is not yet in the device list.
     */
    private static final String HOME = "Home";
    private static final String HOME_KEY = "correct-horse";
    private static final String MODULE = "torsavio-A1B2";
    private static final String NEW_DSN = "AC000W000000042";

    /** The phone is on its home Wi-Fi, and it and the modules see the home networks. */
    @Before
    public void phoneAtHome() {
        StandInCloud.get().addHomeNetwork(HOME, HOME_KEY, "WPA2_Personal");
        StandInCloud.get().addHomeNetwork("Neighbour", "other-key", "WPA2_Personal", -78);
        Context app = RuntimeEnvironment.getApplication();
        // Both WifiManager's connection info and ConnectivityManager's active network are set, so
        // a check through either service reports Wi-Fi connected to HOME.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(HOME);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wholePairingFromAddButtonPutsTheHeaterInTheList() {
        // An APMode module with a new DSN goes from CanRegisterModule to RegisterModule to
        // Congratulations, and the same button id moves each step on.
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.APMode);
        Activity main = signIn();

        sendPassword(main, MODULE, HOME, HOME_KEY);
        waitFor(main, CanRegisterModuleFragment.class);
        click(main, R.id.the_light_is_blinking_blue_button);
        assertTrue(currentFragment(main) instanceof RegisterModuleFragment);
        click(main, R.id.the_light_is_blinking_blue_button);
        waitFor(main, CongratulationsOnRegisteringFragment.class);
        click(main, R.id.the_light_is_blinking_blue_button);
        // NEGATIVE on the last dialog returns to the device list. The ButtonPush test presses
        // POSITIVE and reaches unit lookup instead.
        dialogButton(DialogAction.NEGATIVE);

        assertTrue(currentFragment(main) instanceof ConsumerDevicesFragment);
        List<String> heaters = rows(main, R.id.recyclerView);
        // Exactly two rows are expected: the existing Kitchen heater and the new device, shown by
        // its DSN.
        assertTrue(heaters.toString(), heaters.size() == 2 && heaters.containsAll(List.of("Kitchen", NEW_DSN)));
    }

    @Test
    public void wrongPasswordShowsItsErrorInTheFieldAndAnotherNetworkCanBeChosenAfterARescan() {
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.APMode);
        Activity main = signIn();

        sendPassword(main, MODULE, HOME, "wrong-key");
        // The password error comes from background work, so the field's error text is polled
        // before it is compared.
        waitUntil(main, () -> passwordError(main) != null);

        assertEquals("Incorrect Password", passwordError(main));
        assertTrue(currentFragment(main) instanceof SendCredentialsFragment);
        click(main, R.id.use_another_network_textview);
        assertTrue(currentFragment(main) instanceof AccesspointFragment);
        // A network added after the first scan appears only once pullToRefresh starts a new scan.
        StandInCloud.get().addHomeNetwork("Upstairs", "k2", "WPA2_Personal");
        pullToRefresh(main);
        waitUntil(main, () -> rows(main, R.id.network_recycler_view).contains("Upstairs"));
    }

    @Test
    public void alreadyRegisteredModuleSaysSoAndDoneReturnsToTheDeviceList() {
        Activity main = signIn();
        // The module is added after sign-in and reports DSN, the heater this account already has,
        // so pairing ends on ConnectedAlreadyFragment instead of the registration steps.
        StandInCloud.get().addModule(MODULE, DSN, AylaDevice.RegistrationType.APMode);

        sendPassword(main, MODULE, HOME, HOME_KEY);
        waitFor(main, ConnectedAlreadyFragment.class);
        click(main, R.id.done_button);

        assertTrue(currentFragment(main) instanceof ConsumerDevicesFragment);
    }

    /**
     * A pairing left after the password was sent is resumed with its saved 8-digit setup token,
     * and the button-push module registers with it; "Register" opens the product registration.
     */
    @Test
    public void startedPairingResumesAndRegistersByButtonPushWithItsSetupToken() {
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.ButtonPush);
        Activity main = signIn();
        sendPassword(main, MODULE, HOME, HOME_KEY);
        waitFor(main, CanRegisterModuleFragment.class);
        // The pairing is saved in shared preferences as JSON text. The check wants an
        // eight-character setupToken field and the new DSN inside it.
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AylaModulePairing.PAIRING_SHARED_PREF, 0)
                .getString(AylaModulePairing.PAIRING_DEVICE, "");
        assertTrue(saved, saved.matches(".*\"setupToken\":\"[0-8]{8}\".*") && saved.contains(NEW_DSN));
        // Goes back one screen at a time until the device list appears, leaving the saved pairing
        // in place so it can be resumed.
        while (!(currentFragment(main) instanceof ConsumerDevicesFragment)) {
            main.onBackPressed();
            idle();
        }

        click(main, R.id.fab);
        // The resume link loads the saved pairing and jumps straight to registration, skipping
        // module and network choice.
        click(main, R.id.already_began_registration_textview);
        waitFor(main, CanRegisterModuleFragment.class);
        click(main, R.id.the_light_is_blinking_blue_button);
        assertTrue(currentFragment(main) instanceof PushedModuleButtonFragment);
        click(main, R.id.the_light_is_blinking_blue_button);
        // ButtonPush adds the PushedModuleButton and DelaySendingRegistrationCommand steps. The
        // delay screen moves on by itself, so it is awaited, not clicked.
        assertTrue(currentFragment(main) instanceof DelaySendingRegistrationCommandFragment);
        waitFor(main, RegisterModuleFragment.class);
        click(main, R.id.the_light_is_blinking_blue_button);
        waitFor(main, CongratulationsOnRegisteringFragment.class);
        click(main, R.id.the_light_is_blinking_blue_button);
        dialogButton(DialogAction.POSITIVE);

        assertTrue(currentFragment(main) instanceof UnitLookupFragment);
    }

    @Test
    public void openNetworkIsRefusedBeforeTheModuleIsAsked() {
        // A null key with security None gives an open network. The app must refuse it before the
        // module is asked to join.
        StandInCloud.get().addHomeNetwork("Cafe", null, "None");
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.APMode);
        Activity main = signIn();

        sendPassword(main, MODULE, "Cafe", "");
        waitUntil(main, () -> passwordError(main) != null);

        assertEquals("Network must have security enabled", passwordError(main));
        // The module's Wi-Fi state still reads down, so no join request reached it.
        assertEquals("down", StandInCloud.get().moduleWifiStatus().state);
    }

    /** The module list keeps only SSIDs with "torsavio-"; pulling it scans again. */
    @Test
    public void moduleListKeepsOnlyModuleSsidsAndRefreshScansAgain() {
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.APMode);
        // This home network's name contains the module word, yet the assertion below expects only
        // MODULE in the module list.
        StandInCloud.get().addHomeNetwork("my-torsavio", "k", "WPA2_Personal");
        Activity main = signIn();
        openModuleList(main);

        assertEquals(List.of(MODULE), rows(main, R.id.module_network_recycler_view));

        StandInCloud.get().addModule("torsavio-C3D4", "AC000W000000043", AylaDevice.RegistrationType.APMode);
        pullToRefresh(main);
        waitUntil(main, () -> rows(main, R.id.module_network_recycler_view).size() == 2);
        assertTrue(rows(main, R.id.module_network_recycler_view).contains("torsavio-C3D4"));
    }

    /** The rationale's Cancel leaves pairing; OK asks Android for the location permission. */
    @Test
    public void beforeYouStartAsksForLocationAndHasNoPairingToResume() {
        Activity main = signIn();
        click(main, R.id.fab);
        assertTrue(currentFragment(main) instanceof BeforeStartingFragment);
        // The location rationale opens together with BeforeStartingFragment. NEGATIVE on it
        // returns to the device list.
        MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(rationale.getView()).contains("This application uses location to help find and setup the WiFi Module"));
        dialogButton(DialogAction.NEGATIVE);
        assertTrue(currentFragment(main) instanceof ConsumerDevicesFragment);

        click(main, R.id.fab);
        dialogButton(DialogAction.POSITIVE);
        // OK only sends the permission request, and the first permission Robolectric recorded must
        // be coarse location.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        click(main, R.id.already_began_registration_textview);
        // With no saved pairing, the resume link shows this message in the window and stays on
        // BeforeStartingFragment.
        assertTrue(texts(main.getWindow().getDecorView()).contains("No modules in the process of pairing."));
        assertTrue(currentFragment(main) instanceof BeforeStartingFragment);
    }

    @Test
    public void lightPatternAndFactoryResetAndMacHelp() {
        StandInCloud.get().addModule(MODULE, NEW_DSN, AylaDevice.RegistrationType.APMode);
        Activity main = signIn();
        openPairing(main);

        click(main, R.id.help_textview);
        assertTrue(currentFragment(main) instanceof LightMapListFragment);
        List<String> patterns = rows(main, R.id.recycler_view);
        assertTrue(patterns.toString(), patterns.contains("Blinking purple"));
        // A pattern row opens its details. Back returns to the list, and its last row, clicked
        // with null, opens the factory reset instructions.
        clickRow(main, R.id.recycler_view, "Blinking purple");
        assertTrue(currentFragment(main) instanceof LightMapDetailsFragment);
        assertTrue(texts(currentFragment(main).requireView()).contains("Blinking purple"));
        main.onBackPressed();
        idle();
        clickRow(main, R.id.recycler_view, null);
        assertTrue(currentFragment(main) instanceof FactoryResetInstructionsFragment);
        // The return link leads to WaitForRedButtonFragment, the first pairing step.
        click(main, R.id.text_view_return_to_step_1);
        assertTrue(currentFragment(main) instanceof WaitForRedButtonFragment);

        click(main, R.id.light_is_red_button);
        waitFor(main, ModuleSelectionFragment.class);
        click(main, R.id.what_is_mac_textview);
        assertTrue(currentFragment(main) instanceof MacAddressInstructionsFragment);
    }

    /** The system recreates a screen with its no-argument constructor and its saved arguments. */
    @Test
    public void recreatedScreensKeepWorking() {
        Activity main = signIn();
        // Copying newInstance's arguments into a fragment made by the no-argument constructor
        // copies what recreation does. The dialog it opens must still show the network name taken
        // from those arguments.
        Fragment given = ModuleWiFiRegistrationFragment.newInstance(NEW_DSN, AylaDevice.RegistrationType.APMode, "Upstairs");
        Fragment recreated = new ModuleWiFiRegistrationFragment();
        recreated.setArguments(given.getArguments());
        ((FragmentedActivity) main).pushFragment(recreated);
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Upstairs"));

        ((FragmentedActivity) main).pushFragment(new FactoryResetInstructionsFragment());
        idle();
        click(main, R.id.image_view_arrow);
        assertTrue(currentFragment(main) instanceof WaitForRedButtonFragment);
    }

    // --- steps as the user takes them ---

    /** Device list's add button → before you start (location granted) → next → step 1. */
    private static void openPairing(Activity main) {
        click(main, R.id.fab);
        assertTrue(currentFragment(main) instanceof BeforeStartingFragment);
        MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rationale is confirmed only when a dialog exists and is showing, so this helper
        // works whether one appeared or not.
        if (rationale != null && rationale.isShowing()) {
            rationale.getActionButton(DialogAction.POSITIVE).performClick();
            idle();
        }
        // Granting coarse location directly lets Next move on to WaitForRedButtonFragment without
        // a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Next is selected by calling onOptionsItemSelected with a RoboMenuItem, with no toolbar
        // click.
        currentFragment(main).onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        idle();
        assertTrue(currentFragment(main) instanceof WaitForRedButtonFragment);
    }

    private static void openModuleList(Activity main) {
        openPairing(main);
        click(main, R.id.light_is_red_button);
        waitFor(main, ModuleSelectionFragment.class);
    }

    /** Up to step 4: module, home network, password sent. */
    private static void sendPassword(Activity main, String module, String network, String password) {
        openModuleList(main);
        clickRow(main, R.id.module_network_recycler_view, module);
        waitFor(main, AccesspointFragment.class);
        clickRow(main, R.id.network_recycler_view, network);
        assertTrue(currentFragment(main) instanceof SendCredentialsFragment);
        ((EditText) view(main, R.id.password_edittext)).setText(password);
        click(main, R.id.send_password_button);
    }

    // --- helpers ---

    private static View view(Activity main, int id) {
        return currentFragment(main).requireView().findViewById(id);
    }

    private static void click(Activity main, int id) {
        view(main, id).performClick();
        idle();
    }

    private static void dialogButton(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        idle();
    }

    private static String passwordError(Activity main) {
        CharSequence error = ((TextInputLayout) view(main, R.id.password_error_textinput)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * RecyclerView creates child views only after measure and layout. Forcing a 1080 by 4000 pixel
     * box gives rows and clickRow children to read.
     */
    private static RecyclerView laidOut(Activity main, int id) {
        RecyclerView list = (RecyclerView) view(main, id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The first text of each row. */
    private static List<String> rows(Activity main, int id) {
        RecyclerView list = laidOut(main, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            // Rows without text are skipped, so the result can be shorter than the child count.
            if (!texts.isEmpty()) out.add(texts.get(0));
        }
        return out;
    }

    /** Clicks the row showing that text; null clicks the last row. */
    private static void clickRow(Activity main, int id, String text) {
        RecyclerView list = laidOut(main, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // With text null the test matches only index getChildCount() - 1. For example, with
            // three rows it clicks index 2.
            if (text == null ? i == list.getChildCount() - 1 : texts(row).contains(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row " + text + " in " + rows(main, id));
    }

    private static void pullToRefresh(Activity main) {
        try {
            // SwipeRefreshLayout has no getter for its refresh listener, so reflection reads the
            // private mListener field and calls onRefresh, as a pull gesture would.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                    listener.get(view(main, R.id.swipe_refresh_layout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access becomes an AssertionError, so the test fails
            // instead of going on without a rescan.
            throw new AssertionError(e);
        }
        idle();
    }

    /** Lets the pairing's background steps (which include the app's own waits) finish. */
    private static void waitUntil(Activity main, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // When time runs out, the message names the current fragment and every text in the
            // window. Until then the loop only calls idle() between checks.
            assertFalse("timed out on " + currentFragment(main) + ": " + texts(main.getWindow().getDecorView()),
                    System.currentTimeMillis() > end);
            idle();
        }
    }

    private static void waitFor(Activity main, Class<? extends Fragment> screen) {
        // isInstance also accepts subclasses of the awaited screen class.
        waitUntil(main, () -> screen.isInstance(currentFragment(main)));
    }
}
