/*
 * Shows and changes the dealer assigned to monitor the current device. Each time the screen
 * resumes, it looks up the dealer by the device DSN through the presenter. It maps the outcome to
 * one of three states, which set the action label, the stop row's visibility and the email field.
 * Clicking the action row sends the typed email as the new dealer, and the stop row removes the
 * dealer; each success moves the screen to the matching state. The presenter holds the looked-up
 * or added email that updateUI reads, so it is created in onCreate, before onResume first runs.
 */
package com.mitenia.agilelink.consumer.devices.dealermonitoring;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.entity.aws.models.response.MonitoringDealerResponse;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class DealerMonitoringFragment extends ActionBarBaseFragment {
    private String TAG = "Dealer Monitoring";


    /**
     * Holds the dealer state that the screen reads back after each call, so one instance serves
     * the fragment's whole life.
     */
    DealerMonitoringPresenter dealerMonitoringPresenter;

    @BindView(R.id.dealerMonitorActionText)
    TextView dealerMonitorActionText;

    @BindView(R.id.stopDealerMonitorText)
    TextView stopDealerMonitorText;

    @BindView(R.id.dealerMonitorEmailField)
    EditText emailField;

    @BindView(R.id.dealerMonitorAction)
    RelativeLayout dealerMonitorActionSelect;

    @BindView(R.id.stopDealerMonitor)
    RelativeLayout stopDealerMonitorSelect;


    /**
     * Chosen from the outcome of a lookup or an action; updateUI turns each state into a label,
     * the stop row's visibility and the email text.
     */
    private enum DeviceMonitoringState {
        /**
         * No device was found, or its dealer information could not be retrieved
         */
        UNVERIFIED_DEVICE,
        /**
         * Dealer information was retrieved, but no dealer is assigned
         */
        VERIFIED_NO_MONITOR,
        /**
         * Device has a dealer assigned
         */
        VERIFIED_HAS_MONITOR,
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as the context from which the presenter gets the auth store for
        // its API client.
        dealerMonitoringPresenter = new DealerMonitoringPresenter(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle("Dealer Monitoring");
        enableBackButton(true);
        // With no current device, no request is made and the screen falls back to the assign-only
        // state with an empty email.
        if (AylaDeviceManagerUtil.getDevice() != null) {
            verifyDeviceRegistration();
        } else {
            showDialog(getString(R.string.device_to_monitor_not_found));
            updateUI(DeviceMonitoringState.UNVERIFIED_DEVICE);
        }
    }

    private void verifyDeviceRegistration() {
        // Without a DSN no request is sent, and the labels and email field keep whatever they
        // showed before.
        if (AylaDeviceManagerUtil.getDevice().getDsn() != null) {
            showDialog(getString(R.string.retrieving_device_registration));
            // The presenter stores the response body before calling onResult, so hasDealer inside
            // onResult already reflects this lookup.
            dealerMonitoringPresenter.getDealerInfo(AylaDeviceManagerUtil.getDevice().getDsn(), new ApiResult<MonitoringDealerResponse>() {
                @Override
                public void onAlways() {
                    Log.d("TORSAVIO", "onAlways");
                    hideDialog();
                }

                @Override
                public void onResult(MonitoringDealerResponse response) {
                    // hasDealer is true only for a non-null body, so a successful lookup with an
                    // empty body yields the no-monitor state.
                    if(dealerMonitoringPresenter.hasDealer()){
                        updateUI(DeviceMonitoringState.VERIFIED_HAS_MONITOR);
                    } else {
                        updateUI(DeviceMonitoringState.VERIFIED_NO_MONITOR);
                    }

                }

                @Override
                public void onError(ErrorMessage error) {
                    // The message comes from the presenter: any non-success status reads as no
                    // dealer assigned, and a network failure as failed to connect.
                    updateUI(DeviceMonitoringState.UNVERIFIED_DEVICE);
                    showMessage(error.getMessage(), Snackbar.LENGTH_LONG);
                }
            });
        } else {
            showMessage(R.string.dsn_not_found, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_dealer_monitoring;
    }


    @OnClick(R.id.dealerMonitorAction)
    void setDealerMonitor() {
        // A current device with a DSN and a non-empty email are needed. If any is missing, the
        // dsn_not_found message is shown.
        if (AylaDeviceManagerUtil.getDevice() != null && AylaDeviceManagerUtil.getDevice().getDsn() != null && !getDealerEmailText().isEmpty()) {
            showDialog("Adding the Dealer");
            // On success the presenter records the typed email and drops the looked-up dealer
            // before handing this callback to a device property write, so the has-monitor state
            // then shows the typed email.
            dealerMonitoringPresenter.addMonitoringDealer(
                    AylaDeviceManagerUtil.getDevice().getDsn(),
                    AylaDeviceManagerUtil.getDevice().getFriendlyName(),
                    getDealerEmailText(),
                    new ApiResult() {
                        @Override
                        public void onAlways() {
                            hideDialog();
                        }

                        @Override
                        public void onResult(Object result) {
                            updateUI(DeviceMonitoringState.VERIFIED_HAS_MONITOR);
                            showMessage("You have successfully added a monitoring dealer", Snackbar.LENGTH_LONG);
                        }

                        @Override
                        public void onError(ErrorMessage error) {
                            // Every add failure, including a lost connection, shows the same email
                            // message and leaves the screen state unchanged.
                            showMessage(R.string.unable_to_verify_dealer_email, Snackbar.LENGTH_LONG);
                        }
                    });
        } else {
            showMessage(R.string.dsn_not_found, Snackbar.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.stopDealerMonitor)
    void stopDealerMonitoringHandler(){
        // The email must be non-empty, which holds in the has-monitor state where updateUI fills
        // it in; the removal request itself carries only the DSN.
        if (AylaDeviceManagerUtil.getDevice().getDsn() != null && !getDealerEmailText().isEmpty()){
            showDialog(getString(R.string.removing_dealer_monitor));
            dealerMonitoringPresenter.removeMonitoringDealer(AylaDeviceManagerUtil.getDevice().getDsn(), getDealerEmailText(), new ApiResult() {
                @Override
                public void onAlways() {
                    hideDialog();
                }

                @Override
                public void onResult(Object result) {
                    // The presenter has cleared both stored emails by now, so this state empties
                    // the field.
                    updateUI(DeviceMonitoringState.VERIFIED_NO_MONITOR);
                    String successMessage = getString(R.string.successfully_removed_dealer_monitor);
                    showMessage(successMessage, Snackbar.LENGTH_LONG);
                }

                @Override
                public void onError(ErrorMessage error) {
                    String errorMessage = getString(R.string.unable_to_remove_dealer_monitor);
                    showMessage(errorMessage, Snackbar.LENGTH_LONG);
                }
            });
        } else {
            showMessage(R.string.dsn_not_found, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * UNVERIFIED_DEVICE and VERIFIED_NO_MONITOR look the same on screen; only VERIFIED_HAS_MONITOR
     * shows the stop row and fills in the email from the presenter.
     */
    private void updateUI(DeviceMonitoringState deviceMonitoringState) {
        switch (deviceMonitoringState) {
            case UNVERIFIED_DEVICE:
                dealerMonitorActionText.setText(getString(R.string.assign_dealer_monitoring));
                stopDealerMonitorSelect.setVisibility(View.GONE);
                setDealerEmailText("");
                break;
            case VERIFIED_NO_MONITOR:
                dealerMonitorActionText.setText(getString(R.string.assign_dealer_monitoring));
                stopDealerMonitorSelect.setVisibility(View.GONE);
                setDealerEmailText("");
                break;
            case VERIFIED_HAS_MONITOR:
                dealerMonitorActionText.setText(getString(R.string.update_dealer_monitoring));
                stopDealerMonitorSelect.setVisibility(View.VISIBLE);
                // This is the looked-up dealer's email or, after an add, the email that was typed.
                setDealerEmailText(dealerMonitoringPresenter.getDealerEmail());
                break;
        }
    }

    private String getDealerEmailText() {
        // The text is returned as typed, without trimming, so an entry of only spaces counts as
        // non-empty in the click handlers.
        return emailField.getText().toString();
    }

    private void setDealerEmailText(String dealerEmailText) {
        emailField.setText(dealerEmailText);
    }
}
