/*
 * Drives the recirculation schedule screens end to end under Robolectric. openSchedules signs in,
 * writes the heater's schedule properties into StandInCloud, opens the first device and then the
 * Schedules drawer item, and each test then taps through the two-page container, the detail and
 * add screens or the vacation-mode dialog. Checks go both ways: from heater properties to the
 * texts on screen, and from taps back to property values read with cloud. The static helpers are
 * shared with ScheduleRulesTest; rows forces a measure and layout so a RecyclerView has children
 * to read, and page selects a pager page before reading its fragment's view.
 */
package com.mitenia.agilelink.consumer.recirc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.consumer.devices.main.WaterHeaterControlFragment;
import com.mitenia.agilelink.consumer.recirc.schedule.add.AddScheduleFragment;
import com.mitenia.agilelink.consumer.recirc.schedule.detail.ScheduleDetailFragment;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ui.ui.controls.StatefulImageButton;
import com.torsavio.ui.ui.dialog.NumberPickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tab 3, the recirculation schedules, driven from the app's start on the stand-in heater. */
public class SchedulesTest extends AppTest {

    /** AM bits 12 to 15: 6:00 to 8:00. */
    static final int SIX_TO_EIGHT = 0xF000;

    /** Puts schedule A, B, C or D on the stand-in heater as the heater would report it. */
    static void putSchedule(String id, String name, boolean enabled, int am, int pm, AylaDayOfWeek... days) {
        // Each listed day gets one AM and one PM mask property, named by schedule id, day ordinal
        // plus one and A or P; with Sunday as ordinal 0, Monday of schedule A gives
        // WH1_SET_SCH_A2A and WH1_SET_SCH_A2P. Days not listed are left untouched, and the name
        // and enabled flag are written once.
        StandInCloud cloud = StandInCloud.get();
        for (AylaDayOfWeek day : days) {
            cloud.setPropertyValue(DSN, "WH1_SET_SCH_" + id + (day.ordinal() + 1) + "A", am);
            cloud.setPropertyValue(DSN, "WH1_SET_SCH_" + id + (day.ordinal() + 1) + "P", pm);
        }
        cloud.setPropertyValue(DSN, "WH1_INF_SCH_" + id + "NM", name);
        cloud.setPropertyValue(DSN, "WH1_SET_SCH_" + id, enabled);
    }

    /**
     * Reads the property's current value from the device found by DSN; tests compare the app's
     * writes as ints, such as 0 and 1 for the enabled flags.
     */
    static Object cloud(String property) {
        return StandInCloud.get().findDevice(DSN).getProperty(property).getValue();
    }

    /** Signs in; setup puts schedules on the heater; opens the heater, then Schedules in the drawer. */
    static Activity openSchedules(boolean schedulesOn, Runnable setup) {
        Activity main = signIn();
        // The control flag and the schedules are written before idle and before the device opens,
        // so the app reads the final heater state; false brings up the vacation-mode dialog, as
        // the last vacation tests expect.
        StandInCloud.get().setPropertyValue(DSN, "WH1_SET_SCH_CTL", schedulesOn);
        if (setup != null) setup.run();
        idle();
        assertTrue(currentFragment(main) instanceof ConsumerDevicesFragment);
        rows(main, R.id.recyclerView).get(0).performClick();
        idle();
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_recir);
        assertNotNull("Schedules drawer item", item);
        ((ConsumerMainActivity) main).onNavigationItemSelected(item);
        idle();
        return main;
    }

    static List<View> rows(Activity main, int listId) {
        return rows((RecyclerView) main.findViewById(listId));
    }

    static List<View> rows(RecyclerView list) {
        // A RecyclerView that has not been laid out has no child views; measuring and laying it
        // out at 1080 by 4000 pixels creates the rows that fit in that area, and only those are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static ScheduleContainerFragment container(Activity main) {
        return (ScheduleContainerFragment) currentFragment(main);
    }

    static ViewPager pager(Activity main) {
        return container(main).viewpager;
    }

    /** The view of a pager page: 0 my week, 1 the schedule list. */
    static View page(Activity main, int index) {
        // Selecting the page first, without animation, brings its fragment up before
        // instantiateItem is used to reach that fragment's view.
        pager(main).setCurrentItem(index, false);
        idle();
        return ((androidx.fragment.app.Fragment) pager(main).getAdapter().instantiateItem(pager(main), index)).getView();
    }

    static List<String> weekTexts(Activity main) {
        RecyclerView list = page(main, 0).findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) out.addAll(texts(row));
        return out;
    }

    static View rowWithText(RecyclerView list, String text) {
        // Returns the first row whose texts contain the exact string; the error lists every row's
        // texts to show what was there.
        for (View row : rows(list)) if (texts(row).contains(text)) return row;
        throw new AssertionError("No row " + text + " in " + textsOf(list));
    }

    static List<String> textsOf(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) out.addAll(texts(row));
        return out;
    }

    static TimePickerDialog picker(Activity main) {
        // The picker is found by its tag through getFragmentManager, the manager that holds it.
        return (TimePickerDialog) main.getFragmentManager().findFragmentByTag("Datepickerdialog");
    }

    /** Picks a time as the picker's OK button does: the listener hears it, then the picker closes. */
    static void pickTime(Activity main, int hour, int minute) {
        TimePickerDialog dialog = picker(main);
        assertNotNull("time picker shown", dialog);
        ((TimePickerDialog.OnTimeSetListener) currentFragment(main)).onTimeSet(dialog, hour, minute, 0);
        dialog.dismiss();
        idle();
    }

    /** Clicks, then lets ButterKnife's click debounce run out, as time between two taps does. */
    static void click(View view) {
        // performClick returns false when no click listener handled the tap, so a dead button
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addRunTime(Activity main, int startHour, int startMinute, int endHour, int endMinute) {
        // One tap opens a picker; the first pickTime gives the start and the second the end, so
        // two pickers open in turn.
        click(main.findViewById(R.id.addScheduleButton));
        idle();
        pickTime(main, startHour, startMinute);
        pickTime(main, endHour, endMinute);
    }

    static void menu(Activity main, int id) {
        // Sends the item straight to the current fragment instead of through the toolbar, so it
        // runs whether or not the item is visible.
        currentFragment(main).onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    static String decor(Activity main) {
        // All texts of the activity window joined into one string, so a message shown anywhere in
        // it can be found with contains.
        return texts(main.getWindow().getDecorView()).toString();
    }

    static final AylaDayOfWeek TODAY = AylaDayOfWeek.getToday();
    /**
     * TODAY comes from the clock when the class loads, and OTHER_DAY is three days later, wrapping
     * round the week: with Friday (5) it is Monday (8 % 7 = 1). It is never today and never the
     * day after, which some tests rely on.
     */
    static final AylaDayOfWeek OTHER_DAY = AylaDayOfWeek.values()[(TODAY.ordinal() + 3) % 7];

    @Test
    public void myWeekShowsTodayOpenWithEnabledSchedulesAndOpensADay() {
        // A runs today and OTHER_DAY and is enabled; B runs 12 to 1 PM today but is disabled, so
        // My Week must show only A.
        Activity main = openSchedules(true, () -> {
            putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, TODAY, OTHER_DAY);
            putSchedule("B", "Evenings", false, 0, 0x3, TODAY);
        });
        // With schedules present the pager opens on My Week.
        assertEquals(0, pager(main).getCurrentItem());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("My Week", tabs.getTabAt(0).getText().toString());
        assertEquals("Schedules", tabs.getTabAt(1).getText().toString());
        List<String> week = weekTexts(main);
        assertTrue(week.toString(), week.contains(TODAY.toString()));
        assertTrue(week.toString(), week.contains("Mornings"));
        assertTrue(week.toString(), week.contains("6:00 AM  - 8:00 AM"));
        assertFalse(week.toString(), week.contains("Evenings"));

        RecyclerView list = page(main, 0).findViewById(R.id.recyclerView);
        // Mornings runs on both days, so seeing it only once after opening OTHER_DAY means today's
        // entry closed.
        rowWithText(list, OTHER_DAY.toString()).performClick();
        idle();
        List<String> after = textsOf(list);
        assertEquals(after.toString(), 1, after.stream().filter("Mornings"::equals).count());

        rowWithText(list, "Mornings").performClick();
        idle();
        assertTrue(currentFragment(main) instanceof ScheduleDetailFragment);
    }

    @Test
    public void listComesFirstWhenThereAreNoSchedules() {
        Activity main = openSchedules(true, null);
        // With no schedule the container opens on page 1, the list, which shows its empty layout
        // instead of the list layout.
        assertEquals(1, pager(main).getCurrentItem());
        View list = page(main, 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noScheduleLayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.hasScheduleLayout).getVisibility());
    }

    @Test
    public void listShowsSchedulesSwitchesAndTimeZone() {
        Activity main = openSchedules(true, () -> {
            putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, TODAY);
            putSchedule("C", "Evenings", false, 0, 0x3, OTHER_DAY);
            // Time zone code 35 must show as the Pacific label.
            StandInCloud.get().setPropertyValue(DSN, "WH1_SET_SCH_TZ", 35);
        });
        View list = page(main, 1);
        // Only A and C are present, so the list has two rows in slot order, each switch following
        // its schedule's enabled flag.
        List<View> rows = rows(list.findViewById(R.id.weekRecyclerView));
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("Mornings"), texts(rows.get(0).findViewById(R.id.scheduleNameTextView)));
        assertTrue(((android.widget.Switch) rows.get(0).findViewById(R.id.scheduleOnSwitch)).isChecked());
        assertFalse(((android.widget.Switch) rows.get(1).findViewById(R.id.scheduleOnSwitch)).isChecked());
        assertEquals(main.getString(R.string.tz_pacific),
                ((android.widget.TextView) list.findViewById(R.id.timeZoneValueTextView)).getText().toString());
    }

    @Test
    public void switchTurnsAScheduleOffAndTheWeekFollows() {
        Activity main = openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, TODAY));
        assertTrue(weekTexts(main).contains("Mornings"));
        View list = page(main, 1);
        // The switch writes 0 to A's enabled flag, and My Week drops Mornings without reopening
        // the screen.
        rows(list.findViewById(R.id.weekRecyclerView)).get(0).findViewById(R.id.scheduleOnSwitch).performClick();
        idle();
        assertEquals(0, cloud("WH1_SET_SCH_A"));
        assertFalse(((android.widget.Switch) rows(list.findViewById(R.id.weekRecyclerView)).get(0)
                .findViewById(R.id.scheduleOnSwitch)).isChecked());
        assertFalse(weekTexts(main).toString(), weekTexts(main).contains("Mornings"));
    }

    @Test
    public void timeZonePickerSetsTheZoneAndTheLabelShowsIt() {
        Activity main = openSchedules(true, null);
        View list = page(main, 1);
        // With no zone written the label reads Not Set.
        assertEquals("Not Set", ((android.widget.TextView) list.findViewById(R.id.timeZoneValueTextView)).getText().toString());
        list.findViewById(R.id.timeZoneImageButton).performClick();
        idle();
        NumberPickerDialog dialog = (NumberPickerDialog) main.getFragmentManager().findFragmentByTag("Select TimeZone");
        NumberPicker numbers = dialog.getView().findViewById(R.id.numberPicker);
        // The Central row is found by its label rather than by a fixed index, so the test does not
        // depend on the order of the zone list.
        int index = Arrays.asList(numbers.getDisplayedValues()).indexOf(main.getString(R.string.tz_central));
        assertTrue(index >= 0);
        numbers.setValue(index);
        dialog.getView().findViewById(R.id.button1).performClick();
        idle();
        // Confirming Central writes 30 to the time zone property and updates the label.
        assertEquals(30, cloud("WH1_SET_SCH_TZ"));
        assertEquals(main.getString(R.string.tz_central),
                ((android.widget.TextView) list.findViewById(R.id.timeZoneValueTextView)).getText().toString());
    }

    /** The day buttons of the add screen, in AylaDayOfWeek order. */
    static final int[] DAY_BUTTONS = {R.id.sundayButton, R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton,
            R.id.thursdayButton, R.id.fridayButton, R.id.saturdayButton};

    static String dayProperty(String id, AylaDayOfWeek day, String half) {
        // Same naming as putSchedule; half is "A" or "P".
        return "WH1_SET_SCH_" + id + (day.ordinal() + 1) + half;
    }

    @Test
    public void addScheduleWritesTheBatchAndTheListAndWeekShowIt() {
        Activity main = openSchedules(true, null);
        page(main, 1).findViewById(R.id.createScheduleButton).performClick();
        idle();
        assertTrue(currentFragment(main) instanceof AddScheduleFragment);
        RecyclerView form = main.findViewById(R.id.addScheduleRecyclerView);
        View options = rows(form).get(0);
        ((EditText) options.findViewById(R.id.scheduleNameTextView)).setText("Daily");
        // A new schedule starts on every day; the user turns off the days it should skip.
        for (AylaDayOfWeek day : AylaDayOfWeek.values()) {
            // A new schedule starts with every day on, so each click turns a day off; only TODAY
            // and OTHER_DAY are left on.
            if (day != TODAY && day != OTHER_DAY) click(options.findViewById(DAY_BUTTONS[day.ordinal()]));
        }
        assertFalse(((StatefulImageButton) options.findViewById(DAY_BUTTONS[TODAY.ordinal()])).isInactive());
        // The day after TODAY is off, and OTHER_DAY, three days on, is never that day.
        assertTrue(((StatefulImageButton) options.findViewById(DAY_BUTTONS[(TODAY.ordinal() + 1) % 7])).isInactive());
        MenuItem done = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_done);
        // Done stays hidden until the form has a run time.
        assertFalse(done.isVisible());
        addRunTime(main, 6, 0, 7, 30);
        assertTrue(textsOf(form).toString(), textsOf(form).contains("6:00 AM  - 7:30 AM"));
        assertTrue(done.isVisible());
        // The new schedule takes slot A, the first free one, and 6:00 to 7:30 AM is AM bits 12 to
        // 14, 0x7000, written on the two chosen days only; the enabled flag reads 1 and the app
        // goes back to the container.
        menu(main, R.id.menu_done);

        assertEquals(0x7000, cloud(dayProperty("A", TODAY, "A")));
        assertEquals(0x7000, cloud(dayProperty("A", OTHER_DAY, "A")));
        assertEquals(0, cloud(dayProperty("A", AylaDayOfWeek.values()[(TODAY.ordinal() + 1) % 7], "A")));
        assertEquals("Daily", cloud("WH1_INF_SCH_ANM"));
        assertEquals(1, cloud("WH1_SET_SCH_A"));
        assertTrue(currentFragment(main) instanceof ScheduleContainerFragment);
        View list = page(main, 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.hasScheduleLayout).getVisibility());
        assertTrue(textsOf(list.findViewById(R.id.weekRecyclerView)).contains("Daily"));
        assertTrue(weekTexts(main).toString(), weekTexts(main).containsAll(Arrays.asList("Daily", "6:00 AM  - 7:30 AM")));
    }

    @Test
    public void detailShowsDaysAndRunTimes() {
        // B runs Wednesday and Monday; the detail lists the days in week order, Mon before Wed,
        // then the run time.
        Activity main = openSchedules(true, () -> putSchedule("B", "Mornings", true, SIX_TO_EIGHT, 0,
                AylaDayOfWeek.WEDNESDAY, AylaDayOfWeek.MONDAY));
        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).performClick();
        idle();
        assertTrue(currentFragment(main) instanceof ScheduleDetailFragment);
        assertEquals(Arrays.asList("Mon, Wed", "6:00 AM  - 8:00 AM").toString(),
                textsOf(main.findViewById(R.id.editScheduleRecyclerView)).toString());
    }

    @Test
    public void editAddsARunTimeToTheSchedule() {
        Activity main = openSchedules(true, () -> putSchedule("B", "Mornings", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.MONDAY));
        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).performClick();
        idle();
        main.findViewById(R.id.editScheduleButton).performClick();
        idle();
        assertTrue(currentFragment(main) instanceof AddScheduleFragment);
        RecyclerView form = main.findViewById(R.id.addScheduleRecyclerView);
        assertEquals("Mornings", ((EditText) rows(form).get(0).findViewById(R.id.scheduleNameTextView)).getText().toString());
        // 1 to 2 PM becomes PM bits 2 and 3, 0xC, on Monday (B2P), while Monday's existing AM mask
        // is kept.
        addRunTime(main, 13, 0, 14, 0);
        menu(main, R.id.menu_done);
        assertEquals(SIX_TO_EIGHT, cloud("WH1_SET_SCH_B2A"));
        assertEquals(0xC, cloud("WH1_SET_SCH_B2P"));
    }

    @Test
    public void deleteClearsTheSchedule() {
        Activity main = openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.MONDAY));
        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).performClick();
        idle();
        // Delete zeroes Monday's mask, empties the name and clears the enabled flag; with no
        // schedule left the list shows its empty layout.
        menu(main, R.id.menu_delete);
        assertEquals(0, cloud("WH1_SET_SCH_A2A"));
        assertEquals("", cloud("WH1_INF_SCH_ANM"));
        assertEquals(0, cloud("WH1_SET_SCH_A"));
        assertTrue(currentFragment(main) instanceof ScheduleContainerFragment);
        assertEquals(View.VISIBLE, page(main, 1).findViewById(R.id.noScheduleLayout).getVisibility());
    }

    @Test
    public void vacationModeTurnsSchedulesOffAndItsButtonOnAgain() {
        Activity main = openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, TODAY));
        // Vacation mode writes 0 to the control flag and shows a dialog whose text is the string
        // resource with its * replaced by "Kitchen".
        menu(main, R.id.menu_vaction);
        assertEquals(0, cloud("WH1_SET_SCH_CTL"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains(
                        main.getString(R.string.vacationModeHomeUnitIdle).replace("*", "Kitchen")));
        // The dialog's button turns schedules back on and closes the dialog.
        dialog.findViewById(R.id.vacationModeButton).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, cloud("WH1_SET_SCH_CTL"));
    }

    @Test
    public void vacationModeBackGoesToTheHomeTab() {
        // Schedules off from the start shows the dialog on opening; its back button returns to the
        // heater control fragment and leaves the flag at 0.
        Activity main = openSchedules(false, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.backButton).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(currentFragment(main) instanceof WaterHeaterControlFragment);
        assertEquals(0, cloud("WH1_SET_SCH_CTL"));
    }

    @Test
    public void vacationModeBackKeyGoesToTheHomeTabOnce() {
        Activity main = openSchedules(false, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is sent as a down and an up event, as a real key press gives, and must end with the
        // dialog closed on the heater control fragment.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(currentFragment(main) instanceof WaterHeaterControlFragment);
    }

    /** Rebuilds the activity and its fragments as the system does after a rotation; back to Schedules. */
    static Activity recreateOnSchedules(Activity main) {
        // Callers must go on with the returned activity; the drawer item is selected again on it
        // to reach Schedules.
        Activity next = recreate(main);
        ((ConsumerMainActivity) next).onNavigationItemSelected(new RoboMenuItem(R.id.nav_recir));
        idle();
        return next;
    }

    @Test
    public void recreatedListAndDetailKeepWorking() {
        Activity main = recreateOnSchedules(openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, TODAY)));
        // After recreation the switch still writes to the cloud, so the list's listeners are
        // attached to the new views.
        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).findViewById(R.id.scheduleOnSwitch).performClick();
        idle();
        assertEquals(0, cloud("WH1_SET_SCH_A"));

        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).performClick();
        idle();
        // Recreating while the detail is showing must keep the detail on top with its run time.
        main = recreateOnSchedules(main);
        assertTrue(currentFragment(main) instanceof ScheduleDetailFragment);
        assertTrue(textsOf(main.findViewById(R.id.editScheduleRecyclerView)).contains("6:00 AM  - 8:00 AM"));
    }

    @Test
    public void leavingTheEditScreenDropsUnsavedRunTimes() {
        Activity main = openSchedules(true, () -> putSchedule("A", "Mornings", true, SIX_TO_EIGHT, 0, AylaDayOfWeek.MONDAY));
        rows(page(main, 1).findViewById(R.id.weekRecyclerView)).get(0).performClick();
        idle();
        main.findViewById(R.id.editScheduleButton).performClick();
        idle();
        // The added 1 to 2 PM exists only in the form; back discards it, so the detail still shows
        // one run time and Monday's PM mask stays 0.
        addRunTime(main, 13, 0, 14, 0);
        main.onBackPressed();
        idle();
        assertTrue(currentFragment(main) instanceof ScheduleDetailFragment);
        assertEquals(Arrays.asList("Mon", "6:00 AM  - 8:00 AM").toString(),
                textsOf(main.findViewById(R.id.editScheduleRecyclerView)).toString());
        assertEquals(0, cloud("WH1_SET_SCH_A2P"));
    }

    @Test
    public void leavingTheAddScreenDropsTheUnsavedSchedule() {
        Activity main = openSchedules(true, () -> putSchedule("B", "Evenings", true, 0, 0x3000, OTHER_DAY));
        // With B present, the list's add button starts the new schedule.
        click(page(main, 1).findViewById(R.id.addScheduleButton));
        idle();
        View options = rows((RecyclerView) main.findViewById(R.id.addScheduleRecyclerView)).get(0);
        // TODAY is turned off in this form, which is then abandoned.
        click(options.findViewById(DAY_BUTTONS[TODAY.ordinal()]));
        addRunTime(main, 6, 0, 7, 30);
        main.onBackPressed();
        idle();
        assertTrue(currentFragment(main) instanceof ScheduleContainerFragment);
        assertEquals(Arrays.asList("Evenings"), textsOf(page(main, 1).findViewById(R.id.weekRecyclerView)));

        click(page(main, 1).findViewById(R.id.addScheduleButton));
        idle();
        RecyclerView form = main.findViewById(R.id.addScheduleRecyclerView);
        assertFalse(textsOf(form).toString(), textsOf(form).contains("6:00 AM  - 7:30 AM"));
        ((EditText) rows(form).get(0).findViewById(R.id.scheduleNameTextView)).setText("Mornings");
        addRunTime(main, 6, 0, 7, 30);
        menu(main, R.id.menu_done);
        // The fresh form starts with every day on again, so TODAY, turned off in the abandoned
        // form, is written; the schedule takes slot A because B is taken.
        assertEquals(0x7000, cloud(dayProperty("A", TODAY, "A")));
        assertEquals("Mornings", cloud("WH1_INF_SCH_ANM"));
    }

    @Test
    public void aCancelledPickerLetsTheButtonOpenItAgain() {
        Activity main = openSchedules(true, null);
        page(main, 1).findViewById(R.id.createScheduleButton).performClick();
        idle();
        main.findViewById(R.id.addScheduleButton).performClick();
        idle();
        TimePickerDialog first = picker(main);
        // Cancelling must remove the picker from the fragment manager, and the add button must
        // then open a new one.
        first.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel).performClick();
        idle();
        assertNull(picker(main));
        main.findViewById(R.id.addScheduleButton).performClick();
        idle();
        assertNotNull(picker(main));
    }
}
