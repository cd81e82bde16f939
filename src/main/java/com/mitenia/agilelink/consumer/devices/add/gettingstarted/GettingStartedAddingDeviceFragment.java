/*
 * Shows the first pairing screen. On each resume, a new install gets a one-time welcome dialog,
 * and the back button is enabled only while the device list is not empty. Tapping the device
 * button pushes the pre-pairing screen with a fresh module pairing object. On a back stack change,
 * the screen pops itself once any device exists.
 */
package com.mitenia.agilelink.consumer.devices.add.gettingstarted;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.BeforeStartingFragment;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ui.prefs.DevicesPrefs;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;

public class GettingStartedAddingDeviceFragment extends ActionBarBaseFragment implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected int getInflateView() {
        return R.layout.fragment_getting_start_with_wifi_pairing;
    }

    @Override public void onResume() {
        super.onResume();
        if(DevicesPrefs.isNewInstall(getActivity())) {
             new MaterialDialog.Builder(getAppCompatActivity())
                     .title("Welcome to Torsavio Mobile!")
                     .content("You must connect your wifi accessory and register your device in order to manage your Torsavio Tankless Water Heater.")
                     .positiveText(R.string.letsGetStarted)
                     .show();
             // The flag is cleared right after the dialog is built, so later resumes skip the
             // welcome.
             DevicesPrefs.isNewInstall(getActivity(), false);
        }
        if(AylaDeviceManagerUtil.getDeviceList().size() == 0) {
            enableBackButton(false);
        } else {
            enableBackButton(true);
        }
    }

    @OnClick(R.id.deviceButton) public void onViewClicked() {
        getFragmentNavigation().pushFragment(BeforeStartingFragment.newInstance(new AylaModulePairing()));
    }

    @Override
    public void onBackStackChanged() {
        // With zero devices the screen stays in place; with one or more it is removed.
        if(AylaDeviceManagerUtil.getDeviceList().size() > 0) {
            getFragmentNavigation().popFragment();
        }
    }
}
