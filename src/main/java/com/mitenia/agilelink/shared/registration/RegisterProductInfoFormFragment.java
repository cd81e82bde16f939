/*
 * Runs the first registration step, where the user picks an application type, a recirculation type
 * and a purchase date for a DeviceRegistrationModel. Each spinner shows strings from a display
 * array, while the model receives the entry at the same index of a parallel value array. The model
 * arrives by reference through newInstance, or from its JSON argument when the fragment is
 * recreated, and the Next menu item hands that same model to RegisterUserInfoFormFragment. The
 * date row opens a date picker whose result is written to both the label and the model's install
 * date.
 */
package com.mitenia.agilelink.shared.registration;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegisterProductInfoFormFragment extends ActionBarBaseFragment implements FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.applicationTypeSpinner)
    Spinner applicationTypeSpinner;

    @BindView(R.id.recirculationTypeSpinner)
    Spinner recirculationTypeSpinner;

    @BindView(R.id.purchaseDateLayout)
    RelativeLayout purchaseDateSelect;

    @BindView(R.id.purchaseDateValueTextView)
    TextView purchaseDateText;

    private String TAG = "product info form";

    private DeviceRegistrationModel deviceRegistration;
    private DatePickerDialog datePicker;
    /**
     * Static, so every instance shares it; Locale.US keeps the digits the same on any device
     * locale, and yy gives a two-digit year.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yy-MM-dd", Locale.US);

    /**
     * Tells a spinner listener which model setter to call.
     */
    private enum DeviceAttribute {
        APPLICATION_TYPE,
        RECIRCULATION_TYPE
    }

    protected int getInflateView() { return R.layout.fragment_product_info_form; }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the Next item, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_next, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_next) {
            // The current spinner selections are written again here so the model holds them even
            // if no selection event fired. The shown string is looked up in the display array and
            // its index picks the stored value, so both arrays must list entries in the same
            // order: selecting the second display entry gives index 1 and applicationTypes.get(1).
            if(applicationTypeSpinner != null && applicationTypeSpinner.getSelectedItem() != null) {
                List<String> applicationTypes = Arrays.asList(getResources().getStringArray(R.array.applicationTypes));
                List<String> applicationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.applicationTypesDisplay));
                int applicationTypeIndex = applicationTypesDisplay.indexOf(applicationTypeSpinner.getSelectedItem());
                deviceRegistration.setApplicationType(applicationTypes.get(applicationTypeIndex));
            }
            // Same display-to-value mapping for the recirculation type, using its own pair of
            // arrays.
            if(recirculationTypeSpinner != null && recirculationTypeSpinner.getSelectedItem() != null) {
                List<String> recirculationTypes = Arrays.asList(getResources().getStringArray(R.array.recirculationTypes));
                List<String> recirculationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.recirculationTypesDisplay));
                int recirculationTypesIndex = recirculationTypesDisplay.indexOf(recirculationTypeSpinner.getSelectedItem());
                deviceRegistration.setRecirculationType(recirculationTypes.get(recirculationTypesIndex));
            }

            // Passes the same model on, so the next step adds owner details to what was chosen
            // here.
            RegisterUserInfoFormFragment fragment = RegisterUserInfoFormFragment.newInstance(deviceRegistration);
            getFragmentNavigation().pushFragment(fragment);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The model is kept by reference, so edits here are visible to whoever passed it in. A copy
     * goes in the arguments for a fragment that the system recreates.
     */
    public static RegisterProductInfoFormFragment newInstance(DeviceRegistrationModel deviceRegistration) {
        RegisterProductInfoFormFragment fragment = new RegisterProductInfoFormFragment();
        fragment.deviceRegistration = deviceRegistration;
        Bundle arguments = new Bundle();
        // Stored under the key that onCreateViewExt reads back when deviceRegistration is null.
        arguments.putString("deviceRegistration", new Gson().toJson(deviceRegistration));
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    protected void onCreateViewExt(View v) {
        // Null when the system recreated the fragment without newInstance; the model is then
        // rebuilt from its JSON argument, as a separate object from the one first passed in.
        if (deviceRegistration == null) {
            deviceRegistration = new Gson().fromJson(getArguments().getString("deviceRegistration"), DeviceRegistrationModel.class);
        }
        List<String> recirculationTypes = Arrays.asList(getResources().getStringArray(R.array.recirculationTypes));
        List<String> applicationTypes = Arrays.asList(getResources().getStringArray(R.array.applicationTypes));

        List<String> recirculationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.recirculationTypesDisplay));
        List<String> applicationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.applicationTypesDisplay));

        //set spinner listener
        setSpinnerListener(applicationTypeSpinner, applicationTypes, DeviceAttribute.APPLICATION_TYPE);
        setSpinnerAdapter(applicationTypeSpinner, applicationTypesDisplay);

        setSpinnerListener(recirculationTypeSpinner, recirculationTypes, DeviceAttribute.RECIRCULATION_TYPE);
        setSpinnerAdapter(recirculationTypeSpinner, recirculationTypesDisplay);

        // The purchase date label starts at today in the shared format.
        String purchaseDateTextPreset = dateFormatter.format(new Date().getTime());
        purchaseDateText.setText(purchaseDateTextPreset);

        // Today is written to the model only when it has no install date, so a value already in
        // the model is kept.
        if(deviceRegistration.getInstallDatetime() == null || deviceRegistration.getInstallDatetime().isEmpty()){
            deviceRegistration.setInstallDatetime(dateFormatter.format(new Date()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title and back button are restored whenever this fragment is
        // shown again.
        setTitle("Product Info");
        enableBackButton(true);
    }

    @OnClick(R.id.purchaseDateLayout)
    void onPurchaseDateSelect() {
        dateSelect();
    }

    private void setSpinnerListener(Spinner spinner, final List<String> fullValues, final DeviceAttribute type) {

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position is only logged; any other position indexes fullValues, which
                // must have an entry for each displayed item.
                if (position < 0) {
                    Log.d("TORSAVIO", "Ignoring selection of dummy list item...");
                } else {
                    Log.d("TORSAVIO", "Handling selection of actual list item...");
                    // The attribute chosen at setup decides which model field takes the value.
                    if(type.equals(DeviceAttribute.APPLICATION_TYPE))
                        deviceRegistration.setApplicationType(fullValues.get(position));
                    if(type.equals(DeviceAttribute.RECIRCULATION_TYPE))
                        deviceRegistration.setRecirculationType(fullValues.get(position));
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("TORSAVIO", "Nothing Selected");
            }
        });
    }

    private void setSpinnerAdapter(Spinner spinner, List<String> displayedValues) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.device_registration_dropdown_item, displayedValues);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dropdown_item_list);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    private void dateSelect () {
        Log.d("TORSAVIO", "date select");
        // Seeds the dialog with today's date and is reused in the callback to build the chosen
        // date.
        final Calendar now = Calendar.getInstance();

        datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // store year , month, dayOfMonth
                now.set(year,month,dayOfMonth);
                // DatePicker and Calendar both count months from zero, so the values pass through
                // unchanged; the label and the model get the same formatted string.
                String stringDate = dateFormatter.format(now.getTime());
                purchaseDateText.setText(stringDate);
                deviceRegistration.setInstallDatetime(stringDate);
            }
        },now.get(Calendar.YEAR), now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));

        datePicker.show();
    }

    // AylaDeviceManager info access calls

    private void updateDeviceName(String aylaDeviceDsn, final ApiResult<AylaAPIRequest.EmptyResponse> apiResult) {
        AylaDeviceManagerUtil.getDevice().updateProductName(aylaDeviceDsn, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {
                apiResult.onResult(response);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(AylaError aylaError) {
                ErrorMessage errorMessage = new ErrorMessage(aylaError.getMessage());
                apiResult.onError(errorMessage);
            }
        });
    }

    // Backstack change listener
    @Override
    public void onBackStackChanged() {
        // Any change to the back stack clears the whole navigation stack.
        getFragmentNavigation().clearStack();
    }

}
