/*
 * Drives the product-info area of the app through its real screens. BackendStandIn is seeded
 * before anything opens, so each screen reads the records the test put there. openProductInfo
 * signs in, opens the heater and picks the drawer item, adding a unit and its registration first
 * when asked. The tests then read the recycler's rows, click rows by their text and check which
 * fragment is current. Order matters: records are added before the screen that loads them is
 * opened, and settle follows each click that opens a dialog or screen.
 */
package com.mitenia.agilelink.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.mitenia.agilelink.shared.error.history.ErrorHistoryFragment;
import com.mitenia.agilelink.shared.errorinfo.ErrorInfoDisplayFragment;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayFragment;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.ui.fragments.FragmentedActivity;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class ProductInfoTest extends AreaTest {

    /**
     * With registered false, only the unit lookup data already in the backend is used, which lets
     * a test see the no-registration path. The instanceof check makes every caller fail early if
     * the drawer item opens a different screen.
     */
    private static Activity openProductInfo(boolean registered) {
        if (registered) {
            BackendStandIn.addUnit(UnitLookupTest.SERIAL, "M-100", "Model 100");
            BackendStandIn.addRegistration(UnitLookupTest.SERIAL, DSN, "Ann", "Lee", EMAIL);
        }
        Activity activity = signInAndOpenHeater();
        drawer(activity, R.id.nav_product_info);
        assertTrue(currentFragment(activity) instanceof ProductInfoDisplayFragment);
        return activity;
    }

    @Test
    public void productInfoShowsTheRegistrationAndItsLinks() {
        Activity activity = openProductInfo(true);
        // The first four rows must come in this exact order: the two links, then the Name label
        // with the registration's first and last name joined by a space. The rest is checked only
        // for presence, so reordering it does not break the test.
        List<String> rows = rows(recycler(activity));
        assertEquals(rows.toString(), Arrays.asList("Collect Maintenance Codes", "Error History", "Name", "Ann Lee"),
                rows.subList(0, 4));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Serial #", UnitLookupTest.SERIAL, "Model #", "M-100",
                "Model Name", "Model 100", "WIFI DSN", DSN, "Application Type", "Install Date", "Email", EMAIL)));
    }

    @Test
    public void aHeaterWithoutRegistrationOffersToRegister() {
        // Nothing is added to the backend here, so the heater has no registration and the screen
        // shows a snackbar offering to register.
        Activity activity = openProductInfo(false);
        assertTrue(screen(activity).toString(), screen(activity).containsAll(Arrays.asList(
                "Device Registration Not Found.", "You Can Now Register Device.", "Register")));
        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        settle();
        assertTrue(currentFragment(activity) instanceof UnitLookupFragment);
    }

    @Test
    public void errorHistoryListsNewestFirstAndLeadsToErrorInfoAndRemedy() {
        // The timestamps are in epoch milliseconds and are added out of order. Newest first gives
        // LC2 (1_800_…), then 57 (1_750_…), then 21 (1_700_…).
        BackendStandIn.addErrorRecord(DSN, "21", "Water flow sensor fault", 1_700_000_000_000L);
        BackendStandIn.addErrorRecord(DSN, "LC2", "Maintenance needed", 1_800_000_000_000L);
        BackendStandIn.addErrorRecord(DSN, "57", "Outlet temperature sensor open", 1_750_000_000_000L);
        Activity activity = openProductInfo(true);
        // Clicking Error History opens a MaterialDialog, and its positive button must be pressed
        // before the history screen is pushed.
        clickRow(recycler(activity), "Error History");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(currentFragment(activity) instanceof ErrorHistoryFragment);
        List<String> rows = rows(recycler(activity));
        // The titles sit at positions 0, 2 and 4, each followed by one other row, so these indexes
        // depend on that layout.
        assertEquals(rows.toString(), "LC2: Maintenance needed", rows.get(0));
        assertEquals("57: Outlet temperature sensor open", rows.get(2));
        assertEquals("21: Water flow sensor fault", rows.get(4));

        // clickRow matches by text, so the prefix "LC2:" is enough to pick the newest record.
        clickRow(recycler(activity), "LC2:");
        assertTrue(currentFragment(activity) instanceof ErrorInfoDisplayFragment);
        rows = rows(recycler(activity));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Collect Maintenance Codes", "Error Code and Description",
                "Error Created", "Ann Lee", UnitLookupTest.SERIAL, DSN)));

        clickRow(recycler(activity), "Error Code and Description");
        assertTrue(currentFragment(activity) instanceof ErrorRemedyFragment);
        assertTrue(texts(currentFragment(activity).getView()).contains("LC2. Maintenance needed"));
    }

    @Test
    public void aFailedErrorHistoryFetchShowsItsMessage() {
        // Only signIn is called and no heater is opened, and the empty DSN passed below makes the
        // fetch fail.
        Activity activity = signIn();
        ((FragmentedActivity) activity).pushFragment(ErrorHistoryFragment.newInstance("", TorsavioErrorCodes.ErrorType.CG));
        settle();
        List<String> shown = screen(activity);
        // The message is expected twice: once exactly, and once with a trailing space in some
        // other view. Both checks must pass.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.failed_to_fetch_errors)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.failed_to_fetch_errors) + " "));

        // Left before the failure arrives: the screen's views are gone by then.
        ((FragmentedActivity) activity).pushFragment(ErrorHistoryFragment.newInstance("", TorsavioErrorCodes.ErrorType.CG));
        ((FragmentedActivity) activity).popFragment();
        // The failure is delivered after the screen was popped, and the test only requires that
        // nothing throws.
        settle();
    }

    @Test
    public void withoutAHeaterTheMaintenanceLinksFindNoDeviceAndUnknownTypesShowAsUnset() {
        // No heater is opened, so the maintenance link has no device to find.
        Activity activity = signIn();
        drawer(activity, R.id.nav_product_info);
        clickRow(recycler(activity), "Collect Maintenance Codes");
        assertTrue(screen(activity).toString(), screen(activity).contains("Could Not Find Device"));

        // The clock moves 5000 ms between the two checks, so the second check sees the message
        // from its own click.
        advance(5000);
        ((FragmentedActivity) activity).pushFragment(ErrorInfoDisplayFragment.newInstance(new ErrorModel(), "", TorsavioErrorCodes.ErrorType.CG));
        settle();
        clickRow(recycler(activity), "Collect Maintenance Codes");
        assertTrue(screen(activity).toString(), screen(activity).contains("Could Not Find Device"));

        DeviceRegistrationModel registration = new DeviceRegistrationModel();
        // "FARM" and "SOLAR" are values the screen does not know, and each is expected to show as
        // "---" in the row right after its label.
        registration.setApplicationType("FARM");
        registration.setRecirculationType("SOLAR");
        ((FragmentedActivity) activity).pushFragment(ProductInfoDisplayFragment.newInstance(registration));
        settle();
        List<String> rows = rows(recycler(activity));
        assertEquals(rows.toString(), "---", rows.get(rows.indexOf("Application Type") + 1));
        assertEquals(rows.toString(), "---", rows.get(rows.indexOf("Recirculation Type") + 1));
    }
}
