/*
 * Keeps one schedule being created or edited, applies the screen's changes to its days, name and
 * run times, and rejects changes that clash with other schedules by sending messages through the
 * event listener. A run time is built in two calls: the start call queues a half-filled entry, and
 * the complete call pops it, sets the end and tries it on every day, undoing the insert if it
 * fails a check. Saving is two asynchronous steps: write the schedule, then sync its enabled
 * status. Only success of the second step sets isSaved, which removeUnSavedItems checks to delete
 * a new schedule or reload an edited one.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add;

import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleConfigurationListener;
import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleEventListener;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleDayModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ayla.schedule.model.ScheduleSet;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

public class AddSchedulePresenter implements AddScheduleConfigurationListener{


    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isItStartTime = true;
    /**
     * Run times whose start is set but whose end is not yet set; the complete call always takes
     * the last one added.
     */
    private List<ScheduleAutoOnOffRunTimeModel> scheduleAutoOnOffRunTimeModels = new ArrayList<>();
    private ScheduleModel schedule;
    /**
     * Fetched once when the presenter is built; all name and time conflict checks go through this
     * reference.
     */
    private ScheduleSet scheduleSet = TorsavioSchedulingUtil.getSchedules();
    private final AddScheduleEventListener errorListener;
    private boolean isSaved = false;
    private boolean hadModel = false;

    /**
     * A null schedule means a new one taken from the set's empty entry; an existing schedule is
     * first pruned so that only days holding schedules stay as keys.
     */
    public AddSchedulePresenter(AddScheduleEventListener errorListener, ScheduleModel schedule){

        if(schedule == null) {
            this.schedule = TorsavioSchedulingUtil.getSchedules().getEmpty();
            this.hadModel = false;
        }else{
            updateModel(schedule);
            this.schedule = schedule;
            this.hadModel = true;
        }

        this.errorListener = errorListener;
    }

    /**
     * If no day holds a schedule, the map is left as it is rather than emptied. Keys are collected
     * first and removed afterwards, so the map is never changed while its key set is being
     * iterated.
     */
    private void updateModel(ScheduleModel model) {
        List<AylaDayOfWeek> days = model.getDaysWithSchedules();
        if(days.size() == 0){
            return;
        }
        List<AylaDayOfWeek> daysToRemove = new ArrayList<>();
        for(AylaDayOfWeek day : model.getDays().keySet()){
            if(!days.contains(day)){
                daysToRemove.add(day);
            }
        }

        for(AylaDayOfWeek day : daysToRemove){
            model.getDays().remove(day);
        }
    }

    public boolean isItStartTime() {
        return isItStartTime;
    }

    public void setItStartTime(boolean itStartTime) {
        isItStartTime = itStartTime;
    }

    public void startNewScheduleAutoOnOffRunTimeModel(int startHour, int startMinute) {
        ScheduleAutoOnOffRunTimeModel model = new ScheduleAutoOnOffRunTimeModel();
        model.setStartHour(startHour).setStartMinute(startMinute);
        scheduleAutoOnOffRunTimeModels.add(model);
    }

    /**
     * Must follow startNewScheduleAutoOnOffRunTimeModel; with no pending entry, get(size - 1)
     * fails on an empty list. Returns null after reporting the reason, or the accepted model.
     */
    public ScheduleAutoOnOffRunTimeModel completeNewScheduleAutoOnOffRunTimeModel(int endHour, int endMinute) {
        ScheduleAutoOnOffRunTimeModel model = scheduleAutoOnOffRunTimeModels.get(scheduleAutoOnOffRunTimeModels.size() - 1);
        model.setEndHour(endHour).setEndMinute(endMinute);
        // The pending entry is popped before any check, so a rejected run time has to be started
        // again.
        scheduleAutoOnOffRunTimeModels.remove(scheduleAutoOnOffRunTimeModels.size() - 1);

        if (schedule.contains(model)) {
            errorListener.updateFailed("Conflicts with Existing Schedule");
            return null;
        }

        // Need to insert so that we can test to see if it will be valid or not.
        addRunTimeToSchedules(model);
        if (!model.isValid()) {
            removeRunTimeFromSchedules(model);
            errorListener.updateFailed("AM must be set before PM");
            return null;
        }else {
            // Checks every day of the schedule, now including the new run time, against the other
            // schedules by id.
            if (scheduleSet.doesTimeConflict(schedule.getId(), schedule.getDays())) {
                removeRunTimeFromSchedules(model);
                errorListener.updateFailed("Conflicts with Existing Schedule");
                return null;
            }

            return model;
        }
    }

    /**
     * Adds the run time to every key in the day map, including days whose model is null.
     */
    private void addRunTimeToSchedules(ScheduleAutoOnOffRunTimeModel model) {
        schedule.getDaysWithSchedules();
        for(AylaDayOfWeek day : schedule.getDays().keySet()){
            ScheduleDayModel dayModel = schedule.getDays().get(day);
            // A key mapped to null gets a fresh day model, which setDay then stores.
            if(dayModel == null){
                dayModel = new ScheduleDayModel();
            }
            dayModel.addRunTime(model);
            schedule.setDay(day, dayModel);
        }
    }

    public void updateSchedule(final ApiResult apiResult) {
        // Enabled is set before the write; if the later status sync fails, enableSchedule flips it
        // back to false.
        schedule.setEnabled(true);
        TorsavioSchedulingUtil.setSchedule(schedule, new ApiResult() {
            @Override
            public void onResult(Object result) {
                enableSchedule(schedule, apiResult);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // The caller gets onAlways and then a null error; the actual message goes only to
                // the event listener.
                apiResult.onAlways();
                apiResult.onError(null);
                errorListener.updateFailed(errorMessage.getMessage());
            }

            @Override
            public void onAlways() {

            }
        });
    }

    private void enableSchedule(final ScheduleModel model, final ApiResult apiResult) {
        TorsavioSchedulingUtil.syncEnableStatusForIndividualSchedule(model, new ApiResult<AylaProperty>() {
            @Override
            public void onAlways() {
                apiResult.onAlways();
            }

            @Override
            public void onResult(AylaProperty result) {
                // Only here does the schedule count as saved, so removeUnSavedItems will leave it
                // alone.
                isSaved = true;
                TorsavioSchedulingUtil.refresh();
                model.setEnabled(model.isEnabled());
                apiResult.onResult(null);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                model.setEnabled(!model.isEnabled());
                apiResult.onError(null);

            }
        });
    }

    @Override
    public boolean changeDayState(AylaDayOfWeek day) {
        if(!insureScheduleExist()){
            return false;
        }
        // hasDay may remove a stale entry and report it; the second call then finds the key gone
        // and moves on to the add branches.
        if(hasDay(day) && hasSingleDaySelected()){
            errorListener.updateFailed("Must have at least one day selected");
            return false;
        }else if(hasDay(day)){
            schedule.getDays().remove(day);
        }else if(schedule.hasRunTimes()){
            return addDayToSchedule(day);
        }else if(schedule.isNewModel()){
            schedule.setDay(day, new ScheduleDayModel());
            return true;
        }else{
            errorListener.updateFailed("Schedule has become corrupted please recreate.");
            return false;
        }
        return true;
    }

    /**
     * For example, adding Tuesday to a schedule with a 6:00 to 7:00 run time first checks Tuesday
     * against the other schedules. If Tuesday already has a model, a stored schedule copies the
     * run times only when that day exists.
     */
    private boolean addDayToSchedule(AylaDayOfWeek day) {
        List<ScheduleAutoOnOffRunTimeModel> runTimes = schedule.getRunTimes();
        if(scheduleSet.doesTimeConflict(schedule.getId(), day, runTimes)){
            errorListener.updateFailed("Conflicts with Existing Schedule");
            return false;
        }else {
            if(schedule.getDay(day) != null){
                ScheduleDayModel dayModel = schedule.getDay(day);
                if(schedule.isNewModel()){
                    dayModel.setRunTimes(runTimes);
                }else if(!schedule.isNewModel() && dayModel.exists()){
                    dayModel.setRunTimes(runTimes);
                }
            }else {
                ScheduleDayModel dayModel = new ScheduleDayModel();
                dayModel.setRunTimes(runTimes);
                schedule.setDay(day, dayModel);
            }
            return true;
        }
    }

    /**
     * A new schedule, or one with a single key, simply compares the size to 1. Otherwise only
     * existing day models are counted, stopping at 2. For example, three keys with one existing
     * model count as 1 and return true; zero existing models also return true.
     */
    private boolean hasSingleDaySelected() {
        if(schedule.getDays().size() == 1 || schedule.isNewModel()){
            return schedule.getDays().size() == 1;
        }

        if(!schedule.isNewModel()){
            int count = 0;

            for(AylaDayOfWeek day : schedule.getDays().keySet()){
                ScheduleDayModel model = schedule.getDays().get(day);
                if(model != null && model.exists()){
                    count ++;
                }
                if(count >=2){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A new schedule counts a bare key as a selected day. A stored schedule needs a non-null model
     * that exists.
     */
    private boolean hasDay(AylaDayOfWeek day) {
        boolean hasDay = schedule.getDays().containsKey(day) && schedule.getDays().get(day) != null && schedule.getDays().get(day).exists();
        if(schedule.isNewModel() && schedule.getDays().containsKey(day)){
            return true;
        }

        // A key whose model does not exist is dropped, and two messages are sent,
        // "FORCE_DAY_UPDATE" first. The result was computed before the removal, and in this case
        // it is false.
        if(schedule.getDays().containsKey(day) && schedule.getDays().get(day) != null && !schedule.getDays().get(day).exists()){
            schedule.getDays().remove(day);
            errorListener.updateFailed("FORCE_DAY_UPDATE");
            errorListener.updateFailed("Day was set to on when it should have been off.");
        }

        return hasDay;
    }

    /**
     * schedule is null only if the set returned no empty entry. Without a model passed in, one
     * refresh and retry is tried before giving up.
     */
    private boolean insureScheduleExist() {
        if(schedule == null && !hadModel){
            schedule = TorsavioSchedulingUtil.getSchedules().getEmpty();
            if(schedule == null){
                TorsavioSchedulingUtil.refresh();
                schedule = TorsavioSchedulingUtil.getSchedules().getEmpty();
            }
            if(schedule == null){
                errorListener.updateFailed("App is misbehaving please try rebooting.");
                return false;
            }
        }else if(schedule == null){
            errorListener.updateFailed("Schedule has become corrupted please recreate.");
            return false;
        }

        return true;
    }

    @Override
    public boolean updateName(String newValue) {
        if (newValue.isEmpty()) {
            errorListener.updateFailed("All Schedules must have a name");
            return false;
        } else {
            // Passes this schedule's id with the new name; the name is changed only when no clash
            // is found.
            boolean nameExist = this.scheduleSet.doesNameExist(schedule.getId(), newValue);

            if (!nameExist) {
                schedule.setName(newValue);
            }else{
                errorListener.updateFailed("Conflicts with Existing Schedule");
            }

            return !nameExist;
        }
    }

    @Override
    public boolean removeRunTime(ScheduleAutoOnOffRunTimeModel runTime) {
        removeRunTimeFromSchedules(runTime);
        errorListener.removeRunTime(runTime);
        return true;
    }

    private void removeRunTimeFromSchedules(ScheduleAutoOnOffRunTimeModel model) {
        for(AylaDayOfWeek day : schedule.getDays().keySet()){
            ScheduleDayModel dayModel = schedule.getDays().get(day);
            // Skips null or non-existing days. Removal matches the run time by equals, and the
            // list is written back through setDay.
            if(dayModel == null || !dayModel.exists()){
                continue;
            }
            List<ScheduleAutoOnOffRunTimeModel> runTimes = dayModel.getRunTimes();
            runTimes.remove(model);
            dayModel.setRunTimes(runTimes);
            schedule.setDay(day, dayModel);
        }
    }

    public ScheduleModel getSchedule() {
        return schedule;
    }

    /**
     * Nothing happens once saved. An unsaved new schedule is deleted. An unsaved edited one is
     * replaced by a fresh copy fetched by id after a refresh, which drops the in-memory edits.
     */
    public void removeUnSavedItems() {

        if (!isSaved && schedule.isNewModel()) {
            schedule.delete();
        } else if (!isSaved && !schedule.isNewModel()) {
            //refresh schedule to remove changes and preserve schedule
            TorsavioSchedulingUtil.refresh();
            schedule = TorsavioSchedulingUtil.getSchedule(schedule.getId());
        }
    }

    /**
     * A new schedule with at least one key returns true even if no model exists. An empty day map
     * returns false for any schedule.
     */
    public boolean hasDays() {
        for(AylaDayOfWeek day : schedule.getDays().keySet()){
            ScheduleDayModel dayModel = schedule.getDays().get(day);
            if(dayModel != null && dayModel.exists() || schedule.isNewModel()){
               return true;
            }
        }
        return false;
    }
}
