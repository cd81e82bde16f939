/*
 * Tests the support screen opened from the drawer. The first test checks that the row labels match
 * a list of string resources. It then taps the offers row twice. The first tap, made before any
 * browser is registered, must start a plain view intent. The second, made after a custom-tabs
 * browser has been added to the Robolectric package manager, must start a custom tab aimed at that
 * browser. The second test goes from the error-codes row to the sorted code list and then to one
 * code's remedy screen.
 */
package com.mitenia.agilelink.consumer.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.AreaTest;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.mitenia.agilelink.shared.error.codes.ErrorCodesFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ConsumerSupportTest extends AreaTest {

    /**
     * Both the fallback intent and the custom-tab intent must carry exactly this URL as their
     * data.
     */
    private static final String OFFERS = "https://www.vendor.example/support/offers-and-rebates";

    @Test
    public void supportListsItsRowsAndOpensWebLinksInACustomTabOrTheFallback() {
        Activity activity = signIn();
        drawer(activity, R.id.nav_support);
        assertTrue(currentFragment(activity) instanceof ConsumerSupportFragment);
        // List equality checks order too, so the rows must appear in the same order as these
        // string ids.
        assertEquals(strings(activity, R.string.troubleshoot_info, R.string.error_codes, R.string.ng_error_codes,
                R.string.end_user_web_links, R.string.offers_rebates, R.string.find_provider, R.string.warranty_lookup,
                R.string.registration_lookup, R.string.wifi_videos_manuals), rows(recycler(activity)));

        // No browser takes custom tabs: the fallback view intent.
        clickRow(recycler(activity), "Offers and Rebates");
        // getNextStartedActivity removes the intent it returns, so the second tap's intent is read
        // fresh further down.
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals(OFFERS, fallback.getDataString());
        // The fallback names no package, so any app that handles the URL may open it.
        assertNull(fallback.getPackage());
        // CustomTabsIntent puts EXTRA_SESSION on the intents it builds, so its absence shows that
        // this is a plain view intent.
        assertFalse(fallback.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // A browser with a custom-tabs service: the custom tab, in that browser.
        addCustomTabsBrowser(activity, "org.example.browser");
        clickRow(recycler(activity), "Offers and Rebates");
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(OFFERS, tab.getDataString());
        // The custom tab is aimed at the package registered just above.
        assertEquals("org.example.browser", tab.getPackage());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void errorCodeRowsListTheTableSortedAndOpenTheRemedy() {
        Activity activity = signIn();
        drawer(activity, R.id.nav_support);
        clickRow(recycler(activity), "Error Codes");
        assertTrue(currentFragment(activity) instanceof ErrorCodesFragment);
        // The codes sort as strings, so "21" < "34" < "57" < "LC" < "Warning": digits come before
        // capitals, and L comes before W.
        assertEquals(Arrays.asList("21: Water flow sensor fault", "34: Gas supply pressure low",
                "57: Outlet temperature sensor open", "LC: Maintenance needed", "Warning: General warning"),
                rows(recycler(activity)));

        // clickRow taps the first row whose text starts with "34:", so the colon keeps the match
        // to that code's row.
        clickRow(recycler(activity), "34:");
        assertTrue(currentFragment(activity) instanceof ErrorRemedyFragment);
        List<String> shown = texts(currentFragment(activity).getView());
        // containsAll ignores order and any other texts on the screen, and shown.toString() prints
        // every text if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "34. Gas supply pressure low",
                "Only a licensed professional may open or service the heater.",
                "Make sure the gas valve to the heater is fully open. If the code returns, call a licensed professional.",
                "Measure the inlet gas pressure and correct the gas supply.")));
    }

    /**
     * Resolves the ids in the order they are given, so the list lines up position by position with
     * rows().
     */
    private static List<String> strings(Activity activity, int... ids) {
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = activity.getString(ids[i]);
        return Arrays.asList(out);
    }

    /**
     * Registers two entries under one ApplicationInfo. The first is a browser activity for a view
     * intent of a bare http URI. The second is a custom-tabs connection service limited to the
     * same package.
     */
    private static void addCustomTabsBrowser(Activity activity, String packageName) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = packageName;
        browser.activityInfo.name = packageName + ".Browser";
        browser.activityInfo.applicationInfo = app;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = packageName;
        service.serviceInfo.name = packageName + ".CustomTabs";
        service.serviceInfo.applicationInfo = app;
        // The service entry is registered for ACTION_CUSTOM_TABS_CONNECTION with the package set,
        // so a custom-tabs query for this package finds it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName), service);
    }
}
