/*
 * Runs the Wi-Fi pairing of a module from this screen. Once location permission is granted, it
 * starts a setup session, scans for module access points, joins one, lists the networks the module
 * can see, and sends the chosen network's password to the module. Each asynchronous result first
 * checks the bound views for null, because it may arrive after the view is unbound. Setup state
 * changes are logged to analytics and shown as loading text, and failures are worded by the
 * current setup state. A back stack change ends the session and pops the screen.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.add.registration.ModuleWiFiRegistrationFragment;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torsavio.ayla.devices.device.AylaDeviceRegistrationUtil;
import com.torsavio.ayla.devices.device.AylaDeviceSetupUtil;
import com.torsavio.ayla.devices.device.DeviceSetupState;
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.util.PermissionAskListener;
import com.torsavio.util.util.PermissionUtil;

public class FindDeviceModuleFragment extends ActionBarBaseFragment implements
        SelectionResultListener<AylaWifiScanResults.Result>,
        FragmentManager.OnBackStackChangedListener,
        AylaDeviceSetupUtil.DeviceSetupStateChangedListener {

    /**
     * Request code used when asking for location; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadingLayout) RelativeLayout loadingLayout;
    @BindView(R.id.loadingProgressBar) ProgressBar loadingProgressBar;
    @BindView(R.id.loadingTextView) TextView loadingTextView;
    /**
     * Kept so that onBackStackChanged can dismiss the indefinite Retry snackbar.
     */
    private Snackbar snackbar;
    private FindDeviceModuleRecyclerViewAdapter adapter;

    /**
     * The phone's SSID, read once in onCreate. setupWifiChoices opens the password dialog for a
     * listed network with this name; when it is null, nothing is picked automatically.
     */
    private String ssid;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Receives the failure texts written by updateErrorForLoadingText as log lines.
     */
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected int getInflateView() {
        return R.layout.fragment_refresh_recycler;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before this fragment makes any setup call, so it is the network the
        // phone was on before pairing began here.
        ssid = TorsavioWiFiSetup.getCurrentSsid(getAppCompatActivity());
        AylaDeviceRegistrationUtil.setup();
        if(getActivity() != null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter sends network picks to this fragment's onSelection and module access point
        // picks to selectScanResult.
        adapter = new FindDeviceModuleRecyclerViewAdapter(this, selectScanResult);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Pull to refresh stays off until a network list arrives; setupWifiChoices turns it on.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // stop the refresh indicator and ask the module for its access points again
                swipeRefreshLayout.setRefreshing(false);
                requestModuleAps();
            }
        });


        // With an empty list, the loading panel is shown and the flow starts through the
        // permission check, which leads to setup when location is granted.
        if (adapter.getItemCount() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            checkForLocationPermissions();
        }
    }

    @Override public void onResume() {
        super.onResume();
        setTitle("Setup and Pairing");
        enableBackButton(true);
    }

    /**
     * Called by the adapter when the user picks one of several module access points listed by
     * addDevicesFoundToView.
     */
    public final SelectionResultListener<ScanResult> selectScanResult = new SelectionResultListener<ScanResult>() {
        @Override
        public void onSelection(ScanResult t) {
            connectToModuleAndRequestAps(t);
        }
    };

    /**
     * Whatever the answer, the permission is checked again. That check then starts setup, asks
     * again, or shows the disabled notice.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                checkForLocationPermissions();
            }
        }
    }

    /**
     * Routes on the coarse location state. Not yet asked and previously denied both show the
     * explanation dialog, disabled shows a notice and stops, and granted starts setup.
     */
    private void checkForLocationPermissions() {
        PermissionUtil.checkPermission(getAppCompatActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionAskListener() {
            @Override public void onPermissionAsk() {
                requestLocationPermission();
            }
            @Override public void onPermissionPreviouslyDenied() {
                requestLocationPermission();
            }
            @Override public void onPermissionDisabled() {
                new MaterialDialog.Builder(getAppCompatActivity())
                        .title("Location Permission")
                        .content("This application has been denied permission to access location this prevents us from access the WiFi information.")
                        .positiveText("OK")
                        .show();
            }
            @Override public void onPermissionGranted() {
                startSetupForWiFiParingProcess();
            }
        });
    }

    /**
     * Explains the need before the system prompt. The dialog cannot be dismissed by touch or back,
     * so the user must choose: OK asks the system under MY_PERMISSIONS_REQUEST_LOCATION, and
     * Cancel pops this screen.
     */
    private void requestLocationPermission() {
        new MaterialDialog.Builder(getAppCompatActivity())
                .title("Location Permission")
                .content("This application uses location to help find and setup the WiFi Module")
                .positiveText("OK")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtil.requestPermission(getAppCompatActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       getFragmentNavigation().popFragment();
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Starts a new setup session with this fragment as the state listener. Success scans for
     * module APs; an error, reported or thrown, shows the failure text for the current state.
     */
    public void startSetupForWiFiParingProcess() {
        try {
            // This fragment is the state listener, so every state change in the session reaches
            // onChanged and drives the loading text.
            AylaDeviceSetupUtil.startNewDeviceSetup(getContext(), this, new ApiResult<Void>() {
                @Override
                public void onAlways() {
                }
                @Override
                public void onResult(Void result) {
                    findWiFiModulesBroadcastingAPs();
                }
                @Override
                public void onError(ErrorMessage errorMessage) {
                    updateErrorForLoadingText();
                }
            });
        } catch (AylaError aylaError) {
            aylaError.printStackTrace();
            updateErrorForLoadingText();
        }
    }

    /**
     * Scans for module access points. Results go to addDevicesFoundToView; an error sets the
     * state-based failure text and also shows the error's own message.
     */
    public void findWiFiModulesBroadcastingAPs() {
        AylaDeviceSetupUtil.startScanningForTorsavioModuleAP(new ApiResult<ScanResult[]>() {
            @Override
            public void onAlways() {
            }
            @Override
            public void onResult(ScanResult[] scanResults) {
                addDevicesFoundToView(scanResults);
            }
            @Override
            public void onError(ErrorMessage errorMessage) {
                updateErrorForLoadingText();
                showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * Chooses by count: none shows the failure text for the current state, exactly one is joined
     * at once without being listed, and two or more hide the loading panel and list the modules to
     * pick from.
     */
    private void addDevicesFoundToView(ScanResult[] scanResults) {
        // The scan can end after the view is unbound; there is then nothing to show.
        if (loadingLayout == null) return;
        if (scanResults.length == 0) {
            updateErrorForLoadingText();
        } else if (scanResults.length == 1) {
            connectToModuleAndRequestAps(scanResults[0]);
        } else {
            loadingLayout.setVisibility(View.GONE);
            adapter.addAllTorsavioDevices(scanResults);
        }
    }

    /**
     * Joins the module's access point and asks the module for the networks it can see; the list
     * goes to setupWifiChoices. The loading panel is shown again while this runs, and nothing
     * happens once the view is unbound.
     */
    public void connectToModuleAndRequestAps(ScanResult scanResult) {
        if(loadingLayout == null) return;
        loadingLayout.setVisibility(View.VISIBLE);

        AylaDeviceSetupUtil.connectToModuleAP(scanResult, new ApiResult<AylaWifiScanResults.Result[]>() {
            @Override
            public void onAlways() { }
            @Override
            public void onResult(AylaWifiScanResults.Result[] scanResults) {
                setupWifiChoices(scanResults);
            }
            @Override
            public void onError(ErrorMessage errorMessage) {
                // A factory-reset message ends the flow with that message as the loading text and
                // the spinner hidden, with no Retry. Any other error goes through
                // showWiFiDisconnectErrorIfNeeded.
                if(errorMessage.getMessage().equalsIgnoreCase(AylaDeviceSetupUtil.FACTORY_RESET)) {
                    if(loadingTextView != null) {
                        showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
                        loadingTextView.setText(errorMessage.getMessage());
                        loadingProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    showWiFiDisconnectErrorIfNeeded(errorMessage, new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // Retry resets the setup state to ready before starting a new session,
                            // so the flow runs again from the module scan.
                            AylaDeviceSetupUtil.setToOnReady();
                            startSetupForWiFiParingProcess();
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the module for its networks again; pull to refresh calls this. It shares the list
     * handling and the Retry error path with connectToModuleAndRequestAps.
     */
    public void requestModuleAps() {
        AylaDeviceSetupUtil.startModuleScanForAccessPoints(new ApiResult<AylaWifiScanResults.Result[]>() {
            @Override
            public void onAlways() { }
            @Override
            public void onResult(AylaWifiScanResults.Result[] scanResults) {
                setupWifiChoices(scanResults);
            }
            @Override
            public void onError(ErrorMessage errorMessage) {
                showWiFiDisconnectErrorIfNeeded(errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AylaDeviceSetupUtil.setToOnReady();
                        startSetupForWiFiParingProcess();
                    }
                });
            }
        });
    }

    private void setupWifiChoices(AylaWifiScanResults.Result[] scanResults) {
        // The list can arrive after the view is unbound; it is then dropped.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setEnabled(true);
        // An empty list keeps the loading panel up with a hint, and pull to refresh, just enabled,
        // lets the user ask again.
        if (scanResults.length == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingTextView.setText("Unable to Find any Available Networks \nPull to Refresh");
        } else {
            loadingLayout.setVisibility(View.GONE);
            // Every network is listed first. Then each entry whose ssid equals the phone's earlier
            // SSID opens the password dialog, as if the user had tapped it.
            adapter.addAllWiFiNetworks(scanResults);
            for (AylaWifiScanResults.Result result : scanResults) {
                if(ssid != null) {
                    if(result.ssid.equals(ssid)) {
                        onSelection(result);
                    }
                }
            }
        }
    }

    /**
     * Reached from an adapter row tap and from the automatic SSID match in setupWifiChoices.
     */
    @Override public void onSelection(AylaWifiScanResults.Result t) {
        presentInputWiFiCredentialsDialog(t);
    }

    private void presentInputWiFiCredentialsDialog(final AylaWifiScanResults.Result wifiResult) {
        // The dialog returns the entered password; it is sent to the module together with the
        // chosen network.
        new WiFiDialog().showWiFiInfoDialog(getAppCompatActivity(), wifiResult, new SelectionResultListener<String>() {
            @Override
            public void onSelection(String password) {
                connectModuleToSelectedAP(password, wifiResult);
            }
        });
    }

    private void connectModuleToSelectedAP(String password, AylaWifiScanResults.Result wifiResult) {
        // The progress dialog covers the whole call and is hidden in onAlways. On success the flow
        // moves on to LAN registration; an error offers the same Retry path as the scans.
        showDialog("Connecting to WiFi");
        AylaDeviceSetupUtil.connectModuleToHomesAP(wifiResult, password, new ApiResult<Void>() {
            @Override
            public void onAlways() { hideDialog(); }
            @Override
            public void onResult(Void v) {
                registerOnLan();
            }
            @Override
            public void onError(ErrorMessage errorMessage) {
                showWiFiDisconnectErrorIfNeeded(errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AylaDeviceSetupUtil.setToOnReady();
                        startSetupForWiFiParingProcess();
                    }
                });
            }
        });
    }

    /**
     * Decides by the phone's current SSID. If it still contains "torsavio-", the phone is on a
     * module AP and the error is shown briefly. Otherwise the phone has left the module, and an
     * indefinite snackbar offers Retry.
     */
    private void showWiFiDisconnectErrorIfNeeded(ErrorMessage errorMessage, View.OnClickListener onClickListener) {
        String currentSsid = TorsavioWiFiSetup.getCurrentSsid(getAppCompatActivity());

        if(currentSsid != null && currentSsid.contains("torsavio-")) {
            updateErrorForLoadingText();
            showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
        } else {
            try {
                updateErrorForLoadingText();
                // Kept in the field so that leaving the screen dismisses this indefinite snackbar.
                snackbar = createMessage(getString(R.string.moduleDisconnected), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Retry", onClickListener);
                snackbar.show();
            } catch (Exception e) {
                Log.e("Torsavio", "Couldn't Find Activity");
            }
        }
    }

    /**
     * Hands over to the registration screen with the setup device's DSN and registration type and
     * the SSID held by the setup utility.
     */
    private void registerOnLan() {
        getFragmentNavigation().pushFragment(ModuleWiFiRegistrationFragment.newInstance(
                AylaDeviceSetupUtil.getDevice().getDsn(),
                AylaDeviceSetupUtil.getDevice().getRegistrationType(),
                AylaDeviceSetupUtil.getSSID())
        );
    }

    @Override
    public void onChanged(DeviceSetupState state) {
        // The analytics event is logged before any view check, so state changes are still recorded
        // after the view is unbound.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "Device Pairing");
        bundle.putString("content", state.name());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Device State Change");
        mFirebaseAnalytics.logEvent("Device_Pairing", bundle);

        if (loadingTextView == null) return;
        // States up to resolving the module's networks keep the spinner and show a status line.
        // States from connecting the module to the chosen network onward hide the spinner and
        // report through short snackbars. States not listed change nothing on screen.
        switch (state) {
            case READY:                                         if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Loading...");
                                                                break;
            case CHECKING_FOR_BROADCASTING_MODULES:             if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Checking for Broadcasting Modules...");
                                                                break;
            case FOUND_BROADCASTING_MODULES:                    if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Found Broadcasting Modules...");
                                                                break;
            case CONNECTING_TO_MODULE:                          if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Connecting to Module...");
                                                                break;
            case CONNECTED_TO_MODULE:                           if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Connected to Module...");
                                                                break;
            case REQUEST_AP_AVAILABLE_TO_MODULE:                if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Requesting AP Available to Module...");
                                                                break;
            case RESOLVED_AP_AVAILABLE_TO_MODULE:               if(loadingTextView != null) loadingProgressBar.setVisibility(View.VISIBLE);
                                                                loadingTextView.setText("Resolved AP Available to Module...");
                                                                break;
            case CONNECTING_MODULE_TO_SELECTED_AP:              if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Connecting Module to AP...", Snackbar.LENGTH_SHORT);
                                                                break;
            case CONNECTED_MODULE_TO_SELECTED_AP:               if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Connected Module to AP...", Snackbar.LENGTH_SHORT);
                                                                break;
            case ATTEMPTING_TO_DISABLE_MODULE_AP_BROADCAST:     if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Attempting to turn off Module AP...", Snackbar.LENGTH_SHORT);
                                                                break;
            case DISABLED_MODULE_AP_BROADCAST:                  if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Turned Of Module AP...", Snackbar.LENGTH_SHORT);
                                                                break;
            case DISCONNECTING_PHONE_FROM_MODULE:               if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Disconnecting Phone From Module...", Snackbar.LENGTH_SHORT);
                                                                break;
            case CONNECTED_PHONE_ORIGINAL_AP:                   if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Connected Phone to Original AP...", Snackbar.LENGTH_SHORT);
                                                                break;
            case VERIFYING_MODULE_CONNECTION:                   if(loadingTextView != null) loadingProgressBar.setVisibility(View.GONE);
                                                                showMessage("Verifying Phone and Module are on Same AP...", Snackbar.LENGTH_SHORT);
                                                                break;
        }
    }

    /**
     * Picks the failure text by the setup state at the time of the error and logs the same text to
     * Crashlytics. For example, a failed scan during CHECKING_FOR_BROADCASTING_MODULES shows
     * "Failed to Scan for WiFi Networks." The spinner is hidden in every case, even for states
     * with no text.
     */
    public void updateErrorForLoadingText() {
        if (loadingTextView == null) return;
        loadingProgressBar.setVisibility(View.GONE);
        switch (AylaDeviceSetupUtil.getDeviceState()) {
            case READY:                                         crashlytics.log("Failed to Start Setup");
                                                                loadingTextView.setText("Failed to Start Setup.");
                                                                break;
            case CHECKING_FOR_BROADCASTING_MODULES:             crashlytics.log("Failed to Scan for WiFi Networks");
                                                                loadingTextView.setText("Failed to Scan for WiFi Networks.");
                                                                break;
            case FOUND_BROADCASTING_MODULES:                    crashlytics.log("No Devices Found");
                                                                loadingTextView.setText("No Devices Found");
                                                                // Only this case also repeats the text in a
                                                                // snackbar.
                                                                showMessage("No Devices Found", Snackbar.LENGTH_LONG);
                                                                break;
            case CONNECTING_TO_MODULE:                          crashlytics.log("Failed to Connect to Module");
                                                                loadingTextView.setText("Failed to Connect to Module.");
                                                                break;
            // Both network-request states share one failure text.
            case REQUEST_AP_AVAILABLE_TO_MODULE:
            case RESOLVED_AP_AVAILABLE_TO_MODULE:               crashlytics.log("Failed to Access Module");
                                                                loadingTextView.setText("Failed to Access Module.");
                                                                break;
        }
    }

    /**
     * Any back stack change ends setup. The Retry snackbar is dismissed, a progress dialog covers
     * the exit call, and this screen is popped whether the exit succeeds or fails.
     */
    @Override public void onBackStackChanged() {
        if(snackbar != null) snackbar.dismiss();
        showDialog("Ending Setup");
        AylaDeviceSetupUtil.exitSetup(new ApiResult() {
            @Override public void onAlways() {
                hideDialog();
            }
            @Override public void onResult(Object o) {
                getFragmentNavigation().popFragment();
            }
            @Override public void onError(ErrorMessage errorMessage) {
                getFragmentNavigation().popFragment();
            }
        });
    }
}
