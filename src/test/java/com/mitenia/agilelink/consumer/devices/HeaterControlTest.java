package com.mitenia.agilelink.consumer.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.about.AboutFragment;
import com.mitenia.agilelink.consumer.profileSettings.ProfileSettingsFragment;
import com.mitenia.agilelink.consumer.recirc.ScheduleContainerFragment;
import com.mitenia.agilelink.consumer.devices.alerts.AlertsFragment;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.consumer.devices.main.WaterHeaterControlFragment;
import com.mitenia.agilelink.consumer.support.ConsumerSupportFragment;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayFragment;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ui.ui.controls.StatefulImageButton;
import com.torsavio.util.error.TorsavioErrorCodes;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The heater screen (WaterHeaterControlFragment) and the drawer of the main activity. */
public class HeaterControlTest extends DevicesAppTest {

    /** Signs in and opens the first heater of the list. */
    private static Activity openHeater() {
        Activity main = signIn();
        rows(main).get(0).performClick();
        idle();
        // Fails at once if the row click did not reach the heater screen, so later lookups by id
        // read that screen.
        assertTrue(currentFragment(main) instanceof WaterHeaterControlFragment);
        return main;
    }

    /**
     * Control buttons are StatefulImageButtons, whose inactive and disabled states the tests check
     * apart from View.isEnabled.
     */
    private static StatefulImageButton button(Activity main, int id) {
        return main.findViewById(id);
    }

    private static String shown(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Object cloud(String property) {
        return StandInCloud.get().findDevice(DSN).getProperty(property).getValue();
    }

    /**
     * All shown texts of the window joined with "|", used to look for a message anywhere on
     * screen, including snackbars.
     */
    private static String screen(Activity main) {
        return String.join("|", texts(main.getWindow().getDecorView()));
    }

    @Test
    public void heaterScreenShowsItsStates() {
        Activity main = openHeater();
        assertEquals("Kitchen", shown(main, R.id.deviceNameTextView));
        assertEquals("120\u00b0F", shown(main, R.id.valueTextView));
        // Seeded heater: power on, priority off, and recirculation shown but off.
        assertFalse(button(main, R.id.powerImageView).isInactive());
        assertTrue(button(main, R.id.priorityImageView).isInactive());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recirculationImageView).getVisibility());
        assertTrue(button(main, R.id.recirculationImageView).isInactive());
        assertEquals(View.GONE, main.findViewById(R.id.errorsImageView).getVisibility());
    }

    @Test
    public void powerButtonTurnsTheHeaterOffAndOn() {
        Activity main = openHeater();
        main.findViewById(R.id.powerImageView).performClick();
        idle();
        // Power off writes 0, marks the button inactive, disables the setpoint buttons and hides
        // recirculation.
        assertEquals(0, cloud("WH1_OPR_PWR_SWH"));
        assertTrue(button(main, R.id.powerImageView).isInactive());
        assertFalse(main.findViewById(R.id.valueUpButton).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.recirculationImageView).getVisibility());

        main.findViewById(R.id.powerImageView).performClick();
        idle();
        // Power on writes 1 and enables the setpoint buttons again.
        assertEquals(1, cloud("WH1_OPR_PWR_SWH"));
        assertFalse(button(main, R.id.powerImageView).isInactive());
        assertTrue(main.findViewById(R.id.valueUpButton).isEnabled());
    }

    @Test
    public void temperatureStepsAreShownAtOnceAndSentOnceAfterTheLastTap() {
        Activity main = openHeater();
        // The four taps up, up, down, up step the shown value 120, 125, 130, 125, 130; only the
        // main looper is idled between taps, so no clock time passes.
        for (int id : new int[]{R.id.valueUpButton, R.id.valueUpButton, R.id.valueDownButton, R.id.valueUpButton}) {
            main.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("130\u00b0F", shown(main, R.id.valueTextView));
        // 500 ms after the last tap the cloud still holds 120; by 1300 ms the one send of 130 has
        // landed, and the screen keeps 130.
        advance(500);
        assertEquals(120, cloud("WH1_SET_UNT_TMP"));
        advance(800);
        assertEquals(130, cloud("WH1_SET_UNT_TMP"));
        assertEquals("130\u00b0F", shown(main, R.id.valueTextView));
    }

    @Test
    public void temperatureStepsFollowTheSetpointTable() {
        Activity main = openHeater();
        // Each row sets the cloud setpoint, taps once and checks the shown value: 110 and 115 step
        // by 5, 100 steps down to 98, 98 does not go lower, 185 does not go higher, and 97 goes up
        // to 98 but stays 97 on a down tap.
        int[][] steps = {
                // from, button, shown
                {110, R.id.valueUpButton, 115}, {115, R.id.valueDownButton, 110},
                {100, R.id.valueDownButton, 98}, {98, R.id.valueDownButton, 98},
                {185, R.id.valueUpButton, 185}, {97, R.id.valueUpButton, 98}, {97, R.id.valueDownButton, 97}};
        for (int[] step : steps) {
            StandInCloud.get().setPropertyValue(DSN, "WH1_SET_UNT_TMP", step[0]);
            idle();
            main.findViewById(step[1]).performClick();
            assertEquals(step[0] + " then " + step[1], step[2] + "\u00b0F", shown(main, R.id.valueTextView));
        }
        // Runs the delayed send left by the last tap.
        advance(1000);
    }

    @Test
    public void priorityIsTurnedOn() {
        Activity main = openHeater();
        main.findViewById(R.id.priorityImageView).performClick();
        idle();
        assertEquals(1, cloud("WH1_SET_WFM_PRI"));
        assertFalse(button(main, R.id.priorityImageView).isInactive());
    }

    @Test
    public void recirculationRunsForTheChosenTimeAndStops() {
        Activity main = openHeater();
        main.findViewById(R.id.recirculationImageView).performClick();
        idle();
        // The duration picker is a framework DialogFragment, found by its tag, which is also its
        // title text.
        DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag("Select Recirc. Duration");
        View dialog = picker.getDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("Select Recirc. Duration"));
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(2);
        // Picker value 2 is written to the cloud as interval 3, with the recirculation switch at
        // 1.
        dialog.findViewById(R.id.button1).performClick();
        idle();
        assertEquals(1, cloud("WH1_OPR_RCM_SWH"));
        assertEquals(3, cloud("WH1_SET_RCM_INT"));
        assertFalse(button(main, R.id.recirculationImageView).isInactive());

        // A second tap stops recirculation with no picker and shows a "Stopped Recirc" message.
        main.findViewById(R.id.recirculationImageView).performClick();
        idle();
        assertEquals(0, cloud("WH1_OPR_RCM_SWH"));
        assertTrue(button(main, R.id.recirculationImageView).isInactive());
        assertTrue(screen(main).contains("Stopped Recirc"));
    }

    @Test
    public void longPressOnTheNameRenamesTheHeater() {
        Activity main = openHeater();
        main.findViewById(R.id.deviceNameTextView).performLongClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog opens with the current name filled in.
        EditText name = dialog.getCustomView().findViewById(R.id.userNameEditText);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Cellar");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The new name is written to the cloud as the friendly name, shown on the screen, and
        // confirmed with a message.
        idle();
        assertEquals("Cellar", StandInCloud.get().findDevice(DSN).getFriendlyName());
        assertEquals("Cellar", shown(main, R.id.deviceNameTextView));
        assertTrue(screen(main).contains("Device Name Change"));

        // An empty name is refused on the screen and not sent.
        main.findViewById(R.id.deviceNameTextView).performLongClick();
        idle();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.userNameEditText)).setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(screen(main).contains("Device Must Have a Name"));
        assertEquals("Cellar", StandInCloud.get().findDevice(DSN).getFriendlyName());
    }

    @Test
    public void offlineHeaterShowsItsControlsDisabled() {
        Activity main = signIn();
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECC", "E12");
        // The kitchen heater gets an error code and an offline second heater is added; the second
        // row opens the garage.
        AylaDevice garage = StandInCloud.get().addHeater(EMAIL, "AC000W000000002", "Garage", false);
        idle();
        rows(main).get(1).performClick();
        idle();
        assertEquals("Garage", shown(main, R.id.deviceNameTextView));
        assertEquals("120\u00b0F", shown(main, R.id.valueTextView));
        // Offline controls show as disabled, the setpoint buttons are off and recirculation is
        // hidden.
        assertTrue(button(main, R.id.powerImageView).isDisabled());
        assertTrue(button(main, R.id.priorityImageView).isDisabled());
        assertTrue(button(main, R.id.usageImageView).isDisabled());
        assertFalse(main.findViewById(R.id.valueUpButton).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.recirculationImageView).getVisibility());
        main.findViewById(R.id.powerImageView).performClick();
        idle();
        // After a power tap on the offline screen, the garage's power property reads 1.
        assertEquals(1, garage.getProperty("WH1_OPR_PWR_SWH").getValue());
    }

    @Test
    public void errorOrWarningShowsTheBadgeAndAlertsGetTheActiveCode() {
        BackendStandIn.addUnit("S1001", "M-200", "Model 200");
        BackendStandIn.addRegistration("S1001", DSN, "Ann", "Lee", EMAIL);
        Activity main = openHeater();
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECC", "E12");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorsImageView).getVisibility());
        // Clearing the error while setting a warning keeps the badge, so either code shows it.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECC", "");
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECW", "W3");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorsImageView).getVisibility());

        main.findViewById(R.id.errorsImageView).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(currentFragment(main) instanceof AlertsFragment);
        List<String> alerts = new ArrayList<>();
        for (View row : rows(main)) alerts.addAll(texts(row));
        // An alert row reads as the code, a colon and the lookup description of that code.
        assertTrue(alerts.toString(), alerts.contains("W3: " + TorsavioErrorCodes.getErrorCodesLookupDescription(TorsavioErrorCodes.ErrorType.CG, "W3")));

        // With the warning cleared while alerts is open, going back finds the badge hidden.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECW", "");
        idle();
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.errorsImageView).getVisibility());
    }

    @Test
    public void leavingTheHeaterScreenEndsItsTimerThread() {
        Activity main = openHeater();
        // Counts threads named BackgroundTimerTask; leaving the screen and advancing 1000 ms must
        // lower the count by exactly one.
        long open = timerThreads();
        main.onBackPressed();
        advance(1000);
        assertEquals(open - 1, timerThreads());
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("BackgroundTimerTask")).count();
    }

    private static List<String> drawerItems(Activity main) {
        Menu menu = ((ConsumerMainActivity) main).getDrawerMenu();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) out.add(menu.getItem(i).getTitle().toString());
        return out;
    }

    @Test
    public void drawerItemsFollowTheScreenAndSwitchTabs() {
        Activity main = signIn();
        // On the device list the drawer has five items.
        assertEquals(Arrays.asList("Support", "Unit Registration", "My Devices", "Profile", "Log Out"), drawerItems(main));
        rows(main).get(0).performClick();
        idle();
        // Firmware 72 (67 or more) also shows the schedule item.
        assertEquals(Arrays.asList("Support", "Unit Registration", "Product Info", "Recirculation Schedule",
                "My Devices", "Profile", "About", "Log Out"), drawerItems(main));

        // Selecting the menu item opens the drawer; advancing the clock runs its slide.
        currentFragment(main).onOptionsItemSelected(new RoboMenuItem(R.id.menu_menu));
        advance(1000);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer slides in as the clock runs: let it settle.
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Object[][] tabs = {{R.id.nav_support, ConsumerSupportFragment.class}, {R.id.nav_registration, UnitLookupFragment.class},
                {R.id.nav_product_info, ProductInfoDisplayFragment.class}, {R.id.nav_recir, ScheduleContainerFragment.class},
                {R.id.nav_profile, ProfileSettingsFragment.class}, {R.id.nav_about, AboutFragment.class},
                {R.id.nav_devices, ConsumerDevicesFragment.class}};
        // Each item switches to its fragment; the devices item comes last, so the list is current
        // again and the drawer is back to its five items.
        for (Object[] tab : tabs) {
            ((ConsumerMainActivity) main).onNavigationItemSelected(new RoboMenuItem((Integer) tab[0]));
            idle();
            assertEquals(tab[1], currentFragment(main).getClass());
        }
        assertEquals(5, drawerItems(main).size());
    }
}
