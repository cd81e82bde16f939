/*
 * Checks the alerts screen that opens from a heater's errors icon. Each test adds data to
 * BackendStandIn and StandInCloud, signs in and sets the heater's error code property. openAlerts
 * then opens the alerts screen through the heater-type dialog and waits for the unit serial. The
 * first test goes from alerts to remedy, error history and maintenance codes and back. The second
 * checks the code text shown after the other dialog choice.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.mitenia.agilelink.shared.error.history.ErrorHistoryFragment;
import com.mitenia.agilelink.shared.usage.MonitoringUsageFragment;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;

import org.junit.Test;

import java.util.List;

public class AlertsTest extends HeaterScreenTest {

    /**
     * Adds unit SN100 and its registration to DSN before signing in. heaterType picks the dialog
     * button. The method returns only after SN100 is on screen, so callers can read the alerts
     * list at once.
     */
    private Activity openAlerts(String errorCode, DialogAction heaterType) {
        BackendStandIn.addUnit("SN100", "NG-199", "Tankless 199");
        BackendStandIn.addRegistration("SN100", DSN, "Ann", "Lee", EMAIL);
        Activity activity = signIn();
        // The error code is set after sign-in. idle() then runs pending work before the heater is
        // opened.
        StandInCloud.get().setPropertyValue(DSN, "WH1_INF_UNT_ECC", errorCode);
        idle();
        openHeater(activity, "Kitchen");
        tap(activity, R.id.errorsImageView);
        // The chosen button decides the code text the tests expect. NEGATIVE with code 23 gives
        // "23: Vent blocked", and POSITIVE with code 21 gives "21: Water flow sensor fault".
        press(latestDialog(), heaterType);
        assertTrue(currentFragment(activity) instanceof AlertsFragment);
        waitForText(activity, "SN100");
        return activity;
    }

    @Test
    public void alertsShowUnitDetailsAndActiveErrorAndOpenRemedyHistoryAndMaintenanceCodes() {
        BackendStandIn.addDealer("pro@dealer.example", "Pro Plumbing");
        BackendStandIn.assignMonitoringDealer(DSN, "pro@dealer.example");
        // This past record for code 48 fills the history list that the error codes row opens
        // later.
        BackendStandIn.addErrorRecord(DSN, "48", "Inlet temperature sensor fault", 1700000000000L);

        Activity activity = openAlerts("23", DialogAction.NEGATIVE);

        List<String> shown = screenTexts(activity);
        // The failure message holds every text on screen, so a miss shows what was there instead.
        for (String text : new String[]{"Kitchen", "SN100", "NG-199", DSN, "pro@dealer.example", "23: Vent blocked"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        tapRow(activity, "23: Vent blocked");
        assertTrue(currentFragment(activity) instanceof ErrorRemedyFragment);
        assertTrue(screenTexts(activity).toString(), screenTexts(activity).contains(
                "Check that nothing covers the vent outside the house. If the code returns, call a licensed professional."));

        // After each back, waiting for SN100 keeps the next tapRow from searching a list that is
        // not shown yet.
        back(activity);
        waitForText(activity, "SN100");
        tapRow(activity, activity.getString(R.string.error_codes));
        assertTrue(currentFragment(activity) instanceof ErrorHistoryFragment);
        waitForText(activity, "48: Inlet temperature sensor fault");

        back(activity);
        waitForText(activity, "SN100");
        tapRow(activity, activity.getString(R.string.collect_maintenance_codes));
        assertTrue(currentFragment(activity) instanceof MonitoringUsageFragment);

        // Without a current device, error history says the DSN is not found.
        back(activity);
        waitForText(activity, "SN100");
        AylaDeviceManagerUtil.setActiveDevice(null);
        tapRow(activity, activity.getString(R.string.error_codes));
        waitForText(activity, activity.getString(R.string.dsn_not_found));
    }

    @Test
    public void otherModelsLookTheCodeUpInTheirOwnTable() {
        Activity activity = openAlerts("21", DialogAction.POSITIVE);

        assertTrue(screenTexts(activity).toString(), screenTexts(activity).contains("21: Water flow sensor fault"));
    }
}
