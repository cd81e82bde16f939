/*
 * Models one named schedule slot that can be enabled, as a map from day of week to day model,
 * serialized by Gson. Day models are filled in one of two ways: from device property values
 * through setPartialDay, which writes one half-day mask, or from run windows through
 * setupNewModel, which refuses windows that overlap stored ones. get turns a day's windows back
 * into the mask for a property, and translateToBit does this for every day and drops days left
 * empty. setupNewModel stores one ScheduleDayModel instance under several days, so changing one of
 * those days changes them all.
 */
package com.torsavio.ayla.schedule.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.torsavio.ayla.properties.TorsavioSchedulingValueProperties;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.AylaTimeOfDay;
import com.torsavio.ayla.schedule.helper.ScheduleId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleModel implements Serializable {
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("id")
    private ScheduleId id;
    @SerializedName("name")
    private String name;
    /**
     * A day key may be absent, or present with a null value, as getDays creates it.
     */
    @SerializedName("days")
    private HashMap<AylaDayOfWeek, ScheduleDayModel> days;

    public ScheduleModel(ScheduleId id) {
        this.id = id;
    }

    public ScheduleId getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<AylaDayOfWeek, ScheduleDayModel> getDays() {
        // Creates one key per AylaDayOfWeek value, each mapped to null, so callers see every day
        // but must check the values for null.
        if (days == null) {
            days = new HashMap<>();
            for (AylaDayOfWeek key : AylaDayOfWeek.values()) {
                days.put(key, null);
            }
        }
        return days;
    }

    public void setDays(HashMap<AylaDayOfWeek, ScheduleDayModel> days) {
        this.days = days;
    }

    public void setDay(AylaDayOfWeek day, ScheduleDayModel dayModel) {
        // Unlike getDays, this creates an empty map without null placeholders.
        if (days == null)
            this.days = new HashMap<>(7);
        days.put(day, dayModel);
    }

    public ScheduleDayModel getDay(AylaDayOfWeek day) {
        // Returns null both for a missing key and for a key mapped to null.
        if(days != null && days.containsKey(day))
            return days.get(day);
        return null;
    }

    /**
     * value must not be null, because it is unboxed to int. A fresh day model is started when the
     * day has none.
     */
    public void setPartialDay(TorsavioSchedulingValueProperties property, Integer value) {
        ScheduleDayModel day = getDay(property.getDay());
        if (day == null)
            day = new ScheduleDayModel();
        // Any time of day other than AM, including null, writes the PM mask.
        if (property.getTimeOfDay() == AylaTimeOfDay.AM)
            day.setHourBitsAM(value);
        else
            day.setHourBitsPM(value);
        // For an existing model this re-puts the same instance, so other days sharing it see the
        // new mask too.
        setDay(property.getDay(), day);
    }

    /**
     * 0 when the day key is missing or maps to null.
     */
    public int getAM(AylaDayOfWeek day) {
        if(days != null && days.get(day) != null)
            return days.get(day).getHourBitsAM();
        return 0;
    }

    public int getPM(AylaDayOfWeek day) {
        if(days != null && days.get(day) != null)
            return days.get(day).getHourBitsPM();
        return 0;
    }

    /**
     * Visits days in enum order and stops at the first one with a positive mask, logging the
     * schedule's default name.
     */
    public boolean exists() {
        if(days == null)
            return false;
        for (AylaDayOfWeek day : AylaDayOfWeek.values()) {
            ScheduleDayModel dayModel = days.get(day);
            if (dayModel != null) {
                if (dayModel.exists()) {
                    Log.d("TORSAVIO", "exists: "+id.getDefaultNameForSchedule());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The masks are zeroed before the windows are read. A day with no stored list therefore gets
     * none rebuilt (null), while a stored list is emptied in place and passed back, which
     * recomputes the masks as zero. Day models stay in the map.
     */
    public void delete() {
        if(days != null) {
            for (AylaDayOfWeek day : AylaDayOfWeek.values()) {
                ScheduleDayModel dayModel = days.get(day);
                if (dayModel != null) {
                    dayModel.setHourBitsPM(0);
                    dayModel.setHourBitsAM(0);
                    List<ScheduleAutoOnOffRunTimeModel> runTimes = dayModel.getRunTimes();
                    if (runTimes != null) {
                        runTimes.clear();
                        dayModel.setRunTimes(runTimes);
                    }
                }
            }
        }
        // The empty name makes isValid false.
        setName("");
        setEnabled(false);
    }

    /**
     * Returns true on the first listed day with a stored window that overlaps runModel. Each
     * listed day must map to a day model whose getRunTimes is non-null.
     */
    public boolean doesTimeOverlap(List<AylaDayOfWeek> days, ScheduleAutoOnOffRunTimeModel runModel) {
        for (AylaDayOfWeek day : days) {
            ScheduleDayModel dayModel = getDay(day);
            for (ScheduleAutoOnOffRunTimeModel runExisting : dayModel.getRunTimes()) {
                if (runExisting.doesOverlap(runModel)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any window in autoList overlaps a stored window of that day. An empty list gives
     * false.
     */
    public boolean doesTimeOverlap(AylaDayOfWeek day, List<ScheduleAutoOnOffRunTimeModel> autoList) {
        for (ScheduleAutoOnOffRunTimeModel model : autoList) {
            if (doesTimeOverlap(day, model))
                return true;
        }
        return false;
    }

    /**
     * A missing day model, or one whose windows come back null, counts as no overlap.
     */
    public boolean doesTimeOverlap(AylaDayOfWeek day, ScheduleAutoOnOffRunTimeModel runModel) {
        ScheduleDayModel dayModel = getDay(day);
        if (dayModel != null && dayModel.getRunTimes() != null) {
            List<ScheduleAutoOnOffRunTimeModel> existingRunModel = dayModel.getRunTimes();
            if (existingRunModel != null) {
                for(ScheduleAutoOnOffRunTimeModel runExist : existingRunModel){
                    if(runExist.doesOverlap(runModel))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the hourslot bit as int, or -1 if the day has no model
     */
    public int get(TorsavioSchedulingValueProperties property) {
        // For a day with masks but no list, getRunTimes first derives windows from the masks, and
        // transformRunTimeToBits then rebuilds the same masks. A day with neither gets an empty
        // list, which sets both masks to 0.
        ScheduleDayModel day = getDay(property.getDay());
        if (day == null) {
            return -1;
        }

        if(day.getRunTimes() == null)
            day.setRunTimes(new ArrayList<>());

        day.transformRunTimeToBits();

        if (property.getTimeOfDay() == AylaTimeOfDay.AM)
            return day.getHourBitsAM();
        return day.getHourBitsPM();
    }

    /**
     * translate from the run times to bits, this is important if the run times changed
     */
    public void translateToBit() {
        // Days are collected first and removed afterwards, because removing from the HashMap while
        // iterating its keySet would throw ConcurrentModificationException.
        List<AylaDayOfWeek> deleteDay = new ArrayList<>();
        for (AylaDayOfWeek day : days.keySet()) {
            ScheduleDayModel dayModel = days.get(day);
            // A null list leaves the masks unchanged, so days filled only through setPartialDay
            // keep their bits.
            dayModel.transformRunTimeToBits();
            // A day counts as empty, and is removed, when both halves are 0 or -1.
            if ((dayModel.getHourBitsAM()==0 || dayModel.getHourBitsAM()==-1) && (dayModel.getHourBitsPM()==0 || dayModel.getHourBitsPM()==-1)) {
                deleteDay.add(day);
            }
        }

        for (AylaDayOfWeek dayOfWeek : deleteDay) {
            days.remove(dayOfWeek);
        }
    }

    /**
     * Fails without changing anything if any new window overlaps a stored window on a target day.
     * On success, the same day-model instance replaces whatever each listed day held, and the
     * schedule is enabled. A null name keeps the current one.
     */
    public boolean setupNewModel(String name, List<AylaDayOfWeek> daysOfWeek, ScheduleDayModel scheduleDayModel) {
        for (ScheduleAutoOnOffRunTimeModel runTime : scheduleDayModel.getRunTimes()) {
            if (doesTimeOverlap(daysOfWeek, runTime)) {
                return false;
            }
        }

        if (name != null)
            this.setName(name);
        setEnabled(true);
        for (AylaDayOfWeek day : daysOfWeek) {
            this.setDay(day, scheduleDayModel);
        }
        return true;
    }

    public List<ScheduleAutoOnOffRunTimeModel> getRunTimes() {
        // Gathers distinct windows across all days in HashMap key order. contains uses equals,
        // which compares the four time fields, so a window shared by several days appears once.
        List<ScheduleAutoOnOffRunTimeModel> runTimes = new ArrayList<>();
        if(days == null)
            return runTimes;
        for (AylaDayOfWeek dayOfWeek : days.keySet()) {
            ScheduleDayModel dayModel = days.get(dayOfWeek);
            if (dayModel != null && dayModel.getRunTimes() != null && dayModel.getRunTimes().size() > 0) {
                for (ScheduleAutoOnOffRunTimeModel runTime : dayModel.getRunTimes()) {
                    if (!runTimes.contains(runTime))
                        runTimes.add(runTime);
                }
            }
        }
        return runTimes;
    }

    public boolean hasRunTimes() {
        return (getRunTimes().size() > 0);
    }

    /**
     * Lists only days whose model has a positive mask. The order follows HashMap iteration, so
     * sort with AylaOfTheWeekSort for weekday order.
     */
    public List<AylaDayOfWeek> getDaysWithSchedules() {
        List<AylaDayOfWeek> daysWithSchedule = new ArrayList<>();
        if(days == null)
            return daysWithSchedule;
        for (AylaDayOfWeek dayOfWeek : days.keySet()) {
            ScheduleDayModel dayModel = days.get(dayOfWeek);
            if (dayModel != null) {
                if (dayModel.exists()) {
                    daysWithSchedule.add(dayOfWeek);
                }
            }
        }
        return daysWithSchedule;
    }

    /**
     * A schedule with no day holding a positive mask counts as new, even if it has a name.
     */
    public boolean isNewModel() {
        return (getDaysWithSchedules().size() == 0);
    }

    /**
     * The final equals check matches identical windows that the overlap tests miss. For example, a
     * zero-length 9:00-9:00 fails every strict comparison but equals itself.
     */
    public boolean contains(ScheduleAutoOnOffRunTimeModel runTime) {
        for (ScheduleAutoOnOffRunTimeModel run : getRunTimes()) {
            if ((run.doesOverlap(runTime))) {
                return true;
            }
        }
        return getRunTimes().contains(runTime);
    }

    /**
     * Needs at least one stored window and a name that is not blank after trimming.
     */
    public boolean isValid() {
        return hasRunTimes() && getName() != null && !getName().trim().isEmpty();
    }
}
