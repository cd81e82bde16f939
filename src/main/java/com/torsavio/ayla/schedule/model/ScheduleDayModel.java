/*
 * Stores one day's schedule in two forms. The first is two bit masks, one per half-day, in which
 * bit n marks the nth 30-minute slot of that half. The second is a list of run windows. Adding or
 * replacing windows rebuilds the masks through transformRunTimeToBits. Reading the windows when no
 * list is stored rebuilds them from the masks through translateRunTimeBits2, which expands the
 * masks into 48 slots with calculateOnOffBits and merges consecutive set slots into windows with
 * createTimeBlock.
 */
package com.torsavio.ayla.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleDayModel implements Serializable {
    @SerializedName("hourBitsAM")
    private int _hourBitsAM;
    @SerializedName("hourBitsPM")
    private int _hourBitsPM;
    @SerializedName("runTimes")
    private List<ScheduleAutoOnOffRunTimeModel> _runTimes;

    /**
     * True when either mask is positive. A negative mask such as -1 counts as not existing.
     */
    public boolean exists() {
        return _hourBitsAM > 0 || _hourBitsPM > 0;
    }

    public int getHourBitsAM() {
        return _hourBitsAM;
    }

    public void setHourBitsAM(int hoursBitAM) {
        this._hourBitsAM = hoursBitAM;
    }

    public int getHourBitsPM() {
        return _hourBitsPM;
    }

    public void setHourBitsPM(int hoursBitPM) {
        this._hourBitsPM = hoursBitPM;
    }

    /**
     * Appends a single window, keeping the earlier ones, and rebuilds the masks.
     */
    public void setRunTimes(int startHour, int startMinute, int endHour, int endMinute) {
        ScheduleAutoOnOffRunTimeModel run = new ScheduleAutoOnOffRunTimeModel();
        run.setStartHour(startHour);
        run.setStartMinute(startMinute);
        run.setEndHour(endHour);
        run.setEndMinute(endMinute);
        addRunTime(run);
    }

    public void addRunTime(ScheduleAutoOnOffRunTimeModel runTime) {
        if (runTime != null) {
            if (_runTimes == null)
                _runTimes = new ArrayList<>();
            // The masks are recomputed from the whole list after each add.
            _runTimes.add(runTime);
            transformRunTimeToBits();
        }
    }

    public List<ScheduleAutoOnOffRunTimeModel> getRunTimes() {
        // A day that holds only masks gets its windows built on first read. If no bit is set, no
        // window is added and null is returned.
        if (_runTimes == null)
            translateRunTimeBits();
        return _runTimes;
    }

    public void setRunTimes(List<ScheduleAutoOnOffRunTimeModel> runTimes) {
        this._runTimes = runTimes;
        transformRunTimeToBits();
    }

    public void translateRunTimeBits() {
        translateRunTimeBits2();
    }

    /**
     * Empties any existing list in place, then scans slots 0 to 47. Each addRunTime call rebuilds
     * the masks, which leaves them unchanged because the windows come from those same bits.
     */
    public void translateRunTimeBits2() {
        if (_runTimes != null)
            _runTimes.clear();
        HashMap<Integer, Boolean> bit = calculateOnOffBits();
        int beginTime = -1;
        // Example: AM mask 0b1100 sets slots 2 and 3. The run opens at 2 and closes at 4, giving
        // start 60 and duration 60, that is, 1:00 to 2:00.
        for (int x = 0; x < bit.size(); x++) {
            if (bit.get(x)) {
                if (beginTime == -1)
                    beginTime = x;
            } else {
                if (beginTime != -1) {
                    int startMinute = beginTime * 30;
                    int duration = (x - beginTime) * 30;
                    addRunTime(createTimeBlock(startMinute, duration));
                    beginTime = -1;
                }
            }
        }
        // A run still open after slot 47 is closed at slot 48, so a window can end at 24:00.
        if (beginTime != -1) {
            int startMinute = beginTime * 30;
            int duration = (48 - beginTime) * 30;
            addRunTime(createTimeBlock(startMinute, duration));
        }
    }

    /**
     * Slots 0-23 come from bits 0-23 of the AM mask and slots 24-47 from bits 0-23 of the PM mask.
     * Higher bits are ignored.
     */
    public HashMap<Integer, Boolean> calculateOnOffBits() {
        HashMap<Integer, Boolean> hashMap = new HashMap<>(48);
        int index = 0;
        for (int x = 0; x < 24; x++) {
            if ((_hourBitsAM & (1 << x)) > 0)
                hashMap.put(index, true);
            else
                hashMap.put(index, false);
            index++;
        }
        for (int y = 0; y < 24; y++) {
            if ((_hourBitsPM & (1 << y)) > 0)
                hashMap.put(index, true);
            else
                hashMap.put(index, false);
            index++;
        }
        return hashMap;
    }

    /**
     * Splits minute offsets into hours and minutes. For example, start 90 and duration 60 give
     * 1:30 to 2:30.
     */
    public ScheduleAutoOnOffRunTimeModel createTimeBlock(int startMinute, int duration) {
        ScheduleAutoOnOffRunTimeModel runTime = new ScheduleAutoOnOffRunTimeModel();
        int startHour = (startMinute / 60);
        int endMinutes = startMinute + duration;
        int endHour = endMinutes / 60;
        runTime.setStartHour(startHour);
        runTime.setStartMinute(startMinute - (60 * startHour));
        runTime.setEndHour(endHour);
        runTime.setEndMinute(endMinutes - (60 * endHour));
        return runTime;
    }

    /**
     * Rebuilds both masks from scratch. With a null list, the masks are left unchanged. Each
     * window sets one bit per whole 30-minute segment, counted from its start, so a window
     * starting at 8:15 (minute 495) sets slot 16, the 8:00 slot.
     */
    public void transformRunTimeToBits() {
        if (_runTimes != null) {
            _hourBitsAM = 0;
            _hourBitsPM = 0;
            for (int x = 0; x < _runTimes.size(); x++) {
                ScheduleAutoOnOffRunTimeModel runTime = _runTimes.get(x);
                int duration = runTime.duration() / 30;
                int startMinute = runTime.getStartHour() * 60 + runTime.getStartMinute();
                for(int y = 0 ; y<duration; ++y){
                    // Example: 13:30 is 810 minutes, so pmStartMinute = (13 - 12) * 60 + 30 = 90,
                    // which sets PM bit 3.
                    if(startMinute<720)// see if below 12pm
                        _hourBitsAM |= (1 << (startMinute/30));
                    else{
                        int pmStartMinute = ((startMinute/60) - 12)*60  + ((startMinute % 60));
                        _hourBitsPM |= (1 << (pmStartMinute/30));
                    }
                    startMinute += 30;
                }
            }
        }
    }
}
