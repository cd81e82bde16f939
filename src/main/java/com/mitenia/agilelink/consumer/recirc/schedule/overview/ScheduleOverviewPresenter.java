/*
 * Handles the overview screen's schedule toggles and time-zone choice. scheduleSelectedEnabled
 * flips a schedule's enabled flag at once and syncs it. It then sets the flag from the returned
 * property, or flips it back on error. getTimeZoneSet loads the time-zone name map and must run
 * before selectedTimeZone, which picks an entry by its index in that map's key order. lastTimeZone
 * holds the zone last known to be set.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.content.Context;

import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.helper.TimeZoneID;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ayla.schedule.model.ScheduleSet;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleOverviewPresenter{
    /**
     * Must be filled by getTimeZoneSet before selectedTimeZone is called.
     */
    private HashMap<String, TimeZoneID> timeZoneStrings;
    private String lastTimeZone;
    ScheduleSet scheduleSet;

    public ScheduleOverviewPresenter() {

    }

    public void setScheduleSet(ScheduleSet scheduleSet) {
        this.scheduleSet = scheduleSet;
    }



    public void scheduleSelectedEnabled(ScheduleId id, ApiResult apiResult) {
        // setScheduleSet must have been called first, and the id must belong to that set; the flag
        // is flipped before syncing so that the new state is what gets sent.
        ScheduleModel model = scheduleSet.getSchedule(id);
        model.setEnabled(!model.isEnabled());
        TorsavioSchedulingUtil.syncEnableStatusForIndividualSchedule(model, new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
                // The device's reported value replaces the local flip, so the model ends up
                // matching what was stored.
                boolean enabled = AylaPropertyUtil.convertBool(result.getValue());
                model.setEnabled(enabled);
                // Success is reported with a null result.
                apiResult.onResult(null);
            }
            @Override
            public void onAlways() {

                apiResult.onAlways();

            }
            @Override
            public void onError(ErrorMessage message) {
                // Flipping again restores the value from before the toggle: false became true on
                // toggle and goes back to false here.
                model.setEnabled(!model.isEnabled());
                // The ErrorMessage is not passed on; the caller receives null.
                apiResult.onError(null);
            }
        });
    }

    public List<String> getTimeZoneSet(Context context) {
        lastTimeZone = TorsavioSchedulingUtil.getScheduleTimezone(context);

        ArrayList<String> timeZoneSet = new ArrayList<>();
        timeZoneStrings = TimeZoneID.getStrings(context);
        timeZoneSet.addAll(timeZoneStrings.keySet());
        return timeZoneSet;
    }

    public void selectedTimeZone(int which, ApiResult apiResult) {
        // The key list is rebuilt from the same HashMap, so index which matches the order
        // getTimeZoneSet returned as long as the map was not refilled in between; for example,
        // with keys [A, B, C], which=1 picks B and sends B's TimeZoneID.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(timeZoneStrings.keySet());
        TorsavioSchedulingUtil.setScheduleTimezone(timeZoneStrings.get(list.get(which)), new ApiResult<AylaProperty>() {
            @Override
            public void onResult(AylaProperty result) {
                lastTimeZone = list.get(which);
                apiResult.onResult(lastTimeZone);
            }

            @Override
            public void onError(ErrorMessage message) {
                // On error the caller still receives onResult, carrying the zone from before this
                // call.
                apiResult.onResult(lastTimeZone);
            }

            @Override
            public void onAlways() {
                apiResult.onAlways();
            }
        });
    }
}
