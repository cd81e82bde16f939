/*
 * Defines the device property keys for four weekly schedules, A to D, each with an AM and a PM
 * slot for every day from Sunday to Saturday, giving 56 constants. Each constant carries its key
 * string, its value type, the schedule it belongs to, its day and its half of the day. getKeys
 * flattens every constant into a key array. getPropertiesForSchedule picks out the constants of
 * one schedule. Both walk values(), so the results follow declaration order.
 */
package com.torsavio.ayla.properties;

import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.AylaTimeOfDay;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.util.models.EditableProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum value class that contains keys for all scheduling properties
 *
 */
public enum TorsavioSchedulingValueProperties implements EditableProperty {
    /**
     * Constants run schedule by schedule, then Sunday to Saturday, with AM before PM. In each key,
     * the letter after SCH names the schedule, the digit 1 to 7 follows the day from Sunday to
     * Saturday, and the final A or P follows the slot. Moving a line here changes the order of
     * both getKeys and getPropertiesForSchedule results.
     */
    SCHEDULE_A_SUN_AM("WH1_SET_SCH_A1A", Integer.class, ScheduleId.A, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_SUN_PM("WH1_SET_SCH_A1P", Integer.class, ScheduleId.A, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_MON_AM("WH1_SET_SCH_A2A", Integer.class, ScheduleId.A, AylaDayOfWeek.MONDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_MON_PM("WH1_SET_SCH_A2P", Integer.class, ScheduleId.A, AylaDayOfWeek.MONDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_TUE_AM("WH1_SET_SCH_A3A", Integer.class, ScheduleId.A, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_TUE_PM("WH1_SET_SCH_A3P", Integer.class, ScheduleId.A, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_WED_AM("WH1_SET_SCH_A4A", Integer.class, ScheduleId.A, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_WED_PM("WH1_SET_SCH_A4P", Integer.class, ScheduleId.A, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_THU_AM("WH1_SET_SCH_A5A", Integer.class, ScheduleId.A, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_THU_PM("WH1_SET_SCH_A5P", Integer.class, ScheduleId.A, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_FRI_AM("WH1_SET_SCH_A6A", Integer.class, ScheduleId.A, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_FRI_PM("WH1_SET_SCH_A6P", Integer.class, ScheduleId.A, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.PM),
    SCHEDULE_A_SAT_AM("WH1_SET_SCH_A7A", Integer.class, ScheduleId.A, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.AM),
    SCHEDULE_A_SAT_PM("WH1_SET_SCH_A7P", Integer.class, ScheduleId.A, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.PM),

    SCHEDULE_B_SUN_AM("WH1_SET_SCH_B1A", Integer.class, ScheduleId.B, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_SUN_PM("WH1_SET_SCH_B1P", Integer.class, ScheduleId.B, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_MON_AM("WH1_SET_SCH_B2A", Integer.class, ScheduleId.B, AylaDayOfWeek.MONDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_MON_PM("WH1_SET_SCH_B2P", Integer.class, ScheduleId.B, AylaDayOfWeek.MONDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_TUE_AM("WH1_SET_SCH_B3A", Integer.class, ScheduleId.B, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_TUE_PM("WH1_SET_SCH_B3P", Integer.class, ScheduleId.B, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_WED_AM("WH1_SET_SCH_B4A", Integer.class, ScheduleId.B, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_WED_PM("WH1_SET_SCH_B4P", Integer.class, ScheduleId.B, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_THU_AM("WH1_SET_SCH_B5A", Integer.class, ScheduleId.B, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_THU_PM("WH1_SET_SCH_B5P", Integer.class, ScheduleId.B, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_FRI_AM("WH1_SET_SCH_B6A", Integer.class, ScheduleId.B, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_FRI_PM("WH1_SET_SCH_B6P", Integer.class, ScheduleId.B, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.PM),
    SCHEDULE_B_SAT_AM("WH1_SET_SCH_B7A", Integer.class, ScheduleId.B, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.AM),
    SCHEDULE_B_SAT_PM("WH1_SET_SCH_B7P", Integer.class, ScheduleId.B, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.PM),

    SCHEDULE_C_SUN_AM("WH1_SET_SCH_C1A", Integer.class, ScheduleId.C, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_SUN_PM("WH1_SET_SCH_C1P", Integer.class, ScheduleId.C, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_MON_AM("WH1_SET_SCH_C2A", Integer.class, ScheduleId.C, AylaDayOfWeek.MONDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_MON_PM("WH1_SET_SCH_C2P", Integer.class, ScheduleId.C, AylaDayOfWeek.MONDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_TUE_AM("WH1_SET_SCH_C3A", Integer.class, ScheduleId.C, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_TUE_PM("WH1_SET_SCH_C3P", Integer.class, ScheduleId.C, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_WED_AM("WH1_SET_SCH_C4A", Integer.class, ScheduleId.C, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_WED_PM("WH1_SET_SCH_C4P", Integer.class, ScheduleId.C, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_THU_AM("WH1_SET_SCH_C5A", Integer.class, ScheduleId.C, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_THU_PM("WH1_SET_SCH_C5P", Integer.class, ScheduleId.C, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_FRI_AM("WH1_SET_SCH_C6A", Integer.class, ScheduleId.C, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_FRI_PM("WH1_SET_SCH_C6P", Integer.class, ScheduleId.C, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.PM),
    SCHEDULE_C_SAT_AM("WH1_SET_SCH_C7A", Integer.class, ScheduleId.C, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.AM),
    SCHEDULE_C_SAT_PM("WH1_SET_SCH_C7P", Integer.class, ScheduleId.C, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.PM),

    /**
     * Schedule D is the last group, so the semicolon closes the constant list; a new schedule
     * group must go before it.
     */
    SCHEDULE_D_SUN_AM("WH1_SET_SCH_D1A", Integer.class, ScheduleId.D, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_SUN_PM("WH1_SET_SCH_D1P", Integer.class, ScheduleId.D, AylaDayOfWeek.SUNDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_MON_AM("WH1_SET_SCH_D2A", Integer.class, ScheduleId.D, AylaDayOfWeek.MONDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_MON_PM("WH1_SET_SCH_D2P", Integer.class, ScheduleId.D, AylaDayOfWeek.MONDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_TUE_AM("WH1_SET_SCH_D3A", Integer.class, ScheduleId.D, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_TUE_PM("WH1_SET_SCH_D3P", Integer.class, ScheduleId.D, AylaDayOfWeek.TUESDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_WED_AM("WH1_SET_SCH_D4A", Integer.class, ScheduleId.D, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_WED_PM("WH1_SET_SCH_D4P", Integer.class, ScheduleId.D, AylaDayOfWeek.WEDNESDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_THU_AM("WH1_SET_SCH_D5A", Integer.class, ScheduleId.D, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_THU_PM("WH1_SET_SCH_D5P", Integer.class, ScheduleId.D, AylaDayOfWeek.THURSDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_FRI_AM("WH1_SET_SCH_D6A", Integer.class, ScheduleId.D, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_FRI_PM("WH1_SET_SCH_D6P", Integer.class, ScheduleId.D, AylaDayOfWeek.FRIDAY, AylaTimeOfDay.PM),
    SCHEDULE_D_SAT_AM("WH1_SET_SCH_D7A", Integer.class, ScheduleId.D, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.AM),
    SCHEDULE_D_SAT_PM("WH1_SET_SCH_D7P", Integer.class, ScheduleId.D, AylaDayOfWeek.SATURDAY, AylaTimeOfDay.PM);

    /**
     * The fields are set only in the constructor and have no setters, so each constant's data
     * stays fixed after class initialisation.
     */
    private String key;
    /**
     * This is a raw Class, and every constant here passes Integer.class, so getType returns
     * Integer.class for each scheduling property.
     */
    private Class type;
    /**
     * getPropertiesForSchedule compares this with ==, so a lookup matches only the very ScheduleId
     * instance passed in here.
     */
    private ScheduleId id;
    private AylaDayOfWeek day;
    private AylaTimeOfDay timeOfDay;


    /**
     * Enum constructors run once per constant during class initialisation, in declaration order.
     */
    TorsavioSchedulingValueProperties(String key, Class type, ScheduleId id, AylaDayOfWeek day, AylaTimeOfDay timeOfDay) {
        this.key = key;
        this.type = type;
        this.id = id;
        this.day = day;
        this.timeOfDay = timeOfDay;
    }

    /**
     * return all necessary keys for device
     *
     * @return Big list of required properties
     */
    public static String[] getKeys() {
        // values() returns a new array on each call, so filling keys from it never changes the
        // enum's own state.
        TorsavioSchedulingValueProperties[] constants = TorsavioSchedulingValueProperties.values();
        // The array is sized from the constant count, 56 here, so adding a constant adds its key
        // with no other change.
        String[] keys = new String[constants.length];
        for (int i = 0; i < keys.length; i++) {
            // The key at index i belongs to the constant with ordinal i; for example, index 0 is
            // SCHEDULE_A_SUN_AM and index 13 is SCHEDULE_A_SAT_PM.
            keys[i] = constants[i].getKey();
        }
        return keys;
    }

    /**
     * Based on the schedule ID provided get the relative values. If there is a datapoint name,
     * its a valid property and we want it.
     *
     * @param scheduleId Schedule ID to return
     * @return List of all the values for a schedule ID that exist as a prop in the device
     */
    public static List<TorsavioSchedulingValueProperties> getPropertiesForSchedule(ScheduleId scheduleId) {
        // A new list is built on each call, so callers may change it freely. An id that matches no
        // constant yields an empty list, not null.
        List<TorsavioSchedulingValueProperties> values = new ArrayList<>();
        for (TorsavioSchedulingValueProperties currentValue : TorsavioSchedulingValueProperties.values()) {
            // Every constant here passes a non-null key, so in practice only the schedule id
            // filters. For ScheduleId.C the result is the 14 C constants, from SCHEDULE_C_SUN_AM
            // to SCHEDULE_C_SAT_PM.
            if (currentValue.getId() == scheduleId && currentValue.getKey() != null) {
                values.add(currentValue);
            }
        }
        return values;
    }

    /**
     * getKey fulfils EditableProperty and is the single source of the strings that getKeys
     * collects.
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * getType fulfils EditableProperty; callers can use it to learn the value type of the key,
     * which is Integer for every constant here.
     */
    @Override
    public Class getType() {
        return type;
    }

    /**
     * Together with getDay and getId, this gives the slot's place in the week grid, so a caller
     * can map a constant back to its schedule, day and AM or PM cell.
     */
    public AylaTimeOfDay getTimeOfDay() {
        return timeOfDay;
    }

    public AylaDayOfWeek getDay() {
        return day;
    }

    public ScheduleId getId() {
        return id;
    }
}
