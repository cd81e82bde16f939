package com.mitenia.agilelink.consumer.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.add.gettingstarted.GettingStartedAddingDeviceFragment;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.consumer.devices.main.WaterHeaterControlFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.BeforeStartingFragment;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ui.ui.fragments.FragmentedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The Devices tab: the list of heaters, its rows, and what follows the cloud. */
public class DeviceListTest extends DevicesAppTest {

    /**
     * Joins a row's shown texts with "|", so a row reads like "Kitchen|Online"; hidden and empty
     * TextViews are left out.
     */
    static String rowText(View row) {
        return String.join("|", texts(row));
    }

    @Test
    public void listShowsEachHeaterWithStateAndErrorBadge() {
        Activity main = signIn();
        assertTrue(currentFragment(main) instanceof ConsumerDevicesFragment);
        List<View> rows = rows(main);
        assertEquals(1, rows.size());
        assertEquals("Kitchen|Online", rowText(rows.get(0)));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.errorsActiveImageView).getVisibility());

        // An error code set in the cloud turns the row's error badge on after idle; rows(main) is
        // called again so the list is laid out anew.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECC", "E12");
        idle();
        assertEquals(View.VISIBLE, rows(main).get(0).findViewById(R.id.errorsActiveImageView).getVisibility());
    }

    @Test
    public void warningAloneShowsTheBadgeAndClearingBothHidesIt() {
        Activity main = signIn();
        // A warning code alone also shows the badge.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECW", "W3");
        idle();
        assertEquals(View.VISIBLE, rows(main).get(0).findViewById(R.id.errorsActiveImageView).getVisibility());
        // A single space counts as no warning, and the badge hides again.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECW", " ");
        idle();
        assertEquals(View.GONE, rows(main).get(0).findViewById(R.id.errorsActiveImageView).getVisibility());
    }

    @Test
    public void accountWithoutHeatersIsSentToPairing() {
        StandInCloud.get().addAccount(EMAIL, PASSWORD, "Ann", "Lee");
        Activity main = signInAccount();
        // An account with no heaters lands on the pairing start screen instead of the device list.
        assertTrue(currentFragment(main) instanceof BeforeStartingFragment);
    }

    @Test
    public void listFollowsTheCloudsDeviceChanges() {
        Activity main = signIn();
        StandInCloud.get().addHeater(EMAIL, "AC000W000000002", "Garage", false);
        idle();
        List<View> rows = rows(main);
        assertEquals(2, rows.size());
        // The offline heater is the second row, marked Offline, with its options button disabled.
        assertEquals("Garage|Offline", rowText(rows.get(1)));
        assertTrue(!rows.get(1).findViewById(R.id.deviceOptionsImageView).isEnabled());
    }

    @Test
    public void rowMenuRemovesTheHeater() throws Exception {
        Activity main = signIn();
        rows(main).get(0).findViewById(R.id.deviceOptionsImageView).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // Calls the popup's listener with its first item directly, with no tap on the menu; the
        // list then has no rows.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
        idle();
        assertEquals(0, rows(main).size());
        // The cloud offers an unowned heater for registration again.
        assertEquals(DSN, StandInCloud.get().fetchCandidate(DSN, AylaDevice.RegistrationType.APMode).getDsn());
    }

    @Test
    public void buttonPushHeaterWaitingIsRegisteredOnTheList() {
        // The waiting module is set before sign-in; after sign-in the list shows it with its DSN
        // as the name.
        StandInCloud.get().addButtonPushModuleWaiting("AC000W000000003");
        Activity main = signIn();
        List<String> names = new ArrayList<>();
        for (View row : rows(main)) names.add(((TextView) row.findViewById(R.id.deviceNameTextView)).getText().toString());
        assertTrue(names.toString(), names.contains("AC000W000000003"));
    }

    @Test
    public void gettingStartedWelcomesOnlyOnTheFirstVisit() {
        Activity main = signIn();
        // Pushes the getting-started screen twice; the count of shown welcome dialogs is 1 after
        // both passes, so the second visit adds none.
        for (int visit = 0; visit < 2; visit++) {
            ((FragmentedActivity) main).pushFragment(new GettingStartedAddingDeviceFragment());
            idle();
            assertEquals(1, ShadowDialog.getShownDialogs().stream()
                    .filter(d -> texts(d.getWindow().getDecorView()).contains("Welcome to Torsavio Mobile!")).count());
        }
    }

    @Test
    public void tappingARowOpensTheHeater() {
        Activity main = signIn();
        rows(main).get(0).performClick();
        idle();
        assertTrue(currentFragment(main) instanceof WaterHeaterControlFragment);
        assertEquals("Kitchen", ((TextView) main.findViewById(R.id.deviceNameTextView)).getText().toString());
        // The heater screen shows the seeded setpoint of 120°F.
        assertEquals("120\u00b0F", ((TextView) main.findViewById(R.id.valueTextView)).getText().toString());
    }
}
