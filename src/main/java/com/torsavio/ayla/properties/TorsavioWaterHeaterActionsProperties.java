package com.torsavio.ayla.properties;

import android.content.Context;

import com.torsavio.util.models.EditableProperty;

/**
 * Enum value class that contains keys for all action properties
 *
 */
public enum TorsavioWaterHeaterActionsProperties implements EditableProperty {
    POWER_STATUS("WH1_OPR_PWR_SWH", Boolean.class),
    PRIORITY_MODE("WH1_SET_WFM_PRI", Boolean.class),
    RECIRCULATE_MODE("WH1_OPR_RCM_SWH", Boolean.class),
    RECIRCULATE_MODE_INT("WH1_SET_RCM_INT", Integer.class),
    TEMPERATURE("WH1_SET_UNT_TMP", Integer.class),
    CHILD_LOCK_MODE("WH1_OPR_LCK_SWH", Boolean.class),
    ERROR_CODE_WARNING("WH1_INF_UNT_ECW", String.class),
    ERROR_CODES("WH1_INF_UNT_ECC", String.class),
    RESET_LC_ERROR("WH1_SET_UNT_SCL", Boolean.class),
    WATER_FLOWING("WH1_INF_DHW_CMB", Boolean.class),
    RECIRCULATE_CAPABLE("WH1_SET_REM_IDN", Boolean.class);

    private String key;
    private Class type;

    TorsavioWaterHeaterActionsProperties(String key, Class type) {
        this.key = key;
        this.type = type;
    }

    /**
     * return all necessary keys for device
     *
     * @return Big list of required properties
     */
    public static String[] getKeys() {
        // Keys come back in declaration order, 11 in all, with POWER_STATUS first.
        TorsavioWaterHeaterActionsProperties[] constants = TorsavioWaterHeaterActionsProperties.values();
        String[] keys = new String[constants.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = constants[i].getKey();
        }
        return keys;
    }

    /**
     * Get a more intuitive string value for these properties
     * @param context not used
     * @param properties enum to get a pretty string value for
     * @return pretty string
     */
    public static String getPrettyText(Context context, TorsavioWaterHeaterActionsProperties properties) {
        // Only ERROR_CODES has a label here. Every other constant, including ERROR_CODE_WARNING,
        // falls through to the empty string. A null properties argument throws
        // NullPointerException at the switch.
        switch (properties) {
            case ERROR_CODES:
                return "Error Code";
        }
        return "";
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Class getType() {
        return type;
    }
}
