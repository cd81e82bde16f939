package com.mitenia.agilelink.consumer.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareUpdateFragment;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareUpdatePrepFragment;
import com.mitenia.agilelink.consumer.devices.alerts.HeaterScreenTest;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.StandInCloud;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FirmwareTest extends HeaterScreenTest {

    /**
     * DSN of a second heater, added offline in the failure test.
     */
    private static final String GARAGE = "AC000W000000002";

    private static Object firmware(String dsn) {
        return StandInCloud.get().findDevice(dsn).getProperty("WH1_INF_FMW_VER").getValue();
    }

    /**
     * Precondition: the prep screen is current. The tap must then leave the update screen current.
     */
    private static void updateNow(Activity activity) {
        assertTrue(currentFragment(activity) instanceof FirmwareUpdatePrepFragment);
        tap(activity, R.id.updateFirmwareNowButton);
        assertTrue(currentFragment(activity) instanceof FirmwareUpdateFragment);
    }

    /**
     * Both outcomes end as a MaterialDialog, so matching the title text is what tells success from
     * failure; the latest dialog must also be showing.
     */
    private static void waitForDialog(String title) {
        waitFor("a dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
    }

    @Test
    public void heaterScreenOffersTheNewFirmwareAndUpdatesTheHeater() {
        // With 80 set as newest and the heater at 72, the heater screen shows its update button.
        BackendStandIn.setLatestOtaVersion(80);
        Activity activity = signIn();
        View heaterScreen = openHeater(activity, "Kitchen");
        assertEquals(View.VISIBLE, heaterScreen.findViewById(R.id.updateFirmwareButton).getVisibility());

        tap(activity, R.id.updateFirmwareButton);
        updateNow(activity);

        waitForDialog(activity.getString(R.string.update_firmware_success_title));
        // After the success dialog the cloud holds the new version 80.
        assertEquals(80, firmware(DSN));
        MaterialDialog dialog = latestDialog();
        // Acknowledging success returns to the device list.
        press(dialog, DialogAction.POSITIVE);
        assertTrue(currentFragment(activity) instanceof ConsumerDevicesFragment);
    }

    @Test
    public void aboutOffersTheNewFirmwareAndTellsOfAFailedUpdate() {
        BackendStandIn.setLatestOtaVersion(80);
        Activity activity = signIn();
        // The garage heater is added offline after sign-in; idle lets the list pick it up before
        // it is opened by name.
        StandInCloud.get().addHeater(EMAIL, GARAGE, "Garage", false);
        idle();
        openHeater(activity, "Garage");
        drawerItem(activity, R.id.nav_about);
        assertTrue(currentFragment(activity) instanceof AboutFragment);
        // The About screen shows the offer, with the current version 72 on the next line.
        waitForText(activity, "Update available\n72");

        tap(activity, R.id.updateFirmwareButton);
        updateNow(activity);

        waitForDialog(activity.getString(R.string.update_firmware_failure_title));
        // The offline heater's firmware stays at 72 once the failure dialog shows.
        assertEquals(72, firmware(GARAGE));
    }

    @Test
    public void schedulesAreInTheDrawerFromFirmware67() {
        Activity activity = signIn();
        // At 66 the schedule item is missing and a dialog asks for a firmware update; at 67 the
        // item appears, so 67 is the lowest version that shows it here.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_FMW_VER", 66);
        idle();
        openHeater(activity, "Kitchen");
        assertNull(drawer(activity).getMenu().findItem(R.id.nav_recir));
        assertTrue(latestDialog().getContentView().getText().toString().startsWith("An update to your firmware is required"));

        // Going back and reopening the heater makes the screen read the new value.
        back(activity);
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_FMW_VER", 67);
        idle();
        openHeater(activity, "Kitchen");
        assertNotNull(drawer(activity).getMenu().findItem(R.id.nav_recir));
    }

    @Test
    public void firmwareVersionThatArrivesWhileTheAppIsInTheBackgroundLeavesTheScreenWorking() {
        Activity activity = signIn();
        // With firmware 0 the update button starts hidden.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_FMW_VER", 0);
        idle();
        View heaterScreen = openHeater(activity, "Kitchen");
        assertEquals(View.GONE, heaterScreen.findViewById(R.id.updateFirmwareButton).getVisibility());

        // The firmware value changes while the activity is paused; advancing 1000 ms runs delayed
        // polls before resume, and the button must show afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_FMW_VER", 70);
        advance(1000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(View.VISIBLE, heaterScreen.findViewById(R.id.updateFirmwareButton).getVisibility());

        // The screen still sends: one up tap from the seeded 120 reaches 125 in the cloud once the
        // 1000 ms advance lets the delayed send go out.
        tap(activity, R.id.valueUpButton);
        advance(1000);
        assertEquals(125, StandInCloud.get().findDevice(DSN).getProperty("WH1_SET_UNT_TMP").getValue());
    }
}
