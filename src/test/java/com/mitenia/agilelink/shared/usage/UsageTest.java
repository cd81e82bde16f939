/*
 * Checks that the usage screen starts the heater's collection properties, shows what the heater
 * reports, and stops collection when left. Reads and writes go straight to StandInCloud for DSN:
 * heater reads a property, and report sets one as if the heater had sent it. Each test signs in,
 * opens the "Kitchen" heater and taps the usage icon, then checks the property values after a
 * navigation step.
 */
package com.mitenia.agilelink.shared.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.mitenia.agilelink.consumer.devices.alerts.HeaterScreenTest;
import com.mitenia.aylasdk.StandInCloud;

import org.junit.Test;

import java.util.List;

public class UsageTest extends HeaterScreenTest {

    /**
     * Reads the current value from the cloud, so the result reflects what the app last wrote.
     */
    private static Object heater(String property) {
        return StandInCloud.get().findDevice(DSN).getProperty(property).getValue();
    }

    private static void report(String property, Object value) {
        StandInCloud.get().setPropertyValue(DSN, property, value);
    }

    /**
     * Matches a text that is exactly the value, or the value followed by a space and more text
     * such as a unit. This keeps "125" from matching "1250".
     */
    private static boolean showsValue(Activity activity, String value) {
        for (String text : screenTexts(activity)) {
            if (text.equals(value) || text.startsWith(value + " ")) return true;
        }
        return false;
    }

    @Test
    public void usageStartsCollectionAndShowsTheValuesAndTotalsTheHeaterReports() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");

        tap(activity, R.id.usageImageView);

        assertTrue(currentFragment(activity) instanceof MonitoringUsageFragment);
        assertEquals(1, heater("WH1_MNT_CLT_VAL"));
        report("WH1_MNT_OUT_TMP", 125);
        report("WH1_MNT_TOT_WRL", 5);
        report("WH1_MNT_TOT_WRM", 2);
        report("WH1_MNT_TOT_CLL", 7);
        report("WH1_MNT_TOT_CLH", 1);
        idle();
        List<String> shown = screenTexts(activity);
        assertTrue(shown.toString(), showsValue(activity, "125"));
        // From these expectations, the WH1_MNT_TOT_WRM value counts thousands: 2 and 5 give 2005.
        // For calories, the WH1_MNT_TOT_CLH value counts millions: 1 and 7 give 1000007.
        assertTrue("water total 2005 in " + shown, showsValue(activity, "2005"));
        assertTrue("calorie total 1000007 in " + shown, showsValue(activity, "1000007"));
    }

    @Test
    public void collectionStopsWhenTheUserLeavesUsageOrOpensAHeaterLeftCollecting() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");
        tap(activity, R.id.usageImageView);
        assertEquals(1, heater("WH1_INF_UNT_MMP"));

        back(activity);

        // One back press leaves usage, and both properties set when it opened must return to 0.
        assertEquals(0, heater("WH1_MNT_CLT_VAL"));
        assertEquals(0, heater("WH1_INF_UNT_MMP"));

        back(activity);
        // Sets both properties to 1 as if the heater were left collecting. Opening the heater
        // again must then write WH1_MNT_CLT_VAL back to 0.
        report("WH1_MNT_CLT_VAL", 1);
        report("WH1_INF_UNT_MMP", 1);
        idle();
        openHeater(activity, "Kitchen");

        assertEquals(0, heater("WH1_MNT_CLT_VAL"));
    }

    @Test
    public void collectionStartsAgainWhenUsageIsShownAgain() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");
        tap(activity, R.id.usageImageView);
        drawerItem(activity, R.id.nav_about);
        assertEquals(0, heater("WH1_MNT_CLT_VAL"));

        drawerItem(activity, R.id.nav_devices);
        assertTrue(currentFragment(activity) instanceof MonitoringUsageFragment);
        // Returning through the devices item shows usage again, and collection must be switched
        // back on.
        assertEquals(1, heater("WH1_MNT_CLT_VAL"));
    }

    @Test
    public void aRecreatedUsageScreenWithoutItsHeaterGoesBackToTheStart() {
        Activity activity = signIn();
        openHeater(activity, "Kitchen");
        tap(activity, R.id.usageImageView);
        // After recreation the screen no longer has its heater, and the next activity started must
        // be the splash screen.
        Activity restored = recreate(activity);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
    }
}
