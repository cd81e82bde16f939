/*
 * Maps numeric time-zone codes to a fixed set of zones and to localized display names. id()
 * returns each constant's own code. valueOf(int) accepts that code, also accepts an alternate code
 * for several zones, and falls back to GMT0 for anything else, so passing a constant's id() back
 * through valueOf() returns the same constant. getStrings builds a reverse lookup from display
 * name to constant.
 */
package com.torsavio.ayla.schedule.helper;

import android.content.Context;

import com.torsavio.ayla.R;

import java.util.HashMap;

public enum TimeZoneID {
    GMT0(1),
    AST(15),
    ADT(16),
    EASTERN(26),
    CENTRAL(30),
    MOUNTAIN(33),
    PACIFIC(35),
    ALASKA(36),
    HAWAII(2);


    private int mValue;

    TimeZoneID(int value) {
        mValue = value;
    }

    public int id() {
        return mValue;
    }

    /**
     * Codes 14, 25, 29, 32 and 34 are accepted as alternates for AST, EASTERN, CENTRAL, MOUNTAIN
     * and PACIFIC. Any other unlisted code, including 0 or a negative value, returns GMT0 rather
     * than null.
     */
    public static TimeZoneID valueOf(int id) {
        switch (id) {
            case 1:
                return GMT0;
            case 14:
            case 15:
                return AST;
            case 16:
                return ADT;
            case 25:
            case 26:
                return EASTERN;
            case 29:
            case 30:
                return CENTRAL;
            case 32:
            case 33:
                return MOUNTAIN;
            case 34:
            case 35:
                return PACIFIC;
            case 36:
                return ALASKA;
            case 2:
                return HAWAII;
        }

        return GMT0;
    }

    public String toString(Context context) {
        switch (this) {
            case GMT0:
                return context.getString(R.string.tz_gmt);
            case AST:
                return context.getString(R.string.tz_ast);
            case ADT:
                return context.getString(R.string.tz_adt);
            case EASTERN:
                return context.getString(R.string.tz_eastern);
            case CENTRAL:
                return context.getString(R.string.tz_central);
            case MOUNTAIN:
                return context.getString(R.string.tz_mountain);
            case PACIFIC:
                return context.getString(R.string.tz_pacific);
            case ALASKA:
                return context.getString(R.string.tz_alaska);
            case HAWAII:
                return context.getString(R.string.tz_hawaii);
        }

        // Reached only if a constant has no case above, and then it yields an empty label.
        return "";
    }

    public static HashMap<String, TimeZoneID> getStrings(Context context){
        HashMap<String, TimeZoneID> map = new HashMap<>();
        for(TimeZoneID timezoneId : TimeZoneID.values()){
            // Keys are the localized strings, so if two zones resolve to the same text, the later
            // constant in declaration order overwrites the earlier one.
            map.put(timezoneId.toString(context),timezoneId);
        }
        return map;
    }
}
