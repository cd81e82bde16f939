/*
 * Checks the scheduling model beneath the schedule screens: how a day's two half-hour bit masks
 * turn into run times and back, when two run times overlap, and how the screens refuse a
 * conflicting run time, a fifth schedule and a schedule left with no day. The model tests build
 * ScheduleDayModel and ScheduleAutoOnOffRunTimeModel objects directly through run and runTimes.
 * The screen tests reuse the SchedulesTest helpers to sign in, place schedules on the heater and
 * tap through the list, edit and add screens, then read back cloud properties or visible texts.
 */
package com.mitenia.agilelink.consumer.recirc;

import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.DAY_BUTTONS;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.SIX_TO_EIGHT;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.addRunTime;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.click;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.cloud;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.decor;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.menu;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.openSchedules;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.page;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.putSchedule;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.rowWithText;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.rows;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.textsOf;
import static com.mitenia.agilelink.consumer.recirc.SchedulesTest.weekTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleDayModel;
import com.torsavio.ui.ui.controls.StatefulImageButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the schedules rest on: half-hour bits, run times, overlaps, four schedules, days. */
public class ScheduleRulesTest extends AppTest {

    /**
     * The setters chain, so all four fields land on the one object that is returned.
     */
    static ScheduleAutoOnOffRunTimeModel run(int startHour, int startMinute, int endHour, int endMinute) {
        return new ScheduleAutoOnOffRunTimeModel().setStartHour(startHour).setStartMinute(startMinute)
                .setEndHour(endHour).setEndMinute(endMinute);
    }

    /**
     * Sets both masks on a fresh day and returns each run time's toString, so tests compare the
     * exact display text, including the double space before the dash.
     */
    static List<String> runTimes(int am, int pm) {
        ScheduleDayModel day = new ScheduleDayModel();
        day.setHourBitsAM(am);
        day.setHourBitsPM(pm);
        List<String> out = new ArrayList<>();
        for (ScheduleAutoOnOffRunTimeModel run : day.getRunTimes()) out.add(run.toString());
        return out;
    }

    @Test
    public void halfHourBitsBecomeRunTimesAndBack() {
        // AM bits 13 to 15 and PM bits 3 to 5: 6:30 to 8:00 and 13:30 to 15:00.
        assertEquals(Arrays.asList("6:30 AM  - 8:00 AM", "1:30 PM  - 3:00 PM"), runTimes(0xE000, 0x38));
        // Midnight, noon and the day's last slot, which ends at 24:00.
        assertEquals(Arrays.asList("12:00 AM  - 12:30 AM", "12:00 PM  - 1:00 PM", "11:00 PM  - 12:00 AM"),
                runTimes(0x1, 0x3 | 0xC00000));
        // An end of 24:00 prints as 12:00 AM, the same text as the start of the day.
        assertEquals("12:00 AM  - 12:00 AM", run(0, 0, 24, 0).toString());

        // Going the other way: 6:30 to 8:00 sets AM bits 13 to 15 (0xE000), and 11:30 to 12:30
        // spans noon, setting AM bit 23 (0x800000) for 11:30 and PM bit 0 (0x1) for 12:00.
        ScheduleDayModel day = new ScheduleDayModel();
        day.setRunTimes(Arrays.asList(run(6, 30, 8, 0), run(11, 30, 12, 30)));
        assertEquals(0xE000 | 0x800000, day.getHourBitsAM());
        assertEquals(0x1, day.getHourBitsPM());
        // exists is true with these run times and false once the list is emptied.
        assertTrue(day.exists());
        day.setRunTimes(new ArrayList<>());
        assertFalse(day.exists());
    }

    @Test
    public void runTimesOverlapUnlessBackToBack() {
        // Overlap is strict: ranges that only touch at 8:00 or 6:00 do not count, while partial
        // and enclosing ranges do.
        assertTrue(run(6, 0, 8, 0).doesOverlap(run(7, 30, 9, 0)));
        assertTrue(run(6, 0, 8, 0).doesOverlap(run(5, 0, 10, 0)));
        assertFalse(run(6, 0, 8, 0).doesOverlap(run(8, 0, 9, 0)));
        assertFalse(run(6, 0, 8, 0).doesOverlap(run(4, 0, 6, 0)));
        // A run time that ends before it starts is not valid.
        assertFalse(run(8, 0, 6, 0).isValid());
    }

    @Test
    public void anOverlappingRunTimeIsRefusedOnSharedDaysOnly() {
        // Mornings runs 6 to 8 AM on Monday; Evenings uses PM bits 12 and 13 (0x3000), 6 to 7 PM,
        // on Monday and Tuesday.
        Activity main = openSchedules(true, () -> {
            putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.MONDAY);
            putSchedule("B", "Evenings", true, 0, 0x3000, AylaDayOfWeek.MONDAY, AylaDayOfWeek.TUESDAY);
        });
        // doesTimeConflict returns the name of the clashing schedule: 7 to 9 AM on Monday for B
        // collides with A, but checked for A itself it gives null, so A's own run times are not
        // counted against it.
        assertEquals("Mornings", TorsavioSchedulingUtil.getSchedules().doesTimeConflict(ScheduleId.B,
                new ArrayList<>(Arrays.asList(AylaDayOfWeek.MONDAY)), run(7, 0, 9, 0)));
        assertNull(TorsavioSchedulingUtil.getSchedules().doesTimeConflict(ScheduleId.A,
                new ArrayList<>(Arrays.asList(AylaDayOfWeek.MONDAY)), run(7, 0, 9, 0)));

        // Row 1 of the list is B, and its edit screen is where the clash must be refused.
        click(rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(1));
        idle();
        click(main.findViewById(R.id.editScheduleButton));
        idle();
        addRunTime(main, 7, 0, 9, 0);
        RecyclerView form = main.findViewById(R.id.addScheduleRecyclerView);
        // The refusal text appears somewhere in the window and the clashing run time is not added
        // to the form.
        assertTrue(decor(main), decor(main).contains("Conflicts with Existing Schedule"));
        assertFalse(textsOf(form).toString(), textsOf(form).contains("7:00 AM  - 9:00 AM"));
        // 9 to 10 AM clashes with neither schedule and is accepted, so the form still takes run
        // times after a refusal.
        addRunTime(main, 9, 0, 10, 0);
        assertTrue(textsOf(form).toString(), textsOf(form).contains("9:00 AM  - 10:00 AM"));
    }

    @Test
    public void fourSchedulesAtMostHideTheAddButton() {
        // Four schedules, one of them disabled, fill every slot from A to D.
        Activity main = openSchedules(true, () -> {
            putSchedule("A", "One", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.MONDAY);
            putSchedule("B", "Two", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.TUESDAY);
            putSchedule("C", "Three", false, SIX_TO_EIGHT, 0, AylaDayOfWeek.WEDNESDAY);
            putSchedule("D", "Four", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.THURSDAY);
        });
        View list = page(main, 1);
        assertEquals(Arrays.asList("One", "Two", "Three", "Four"), textsOf(list.findViewById(R.id.weekRecyclerView)));
        // With all four slots used the add button is gone and getEmpty has no free slot to give.
        assertEquals(View.GONE, list.findViewById(R.id.addScheduleButton).getVisibility());
        assertNull(TorsavioSchedulingUtil.getSchedules().getEmpty());
    }

    @Test
    public void aScheduleKeepsAtLeastOneDay() {
        Activity main = openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0,
                AylaDayOfWeek.MONDAY, AylaDayOfWeek.FRIDAY));
        // Mornings runs Monday and Friday; in the edit form Sunday is off and Monday on.
        click(rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0));
        idle();
        click(main.findViewById(R.id.editScheduleButton));
        idle();
        View options = rows((RecyclerView) main.findViewById(R.id.addScheduleRecyclerView)).get(0);
        StatefulImageButton monday = options.findViewById(R.id.mondayButton);
        StatefulImageButton friday = options.findViewById(R.id.fridayButton);
        assertFalse(monday.isInactive());
        assertTrue(((StatefulImageButton) options.findViewById(R.id.sundayButton)).isInactive());
        // Turning Friday off leaves Monday as the only day, so the tap on Monday is refused: it
        // stays on and the window shows the message.
        click(friday);
        assertTrue(friday.isInactive());
        click(monday);
        idle();
        assertFalse(monday.isInactive());
        assertTrue(decor(main), decor(main).contains("Must have at least one day selected"));
        // For this input the result is in week order, Sunday first, not in input order.
        assertEquals("Sun, Mon, Fri", AylaDayOfWeek.abbreviations(
                Arrays.asList(AylaDayOfWeek.FRIDAY, AylaDayOfWeek.SUNDAY, AylaDayOfWeek.MONDAY)));
    }

    @Test
    public void aNewScheduleDayTappedOffAndOnBeforeAnyRunTimeIsSavedWithIt() {
        // No setup, so the list opens empty and its create button starts a new schedule, which
        // begins with every day on.
        Activity main = openSchedules(true, null);
        click(page(main, 1).findViewById(R.id.createScheduleButton));
        idle();
        View options = rows((RecyclerView) main.findViewById(R.id.addScheduleRecyclerView)).get(0);
        ((EditText) options.findViewById(R.id.scheduleNameTextView)).setText("Evenings");
        // Every day but Monday is switched off, then Thursday is switched back on before any run
        // time exists.
        for (AylaDayOfWeek day : AylaDayOfWeek.values()) {
            if (day != AylaDayOfWeek.MONDAY) click(options.findViewById(DAY_BUTTONS[day.ordinal()]));
        }
        StatefulImageButton thursday = options.findViewById(R.id.thursdayButton);
        click(thursday);
        assertFalse(thursday.isInactive());
        // 18:00 to 19:30 is PM bits 12 to 14, 0x7000.
        addRunTime(main, 18, 0, 19, 30);
        menu(main, R.id.menu_done);
        // The new schedule takes slot A; Monday is ordinal 1 and Thursday 4, so their PM
        // properties are A2P and A5P, while Tuesday's A3P stays 0, showing only the chosen days
        // were written.
        assertEquals(0x7000, cloud("WH1_SET_SCH_A2P"));
        assertEquals(0x7000, cloud("WH1_SET_SCH_A5P"));
        assertEquals(0, cloud("WH1_SET_SCH_A3P"));

        RecyclerView week = page(main, 0).findViewById(R.id.recyclerView);
        // If today is Thursday its day is already open, so the tap is made only on other days.
        if (AylaDayOfWeek.getToday() != AylaDayOfWeek.THURSDAY) click(rowWithText(week, AylaDayOfWeek.THURSDAY.toString()));
        idle();
        assertTrue(weekTexts(main).toString(), weekTexts(main).containsAll(Arrays.asList("Evenings", "6:00 PM  - 7:30 PM")));
        click(rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0));
        idle();
        // The detail lists the days as abbreviations, then the run times.
        assertEquals(Arrays.asList("Mon, Thu", "6:00 PM  - 7:30 PM").toString(),
                textsOf(main.findViewById(R.id.editScheduleRecyclerView)).toString());
    }
}
