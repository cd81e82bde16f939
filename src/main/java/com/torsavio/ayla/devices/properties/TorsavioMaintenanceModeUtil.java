/*
 * Controls and reads maintenance monitoring through AylaPropertyUtil. Starting writes true to
 * MAINT_MONITOR_CLT on a given device, while stopping writes false on the current device. The
 * getters read values from the current device or from a given device. Totals are split over high,
 * mid and low properties and recombined by computeNextGen.
 */
package com.torsavio.ayla.devices.properties;

import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.properties.TorsavioMaintenanceMonitoringControlProperties;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TorsavioMaintenanceModeUtil {
    public static void startMaintenanceMode(AylaDevice device, ApiResult<AylaProperty> result){
        AylaPropertyUtil.setPropertyDatapoint(device,TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_CLT,true,result);
    }

    public static void stopMaintenanceMode(ApiResult<AylaProperty> result){
        AylaPropertyUtil.setPropertyDatapoint(TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_CLT,false,result);
    }

    /**
     * False unless the property is present and reads as true.
     */
    public static boolean isMaintenanceMode(){
        Boolean maintenanceMode = AylaPropertyUtil.getProperty(TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_MMP);
        if(maintenanceMode!=null)
            return maintenanceMode;
        return false;
    }

    /**
     * Splits the comma-separated list without trimming, so A1,B2 gives [A1, B2] and an empty
     * string gives a single empty entry; returns null when the device or the value is absent.
     */
    public static List<String> getSupportedCodes(AylaDevice device){
        String codeString =  AylaPropertyUtil.getProperty(device,TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_MML);
        if(codeString==null)
            return null;
        String[] codeStringList = codeString.split(",");
        List<String> codes = new ArrayList<>();
        Collections.addAll(codes, codeStringList);
        return codes;
    }

    public static int getNextGenCalories(){
        Integer highCal = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_HIGH);
        Integer midCal = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_MID);
        Integer lowCal = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_LOW);
        return computeNextGen(highCal,midCal,lowCal);
    }

    public static int getNextGenWater(){
        Integer highWater = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_HIGH);
        Integer midWater = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_MID);
        Integer lowWater = AylaPropertyUtil.getProperty(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW);
        return computeNextGen(highWater,midWater,lowWater);
    }

    /**
     * Missing parts count as zero, and each part fills a group of three decimal digits: high 1,
     * mid 2 and low 3 give 1002003.
     */
    public static int computeNextGen(Integer high, Integer mid, Integer low){
        if(high == null)
            high = 0;

        if(mid == null)
            mid = 0;

        if(low == null)
            low = 0;

        high = high*1000000;
        mid = mid*1000;

        return low +mid+high;
    }
}
