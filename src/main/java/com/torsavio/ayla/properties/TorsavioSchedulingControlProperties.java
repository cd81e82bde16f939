/*
 * Lists the scheduling property keys with their value classes: a master switch, a timezone, and an
 * enabled flag and a name for each of the four schedules A to D. getName and getEnabled turn a
 * ScheduleId into the matching constant, and that constant's getKey gives the key.
 */
package com.torsavio.ayla.properties;

import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.util.models.EditableProperty;

public enum TorsavioSchedulingControlProperties implements EditableProperty {

    SCHEDULE_ENABLED("WH1_SET_SCH_CTL", Boolean.class),
    SCHEDULE_TIMEZONE("WH1_SET_SCH_TZ", Integer.class),
    SCHEDULE_A_ENABLED("WH1_SET_SCH_A", Boolean.class),
    SCHEDULE_B_ENABLED("WH1_SET_SCH_B", Boolean.class),
    SCHEDULE_C_ENABLED("WH1_SET_SCH_C", Boolean.class),
    SCHEDULE_D_ENABLED("WH1_SET_SCH_D", Boolean.class),
    SCHEDULE_A_NAME("WH1_INF_SCH_ANM", String.class),
    SCHEDULE_B_NAME("WH1_INF_SCH_BNM", String.class),
    SCHEDULE_C_NAME("WH1_INF_SCH_CNM", String.class),
    SCHEDULE_D_NAME("WH1_INF_SCH_DNM", String.class);

    private String key;
    private Class type;

    TorsavioSchedulingControlProperties(String key, Class type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Switching on a null scheduleId throws NullPointerException. Any ScheduleId other than A to D
     * falls through to null, so the result can be null.
     */
    public static TorsavioSchedulingControlProperties getName(ScheduleId scheduleId) {
        switch (scheduleId) {
            case A:
                return SCHEDULE_A_NAME;
            case B:
                return SCHEDULE_B_NAME;
            case C:
                return SCHEDULE_C_NAME;
            case D:
                return SCHEDULE_D_NAME;
        }

        return null;
    }

    /**
     * Same mapping as getName, but to the enabled flags; for example, C gives SCHEDULE_C_ENABLED.
     * The same null cases apply.
     */
    public static TorsavioSchedulingControlProperties getEnabled(ScheduleId scheduleId) {
        switch (scheduleId) {
            case A:
                return SCHEDULE_A_ENABLED;
            case B:
                return SCHEDULE_B_ENABLED;
            case C:
                return SCHEDULE_C_ENABLED;
            case D:
                return SCHEDULE_D_ENABLED;
        }

        return null;
    }

    /**
     * Returns ten keys in declaration order, starting with SCHEDULE_ENABLED's key and ending with
     * SCHEDULE_D_NAME's.
     */
    public static String[] getKeys() {
        TorsavioSchedulingControlProperties[] values = TorsavioSchedulingControlProperties.values();
        String[] keys = new String[values.length];
        for(int i = 0; i < keys.length; i++) {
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
}
