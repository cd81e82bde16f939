/*
 * Static front over two holders. One attaches to the session's device manager, caches its device
 * list and fans list changes and errors out to subscribers. The other follows a single active
 * device and forwards its property, LAN and error events. startDeviceManager must run after the
 * SDK session exists and before refreshDeviceList or endDeviceManager. fetchDeviceList only
 * replays the cached list, while refreshDeviceList asks the manager to fetch and the result comes
 * back through the holder's onDevicesChanged.
 */
package com.torsavio.ayla.devices.device;

import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaDeviceManager;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.util.callback.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

public class AylaDeviceManagerUtil {
    private static AylaDevicesHolder devicesHolder = new AylaDevicesHolder();
    private static AylaDevicePropertiesHolder devicePropertyHolder = new AylaDevicePropertiesHolder();

    /**
     * A holder created here is attached to the manager right away. The field initializer leaves
     * the manager unset until startDeviceManager.
     */
    private static AylaDevicesHolder getDevicesHolder() {
        if (devicesHolder == null) {
            devicesHolder = new AylaDevicesHolder();
            devicesHolder.createDeviceManager();
        }
        return devicesHolder;
    }

    private static AylaDevicePropertiesHolder getDevicePropertyHolder() {
        if (devicePropertyHolder == null) devicePropertyHolder = new AylaDevicePropertiesHolder();
        return devicePropertyHolder;
    }

    /**
     * Null until startDeviceManager has run, and null again after endDeviceManager.
     */
    public static AylaDeviceManager getDeviceManager() {
        return AylaDeviceManagerUtil.getDevicesHolder().getDeviceManager();
    }

    public static void startDeviceManager() {
        AylaDeviceManagerUtil.getDevicesHolder().createDeviceManager();
    }

    public static List<AylaDevice> getDeviceList() {
        return AylaDeviceManagerUtil.getDevicesHolder().getDevices();
    }

    /**
     * Does not contact the service. It resends the cached list to each subscriber and does nothing
     * when there are none.
     */
    public static void fetchDeviceList() {
        AylaDeviceManagerUtil.getDevicesHolder().fetchDevices();
    }

    /**
     * Does nothing when no manager is attached.
     */
    public static void refreshDeviceList(){
        AylaDeviceManagerUtil.getDevicesHolder().refetchDevices();
    }

    /**
     * Subscribers sit in an ArrayList, so adding the same one twice delivers every event twice.
     * Unsubscribing removes only one occurrence.
     */
    public static void subscribeToDevices(AylaDevicesRefresher deviceResult) {
        AylaDeviceManagerUtil.getDevicesHolder().setDeviceListener(deviceResult);
    }

    public static void unsubscribeFromDevices(AylaDevicesRefresher deviceResult){
        AylaDeviceManagerUtil.getDevicesHolder().removeDeviceListener(deviceResult);
    }

    /**
     * Must follow startDeviceManager. With no manager set, killDeviceManager throws
     * NullPointerException.
     */
    public static void endDeviceManager() {
        AylaDeviceManagerUtil.getDevicesHolder().killDeviceManager();
    }

    /**
     * Moves the change listener from the old active device to this one. Passing null only detaches
     * it.
     */
    public static void setActiveDevice(AylaDevice device) {
        AylaDeviceManagerUtil.getDevicePropertyHolder().setActiveDevice(device);
    }

    public static void subscribeToDeviceProperties(AylaPropertyRefresher refresher) {
        AylaDeviceManagerUtil.getDevicePropertyHolder().setDevicePropertyChangedListener(refresher);
    }

    public static void unsubscribeFromDeviceProperties(AylaPropertyRefresher refresher) {
        AylaDeviceManagerUtil.getDevicePropertyHolder().removeDevicePropertyChangedListener(refresher);
    }

    public static AylaDevice getDevice() {
        return getDevicePropertyHolder().getDevice();
    }


    /**
     * Only fills in missing holders. It does not attach a device manager.
     */
    public static void recreateAylaDeviceManagerUtil() {
        if (devicesHolder == null) devicesHolder = new AylaDevicesHolder();
        if (devicePropertyHolder == null) devicePropertyHolder = new AylaDevicePropertiesHolder();
    }

    /*Device List container*/

    public static class AylaDevicesHolder implements AylaDevicesRefresher {
        private AylaDeviceManager deviceManager;
        /**
         * Created once per holder, so the same instance is added in createDeviceManager and
         * removed in killDeviceManager.
         */
        private AylaDevicesChangedDelegate deviceManagerListener = new AylaDevicesChangedDelegate(this);
        /**
         * This single list is the one returned by getDevices and passed to subscribers. It is
         * cleared and refilled in place, so references callers keep see later updates.
         */
        private ArrayList<AylaDevice> devices = new ArrayList<>();
        private ArrayList<AylaDevicesRefresher> deviceResults = new ArrayList<>();

        private void createDeviceManager() {
            this.deviceManager = AylaUtil.getSession().getDeviceManager();
            this.deviceManager.addListener(this.deviceManagerListener);
        }

        public ArrayList<AylaDevice> getDevices() {
            return devices;
        }

        private void setDeviceListener(AylaDevicesRefresher deviceResult) {
            deviceResults.add(deviceResult);
        }

        public void removeDeviceListener(AylaDevicesRefresher deviceResult){
            this.deviceResults.remove(deviceResult);
        }

        private void fetchDevices() {
            if (deviceResults.size() > 0) {
                if (devices != null){
                    for (AylaDevicesRefresher deviceCallback : deviceResults) {
                        deviceCallback.onDevicesChanged(devices);
                    }
                }
            }
        }

        private void refetchDevices(){
            if (this.deviceManager != null) this.deviceManager.fetchDevices();
        }

        private AylaDeviceManager getDeviceManager() {
            return deviceManager;
        }

        private void killDeviceManager() {
            deviceManager.removeListener(deviceManagerListener);
            deviceManager = null;
        }

        /*Manager Callbacks*/

        @Override
        public void onDevicesChanged(List<AylaDevice> devices) {
            // Re-reads the list from deviceManager instead of using the argument, so the manager
            // must still be set. If the manager returns null, the old cached list is kept and is
            // still sent out.
            if (deviceManager.getDevices() != null) {
                this.devices.clear();
                this.devices.addAll(deviceManager.getDevices());
            }
            if (deviceResults.size() > 0) {
                for (AylaDevicesRefresher deviceCallback : deviceResults) {
                    deviceCallback.onDevicesChanged(this.devices);
                }
            }
        }

        @Override
        public void onError(ErrorMessage error) {
            // Errors are forwarded unchanged to each subscriber in the order they subscribed.
            if (deviceResults.size() > 0) {
                for (AylaDevicesRefresher deviceCallback : deviceResults) {
                    deviceCallback.onError(error);
                }
            }
        }
    }


    /*Device Data Container*/

    public static class AylaDevicePropertiesHolder implements AylaPropertyRefresher {
        private AylaDevice activeDevice;
        private AylaDevicePropertyChangedDelegate devicePropertyChangedListener = new AylaDevicePropertyChangedDelegate(this);
        private ArrayList<AylaPropertyRefresher> propertyResults = new ArrayList<>();

        public void setActiveDevice(AylaDevice device) {
            // Detach first so events from the previously active device stop reaching these
            // subscribers.
            if (activeDevice != null) activeDevice.removeListener(devicePropertyChangedListener);
            activeDevice = device;
            if (activeDevice != null) {
                // Recreates the delegate if it is missing, so a device is never attached with a
                // null listener.
                if (devicePropertyChangedListener == null) {
                    devicePropertyChangedListener = new AylaDevicePropertyChangedDelegate(this);
                }
                this.activeDevice.addListener(devicePropertyChangedListener);
            }
        }

        public void setDevicePropertyChangedListener(AylaPropertyRefresher deviceResult) {
            this.propertyResults.add(deviceResult);
        }

        public void removeDevicePropertyChangedListener(AylaPropertyRefresher deviceResult) {
            this.propertyResults.remove(deviceResult);
        }

        public AylaDevice getDevice() {
            return this.activeDevice;
        }

        @Override
        public void onPropertiesChanged(List<AylaProperty> properties) {
            // Forwards the property list as received to each subscriber, in the order they
            // subscribed.
            if (propertyResults.size() > 0) {
                for (AylaPropertyRefresher propertyCallback : propertyResults) {
                    propertyCallback.onPropertiesChanged(properties);
                }
            }
        }

        @Override
        public void onLanStateChanged(boolean lanEnabled) {
            if (propertyResults.size() > 0) {
                for (AylaPropertyRefresher propertyCallback : propertyResults) {
                    propertyCallback.onLanStateChanged(lanEnabled);
                }
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            if (propertyResults.size() > 0) {
                for (AylaPropertyRefresher propertyCallback : propertyResults) {
                    propertyCallback.onError(errorMessage);
                }
            }
        }
    }
}
