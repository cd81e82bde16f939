/*
 * Walks the two-step device registration: a product form reached from the unit lookup, then a user
 * form that sends the registration. openUserForm fills the product form, including a date chosen
 * in the picker dialog, and moves on with the next menu item. fill then types the user fields and
 * presses register. FIELDS and VALUES are parallel arrays: index i of one pairs with index i of
 * the other, so they must stay the same length and order. The tests check the backend's registered
 * flag and what product info shows afterwards.
 */
package com.mitenia.agilelink.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayFragment;
import com.mitenia.agilelink.shared.registration.RegisterUserInfoFormFragment;
import com.mitenia.agilelink.standin.BackendStandIn;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ProductRegistrationTest extends AreaTest {

    private static final int[] FIELDS = {R.id.firstNameEditText, R.id.lastNameEditText, R.id.phoneNumberEditText,
            R.id.emailEditText, R.id.addressEditText, R.id.cityEditText, R.id.stateEditText, R.id.zipcodeEditText};
    /**
     * The order must match FIELDS: VALUES[2] goes into the phone field and VALUES[7] into the zip
     * code field.
     */
    private static final String[] VALUES = {"Ann", "Lee", "5550100100", EMAIL, "1 Main St", "Springfield", "IL", "62701"};

    /** From the unit lookup to the user form, with the product form filled in. */
    private static Activity openUserForm() {
        BackendStandIn.addUnit(UnitLookupTest.SERIAL, "M-100", "Model 100");
        Activity activity = UnitLookupTest.openUnitLookup();
        UnitLookupTest.typeSerialAndPressDone(activity, UnitLookupTest.SERIAL);
        View form = currentFragment(activity).getView();
        ((Spinner) form.findViewById(R.id.applicationTypeSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.recirculationTypeSpinner)).setSelection(2);
        form.findViewById(R.id.purchaseDateLayout).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 11 is December.
        picker.updateDate(2026, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // yy-MM-dd of the calendar year: the week-year of 31 December 2026 would be 27.
        assertEquals("26-12-31", ((TextView) form.findViewById(R.id.purchaseDateValueTextView)).getText().toString());
        currentFragment(activity).onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
        settle();
        assertTrue(currentFragment(activity) instanceof RegisterUserInfoFormFragment);
        return activity;
    }

    /**
     * skip is the index of the field left empty. A value of -1 matches no index, so every field is
     * filled.
     */
    private static void fill(Activity activity, int skip) {
        View form = currentFragment(activity).getView();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(i == skip ? "" : VALUES[i]);
        }
        form.findViewById(R.id.productRegisterText).performClick();
        settle();
    }

    @Test
    public void bothFormsRegisterTheUnitAndProductInfoShowsIt() {
        Activity activity = openUserForm();
        fill(activity, -1);
        assertTrue(screen(activity).toString(), screen(activity).contains("Device Registered"));
        assertTrue(BackendStandIn.isRegistered(UnitLookupTest.SERIAL));

        drawer(activity, R.id.nav_product_info);
        assertTrue(currentFragment(activity) instanceof ProductInfoDisplayFragment);
        List<String> rows = rows(recycler(activity));
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Ann Lee", "1 Main St", UnitLookupTest.SERIAL,
                "M-100", "Model 100", DSN, "Commercial", "External Pump", "26-12-31")));
    }

    @Test
    public void theUserFormRegistersAfterTheSystemRecreatesIt() {
        // The form is rebuilt by recreate, and the drawer's registration item brings the user form
        // back before it is filled and sent.
        Activity activity = recreate(openUserForm());
        drawer(activity, R.id.nav_registration);
        fill(activity, -1);
        assertTrue(BackendStandIn.isRegistered(UnitLookupTest.SERIAL));
    }

    @Test
    public void everyFieldOfTheUserFormIsRequired() {
        Activity activity = openUserForm();
        // Each pass leaves a different one of the eight fields empty. Every pass must show the
        // unfinished-registration message and stay on the user form, and the unit must still be
        // unregistered at the end.
        for (int skip = 0; skip < FIELDS.length; skip++) {
            // Moves the clock 5000 ms before each pass, so the message checked comes from that
            // pass's click.
            advance(5000);
            fill(activity, skip);
            assertTrue(screen(activity).contains(activity.getString(R.string.unfinished_registration)));
            assertTrue(currentFragment(activity) instanceof RegisterUserInfoFormFragment);
        }
        assertFalse(BackendStandIn.isRegistered(UnitLookupTest.SERIAL));
    }
}
