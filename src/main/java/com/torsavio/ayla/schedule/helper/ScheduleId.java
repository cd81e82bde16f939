/*
 * Identifies one of the schedule slots by a short lowercase string, which both id() and toString()
 * return, and gives each slot a default display name.
 */
package com.torsavio.ayla.schedule.helper;

public enum ScheduleId {
    A("a"),
    B("b"),
    C("c"),
    D("d"),
    ALL("all");


    private String mValue;

    ScheduleId(String value) {
        mValue = value;
    }

    public String id() {
        return mValue;
    }

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * The default branch can only be reached by a constant that has no case of its own, and it
     * returns null.
     */
    public String getDefaultNameForSchedule()
    {
        switch (this)
        {
            case A:
                return "Schedule A";
            case B:
                return "Schedule B";
            case C:
                return "Schedule C";
            case D:
                return "Schedule D";
            case ALL:
                return "Schedule All";
            default:
                return null;
        }
    }
}
