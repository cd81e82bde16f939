/*
 * Maps each maintenance-monitoring constant to its property key and expected value class through
 * EditableProperty, and getKeys collects all the keys into one array.
 */
package com.torsavio.ayla.properties;

import android.content.Context;

import com.torsavio.util.models.EditableProperty;

public enum TorsavioMaintenanceMonitoringControlProperties implements EditableProperty {
    MAINT_MONITOR_CPT("WH1_MNT_MNG_CPT", Boolean.class), MAINT_MONITOR_MODE("WH1_MNT_MNG_VAL", Boolean.class), MAINT_MONITOR_ECD("WH1_DAT_MNG_ECD", String.class), MAINT_MONITOR_CLT("WH1_MNT_CLT_VAL", Boolean.class), MAINT_MONITOR_MML("WH1_INF_UNT_MML", String.class), MAINT_MONITOR_MMP("WH1_INF_UNT_MMP", String.class);

    private String key;
    private Class type;

    TorsavioMaintenanceMonitoringControlProperties(String key, Class type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Returns a new array of the six keys in declaration order. For example, index 0 holds
     * MAINT_MONITOR_CPT's key and index 5 holds MAINT_MONITOR_MMP's.
     */
    public static String[] getKeys() {
        TorsavioMaintenanceMonitoringControlProperties[] values = TorsavioMaintenanceMonitoringControlProperties.values();
        String[] keys = new String[values.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = values[i].getKey();
        }
        return keys;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Class getType() {
        return type;
    }

    /**
     * Ignores both arguments and returns an empty string for every property.
     */
    public static String getPrettyText(Context context, TorsavioMaintenanceMonitoringControlProperties prop) {
        return "";
    }
}
