/*
 * Shows a time picker that offers only whole and half hours, cannot be dismissed by cancelling,
 * and returns the dialog to the caller.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.dialog;

import android.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

public class AddScheduleTimePickerDialog
{
    /**
     * Holds 48 entries: for each hour 0 to 23, the hour itself, then half past, so index 2h is
     * h:00 and 2h+1 is h:30; for example, index 15 is 7:30.
     */
    private static final Timepoint[] timepoints = new Timepoint[48];
    static {
        int count = 0;
        for (int i = 0;i < 24;i++) {
            timepoints[count++] = new Timepoint(i);
            timepoints[count++] = new Timepoint(i, 30);
        }
    }


    public static TimePickerDialog show(TimePickerDialog.OnTimeSetListener listener, FragmentManager fragmentManager, String title)
    {
        final TimePickerDialog dialog = TimePickerDialog.newInstance(listener, false);
        dialog.setTitle(title);
        dialog.setSelectableTimes(timepoints);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "Datepickerdialog");

        return dialog;
    }
}
