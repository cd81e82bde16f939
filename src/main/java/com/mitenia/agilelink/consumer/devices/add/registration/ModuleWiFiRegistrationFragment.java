/*
 * Walks the user through registering a Wi-Fi module by its DSN. newInstance stores the DSN, the
 * chosen SSID and the setup type in both fields and arguments, onCreate restores them, and
 * getInflateView picks a push-button or AP-mode layout from the type. From resume to pause the
 * fragment is subscribed to device updates, and on each resume it warns when the phone's current
 * SSID differs from the selected one. A register tap shows a dialog and, three seconds later,
 * requests registration with the setup token; success, or an update listing the same DSN, passes
 * the device to registerDeviceWithDrupel, which pushes the unit lookup screen.
 */
package com.mitenia.agilelink.consumer.devices.add.registration;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaDevice.RegistrationType;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.device.AylaDeviceRegistrationUtil;
import com.torsavio.ayla.devices.device.AylaDeviceSetupUtil;
import com.torsavio.ayla.devices.device.AylaDevicesRefresher;
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup;
import com.torsavio.ui.prefs.DevicesPrefs;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.List;

public class ModuleWiFiRegistrationFragment extends ActionBarBaseFragment implements FragmentManager.OnBackStackChangedListener, AylaDevicesRefresher {

    /**
     * These defaults hold only when the fragment has no arguments; otherwise onCreate replaces all
     * three from them.
     */
    private String dsn = "";
    private RegistrationType setupType = RegistrationType.ButtonPush;
    private String selectedSSID = "";
    private String currentSSID = "";

    @Override
    protected int getInflateView() {
        // Reads setupType, so it relies on onCreate having restored it from the arguments before
        // the view is inflated.
        if (setupType == RegistrationType.ButtonPush) {
            return R.layout.fragment_register_device;
        } else {
            return R.layout.fragment_register_ap_device;
        }
    }

    /**
     * Any type other than ButtonPush becomes APMode. The values are also kept in the arguments,
     * which the system hands to an instance it recreates with the no-arg constructor.
     */
    public static ModuleWiFiRegistrationFragment newInstance(String dsn, RegistrationType type, String selectedSSID) {
        ModuleWiFiRegistrationFragment frag = new ModuleWiFiRegistrationFragment();
        frag.dsn = dsn;
        frag.selectedSSID = selectedSSID;
        if (RegistrationType.ButtonPush == type) {
            frag.setupType = RegistrationType.ButtonPush;
        } else {
            frag.setupType = RegistrationType.APMode;
        }
        // setupType goes in as a Serializable enum, and onCreate casts it back.
        Bundle args = new Bundle();
        args.putString("dsn", frag.dsn);
        args.putString("selectedSSID", frag.selectedSSID);
        args.putSerializable("setupType", frag.setupType);
        frag.setArguments(args);

        return frag;
    }

    public ModuleWiFiRegistrationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields newInstance set directly, so a recreated instance ends up with the
        // same values as the original.
        if (getArguments() != null) {
            dsn = getArguments().getString("dsn");
            selectedSSID = getArguments().getString("selectedSSID");
            setupType = (RegistrationType) getArguments().getSerializable("setupType");
        }
    }

    @Override
    protected void onCreateViewExt(View v) {
        super.onCreateViewExt(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribeFromDevices in onPause, which limits the subscription to the
        // resumed period.
        AylaDeviceManagerUtil.subscribeToDevices(this);
        DevicesPrefs.hasAddedDevices(getActivity(), true);

        // Ask the user to switch networks if the phone is not on the selected SSID
        currentSSID = TorsavioWiFiSetup.getCurrentSsid(getAppCompatActivity());
        // The comparison ignores case, so "HomeNet" against "homenet" counts as a match and shows
        // no dialog.
        if (!currentSSID.equalsIgnoreCase(selectedSSID)) {
            showDialog("Please change WiFi Network to Match Selected Network: " + selectedSSID);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AylaDeviceManagerUtil.unsubscribeFromDevices(this);
    }

    @OnClick(R.id.registerDeviceButton)
    public void onViewClicked() {
        showDialog("Attempting to Register Device");
        // The request waits 3000 ms after the dialog appears. The no-argument Handler uses the
        // looper of the calling thread, which is the main thread for a click, so run executes
        // there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The setup token is read when the delayed task runs, not at the moment of the
                // tap. onAlways hides the dialog opened by the click.
                AylaDeviceRegistrationUtil.fetchRegistration(dsn, AylaDeviceSetupUtil.getSetupToken(), setupType, new ApiResult<AylaDevice>() {
                    @Override
                    public void onAlways() {
                        hideDialog();
                    }

                    @Override
                    public void onResult(AylaDevice result) {
                        showMessage("Device Added to Cloud Successfully", Snackbar.LENGTH_LONG);

                        // Success leads straight to the lookup screen; onDevicesChanged can also
                        // lead there when a refreshed list contains this DSN.
                        registerDeviceWithDrupel(result);
                    }

                    @Override
                    public void onError(ErrorMessage message) {
                        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
                    }
                });
            }
        }, 3000);
    }

    private void registerDeviceWithDrupel(AylaDevice result) {
        // Skips navigation when the callback arrives after the fragment has been detached from its
        // activity.
        if (isAdded()) {
            UnitLookupFragment fragment = UnitLookupFragment.newInstance(result);
            getFragmentNavigation().pushFragment(fragment);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Pops two fragments from the navigation stack on every back-stack change.
        getFragmentNavigation().popFragments(2);
    }

    @Override
    public void onDevicesChanged(List<AylaDevice> devices) {
        // DSNs are matched case-insensitively and the loop stops at the first match; a list
        // without this DSN does nothing.
        for (AylaDevice device : devices) {
            if (device.getDsn().equalsIgnoreCase(dsn)) {
                registerDeviceWithDrupel(device);
                break;
            }
        }
    }

    @Override
    public void onError(ErrorMessage errorMessage) {
        // Do nothing
    }
}
