/*
 * Checks the dealer monitoring screen against BackendStandIn. Each test signs in, opens the
 * Kitchen heater and taps its monitoring icon through openMonitoring, then types a dealer email
 * and taps the action button. Results are read from the screen and from the backend. The screen
 * shows status texts, the action label, and whether the stop button and all its ancestors are
 * visible. The backend holds the monitoring dealer stored for DSN. Dealers are added with
 * addDealer before their email is typed. An email never added is refused and leaves the stored
 * dealer as it was.
 */
package com.mitenia.agilelink.consumer.devices.dealermonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.alerts.HeaterScreenTest;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;

import org.junit.Test;

public class DealerMonitoringTest extends HeaterScreenTest {

    private static final String DEALER = "pro@dealer.example";
    private static final String OTHER_DEALER = "fix@other.example";

    /**
     * Fails at once unless the monitoring icon opened DealerMonitoringFragment, so the finders
     * below never search another screen.
     */
    private static Activity openMonitoring() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");
        tap(activity, R.id.monitoringImageView);
        assertTrue(currentFragment(activity) instanceof DealerMonitoringFragment);
        return activity;
    }

    private static EditText emailField(Activity activity) {
        return screen(activity).findViewById(R.id.dealerMonitorEmailField);
    }

    private static String actionText(Activity activity) {
        return ((TextView) screen(activity).findViewById(R.id.dealerMonitorActionText)).getText().toString();
    }

    /**
     * Uses shown(), so a stop button inside a hidden parent counts as hidden even when its own
     * visibility is on.
     */
    private static boolean stopShown(Activity activity) {
        return shown(screen(activity).findViewById(R.id.stopDealerMonitor));
    }

    @Test
    public void userAssignsUpdatesAndStopsDealerMonitoring() {
        BackendStandIn.addDealer(DEALER, "Pro Plumbing");
        BackendStandIn.addDealer(OTHER_DEALER, "Fix It");
        Activity activity = openMonitoring();
        // With no dealer assigned, the label reads assign and stop is hidden. Both change after
        // the first assignment succeeds.
        waitForText(activity, "No Monitoring Dealer Assigned.");
        assertEquals(activity.getString(R.string.assign_dealer_monitoring), actionText(activity));
        assertFalse(stopShown(activity));

        emailField(activity).setText(DEALER);
        tap(activity, R.id.dealerMonitorAction);

        waitForText(activity, "You have successfully added a monitoring dealer");
        assertEquals(DEALER, BackendStandIn.monitoringDealerEmail(DSN));
        assertEquals(activity.getString(R.string.update_dealer_monitoring), actionText(activity));
        assertTrue(stopShown(activity));

        emailField(activity).setText(OTHER_DEALER);
        tap(activity, R.id.dealerMonitorAction);
        // The update is checked by polling the backend's stored email, not by waiting for a screen
        // text.
        waitFor("the update", () -> OTHER_DEALER.equals(BackendStandIn.monitoringDealerEmail(DSN)));

        tap(activity, R.id.stopDealerMonitor);

        waitForText(activity, activity.getString(R.string.successfully_removed_dealer_monitor));
        // Removing clears the stored dealer, so monitoringDealerEmail returns null instead of the
        // old address.
        assertNull(BackendStandIn.monitoringDealerEmail(DSN));
        assertFalse(stopShown(activity));
    }

    @Test
    public void theAssignedDealerIsShownAndAnUnknownEmailIsRefused() {
        BackendStandIn.addDealer(DEALER, "Pro Plumbing");
        BackendStandIn.assignMonitoringDealer(DSN, DEALER);
        Activity activity = openMonitoring();
        // The assigned dealer reaches the email field only after loading, so the field is polled
        // instead of read once.
        waitFor("the assigned dealer", () -> DEALER.equals(emailField(activity).getText().toString()));
        assertEquals(activity.getString(R.string.update_dealer_monitoring), actionText(activity));
        assertTrue(stopShown(activity));

        emailField(activity).setText("nobody@nowhere.example");
        tap(activity, R.id.dealerMonitorAction);

        waitForText(activity, activity.getString(R.string.unable_to_verify_dealer_email));
        // The refused email must not replace the dealer already stored for DSN.
        assertEquals(DEALER, BackendStandIn.monitoringDealerEmail(DSN));

        // The looked-up dealer is forgotten once removed, and once replaced.
        BackendStandIn.addDealer(OTHER_DEALER, "Fix It");
        tap(activity, R.id.stopDealerMonitor);
        waitForText(activity, activity.getString(R.string.successfully_removed_dealer_monitor));
        emailField(activity).setText(OTHER_DEALER);
        tap(activity, R.id.dealerMonitorAction);
        waitForText(activity, "You have successfully added a monitoring dealer");
        // The field shows the newly added dealer, not the one just removed.
        assertEquals(OTHER_DEALER, emailField(activity).getText().toString());

        // Leaving and reopening the screen makes it load the assigned dealer again, which must now
        // be OTHER_DEALER.
        back(activity);
        tap(activity, R.id.monitoringImageView);
        waitFor("the assigned dealer", () -> OTHER_DEALER.equals(emailField(activity).getText().toString()));
        emailField(activity).setText(DEALER);
        tap(activity, R.id.dealerMonitorAction);
        waitFor("the update", () -> DEALER.equals(BackendStandIn.monitoringDealerEmail(DSN)));
        // After the update the field keeps the new address and does not go back to the earlier
        // dealer.
        assertEquals(DEALER, emailField(activity).getText().toString());

        // Without a current device, assigning says the DSN is not found.
        AylaDeviceManagerUtil.setActiveDevice(null);
        tap(activity, R.id.dealerMonitorAction);
        waitForText(activity, activity.getString(R.string.dsn_not_found));
    }
}
