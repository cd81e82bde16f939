/*
 * Runs the second registration step, collecting the owner's name, phone, email and address.
 * Register checks that every field has text, copies the fields and the registration type into the
 * DeviceRegistrationModel from the first step, adds the current device's DSN as gateway DSN and
 * sends the model through UnitLookupPresenter.registerAsConsumer. A progress dialog stays up while
 * the request runs, and success clears the navigation stack.
 */
package com.mitenia.agilelink.shared.registration;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.lookup.UnitLookupPresenter;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.portal.model.DeviceRegistrationResponseModel;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.Arrays;
import java.util.List;

public class RegisterUserInfoFormFragment extends ActionBarBaseFragment {
    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;

    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;

    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;

    @BindView(R.id.emailEditText)
    EditText emailEditText;

    @BindView(R.id.addressEditText)
    EditText addressEditText;

    @BindView(R.id.cityEditText)
    EditText cityEditText;

    @BindView(R.id.stateEditText)
    EditText stateEditText;

    @BindView(R.id.zipcodeEditText)
    EditText zipCodeEditText;

    /**
     * Sent as the registration type by updateRegistration.
     */
    private String REGISTRATION_TYPE = "Consumer";

    private String TAG = "registration";

    private DeviceRegistrationModel deviceRegistration;

    UnitLookupPresenter unitLookupPresenter;

    protected int getInflateView() { return R.layout.fragment_user_info_form; }

    public static RegisterUserInfoFormFragment newInstance(DeviceRegistrationModel deviceRegistration) {
        RegisterUserInfoFormFragment fragment = new RegisterUserInfoFormFragment();
        fragment.deviceRegistration = deviceRegistration;
        // A copy for a fragment that the system recreates, which starts without the model.
        Bundle arguments = new Bundle();
        arguments.putString("deviceRegistration", new Gson().toJson(deviceRegistration));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null after a system recreation; the model is then rebuilt from its JSON argument,
        // separate from the object the first step holds.
        if (deviceRegistration == null) {
            deviceRegistration = new Gson().fromJson(getArguments().getString("deviceRegistration"), DeviceRegistrationModel.class);
        }
        // The presenter that sends the registration is created with this fragment's context each
        // time the fragment is created.
        unitLookupPresenter = new UnitLookupPresenter(getContext());
    }
    @Override
    public void onResume() {
        super.onResume();
        setTitle("Product Info");
        enableBackButton(true);
    }

    @OnClick(R.id.productRegisterText)
    void registerHeater () {
        Log.d("TORSAVIO", "register clicked");
        // Any empty field stops here with a short message, and nothing is sent.
        if (!isRegistrationComplete()) {
            showMessage(getContext().getString(R.string.unfinished_registration), Snackbar.LENGTH_SHORT);
        } else {
            showDialog(getString(R.string.registering));
            // Copies the text fields before the request is built, so it carries what is on screen
            // now.
            updateRegistration();

            // Without a current device, the model keeps whatever gateway DSN it already had.
            if (AylaDeviceManagerUtil.getDevice() != null) {
                deviceRegistration.setGatewayDsn(AylaDeviceManagerUtil.getDevice().getDsn());
            }

            ApiResult<DeviceRegistrationResponseModel> registerApiResult = new ApiResult<DeviceRegistrationResponseModel>() {

                @Override
                public void onError(ErrorMessage errorMessage) {
                    Log.d("TORSAVIO", "error registering");
                    // The dialog is not hidden here; onAlways does that.
                    showMessage(errorMessage.getMessage(), Snackbar.LENGTH_SHORT);
                }

                @Override
                public void onResult(DeviceRegistrationResponseModel registeredDevice) {
                    Log.d("TORSAVIO", "registered");
                    showMessage("Device Registered", Snackbar.LENGTH_SHORT);
                    getFragmentNavigation().clearStack();
                }

                @Override
                public void onAlways() {
                    // The only place the registering dialog is hidden; onResult and onError leave
                    // it up.
                    hideDialog();
                }
            };

            unitLookupPresenter.registerAsConsumer(deviceRegistration, registerApiResult);
        }
    }

    private boolean isRegistrationComplete() {
        // Fields are checked in this order and the first empty one returns false; text made only
        // of spaces is not empty, so it passes.
        List<EditText> editTexts = Arrays.asList(firstNameEditText, lastNameEditText, addressEditText,
                cityEditText, stateEditText, phoneNumberEditText, zipCodeEditText, emailEditText);
        for (int i = 0; i < editTexts.size(); i++) {
            if (editTexts.get(i).getText().toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void updateRegistration() {
        deviceRegistration.setOwnerFirstName(firstNameEditText.getText().toString());
        deviceRegistration.setOwnerLastName(lastNameEditText.getText().toString());
        deviceRegistration.setOwnerPhone(phoneNumberEditText.getText().toString());
        deviceRegistration.setOwnerEmail(emailEditText.getText().toString());
        deviceRegistration.setOwnerAddress(addressEditText.getText().toString());
        deviceRegistration.setOwnerCity(cityEditText.getText().toString());
        deviceRegistration.setOwnerState(stateEditText.getText().toString());
        deviceRegistration.setOwnerZip(zipCodeEditText.getText().toString());
        // The type is the fixed consumer value, not read from the form.
        deviceRegistration.setRegistrationType(REGISTRATION_TYPE);
    }
}
