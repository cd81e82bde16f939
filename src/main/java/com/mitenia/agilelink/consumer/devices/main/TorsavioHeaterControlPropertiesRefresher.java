/*
 * Lists the callbacks through which device state reaches the control screen: temperature, power,
 * priority, recirculation, error flag, control enablement, firmware version and update-button
 * visibility. WaterHeaterControlFragment implements it and passes itself to its presenter.
 */
package com.mitenia.agilelink.consumer.devices.main;

interface TorsavioHeaterControlPropertiesRefresher {

    void updateTemp(int temp);

    void updateIsPowerOn(boolean isPowerOn);

    void updateHasPriority(boolean hasPriority);

    void updateIsRecirculating(boolean isRecirculating);

    void updateCanRecirculate(boolean canRecirculate);

    void updateErrorFlag(boolean hasError);

    void updatePowerStateOptions(boolean enable);

    void updateDeviceStateOptions(boolean enable);

    void updateVersion(Integer version);

    void updateFirmwareOta(boolean visible);
}
