/*
 * Runs the control screen for the current water heater. Taps on the power, priority,
 * recirculation, temperature, name and firmware controls go to a WaterHeaterControlPresenter, and
 * the presenter sends device state back through the TorsavioHeaterControlPropertiesRefresher
 * methods, which restyle the bound views. The presenter is made in onCreateViewExt, subscribed to
 * device properties in onResume, unsubscribed in onPause, and its looper is quit in onDestroyView.
 * With no current device, onResume sends the app back to the splash screen. Most update methods
 * return early when their views are unbound, so a late call does nothing.
 */
package com.mitenia.agilelink.consumer.devices.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareOtaUtil;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareUpdatePrepFragment;
import com.mitenia.agilelink.consumer.devices.dealermonitoring.DealerMonitoringFragment;
import com.mitenia.agilelink.shared.dialog.NextGenFactory;
import com.mitenia.agilelink.shared.usage.MonitoringUsageFragment;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.mitenia.aylasdk.AylaDevice;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.properties.TorsavioAboutInformationUtil;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.ui.controls.StatefulImageButton;
import com.torsavio.ui.ui.dialog.NumberPickerDialog;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.ui.ui.fragments.FragmentedActivity;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorListener;
import com.torsavio.util.util.IntentRouter;

public class WaterHeaterControlFragment extends ActionBarBaseFragment implements TorsavioHeaterControlPropertiesRefresher, ErrorListener {

    public static Fragment newInstance() {
        return new WaterHeaterControlFragment();
    }

    @BindView(R.id.errorsImageView)
    ImageView errorsImageView;
    @BindView(R.id.recirculationImageView)
    StatefulImageButton recirculationImageView;
    @BindView(R.id.priorityTextView)
    TextView priorityTextView;
    @BindView(R.id.monitoringTextView)
    TextView monitoringTextView;
    @BindView(R.id.usageTextView)
    TextView usageTextView;
    @BindView(R.id.powerTextView)
    TextView powerTextView;
    @BindView(R.id.powerImageView)
    StatefulImageButton powerImageView;
    @BindView(R.id.usageImageView)
    StatefulImageButton usageImageView;
    @BindView(R.id.monitoringImageView)
    StatefulImageButton monitoringImageView;
    @BindView(R.id.priorityImageView)
    StatefulImageButton priorityImageView;
    @BindView(R.id.valueTextView)
    TextView valueTextView;
    @BindView(R.id.valueUpButton)
    ImageButton adjustTempUpButton;
    @BindView(R.id.valueDownButton)
    ImageButton adjustTempDownButton;
    @BindView(R.id.deviceNameTextView)
    TextView deviceNameTextView;
    @BindView(R.id.updateFirmwareButton)
    Button updateFirmwareButton;
    /**
     * Built on the first tap that opens the picker and reused afterwards, so its choices come from
     * getRecircTimeSet at that first tap.
     */
    private NumberPickerDialog numberPickerDialog;

    /**
     * Created in onCreateViewExt; onResume, onPause and every click handler assume it is already
     * set.
     */
    private WaterHeaterControlPresenter presenter;

    @Override
    protected int getInflateView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The menu item opens the drawer. The event is still consumed when the host is not
        // ConsumerMainActivity and nothing opens.
        if (id == R.id.menu_menu) {
            showMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showMenu() {
        if (getAppCompatActivity() instanceof ConsumerMainActivity) {
            ((ConsumerMainActivity) getAppCompatActivity()).openDrawer();
        }
    }

    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        // The ds-digi.ttf asset font is loaded each time the view is created and is applied only
        // to the temperature readout.
        Typeface tf = Typeface.createFromAsset(getAppCompatActivity().getAssets(), "ds-digi.ttf");
        valueTextView.setTypeface(tf);

        // The fragment is passed twice, since it implements both
        // TorsavioHeaterControlPropertiesRefresher and ErrorListener.
        presenter = new WaterHeaterControlPresenter(this, this, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        enableBackButton(true);
        AylaDevice device = AylaDeviceManagerUtil.getDevice();
        // The power button is re-enabled on every resume, before the device is even checked.
        powerImageView.setEnabled(true);

        // With no current device, the splash screen is pushed as the new root and no subscription
        // is made.
        if (device == null) {
            Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
            IntentRouter.pushRoot(getAppCompatActivity(), intent);
        } else {
            // activeDevice is set before subscribing, so the subscription concerns the device just
            // fetched.
            presenter.activeDevice = device;
            setTitle(device.getFriendlyName());
            deviceNameTextView.setText(AylaDeviceManagerUtil.getDevice().getFriendlyName());
            presenter.subscribeToDeviceProperties();

            // Without a known firmware version, the presenter is asked to validate it. With one,
            // updateVersion runs at once with the stored value.
            if (!presenter.hasFirmwareVersion()) {
                presenter.validateFirmwareVersion();
            } else {
                updateVersion(TorsavioAboutInformationUtil.getFirmwareVersion());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribeToDeviceProperties in onResume, so each resumed period holds one
        // subscription.
        presenter.unSubscribeToDeviceProperties();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new presenter, with its own background looper, is made each time the view is created.
        presenter.quitLooper();
    }

    @OnClick(R.id.errorsImageView)
    public void onErrorsImageViewClicked() {
        // The host activity is cast to FragmentedActivity; any other host fails with a
        // ClassCastException.
        NextGenFactory.createNextGenDialogAlerts((FragmentedActivity) getActivity(), presenter.getErrorCode()).show();
    }

    @OnClick(R.id.recirculationImageView)
    public void onRecirculationImageViewClicked() {

        // While recirculating, the tap sends -1 straight to the presenter with no dialog.
        // Otherwise the user first picks a duration.
        if (presenter.isRecirculating) {
            presenter.onRecirculationClicked(-1);
        } else {
            if (numberPickerDialog == null) {
                createNumberDialog();
            }
            numberPickerDialog.show(getActivity());
        }
    }

    private void createNumberDialog() {
        // Both listeners read the numberPickerDialog field, which holds the dialog by the time
        // either button can be tapped.
        numberPickerDialog = NumberPickerDialog
                .show(getActivity(), "Select Recirc. Duration", "Select Recirc. Duration", presenter.getRecircTimeSet())
                .setPositiveOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker value is shifted up by one before it is sent, so a value of 0
                        // sends 1 and a value of 4 sends 5.
                        presenter.onRecirculationClicked(numberPickerDialog.getValue() + 1);
                        numberPickerDialog.dismiss();
                    }
                }).setNegativeOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberPickerDialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.powerImageView)
    public void onPowerImageViewClicked() {
        // isDisabled is the StatefulImageButton state set by updateDeviceStateOptions, not
        // View.isEnabled.
        if (!powerImageView.isDisabled()) {
            presenter.onPowerButtonClicked();
        }
    }

    @OnClick(R.id.usageImageView)
    public void onUsageImageViewClicked() {
        if (!usageImageView.isDisabled()) {
            // The usage screen opens for whichever device is current at tap time.
            MonitoringUsageFragment fragment = MonitoringUsageFragment.newInstance(AylaDeviceManagerUtil.getDevice());
            getFragmentNavigation().pushFragment(fragment);
        }

    }

    @OnClick(R.id.monitoringImageView)
    public void onMonitoringImageViewClicked() {
        // Unlike the usage screen, this one opens with no disabled check.
        getFragmentNavigation().pushFragment(new DealerMonitoringFragment());
    }

    @OnClick(R.id.priorityImageView)
    public void onPriorityImageViewClicked() {
        // The presenter is called only when priority is inactive or disabled; a tap in the active
        // state does nothing.
        if (priorityImageView.isInactive() || priorityImageView.isDisabled())
            presenter.onPriorityClicked();
    }

    @OnClick(R.id.valueUpButton)
    public void onAdjustTempUpButtonClicked() {
        presenter.adjustTempUp();
    }

    @OnClick(R.id.valueDownButton)
    public void onAdjustTempDownButtonClicked() {
        presenter.adjustTempDown();
    }

    @OnLongClick(R.id.deviceNameTextView)
    public boolean onChangeName() {
        SetDeviceNameDialog dialog = new SetDeviceNameDialog();
        dialog.showDialog(getAppCompatActivity(), presenter.getDeviceName(), new SelectionResultListener<String>() {
            @Override
            public void onSelection(String s) {
                // Only an empty name is rejected. A name of spaces such as " " still goes on to
                // changeDeviceName.
                if (s != null && s.isEmpty()) {
                    showMessage("Device Must Have a Name", Snackbar.LENGTH_LONG);
                } else {
                    changeDeviceName(s);
                }
            }
        });
        // Returning true consumes the long press.
        return true;
    }


    @OnClick(R.id.updateFirmwareButton)
    public void onUpdateFirmwareClicked() {
        FirmwareUpdatePrepFragment f = new FirmwareUpdatePrepFragment();
        getFragmentNavigation().pushFragment(f);
    }

    private void changeDeviceName(String name) {

        // When the view is unbound, nothing is shown and no request is sent.
        if (deviceNameTextView == null)
            return;

        // The new name is shown before the request finishes; onError puts back the device's stored
        // friendly name.
        deviceNameTextView.setText(name);

        presenter.updateDeviceName(name, new ApiResult() {
            @Override
            public void onResult(Object o) {
                showMessage("Device Name Change", Snackbar.LENGTH_LONG);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                showMessage("Device Name Could Not Be Change", Snackbar.LENGTH_LONG);
                // The view is checked again because it may be unbound by the time the error comes
                // back.
                if (deviceNameTextView != null)
                    deviceNameTextView.setText(AylaDeviceManagerUtil.getDevice().getFriendlyName());
            }

            @Override
            public void onAlways() {

            }
        });
    }


    @Override
    public void updateTemp(int temp) {
        if (valueTextView == null)
            return;

        // A reading of 120 shows as 120°F.
        valueTextView.setText(Integer.toString(temp) + "\u00b0F");
    }

    @Override
    public void updateIsPowerOn(boolean isPowerOn) {
        if (powerImageView == null)
            return;

        // Clearing the disabled state first lets a fresh power report undo an earlier disable.
        // Inactive marks power off, so isPowerOn false shows the button inactive.
        powerImageView.setDisabled(false);
        powerImageView.setInactive(!isPowerOn);
    }

    @Override
    public void updateHasPriority(boolean hasPriority) {
        if (priorityImageView == null)
            return;

        priorityImageView.setDisabled(false);
        priorityImageView.setInactive(!hasPriority);
    }

    @Override
    public void updateIsRecirculating(boolean isRecirculating) {
        if (recirculationImageView == null)
            return;

        // Recirculation uses View.setEnabled rather than the StatefulImageButton disabled state
        // used by power and priority.
        recirculationImageView.setEnabled(true);
        recirculationImageView.setInactive(!isRecirculating);
    }

    @Override
    public void updateCanRecirculate(boolean canRecirculate) {
        if (recirculationImageView == null)
            return;
        // GONE also removes the button's space from the layout.
        recirculationImageView.setVisibility(canRecirculate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateErrorFlag(boolean errorFlag) {
        if (errorsImageView == null)
            return;

        errorsImageView.setVisibility(errorFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePowerStateOptions(boolean enable) {
        // Only priorityImageView is checked, because the binder sets and clears the temperature
        // buttons together with it.
        if (priorityImageView == null)
            return;

        // Touches only priority and the temperature buttons; the power button keeps its current
        // state.
        priorityImageView.setDisabled(!enable);

        adjustTempUpButton.setEnabled(enable);
        adjustTempDownButton.setEnabled(enable);
    }

    @Override
    public void updateDeviceStateOptions(boolean enable) {
        if (priorityImageView == null)
            return;

        // Unlike updatePowerStateOptions, this also sets the power, monitoring and usage buttons.
        priorityImageView.setDisabled(!enable);
        powerImageView.setDisabled(!enable);

        adjustTempUpButton.setEnabled(enable);
        adjustTempDownButton.setEnabled(enable);

        monitoringImageView.setDisabled(!enable);
        usageImageView.setDisabled(!enable);
    }

    @Override
    public void updateVersion(Integer version) {

        // Menu and dialog work runs only under ConsumerMainActivity and is posted to the UI
        // thread. The firmware check below runs on the calling thread.
        if (getAppCompatActivity() instanceof ConsumerMainActivity) {
            ((ConsumerMainActivity) getAppCompatActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConsumerMainActivity m = (ConsumerMainActivity) getAppCompatActivity();
                    boolean hasRecirc = presenter.canHaveRecirculationSchedule();

                    m.showMenuItems(hasRecirc);

                    // The firmware-required notice shows only when no schedule is possible and
                    // WaterHeaterDialogHelper reports no earlier notice for this device's DSN.
                    if (!hasRecirc && !WaterHeaterDialogHelper.hasPresentedDialog(AylaDeviceManagerUtil.getDevice().getDsn())) {
                        new MaterialDialog.Builder(getAppCompatActivity())
                                .content("An update to your firmware is required in order to set a recirculation schedule. Periodic " +
                                        "checks are run throughout the day and your module will be updated accordingly.")
                                .positiveText("OK")
                                .build()
                                .show();
                    }
                }
            });
        }

        // A true result asks the presenter for the latest firmware version; otherwise the update
        // button is made visible here.
        if (FirmwareOtaUtil.INSTANCE.checkIfCurrentVersionMayNeedUpdate(version)) {
            presenter.retrieveLatestFirmwareVersion();
        } else {
            updateFirmwareOta(true);
        }
    }

    @Override
    public void updateFirmwareOta(boolean visible) {
        int visibility = !visible ? View.GONE : View.VISIBLE;

        // The version can arrive on the presenter's polling thread, so the view is changed on the
        // UI thread.
        final Button button = updateFirmwareButton;
        // The field is copied to a local so the posted lambda keeps its button even if unbind
        // later clears the field.
        if (button != null) {
            button.post(() -> button.setVisibility(visibility));
        }
    }

    @Override
    public void showError(ErrorMessage error) {
        // Each error passed in is shown as a long snackbar with its message.
        showMessage(error.getMessage(), Snackbar.LENGTH_LONG);
    }


}
