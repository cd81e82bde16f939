/*
 * Holds up to four schedule slots, A to D, that Gson fills from the JSON keys on the fields, and
 * answers questions across them. Most queries skip a slot that is null or whose exists() is false,
 * and check the slots in A, B, C, D order, so they return the first match only. The conflict and
 * name checks take the id of the schedule being edited and skip that slot, so a schedule never
 * clashes with itself. Index access goes through modelList, which get rebuilds on every call but
 * size builds only when it is still null.
 */
package com.torsavio.ayla.schedule.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleSet implements Serializable {

    /**
     * Each slot may be null, for example when its key is missing from the JSON, so every reader
     * below checks for null except getDay and getEnabledDay.
     */
    @SerializedName("scheduleA")
    private ScheduleModel _scheduleA;

    @SerializedName("scheduleB")
    private ScheduleModel _scheduleB;

    @SerializedName("scheduleC")
    private ScheduleModel _scheduleC;

    @SerializedName("scheduleD")
    private ScheduleModel _scheduleD;


    public ScheduleModel getScheduleA() {
        return _scheduleA;
    }

    public void setScheduleA(ScheduleModel scheduleA) {
        _scheduleA = scheduleA;
    }


    public ScheduleModel getScheduleB() {
        return _scheduleB;
    }

    public void setScheduleB(ScheduleModel scheduleB) {
        _scheduleB = scheduleB;
    }

    public ScheduleModel getScheduleC() {
        return _scheduleC;
    }

    public void setScheduleC(ScheduleModel scheduleC) {
        _scheduleC = scheduleC;
    }

    public ScheduleModel getScheduleD() {
        return _scheduleD;
    }

    public void setScheduleD(ScheduleModel scheduleD) {
        _scheduleD = scheduleD;
    }


    /**
     * Chooses the slot from the schedule's own id and replaces whatever was there. The schedule
     * must be non-null because getId is called on it, and an id outside A to D changes nothing.
     */
    public void setSchedule(ScheduleModel schedule)
    {

        switch (schedule.getId())
        {
            case A: setScheduleA(schedule); break;
            case B: setScheduleB(schedule); break;
            case C: setScheduleC(schedule); break;
            case D: setScheduleD(schedule); break;
            default:break;
        }
    }

    /**
     * Counts slots that are non-null and exist. This does not require getDays to be non-null the
     * way doesScheduleExist does, so count and size can differ: a slot A that exists with null
     * days gives count 1 but size 0.
     */
    public int count()
    {
        int count = 0;
        if(_scheduleA != null && _scheduleA.exists())
        {

            count ++;
        }
        if(_scheduleB != null && _scheduleB.exists())
        {

            count ++;
        }
        if(_scheduleC != null && _scheduleC.exists())
        {

            count ++;
        }
        if(_scheduleD != null && _scheduleD.exists())
        {

            count ++;
        }
        return count;
    }

    /**
     * Returns the first non-null slot whose exists() is false. Null slots are skipped rather than
     * returned, so with A existing, B null and C not existing the result is C. Null means every
     * slot is either null or existing.
     */
    public ScheduleModel getEmpty()
    {

        if(_scheduleA != null && _scheduleA.exists() != true)
        {

            return _scheduleA;
        }
        else if(_scheduleB != null && _scheduleB.exists() != true)
        {

            return _scheduleB;
        }
        else if(_scheduleC != null && _scheduleC.exists() != true)
        {

            return _scheduleC;
        }
        else if(_scheduleD != null && _scheduleD.exists() != true)
        {

            return _scheduleD;
        }

        return null;

    }


    /**
     * Returns the name of the first other existing schedule whose times overlap the new run time
     * on the given days, or null when there is none. Only exists() is checked here, not getDays as
     * in the per-day overloads.
     */
    public String doesTimeConflict(ScheduleId scheduleId, ArrayList<AylaDayOfWeek> days, ScheduleAutoOnOffRunTimeModel newRunTime)
    {
        if(_scheduleA != null && _scheduleA.exists() && (_scheduleA.getId() != scheduleId && _scheduleA.doesTimeOverlap(days, newRunTime)) )
        {
            return _scheduleA.getName();
        }
        else if(_scheduleB != null && _scheduleB.exists() && (_scheduleB.getId() != scheduleId && _scheduleB.doesTimeOverlap(days, newRunTime)) )
        {
            return _scheduleB.getName();
        }
        else if(_scheduleC != null && _scheduleC.exists() && (_scheduleC.getId() != scheduleId && _scheduleC.doesTimeOverlap(days, newRunTime)) )
        {
            return _scheduleC.getName();
        }
        else if(_scheduleD != null && _scheduleD.exists() && (_scheduleD.getId() != scheduleId && _scheduleD.doesTimeOverlap(days, newRunTime)) )
        {
            return _scheduleD.getName();
        }

        return null; //No Schedule conflict
    }


    /**
     * Checks each day of the map in turn and stops at the first conflict; an empty map gives
     * false. Every value must be non-null since getRunTimes is called on it directly, but a null
     * run-time list is skipped.
     */
    public boolean doesTimeConflict(ScheduleId scheduleId, HashMap<AylaDayOfWeek, ScheduleDayModel> dayAndRunTimes )
    {

        for(AylaDayOfWeek day : dayAndRunTimes.keySet())
        {
            ScheduleDayModel scheduleDay = dayAndRunTimes.get(day);
            List<ScheduleAutoOnOffRunTimeModel> runTimes = scheduleDay.getRunTimes();
            if(runTimes != null) {

                if(doesTimeConflict(scheduleId, day, runTimes) == true) {

                    return true;
                }
            }

        }

        return false;
    }


    /**
     * Asks each slot in A to D order through doesTimeConflictCheck and returns true at the first
     * overlap.
     */
    public boolean doesTimeConflict(ScheduleId scheduleId, AylaDayOfWeek day, List<ScheduleAutoOnOffRunTimeModel> newRunTimes)
    {

        if(doesTimeConflictCheck(scheduleId, day, newRunTimes, _scheduleA))
        {
            return true;
        }
        else if(doesTimeConflictCheck(scheduleId, day, newRunTimes, _scheduleB))
        {
            return true;
        }
        else if(doesTimeConflictCheck(scheduleId, day, newRunTimes, _scheduleC))
        {
            return true;
        }
        else if(doesTimeConflictCheck(scheduleId, day, newRunTimes, _scheduleD))
        {
            return true;
        }


        return false; //No Schedule conflict
    }

    /**
     * The slot counts only if doesScheduleExist passes and its id differs from the one being
     * edited; otherwise it can't conflict.
     */
    private boolean doesTimeConflictCheck(ScheduleId scheduleId, AylaDayOfWeek day, List<ScheduleAutoOnOffRunTimeModel> newRunTimes, ScheduleModel schedule)
    {

        if(doesScheduleExist(schedule) && schedule.getId() != scheduleId)
        {

            if(schedule.doesTimeOverlap(day, newRunTimes))
                return true;
        }

        return false; //No Schedule conflict
    }




    /**
     * Compares names without regard to case, so "Morning" matches "morning". The slot with the
     * same id is skipped so that renaming a schedule to its own name is allowed. An existing slot
     * must have a non-null name.
     */
    public boolean doesNameExist(ScheduleId scheduleId, String name)
    {
        if(_scheduleA != null && _scheduleA.exists() && (_scheduleA.getId() != scheduleId) && _scheduleA.getName().equalsIgnoreCase(name) )
        {
            return true;
        }
        else if(_scheduleB != null && _scheduleB.exists() && (_scheduleB.getId() != scheduleId) && _scheduleB.getName().equalsIgnoreCase(name) )
        {
            return true;
        }
        else if(_scheduleC != null && _scheduleC.exists() && (_scheduleC.getId() != scheduleId) && _scheduleC.getName().equalsIgnoreCase(name) )
        {
            return true;
        }
        else if(_scheduleD != null && _scheduleD.exists() && (_scheduleD.getId() != scheduleId) && _scheduleD.getName().equalsIgnoreCase(name) )
        {
            return true;
        }

        return false; //No Name that matches
    }

    /**
     * True as soon as any slot passes doesScheduleExist, so slots with null days do not count.
     */
    public boolean hasSchedules()
    {

        if(doesScheduleExist(_scheduleA))
            return true;
        if(doesScheduleExist(_scheduleB))
            return true;
        if(doesScheduleExist(_scheduleC))
            return true;
        if(doesScheduleExist(_scheduleD))
            return true;

        return false;
    }

    private boolean doesScheduleExist(ScheduleModel scheduleModel)
    {

        // The null check comes first so the later calls are never made on a null slot.
        return scheduleModel != null
                &&  scheduleModel.getDays() != null
                && scheduleModel.exists();
    }

    /**
     * May return null, either for an empty slot or for an id outside A to D.
     */
    public ScheduleModel getSchedule(ScheduleId id)
    {
        switch (id) {
            case A:return getScheduleA();
            case B:return getScheduleB();
            case C:return getScheduleC();
            case D:return getScheduleD();
            default:return null;
        }
    }

    /**
     * Maps each slot id to that slot's run times for the given day, leaving out slots with no day
     * model or no run-time list. For example, if only B has runs on Monday the map holds the
     * single entry B. All four slots must be non-null, as getDay is called on each without a
     * check.
     */
    public HashMap<ScheduleId, List<ScheduleAutoOnOffRunTimeModel>> getDay(AylaDayOfWeek dayOfWeek)
    {

        HashMap<ScheduleId, List<ScheduleAutoOnOffRunTimeModel>> runTimes = new HashMap<>();
        ScheduleDayModel scheduleDayModel = _scheduleA.getDay(dayOfWeek);
        List<ScheduleAutoOnOffRunTimeModel> timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null) {

            runTimes.put(ScheduleId.A, timesList);
        }

        scheduleDayModel = _scheduleB.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null) {

            runTimes.put(ScheduleId.B, timesList);
        }


        scheduleDayModel = _scheduleC.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null) {

            runTimes.put(ScheduleId.C, timesList);
        }


        scheduleDayModel = _scheduleD.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null) {

            runTimes.put(ScheduleId.D, timesList);
        }

        return runTimes;
    }


    /**
     * Same as getDay but also leaves out slots whose isEnabled() is false. A disabled schedule
     * with runs on the day therefore gets no entry.
     */
    public HashMap<ScheduleId, List<ScheduleAutoOnOffRunTimeModel>> getEnabledDay(AylaDayOfWeek dayOfWeek)
    {

        HashMap<ScheduleId, List<ScheduleAutoOnOffRunTimeModel>> runTimes = new HashMap<>();
        ScheduleDayModel scheduleDayModel = _scheduleA.getDay(dayOfWeek);
        List<ScheduleAutoOnOffRunTimeModel> timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null && _scheduleA.isEnabled()) {

            runTimes.put(ScheduleId.A, timesList);
        }

        scheduleDayModel = _scheduleB.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null && _scheduleB.isEnabled()) {

            runTimes.put(ScheduleId.B, timesList);
        }


        scheduleDayModel = _scheduleC.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null && _scheduleC.isEnabled()) {

            runTimes.put(ScheduleId.C, timesList);
        }


        scheduleDayModel = _scheduleD.getDay(dayOfWeek);
        timesList = scheduleDayModel != null ? scheduleDayModel.getRunTimes() : null ;
        if(timesList != null && _scheduleD.isEnabled()) {

            runTimes.put(ScheduleId.D, timesList);
        }

        return runTimes;
    }



    /**
     * Shared by get, setUpIndexies and size; it stays null until one of them builds it.
     */
    List<ScheduleModel> modelList = null;
    /**
     * Rebuilds the list before each lookup, so index 0 is the first existing slot in A to D order.
     * With only A and C existing, get(1) returns C. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public ScheduleModel get(int index)
    {
        setUpIndexies();
        ScheduleModel scheduleModel = modelList.get(index);
        Log.d("TORSAVIO", "get: " +  scheduleModel.getName());
        return scheduleModel;
    }


    // Rebuilds the list of existing schedules used for index access
    public void setUpIndexies()
    {
        // A new list is made each time, so slots that stopped existing since the last call drop
        // out.
        modelList = new ArrayList<>();
        if(doesScheduleExist(_scheduleA))
        {
            Log.d("TORSAVIO", "get: " + "Add A");
            modelList.add(_scheduleA);
        }

        if(doesScheduleExist(_scheduleB))
        {
            Log.d("TORSAVIO", "get: " + "Add B");
            modelList.add(_scheduleB);
        }


        if(doesScheduleExist(_scheduleC))
        {
            Log.d("TORSAVIO", "get: " + "Add C");
            modelList.add(_scheduleC);
        }

        if(doesScheduleExist(_scheduleD))
        {
            Log.d("TORSAVIO", "get: " + "Add D");
            modelList.add(_scheduleD);
        }

    }

    /**
     * Reports the size of the list from the last get or setUpIndexies call, building it first if
     * neither has run. It is not rebuilt otherwise, so call setUpIndexies after the slots change.
     */
    public int size()
    {
        if (modelList == null)
            setUpIndexies();
        return modelList.size();
    }
}
