/*
 * Keeps one shared cache of the four device schedules, A to D, built from device property values,
 * and writes schedule edits back as property datapoints. The static initializer fills sHolder when
 * the class loads, and refresh rebuilds it. Readers go through getHolder or getSchedules, which
 * rebuild it when it is null. The writers (setSchedule and the enable and timezone setters) never
 * touch sHolder, so it only changes when refresh runs.
 */
package com.torsavio.ayla.schedule;

import android.content.Context;
import android.util.Log;

import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.properties.TorsavioSchedulingControlProperties;
import com.torsavio.ayla.properties.TorsavioSchedulingValueProperties;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.helper.TimeZoneID;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ayla.schedule.model.ScheduleSet;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.models.EditableProperty;

import java.util.HashMap;
import java.util.List;

public class TorsavioSchedulingUtil {

    /**
     * Public and mutable; refresh replaces it with a new ScheduleSet rather than editing the
     * existing one.
     */
    public static ScheduleSet sHolder = null;

    static {
        TorsavioSchedulingUtil.refresh();
    }

    public static ScheduleSet getSchedules() {
        if ( TorsavioSchedulingUtil.sHolder == null ) {
            TorsavioSchedulingUtil.refresh();
        }

        // If all four schedules are still new models, the set is rebuilt once more. The result is
        // returned even if they are still new after that rebuild.
        if ( TorsavioSchedulingUtil.doesNotHaveSchedules() ) {
            refresh();
        }

        return sHolder;
    }

    public static void refresh() {
        TorsavioSchedulingUtil.sHolder = new ScheduleSet();
        TorsavioSchedulingUtil.sHolder.setSchedule(internalScheduleBuild(ScheduleId.A));
        TorsavioSchedulingUtil.sHolder.setSchedule(internalScheduleBuild(ScheduleId.B));
        TorsavioSchedulingUtil.sHolder.setSchedule(internalScheduleBuild(ScheduleId.C));
        TorsavioSchedulingUtil.sHolder.setSchedule(internalScheduleBuild(ScheduleId.D));
    }

    public static ScheduleModel getSchedule(ScheduleId id) {
        return getHolder().getSchedule(id);
    }

    /**
     * Builds one schedule. Each value property that has a value sets its partial-day slot;
     * properties without a value are skipped, leaving the model's own default in that slot.
     */
    private static ScheduleModel internalScheduleBuild(ScheduleId id) {
        ScheduleModel scheduleModel = new ScheduleModel(id);

        for ( TorsavioSchedulingValueProperties prop : TorsavioSchedulingValueProperties.getPropertiesForSchedule(id) ) {
            Integer value = AylaPropertyUtil.getProperty(prop);

            if ( value != null ) {
                Log.d("TORSAVIO", "internalScheduleBuild: " + prop.toString() + " " + value.toString());
                scheduleModel.setPartialDay(prop, value);
            }
        }

        String name = AylaPropertyUtil.convertString(AylaPropertyUtil.getProperty(TorsavioSchedulingControlProperties.getName(id)));
        // A missing or empty name falls back to the id's default name.
        if ( name == null || name.isEmpty() ) {
            name = id.getDefaultNameForSchedule();
        }
        scheduleModel.setName(name);


        Boolean value = AylaPropertyUtil.getProperty(TorsavioSchedulingControlProperties.getEnabled(id));
        // A missing enabled property counts as disabled.
        scheduleModel.setEnabled(value != null ? value : false);
        Log.d("TORSAVIO", "internalScheduleBuild: isEnabled: " + scheduleModel.isEnabled() + " " + value);

        return scheduleModel;
    }

    public static boolean isScheduleEnabled() {
        // A missing master schedule flag is reported as false.
        Boolean value = AylaPropertyUtil.getProperty(TorsavioSchedulingControlProperties.SCHEDULE_ENABLED);
        if ( value == null ) {
            value = false;
        }

        return value;
    }

    public static void setScheduleEnabled(boolean enabled, final ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(TorsavioSchedulingControlProperties.SCHEDULE_ENABLED, enabled, result);
    }

    public static String getScheduleTimezone(Context context) {
        Integer value = AylaPropertyUtil.getProperty(TorsavioSchedulingControlProperties.SCHEDULE_TIMEZONE);
        if ( value == null ) {
            return "Not Set";
        }

        // When valueOf returns null for the stored integer, the description stays "Not Set".
        TimeZoneID timeZone = TimeZoneID.valueOf(value.intValue());

        String timeZoneDesc = "Not Set";
        if ( timeZone != null ) {
            timeZoneDesc = timeZone.toString(context);
        }

        return timeZoneDesc;
    }

    public static void setScheduleTimezone(TimeZoneID timeZoneId, final ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(TorsavioSchedulingControlProperties.SCHEDULE_TIMEZONE, timeZoneId.id(), result);
    }

    /**
     * Writes only this schedule's enabled flag and leaves its time values alone.
     */
    public static void syncEnableStatusForIndividualSchedule(ScheduleModel newScheduleModel, final ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(TorsavioSchedulingControlProperties.getEnabled(newScheduleModel.getId()), newScheduleModel.isEnabled(), result);
    }

    /**
     * Sends every value property of the schedule, plus its name and enabled flag, in one batch, so
     * the device receives the whole schedule rather than just the changed fields.
     */
    public static void setSchedule(ScheduleModel newScheduleModel, final ApiResult result) {
        List<TorsavioSchedulingValueProperties> scheduleProp = TorsavioSchedulingValueProperties.getPropertiesForSchedule(newScheduleModel.getId());

        HashMap<EditableProperty, Object> batch = new HashMap<>();

        for ( TorsavioSchedulingValueProperties prop : scheduleProp ) {
            int value = newScheduleModel.get(prop);
            // The model's -1 marks an unset slot and is written as 0. For example, an unset slot
            // goes out as 0, while a stored 480 is sent unchanged.
            if ( value != -1 ) {
                batch.put(prop, value);
            }
            else {
                batch.put(prop, 0);
            }
        }

        batch.put(TorsavioSchedulingControlProperties.getName(newScheduleModel.getId()), newScheduleModel.getName());
        batch.put(TorsavioSchedulingControlProperties.getEnabled(newScheduleModel.getId()), newScheduleModel.isEnabled());

        AylaPropertyUtil.setPropertyDatapointBatch(batch, result);
    }

    /**
     * True only when all four schedules are new models. Because it reads through getHolder,
     * calling it can itself trigger refresh.
     */
    public static boolean doesNotHaveSchedules() {
        return getHolder().getScheduleA().isNewModel() && getHolder().getScheduleB().isNewModel() && getHolder().getScheduleC().isNewModel() && getHolder().getScheduleD().isNewModel();
    }

    private static ScheduleSet getHolder() {
        if ( TorsavioSchedulingUtil.sHolder != null ) {
            return TorsavioSchedulingUtil.sHolder;
        }
        refresh();
        return TorsavioSchedulingUtil.sHolder;
    }
}
