/*
 * Shows one water heater's state to a view and turns user actions into property writes on the
 * device. Device events, property change events and write results all pass through the private
 * setters, which store a field and push a derived value to the refresher, so some indicators
 * depend on more than one field. Temperature steps are debounced: each step restarts an 800 ms
 * timer on a background looper, and only the last value is sent. The same looper polls every 500
 * ms until a nonzero firmware version is known. Callers subscribe and unsubscribe around the
 * view's life and call quitLooper when done.
 */
package com.mitenia.agilelink.consumer.devices.main;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareOtaUtil;
import com.mitenia.agilelink.consumer.auth.ConsumerAuthStore;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.device.AylaDevicesRefresher;
import com.torsavio.ayla.devices.device.AylaPropertyRefresher;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.devices.properties.TorsavioAboutInformationUtil;
import com.torsavio.ayla.devices.properties.TorsavioMaintenanceModeUtil;
import com.torsavio.ayla.devices.properties.TorsavioWaterHeaterPropertyUtil;
import com.torsavio.ayla.properties.TorsavioAboutInformationProperties;
import com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties;
import com.torsavio.entity.aws.Entity;
import com.torsavio.entity.aws.api.FirmwareOta;
import com.torsavio.entity.aws.models.response.FirmwareOtaModel;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorListener;

import java.util.ArrayList;
import java.util.List;

class WaterHeaterControlPresenter implements AylaPropertyRefresher, AylaDevicesRefresher {
    AylaDevice activeDevice;
    private final TorsavioHeaterControlPropertiesRefresher torsavioRefresher;
    private final ErrorListener errorListener;
    /**
     * Display labels for recirculation durations, returned as the same list object by
     * getRecircTimeSet, so callers share it with this presenter.
     */
    private List<String> recircTimeSet = new ArrayList<>();
    /**
     * Allowed setpoints in ascending order; validateTemp moves through them by index, so stepping
     * works from any value in this list.
     */
    private List<Integer> tempSet = new ArrayList<Integer>();

    boolean isOnline;
    boolean isPowerOn = false, hasPriority = false;
    boolean isRecirculating = false;
    boolean canRecirculate = false;
    /**
     * Starts at -1 until a value is read; indexOf(-1) gives -1, so a first step up lands on index
     * 0 (98) and a first step down gives -2, which is ignored.
     */
    int tempature = -1;
    /**
     * Kept non-null and trimmed by setHasErrorCode; together with warningCode it decides the error
     * flag and the text from getErrorCode.
     */
    String errorCode = "";
    private String warningCode = "";
    /**
     * handler holds the pending debounced temperature write; firmwareHandler is non-null only
     * while firmware polling is active.
     */
    private Handler handler = null, firmwareHandler;
    /**
     * One background looper serves both the temperature debounce handler and the firmware polling
     * handler. It is started in the constructor and ended by quitLooper.
     */
    private final HandlerThread handlerThread = new HandlerThread("BackgroundTimerTask");
    private final FirmwareOta entity;
    /**
     * Kept in a field so that removeCallbacks can match the exact instance that was posted.
     */
    private Runnable firmwareTask = this::validateFirmwareVersion;

    /**
     * The active device is a snapshot taken from the device manager; onDevicesChanged later
     * replaces it with the newer object that has the same DSN.
     */
    public WaterHeaterControlPresenter(TorsavioHeaterControlPropertiesRefresher torsavioRefresher, ErrorListener errorListener, Context context) {
        this.torsavioRefresher = torsavioRefresher;
        this.errorListener = errorListener;
        this.activeDevice = AylaDeviceManagerUtil.getDevice();

        recircTimeSet.add("5 min");
        recircTimeSet.add("30 min");
        recircTimeSet.add("60 min");
        recircTimeSet.add("90 min");
        recircTimeSet.add("120 min");

        tempSet.add(98);
        tempSet.add(100);
        tempSet.add(102);
        tempSet.add(104);
        tempSet.add(106);
        tempSet.add(108);
        tempSet.add(110);
        tempSet.add(115);
        tempSet.add(120);
        tempSet.add(125);
        tempSet.add(130);
        tempSet.add(135);
        tempSet.add(140);
        tempSet.add(145);
        tempSet.add(150);
        tempSet.add(155);
        tempSet.add(160);
        tempSet.add(165);
        tempSet.add(170);
        tempSet.add(175);
        tempSet.add(180);
        tempSet.add(185);

        ConsumerAuthStore store = ConsumerAuthStore.Companion.getInstance(context);
        entity = new Entity(store, AylaUtil.getAppServiceType())
                .create(FirmwareOta.class);

        // Maintenance mode is ended whenever a presenter is created; only a failure is reported,
        // and a success changes no state here.
        if (TorsavioMaintenanceModeUtil.isMaintenanceMode()) {
            TorsavioMaintenanceModeUtil.stopMaintenanceMode(new ApiResult<AylaProperty>() {
                @Override
                public void onResult(AylaProperty result) {
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    WaterHeaterControlPresenter.this.errorListener.showError(errorMessage);
                }

                @Override
                public void onAlways() {
                }
            });
        }

        // The handler thread is started even without a device, because both the temperature timer
        // and the firmware polling need its looper.
        handlerThread.start();
        // Any status other than Offline counts as online, so the view is filled at once from the
        // cached property values.
        if (this.activeDevice != null) {
            setDeviceState(this.activeDevice.getConnectionStatus() != AylaDevice.ConnectionStatus.Offline);
        }
    }

    /**
     * Ends the background looper once a temperature send still pending (posted at most 800 ms
     * earlier) has run; firmware polls due later are dropped.
     */
    public void quitLooper() {
        new Handler(handlerThread.getLooper()).postDelayed(handlerThread::quitSafely, 800);
    }

    /*
    This method will update the UI Util values
     */
    private void updateStates() {
        // Capability is stored before power so that setIsPowerOn pushes updateCanRecirculate with
        // the fresh capability; priority and recirculation are re-read only while power is on,
        // otherwise their fields keep their last values.
        setCanRecirculate(TorsavioWaterHeaterPropertyUtil.isRecirculateCapable());
        setIsPowerOn(TorsavioWaterHeaterPropertyUtil.isPowerOn());
        if (isPowerOn) {
            setHasPriority(TorsavioWaterHeaterPropertyUtil.isPriorityModeOn());
            setIsRecirculating(TorsavioWaterHeaterPropertyUtil.isRecirculateOn());
        }
        setTempature(TorsavioWaterHeaterPropertyUtil.getTempature());
        setHasWarningCode(TorsavioWaterHeaterPropertyUtil.getErrorWarnings());
        setHasErrorCode(TorsavioWaterHeaterPropertyUtil.getErrorCodes());
    }

    /*
    This method will update the UI based off of Ayla properties
     */
    @Override
    public void onPropertiesChanged(List<AylaProperty> properties) {
        // Each property is matched by name and pushed at once; names not listed are ignored, and a
        // firmware version property triggers a comparison against the latest known version.
        for (AylaProperty property : properties) {
            if (property.getName().equals(TorsavioWaterHeaterActionsProperties.TEMPERATURE.getKey())) {
                setTempature(AylaPropertyUtil.convertInt(property.getValue()));
            } else if (property.getName().equals(TorsavioWaterHeaterActionsProperties.POWER_STATUS.getKey())) {
                setIsPowerOn(AylaPropertyUtil.convertBool(property.getValue()));
            } else if (property.getName().equals(TorsavioWaterHeaterActionsProperties.PRIORITY_MODE.getKey())) {
                setHasPriority(AylaPropertyUtil.convertBool(property.getValue()));
            } else if (property.getName().equals(TorsavioWaterHeaterActionsProperties.RECIRCULATE_MODE.getKey())) {
                setIsRecirculating(AylaPropertyUtil.convertBool(property.getValue()));
            } else if (property.getName().equals(TorsavioWaterHeaterActionsProperties.ERROR_CODES.getKey())) {
                setHasErrorCode(AylaPropertyUtil.convertString(property.getValue()));
            } else if (property.getName().equals(TorsavioWaterHeaterActionsProperties.ERROR_CODE_WARNING.getKey())) {
                setHasWarningCode(AylaPropertyUtil.convertString(property.getValue()));
            } else if (property.getName().equals(TorsavioAboutInformationProperties.FW_VERSION.getKey())) {
                setFirmwareUpdate(FirmwareOtaUtil.INSTANCE.isCurrentVersionBelowLatestVersion(AylaPropertyUtil.convertInt(property.getValue())));
            }
        }
    }

    /**
     * The raw value is stored, but the view is told priority is on only while power is also on.
     */
    private void setHasPriority(boolean hasPriority) {
        this.hasPriority = hasPriority;
        this.torsavioRefresher.updateHasPriority(this.hasPriority && isPowerOn);
    }

    private void setFirmwareUpdate(boolean isUpdateAvailable) {
        torsavioRefresher.updateFirmwareOta(isUpdateAvailable);
    }

    /**
     * One power change refreshes three indicators, including recirculation availability, which
     * needs both power and capability.
     */
    private void setIsPowerOn(boolean isPowerOn) {
        this.isPowerOn = isPowerOn;
        this.torsavioRefresher.updateIsPowerOn(this.isPowerOn);
        this.torsavioRefresher.updateCanRecirculate(this.isPowerOn && this.canRecirculate);
        this.torsavioRefresher.updatePowerStateOptions(this.isPowerOn);
    }

    private void setIsRecirculating(boolean isRecirculating) {
        this.isRecirculating = isRecirculating;
        // The shown value is masked by capability only, so a device that can't recirculate never
        // shows recirculation as active.
        this.torsavioRefresher.updateIsRecirculating(this.isRecirculating && this.canRecirculate);
    }

    private void setTempature(int tempature) {
        this.tempature = tempature;
        this.torsavioRefresher.updateTemp(this.tempature);
    }

    /**
     * Null becomes empty and the value is trimmed, so a blank code counts as no error; e.g.
     * errorCode " " with warningCode "W1" still sets the flag to true.
     */
    public void setHasErrorCode(String errorCode) {
        if (errorCode == null) {
            errorCode = "";
        }
        this.errorCode = errorCode.trim();
        this.torsavioRefresher.updateErrorFlag(
                !this.errorCode.isEmpty() ||
                        !this.warningCode.isEmpty());
    }

    public void setHasWarningCode(String warningCode) {
        if (warningCode == null) {
            warningCode = "";
        }
        this.warningCode = warningCode.trim();
        this.torsavioRefresher.updateErrorFlag(
                !this.errorCode.isEmpty() ||
                        !this.warningCode.isEmpty());
    }

    public void setCanRecirculate(boolean canRecirculate) {
        this.canRecirculate = canRecirculate;
        this.torsavioRefresher.updateCanRecirculate(this.isPowerOn && this.canRecirculate);
    }

    /*
    This method will verify if a device is Online or Offline
     */
    public void setDeviceState(boolean isOnline) {
        // When offline, the temperature still comes from the cached properties, recirculation is
        // disabled and the error code is cleared; the warning code is left as it was, so the error
        // flag can stay set.
        this.isOnline = isOnline;
        this.torsavioRefresher.updateDeviceStateOptions(isOnline);

        if (isOnline) {
            updateStates();
        } else {
            this.setTempature(TorsavioWaterHeaterPropertyUtil.getTempature());
            this.setCanRecirculate(false);
            this.setHasErrorCode("");
        }
    }

    @Override
    public void onLanStateChanged(boolean lanModeActive) {

    }

    /*
    If the device that we have selected has changed, then we need to check their connection states
     */
    @Override
    public void onDevicesChanged(List<AylaDevice> deviceList) {
        // The device list is matched by DSN, and the connection state is re-evaluated for the
        // matching entry only.
        for (AylaDevice device : deviceList) {
            if (device.getDsn().equals(this.activeDevice.getDsn())) {
                this.activeDevice = device;
                this.setDeviceState((this.activeDevice.getConnectionStatus() != AylaDevice.ConnectionStatus.Offline));
            }
        }
    }

    @Override
    public void onError(ErrorMessage errorMessage) {
        // Only the message text is carried into the new ErrorMessage.
        this.errorListener.showError(new ErrorMessage(errorMessage.getMessage()));
    }

    public void onPowerButtonClicked() {
        // The opposite of the stored state is requested, and the view changes only when the result
        // arrives, from the value the device returns.
        TorsavioWaterHeaterPropertyUtil.setPowerOnOff(!this.isPowerOn, new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
                setIsPowerOn(AylaPropertyUtil.convertBool(result.getValue()));
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                errorListener.showError(errorMessage);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    public void subscribeToDeviceProperties() {
        AylaDeviceManagerUtil.subscribeToDeviceProperties(this);
        AylaDeviceManagerUtil.subscribeToDevices(this);
    }

    public void unSubscribeToDeviceProperties() {
        AylaDeviceManagerUtil.unsubscribeFromDeviceProperties(this);
        AylaDeviceManagerUtil.unsubscribeFromDevices(this);
    }

    public void onRecirculationClicked(int index) {
        // The toggle is applied to the view before the request and the new value is sent; on
        // failure it is flipped back, which undoes it if nothing else changed the field in
        // between.
        setIsRecirculating(!this.isRecirculating);
        TorsavioWaterHeaterPropertyUtil.setRecirculateModeOn(this.isRecirculating, new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
                setIsRecirculating(AylaPropertyUtil.convertBool(result.getValue()));
                if (isRecirculating) {
                    // A failure here calls onRecirculationClicked(-1), which toggles recirculation
                    // off; when that succeeds, the off branch shows the stop message, so the -1
                    // index is never sent.
                    setRecirculationTime(index);
                } else {
                    errorListener.showError(new ErrorMessage("Stopped Recirc"));
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                errorListener.showError(errorMessage);
                setIsRecirculating(!WaterHeaterControlPresenter.this.isRecirculating);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    /**
     * The fetched model is not read here; the stored firmware version is compared by
     * FirmwareOtaUtil, and fetch errors are silently dropped.
     */
    protected void retrieveLatestFirmwareVersion() {
        FirmwareOtaUtil.INSTANCE.retrieveLatestOtaVersion(entity, new ApiResult<FirmwareOtaModel>() {
            @Override
            public void onResult(FirmwareOtaModel result) {
                setFirmwareUpdate(FirmwareOtaUtil.INSTANCE.isCurrentVersionBelowLatestVersion(TorsavioAboutInformationUtil.getFirmwareVersion()));
            }

            @Override
            public void onError(ErrorMessage error) {

            }

            @Override
            public void onAlways() {
                Log.i("TEST", "Ran request for Retrieve Latest Ota");
            }
        });
    }

    private void setRecirculationTime(int index) {
        TorsavioWaterHeaterPropertyUtil.setRecirculateModeOnTimeframe(index, new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                errorListener.showError(errorMessage);
                onRecirculationClicked(-1);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    public void onPriorityClicked() {
        // Like power, priority is requested as the opposite of the stored value and updated only
        // from the returned property.
        TorsavioWaterHeaterPropertyUtil.setPriorityModeOn(!this.hasPriority, new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
                setHasPriority(AylaPropertyUtil.convertBool(result.getValue()));
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                errorListener.showError(errorMessage);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    public void adjustTempDown() {
        validateTemp(-1);
    }

    public void adjustTempUp() {
        validateTemp(1);
    }

    /**
     * The view updates at once and the write is deferred; e.g. 110 is index 6, so +1 gives 115; at
     * 185 (index 21), +1 gives 22, which equals the size and is ignored. A value not in the list
     * (such as 112) steps up to 98 and never steps down.
     */
    public void validateTemp(int offset) {
        int index = tempSet.indexOf(this.tempature) + offset;
        if (index >= 0 && index < tempSet.size()) {
            setTempature(tempSet.get(index));
            timerTask();
        }
    }

    public List<String> getRecircTimeSet() {
        return recircTimeSet;
    }

    /**
     * Each run that finds no version reposts itself 500 ms later on the background looper; once a
     * version is found it is pushed to the view, and polling stops and the handler is cleared.
     */
    public void validateFirmwareVersion() {
        if (hasFirmwareVersion()) {
            torsavioRefresher.updateVersion(TorsavioAboutInformationUtil.getFirmwareVersion());
            if (this.firmwareHandler != null) {
                firmwareHandler.removeCallbacks(this.firmwareTask);
                this.firmwareHandler = null;
            }
        } else {
            if (this.firmwareHandler == null) {
                this.firmwareHandler = new Handler(this.handlerThread.getLooper());
                this.firmwareHandler.postDelayed(firmwareTask, 500);
            } else {
                this.firmwareHandler.postDelayed(firmwareTask, 500);
            }
        }
    }

    /**
     * Each call cancels the pending write and schedules a new one, so three taps within 800 ms
     * produce one write carrying the final temperature.
     */
    public void timerTask() {
        if (this.handler == null) {
            createNewTimer();
        } else {
            handler.removeCallbacks(this.networkingTask);
            this.handler = null;
            createNewTimer();
        }
    }

    /**
     * Reads tempature when it runs, not when it was scheduled, and replaces it with the value the
     * device returns.
     */
    Runnable networkingTask = new Runnable() {
        @Override
        public void run() {
            TorsavioWaterHeaterPropertyUtil.setTempature(tempature, new ApiResult<AylaProperty>() {
                @Override
                public void onResult(AylaProperty result) {
                    setTempature(AylaPropertyUtil.convertInt(result.getValue()));
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    WaterHeaterControlPresenter.this.errorListener.showError(errorMessage);
                }

                @Override
                public void onAlways() {

                }
            });
        }
    };

    /**
     * Reached through timerTask, which cancels the earlier post first; calling it alone leaves any
     * earlier pending write in place, so two writes would go out.
     */
    public void createNewTimer() {
        handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(networkingTask, 800);
    }

    public String getErrorCode() {
        // An error code takes precedence over a warning code, and "Unknown" is returned when both
        // are empty.
        return !this.errorCode.isEmpty() ? this.errorCode : !this.warningCode.isEmpty() ? this.warningCode : "Unknown";
    }

    public String getDeviceName() {
        // Read from the device manager's current device, not from activeDevice.
        return AylaDeviceManagerUtil.getDevice().getFriendlyName();
    }

    public void updateDeviceName(String deviceName, ApiResult callback) {
        TorsavioWaterHeaterPropertyUtil.setDeviceName(deviceName, callback);
    }

    public boolean canHaveRecirculationSchedule() {
        // True for firmware version 67 and above.
        return TorsavioAboutInformationUtil.getFirmwareVersion() >= 67;
    }

    public boolean hasFirmwareVersion() {
        // A null version and 0 both count as missing, and validateFirmwareVersion keeps polling
        // until this returns true.
        return TorsavioAboutInformationUtil.getFirmwareVersion() != null && TorsavioAboutInformationUtil.getFirmwareVersion() != 0;
    }
}
