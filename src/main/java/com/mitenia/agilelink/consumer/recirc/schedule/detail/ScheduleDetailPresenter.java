/*
 * Deletes one schedule in three steps: it marks the model deleted, saves it with setSchedule, and
 * on success syncs its enable status. The outcome of that sync goes straight to the caller's
 * ApiResult.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class ScheduleDetailPresenter {

    private final ScheduleModel schedule;

    public ScheduleDetailPresenter(ScheduleModel schedule){
        this.schedule = schedule;
    }

    public void delete(ApiResult apiResult){

        // The model is changed first, so the setSchedule call that follows carries the delete.
        schedule.delete();
        TorsavioSchedulingUtil.setSchedule(schedule, new ApiResult() {
            @Override
            public void onResult(Object result) {
                TorsavioSchedulingUtil.syncEnableStatusForIndividualSchedule(schedule, apiResult);
            }

            @Override
            public void onError(ErrorMessage message) {
                // onAlways is called before onError here because this inner callback's own
                // onAlways does nothing; on the success path the caller's callbacks come from the
                // sync call instead.
                apiResult.onAlways();
                apiResult.onError(message);
            }

            @Override
            public void onAlways() {

            }
        });
    }
}
