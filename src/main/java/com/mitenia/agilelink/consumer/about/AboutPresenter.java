/*
 * Builds the About rows and decides whether a firmware update prompt is shown, reporting back
 * through AboutContract. Each call to getAboutList refills one shared list with five title/body
 * entries read from the device and the package manager. While subscribed, a change to the firmware
 * version property is checked against the latest version. retrieveLatestFirmwareVersion asks the
 * FirmwareOta API and runs the same check. validateFirmwareVersion polls every 500 ms on a
 * background HandlerThread, started in the constructor, until a non-zero version exists, then
 * hands it to the view's updateVersion.
 */
package com.mitenia.agilelink.consumer.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareOtaUtil;
import com.mitenia.agilelink.consumer.auth.ConsumerAuthStore;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.device.AylaPropertyRefresher;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.devices.properties.TorsavioAboutInformationUtil;
import com.torsavio.ayla.properties.TorsavioAboutInformationProperties;
import com.torsavio.entity.aws.Entity;
import com.torsavio.entity.aws.api.FirmwareOta;
import com.torsavio.entity.aws.models.response.FirmwareOtaModel;
import com.torsavio.ui.ui.views.TitleBodyData;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter implements AylaPropertyRefresher{

    /**
     * The same instance is returned on every getAboutList call, so callers must copy it before the
     * next call clears it.
     */
    ArrayList<TitleBodyData> list = new ArrayList<>();
    private AboutContract mAboutView;
    private FirmwareOta entity;
    private Handler firmwareHandler;
    /**
     * The looper for the polling Handler comes from this thread, which the constructor starts so
     * that getLooper has a looper to return when polling begins.
     */
    private final HandlerThread handlerThread = new HandlerThread("BackgroundTimerTask");

    public AboutPresenter(AboutContract mAboutView, Context context) {
        this.mAboutView = mAboutView;
        ConsumerAuthStore authStore = ConsumerAuthStore.Companion.getInstance(context);

        // The FirmwareOta API client uses the stored consumer credentials and the app's service
        // type.
        this.entity = new Entity(authStore, AylaUtil.getAppServiceType()).create(FirmwareOta.class);
        handlerThread.start();
    }

    public List<TitleBodyData> getAboutList(Context context, Boolean showFirmwareUpdate) {
        // Clearing first keeps exactly five rows, in the fixed order app, firmware, gateway, Ayla
        // #, status.
        list.clear();

        list.add(getAppVersion(context));
        list.add(getFirmwareVersion(context, showFirmwareUpdate));
        list.add(getGatewayVersion(context));
        list.add(getAylaNumber(context));
        list.add(getDeviceStatus(context));

        return list;
    }

    public TitleBodyData getAppVersion(Context context) {
        String appVersionNumber = getVersionName(context);
        return new TitleBodyData("App Version", appVersionNumber);
    }

    public TitleBodyData getFirmwareVersion(Context context, Boolean showFirmwareUpdate) {
        // With showFirmwareUpdate true, a version of 42 becomes the HTML prefix followed by 42;
        // false gives just 42.
        String firmwareUpdateAvailable = showFirmwareUpdate ? UPDATE_AVAILABLE : "";
        String firmwareVersion = firmwareUpdateAvailable + TorsavioAboutInformationUtil.getFirmwareVersion().toString();
        return new TitleBodyData("Firmware Version", firmwareVersion);
    }

    public TitleBodyData getGatewayVersion(Context context) {
        String gatewayVersion = TorsavioAboutInformationUtil.getGatewayVersion();
        return new TitleBodyData("Gateway Version", gatewayVersion);
    }

    public TitleBodyData getAylaNumber(Context context) {
        String aylaNumber = AylaDeviceManagerUtil.getDevice().getDsn();
        return new TitleBodyData("Ayla #", aylaNumber);
    }

    public TitleBodyData getDeviceStatus(Context context) {
        String deviceStatus = AylaDeviceManagerUtil.getDevice().getConnectionStatus().toString();
        return new TitleBodyData("Device Status", deviceStatus);
    }

    public String getVersionName(Context context) {
        try {
            // Looks up this app's own package with no flags; versionName is the version string the
            // user sees.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws.
        return "Unknown";
    }

    /**
     * Methods for updating the UI when a property has changed.
     * AylaPropertyRefresher implementation
     */
    public void subscribeToDeviceProperties() {
        AylaDeviceManagerUtil.subscribeToDeviceProperties(this);
    }

    public void unSubscribeToDeviceProperties() {
        AylaDeviceManagerUtil.unsubscribeFromDeviceProperties(this);
    }

    @Override
    public void onLanStateChanged(boolean lanEnabled) {

    }

    @Override
    public void onPropertiesChanged(List<AylaProperty> properties) {
        for (AylaProperty property : properties) {
            // Only the firmware version property is acted on; each matching entry re-evaluates the
            // prompt, and other changed properties are ignored.
            if (property.getName().equals(TorsavioAboutInformationProperties.FW_VERSION.getKey())) {
                // The check uses the value carried in the change notification, converted to an
                // int, not the value from TorsavioAboutInformationUtil.
                boolean updateNeeded = FirmwareOtaUtil.INSTANCE.isCurrentVersionBelowLatestVersion(AylaPropertyUtil.convertInt(property.getValue()));
                setFirmwareUpdate(updateNeeded);
            }
        }
    }

    @Override
    public void onError(ErrorMessage errorMessage) {

    }

    /**
     * Sets the update firmware ota screen
     *
     * @param updateAvailable Displays if the update is required, or not
     */
    private void setFirmwareUpdate(boolean updateAvailable){
        mAboutView.updateFirmwareOta(updateAvailable);
    }

    protected void retrieveLatestFirmwareVersion() {
        // The returned model is not read: on success the stored current version is compared
        // through FirmwareOtaUtil, and errors leave the view unchanged.
        FirmwareOtaUtil.INSTANCE.retrieveLatestOtaVersion(entity, new ApiResult<FirmwareOtaModel>() {
            @Override
            public void onResult(FirmwareOtaModel result) {
                // compare the versions
                Integer currentVersion = TorsavioAboutInformationUtil.getFirmwareVersion();
                setFirmwareUpdate(FirmwareOtaUtil.INSTANCE.isCurrentVersionBelowLatestVersion(currentVersion));
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }

            @Override
            public void onAlways() {

            }
        });
    }

    /**
     * Runs validateFirmwareVersion again on the handler thread, so each run that finds no version
     * schedules the next.
     */
    private Runnable firmwareTask = () -> AboutPresenter.this.validateFirmwareVersion();

    /**
     * Occasionally the app does not get the value of the firmware version
     * right away so we query the information again every 500 ms until it is available
     */
    public void validateFirmwareVersion(){
        if (hasFirmwareVersion()) {
            mAboutView.updateVersion(TorsavioAboutInformationUtil.getFirmwareVersion());

            // Once the version is known, the pending task is removed and the handler dropped, so a
            // later miss creates a new handler.
            if (firmwareHandler != null) {
                firmwareHandler.removeCallbacks(firmwareTask);
                firmwareHandler = null;
            }

        } else {
            // Both branches post one retry 500 ms later, and the first also creates the handler on
            // the background looper; for example, a version that arrives at 1.2 s is seen by the
            // third retry at 1.5 s.
            if (firmwareHandler == null) {
                firmwareHandler = new Handler(handlerThread.getLooper());
                firmwareHandler.postDelayed(firmwareTask, 500);
            } else {
                firmwareHandler.postDelayed(firmwareTask, 500);
            }
        }
    }

    /**
     * The method to check if the firmware version has value
     *
     * @return true if the firmware version is known and not zero
     */
    public boolean hasFirmwareVersion(){
        // Zero is treated like null, as a version that has not loaded yet.
        return TorsavioAboutInformationUtil.getFirmwareVersion() != null &&
                (TorsavioAboutInformationUtil.getFirmwareVersion()).intValue() != 0;
    }

    /**
     * HTML label put before the firmware body when an update is available; the line break moves
     * the version onto its own line.
     */
    private final String UPDATE_AVAILABLE = "<font color=\"#9d1c20\">Update available</font><br>";
}
