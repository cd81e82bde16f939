/*
 * Reads about-information properties from the current device through AylaPropertyUtil.getProperty,
 * returning 0 for a missing serial or firmware version and null for a missing model, gateway
 * version or host version.
 */
package com.torsavio.ayla.devices.properties;

import com.torsavio.ayla.properties.TorsavioAboutInformationProperties;

public class TorsavioAboutInformationUtil {
    public static int getSerial(){
        // The unchecked cast in getProperty means this property must hold an Integer; the null
        // check covers both no device and no value.
        Integer serial = AylaPropertyUtil.getProperty(TorsavioAboutInformationProperties.HEATER_SERIAL);
        if(serial!=null)
            return serial;
        return 0;
    }

    public static String getModel(){

        return AylaPropertyUtil.getProperty(TorsavioAboutInformationProperties.MODEL);
    }

    public static Integer getFirmwareVersion(){
        Integer fwVersion = AylaPropertyUtil.getProperty(TorsavioAboutInformationProperties.FW_VERSION);
        if(fwVersion == null)
            fwVersion = 0;
        return fwVersion;
    }

    public static String getGatewayVersion(){
        return AylaPropertyUtil.getProperty(TorsavioAboutInformationProperties.GW_VERSION);
    }

    public static String getAylaNumber(){
        return AylaPropertyUtil.getProperty(TorsavioAboutInformationProperties.HOST_VERSION);
    }

    private static int model;


}
