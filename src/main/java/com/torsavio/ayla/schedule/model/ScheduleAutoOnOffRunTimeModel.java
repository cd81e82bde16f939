/*
 * Holds one on/off run window within a day as a start and end hour and minute, serialized by Gson
 * under the given field names, with setters that return this for chaining. duration() measures the
 * window in minutes and underlies countSegments() and isValid(). doesOverlap compares two windows
 * first on a half-hour-rounded scale and then by exact clock time. toString renders a 12-hour
 * label in which an end hour of 24 reads as AM.
 */
package com.torsavio.ayla.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class ScheduleAutoOnOffRunTimeModel implements Serializable{
    @SerializedName("startHour")
    private int _startHour;
    @SerializedName("startMinute")
    private int _startMinute;
    @SerializedName("endHour")
    private int _endHour;
    @SerializedName("endMinute")
    private int _endMinute;

    public int getStartHour() {
        return _startHour;
    }

    public ScheduleAutoOnOffRunTimeModel setStartHour(int startHour) {
        _startHour = startHour;
        return this;
    }

    public int getStartMinute() {
        return _startMinute;
    }

    public ScheduleAutoOnOffRunTimeModel setStartMinute(int startMinute) {
        _startMinute = startMinute;
        return this;
    }

    public int getEndHour() {
        return _endHour;
    }

    public ScheduleAutoOnOffRunTimeModel setEndHour(int endHour) {
        _endHour = endHour;
        return this;
    }

    public int getEndMinute() {
        return _endMinute;
    }

    public ScheduleAutoOnOffRunTimeModel setEndMinute(int endMinute) {
        _endMinute = endMinute;
        return this;
    }

    /**
     * Minutes from start to end. For example, 8:00 to 9:30 gives 570 - 480 = 90. A window that
     * ends at or before its start, including one that crosses midnight, gives 0.
     */
    public int duration() {
        int startSegment = (_startHour * 60) + _startMinute;
        int endSegment = (_endHour * 60) + _endMinute;
        if (startSegment < endSegment)
            return endSegment - startSegment;
        else
            return 0;
    }

    public int countSegments() {
        // Counts whole 30-minute segments and drops any partial one, so 8:00 to 8:45 gives 45 / 30
        // = 1.
        return duration() / 30;
    }

    public boolean doesOverlap(ScheduleAutoOnOffRunTimeModel autoModel) {
        // Any nonzero minute counts as half an hour, so 9:15 and 9:45 both become 9.5.
        double aStart = convertTimeToDecimal(this.getStartHour(), this.getStartMinute());
        double aEnd = convertTimeToDecimal(this.getEndHour(), this.getEndMinute());
        double bStart = convertTimeToDecimal(autoModel.getStartHour(), autoModel.getStartMinute());
        double bEnd = convertTimeToDecimal(autoModel.getEndHour(), autoModel.getEndMinute());

        boolean isOverlappingAStart = doesOverLapStart(aStart, aEnd, bStart);
        boolean isOverlappingAEnd = doesOverLapEnd(aStart, aEnd, bEnd);
        boolean isOverlappingBStart = doesOverLapStart(bStart, bEnd, aStart);
        boolean isOverlappingBEnd = doesOverLapEnd(bStart, bEnd, aEnd);

        // Starts are inclusive and ends exclusive, so windows that only touch do not count here.
        // For example, 8:00-9:00 against 9:00-10:00 gives four false tests.
        if (isOverlappingAStart || isOverlappingAEnd || isOverlappingBStart || isOverlappingBEnd)
            return true;

        // This second check uses exact minutes on a single Calendar, so all four instants share
        // the current date, seconds and milliseconds. It catches cases the rounding hides:
        // 9:10-9:40 against 9:20-9:30 all round to 9.5 and fail above, but 9:20 lies strictly
        // between 9:10 and 9:40.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, this.getStartHour());
        calendar.set(Calendar.MINUTE, this.getStartMinute());
        Date a_start = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, this.getEndHour());
        calendar.set(Calendar.MINUTE, this.getEndMinute());
        Date a_end = calendar.getTime();

        calendar.set(Calendar.HOUR_OF_DAY, autoModel.getStartHour());
        calendar.set(Calendar.MINUTE, autoModel.getStartMinute());
        Date b_start = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, autoModel.getEndHour());
        calendar.set(Calendar.MINUTE, autoModel.getEndMinute());
        Date b_end = calendar.getTime();

        // after() and before() are strict, so a B endpoint equal to an A endpoint does not match
        // here.
        if (b_start.after(a_start) && b_start.before(a_end)) {
            return true;
        }

        if (b_end.after(a_start) && b_end.before(a_end)) {
            return true;
        }

        return false;
    }

    /**
     * Example: 13:30 to 15:00 renders "1:30 PM  - 3:00 PM"; 0:00 to 24:00 renders
     * "12:00 AM  - 12:00 AM".
     */
    public String toString() {
        String startMeridian = _startHour >= 12 ? "PM" : "AM";
        int startHourInt = _startHour % 12 == 0 ? 12 : _startHour % 12;
        String startMinuteInt = _startMinute > 0 ? Integer.toString(_startMinute) : "00";

        // End hour 24 falls under AM, and % 12 turns 0, 12 and 24 into 12.
        String endMeridian = _endHour < 12 || _endHour == 24 ? "AM" : "PM";
        int endHourInt = _endHour % 12 == 0 ? 12 : _endHour % 12;
        String endMinuteInt = _endMinute > 0 ? Integer.toString(_endMinute) : "00";

        return startHourInt + ":" + startMinuteInt + " " + startMeridian +
                "  - " + endHourInt + ":" + endMinuteInt + " " + endMeridian;
    }

    /**
     * Valid only when the end is strictly after the start within the same day.
     */
    public boolean isValid() {
        return duration() > 0;
    }

    /**
     * Compares all four time fields. A non-model argument, including null, falls through to
     * Object.equals and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScheduleAutoOnOffRunTimeModel) {
            ScheduleAutoOnOffRunTimeModel model = (ScheduleAutoOnOffRunTimeModel) obj;
            return (this._endHour == model._endHour &&
                    this._startHour == model._startHour &&
                    this._endMinute == model._endMinute &&
                    this._startMinute == model._startMinute);
        }
        return super.equals(obj);
    }

    /**
     * Rounds within the hour: a minute of 0 adds nothing, and any minute from 1 to 59 adds 0.5. So
     * 10:01 and 10:30 both map to 10.5.
     */
    private double convertTimeToDecimal(int hour, int minute) {
        return hour + (minute != 0 ? .5 : 0);
    }

    /**
     * Inclusive start and exclusive end: a bStart equal to aEnd lies outside.
     */
    private boolean doesOverLapStart(double aStart, double aEnd, double bStart) {
        return aStart <= bStart && bStart < aEnd;
    }

    /**
     * Exclusive start and inclusive end: a bEnd equal to aStart lies outside.
     */
    private boolean doesOverLapEnd(double aStart, double aEnd, double bEnd) {
        return aStart < bEnd && bEnd <= aEnd;
    }
}
