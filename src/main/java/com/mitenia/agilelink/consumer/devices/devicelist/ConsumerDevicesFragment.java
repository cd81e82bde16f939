/*
 * Screen that lists the user's devices and keeps that list current. On resume it decides from a
 * stored flag whether to ask the backend if any devices exist. If none exist or the check fails,
 * it sends the user to pairing. Otherwise it subscribes to AylaDeviceManagerUtil, which pushes
 * lists into onDevicesChanged. Rows report taps and unregister requests back through
 * DeviceSelectionResultListener. One DeviceChangeListener is attached to each listed device to
 * refresh a row's error icon. Listeners are detached in onPause and reattached whenever the list
 * is swapped or refreshed.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing;
import com.mitenia.agilelink.consumer.devices.main.WaterHeaterControlFragment;
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.BeforeStartingFragment;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.change.Change;
import com.mitenia.aylasdk.error.AylaError;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.device.AylaDeviceRegistrationUtil;
import com.torsavio.ayla.devices.device.AylaDevicesRefresher;
import com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ui.prefs.DevicesPrefs;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsumerDevicesFragment extends ActionBarBaseFragment implements DeviceSelectionResultListener, AylaDevicesRefresher {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    /**
     * The list the change listener is attached to. It must be detached before this field is
     * reassigned, or the old devices keep calling back.
     */
    private List<AylaDevice> devices = new ArrayList<>();
    private ConsumerDeviceListRecyclerViewAdapter adapter;
    private ConsumerDeviceListPresenter consumerDeviceListPresenter = new ConsumerDeviceListPresenter();
    /**
     * Only property changes matter. Device errors and LAN state changes are ignored.
     */
    final AylaDevice.DeviceChangeListener listener = new AylaDevice.DeviceChangeListener() {
        @Override
        public void deviceChanged(AylaDevice device, Change change) {
            if(change.getType() == Change.ChangeType.Property) {
                Collection<AylaProperty> properties = device.getProperties();
                for(AylaProperty property:properties){
                    // This checks which properties the device has, not which one changed. So any
                    // property change on a device that carries both error properties calls
                    // updateError twice.
                    if(property.getName().equals(TorsavioWaterHeaterActionsProperties.ERROR_CODES.getKey()) || property.getName().equals(TorsavioWaterHeaterActionsProperties.ERROR_CODE_WARNING.getKey())) {
                        int index = devices.indexOf(device);
                        adapter.updateError(index);
                    }
                }
            }
        }

        @Override
        public void deviceError(AylaDevice device, AylaError error) {

        }

        @Override
        public void deviceLanStateChanged(AylaDevice device, boolean lanModeEnabled, AylaError error) {

        }
    };

    public ConsumerDevicesFragment() {
    }


    @Override
    protected int getInflateView() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void onCreateViewExt(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConsumerDeviceListRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("My Devices");
        showActionBar();
        showTabLayout(false);
        enableBackButton(false);
        // The registration lookup only logs a found device's DSN and does not change the list.
        tryToPairLooseDevices();
        // Clears any device selected before; onSelectDevice sets it again when a row is tapped.
        AylaDeviceManagerUtil.setActiveDevice(null);
        if (getAppCompatActivity() instanceof ConsumerMainActivity)
            ((ConsumerMainActivity) getAppCompatActivity()).hideMenuItems();
        // A non-empty cached list marks the account as having devices, so the backend check below
        // is skipped.
        if (AylaDeviceManagerUtil.getDeviceList().size() > 0)
            DevicesPrefs.hasAddedDevices(getActivity(), true);
        // Without the flag the backend is asked first and the dialog stays up until its onAlways.
        // With the flag the list is set up directly.
        if (!DevicesPrefs.hasAddedDevices(getActivity())) {
            showDialog("Checking for Devices...");
            checkForDeviceListViaAPI();
        } else {
            setupDeviceList();
        }
    }

    @Override
    public void onPause() {
        // Stops list pushes and per-device callbacks while the screen is hidden. onResume restores
        // them through setupDeviceList.
        AylaDeviceManagerUtil.unsubscribeFromDevices(this);
        removeListener();
        super.onPause();
    }

    private void addListener() {
        for (AylaDevice aylaDevice : devices) {
            aylaDevice.addListener(listener);
        }
    }

    private void removeListener() {
        for (AylaDevice aylaDevice : devices) {
            aylaDevice.removeListener(listener);
        }

    }

    private void setupCache(AylaDevice aylaDevice) {
        AylaDeviceManagerUtil.setActiveDevice(aylaDevice);
    }

    private void cleanCache() {
        AylaDeviceManagerUtil.setActiveDevice(null);
    }


    @Override
    public void onDevicesChanged(List<AylaDevice> devices) {
        loadingLayout.setVisibility(View.GONE);
        // Listeners move from the old list to the new one: remove, swap, add. Then the adapter
        // copies the new list.
        removeListener();
        this.devices = devices;
        addListener();
        adapter.addItems(devices);
    }

    @Override
    public void onError(ErrorMessage message) {
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        getFragmentNavigation().pushFragment(BeforeStartingFragment.newInstance(new AylaModulePairing()));
    }

    @Override
    public void unRegisterDevice(final AylaDevice device) {
        showDialog("Remove Device");
        AylaDeviceRegistrationUtil.setup();
        AylaDeviceRegistrationUtil.unregisterDevice(device, new ApiResult<Void>() {
            @Override
            public void onResult(Void value) {
                loadingLayout.setVisibility(View.GONE);
                removeListener();
                // Removes the device from the same list object that was last received from the
                // manager, then rebuilds the rows from it.
                devices.remove(device);
                addListener();
                adapter.addItems(devices);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            public void onAlways() {
                hideDialog();
            }
        });
    }

    @Override
    public void onSelectDevice(AylaDevice entry) {
        // The active device is cleared and then set to the tapped one before the schedule refresh
        // and the control screen, which follow it.
        cleanCache();
        setupCache(entry);
        TorsavioSchedulingUtil.refresh();
        getFragmentNavigation().pushFragment(WaterHeaterControlFragment.newInstance());

    }

    private void checkForDeviceListViaAPI() {
        consumerDeviceListPresenter.checkForDevices(new ApiResult<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                // No devices sends the user to pairing. Finding devices saves the flag, so later
                // resumes skip this check.
                if (value == false) {
                    getFragmentNavigation().pushFragment(BeforeStartingFragment.newInstance(new AylaModulePairing()));
                } else {
                    DevicesPrefs.hasAddedDevices(getActivity(), true);
                    setupDeviceList();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // A failed check is treated like having no devices.
                getFragmentNavigation().pushFragment(BeforeStartingFragment.newInstance(new AylaModulePairing()));

            }

            @Override
            public void onAlways() {
                hideDialog();
            }
        });
    }

    private void setupDeviceList() {
        cleanCache();
        AylaDeviceManagerUtil.subscribeToDevices(this);
        // An empty adapter means nothing has been shown yet, so the loading overlay shows until
        // onDevicesChanged hides it. Otherwise the list is refreshed and listeners are added back
        // after onPause removed them.
        if (adapter.getItemCount() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            AylaDeviceManagerUtil.fetchDeviceList();
        } else {
            AylaDeviceManagerUtil.refreshDeviceList();
            addListener();
        }
    }

    private void tryToPairLooseDevices() {
        AylaDeviceRegistrationUtil.setup();
        AylaDeviceRegistrationUtil.fetchRegistration(AylaDevice.RegistrationType.ButtonPush, new ApiResult<AylaDevice>() {
            @Override
            public void onResult(AylaDevice value) {
                Log.d("AYLA", "onResult: " + value.getDsn());
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }

            @Override
            public void onAlways() {

            }
        });
    }
}
