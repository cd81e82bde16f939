/*
 * Covers the unit lookup screen that starts a registration. A serial can arrive by typing and
 * pressing done, by the search menu item, or by a QR scan that first asks for the camera
 * permission. The result is the product registration form, an already-registered dialog, or a
 * not-found or invalid-QR message. SERIAL, openUnitLookup and typeSerialAndPressDone are
 * package-visible because ProductInfoTest and ProductRegistrationTest reuse them. Each test seeds
 * BackendStandIn before opening the screen.
 */
package com.mitenia.agilelink.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.agilelink.shared.registration.RegisterProductInfoFormFragment;
import com.mitenia.agilelink.standin.BackendStandIn;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class UnitLookupTest extends AreaTest {

    /**
     * Shared with the other tests in this package, which add a unit under this serial before they
     * look it up.
     */
    static final String SERIAL = "WX12345678";

    static Activity openUnitLookup() {
        Activity activity = signInAndOpenHeater();
        drawer(activity, R.id.nav_registration);
        assertTrue(currentFragment(activity) instanceof UnitLookupFragment);
        return activity;
    }

    /**
     * Starts the search through the keyboard's done action rather than the menu. settle afterwards
     * lets the next fragment appear before callers inspect it.
     */
    static void typeSerialAndPressDone(Activity activity, String serial) {
        EditText field = currentFragment(activity).getView().findViewById(R.id.unitSerialEditText);
        field.setText(serial);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /**
     * Same input as typeSerialAndPressDone, but the search starts from the menu item, so both
     * entry points stay covered.
     */
    private static void searchFromMenu(Activity activity, String serial) {
        EditText field = currentFragment(activity).getView().findViewById(R.id.unitSerialEditText);
        field.setText(serial);
        currentFragment(activity).onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        settle();
    }

    @Test
    public void aTypedSerialOfAnUnregisteredUnitOpensTheRegistrationForm() {
        BackendStandIn.addUnit(SERIAL, "M-100", "Model 100");
        Activity activity = openUnitLookup();
        typeSerialAndPressDone(activity, SERIAL);
        assertTrue(currentFragment(activity) instanceof RegisterProductInfoFormFragment);
    }

    @Test
    public void aScannedQrCodeIsLookedUpAfterTheCameraPermission() {
        // The unit is added with a dot and a dash in its serial, while the scan later returns
        // "ABCD123456" without them. The registration form is still expected to open.
        BackendStandIn.addUnit("AB.CD-123456", "M-100", "Model 100");
        Activity activity = openUnitLookup();
        // The first tap only shows the camera rationale dialog. Its positive button then triggers
        // the permission request checked below.
        currentFragment(activity).getView().findViewById(R.id.qrScan).performClick();
        settle();
        assertTrue(dialogTexts().contains("This application uses the camera to scan QR Codes"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // The permission must be granted in the shadow app and also reported through
        // onRequestPermissionsResult. Only after that does the second tap start the scan activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        currentFragment(activity).getView().findViewById(R.id.qrScan).performClick();
        settle();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        Intent result = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", "ABCD123456");
        // The fake scan result is delivered against the intent the screen started, so the lookup
        // runs as if the scanner had answered.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        settle();
        assertTrue(currentFragment(activity) instanceof RegisterProductInfoFormFragment);
    }

    @Test
    public void aRegisteredUnitGetsTheAlreadyRegisteredDialog() {
        BackendStandIn.addUnit(SERIAL, "M-100", "Model 100");
        // A registration under a different DSN is enough for the lookup to treat the unit as
        // already registered, so the screen stays on the lookup.
        BackendStandIn.addRegistration(SERIAL, "AC000W000000999", "Bob", "Ray", "bob@home.example");
        Activity activity = openUnitLookup();
        searchFromMenu(activity, SERIAL);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Unit Already Registered"));
        assertTrue(currentFragment(activity) instanceof UnitLookupFragment);
    }

    @Test
    public void anUnknownOrEmptySerialShowsTheNotFoundMessage() {
        Activity activity = openUnitLookup();
        searchFromMenu(activity, "ZZ00000000");
        assertTrue(screen(activity).toString(), screen(activity).contains(activity.getString(
                R.string.unit_lookup_serial_not_found, "ZZ00000000", activity.getString(R.string.contact_torsavio_number))));
        // An empty serial gets the same not-found message, with "" put in place of the serial.
        searchFromMenu(activity, "");
        assertTrue(screen(activity).toString(), screen(activity).contains(activity.getString(
                R.string.unit_lookup_serial_not_found, "", activity.getString(R.string.contact_torsavio_number))));
        assertTrue(currentFragment(activity) instanceof UnitLookupFragment);
    }

    @Test
    public void aQrCodeWithoutASerialShowsItsMessageAndOtherResultsPassBy() {
        Activity activity = openUnitLookup();
        // This result has request code 1 and no extras, and it must leave no message. The second
        // call carries a scan whose text "hello" is not a serial and must show the invalid-QR
        // message.
        currentFragment(activity).onActivityResult(1, Activity.RESULT_OK, new Intent());
        Intent result = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", "hello");
        currentFragment(activity).onActivityResult(0x0000c0de, Activity.RESULT_OK, result);
        settle();
        assertTrue(screen(activity).contains(activity.getString(R.string.invalid_qr)));
    }
}
