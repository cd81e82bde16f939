/*
 * Signs in with the seeded heater, opens it and switches to the About drawer item. It then checks
 * the screen's label and value pairs in order: app, firmware and gateway versions, the heater's
 * DSN and its online status.
 */
package com.mitenia.agilelink.consumer.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.alerts.HeaterScreenTest;

import org.junit.Test;

import java.util.Arrays;

public class AboutTest extends HeaterScreenTest {

    @Test
    public void aboutShowsAppFirmwareGatewayDsnAndConnectionStatus() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");

        drawerItem(activity, R.id.nav_about);

        assertTrue(currentFragment(activity) instanceof AboutFragment);
        assertEquals(Arrays.asList("App Version", "1.0", "Firmware Version", "72", "Gateway Version", "1.3",
                "Ayla #", DSN, "Device Status", "Online"), screenTexts(activity));
        assertEquals(View.GONE, screen(activity).findViewById(R.id.updateFirmwareButton).getVisibility());
    }
}
