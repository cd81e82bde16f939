/*
 * Enumerates the device-information property keys, each paired through EditableProperty with the
 * Java class its value is expected to have.
 */
package com.torsavio.ayla.properties;

import com.torsavio.util.models.EditableProperty;

public enum TorsavioAboutInformationProperties implements EditableProperty {
    HOST_VERSION("OEM_INF_HST_VER", String.class),
    HOST_STACK_VERSION("WH1_INF_SFW_VER", String.class),
    FW_VERSION("WH1_INF_FMW_VER", Integer.class),
    GW_VERSION("WH1_INF_HDW_VER", String.class),
    HEATER_SERIAL("WH1_INF_UNT_SER", Integer.class),
    MODEL("WH1_INF_UNT_MOD", String.class);

    private Class type;
    private String key;

    TorsavioAboutInformationProperties(String key, Class type) {
        this.type = type;
        this.key = key;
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
     * Builds the keys in declaration order, so the array has six entries and starts with
     * HOST_VERSION's key. A new array is created on each call.
     */
    public static String[] getKeys() {
        TorsavioAboutInformationProperties[] values = TorsavioAboutInformationProperties.values();
        String[] keys = new String[values.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = values[i].getKey();
        }
        return keys;
    }
}
