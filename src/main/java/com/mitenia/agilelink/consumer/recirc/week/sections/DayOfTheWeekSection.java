/*
 * Builds and toggles the rows for one day in a sectioned weekly schedule list. The inherited
 * mItems list holds an extra leading separator on Sunday only, then the day's start row, any
 * expanded rows, and a trailing separator that stays last. updateData reads the day's enabled
 * schedules into expandedRows and makes a new start row. expand and shrink move those rows in and
 * out just above the trailing separator, retype the start row between collapsed and title, and
 * pass the affected index ranges to updateSection.
 */
package com.mitenia.agilelink.consumer.recirc.week.sections;

import com.mitenia.agilelink.consumer.recirc.week.constants.MyWeekScheduleRows;
import com.mitenia.agilelink.consumer.recirc.week.models.DayOfTheWeekModel;
import com.mitenia.agilelink.consumer.recirc.week.models.MyWeekScheduleIdModel;
import com.bluefletch.sectionedrecyclerview.ChangeRequest;
import com.bluefletch.sectionedrecyclerview.ChangeType;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.bluefletch.sectionedrecyclerview.UpdatableSection;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayOfTheWeekSection extends UpdatableSection {

    private TypedItem startRow;
    private boolean isExpanded;
    ArrayList<TypedItem> expandedRows = new ArrayList<>();
    private DayOfTheWeekModel dayOfTheWeekModel;

    public DayOfTheWeekSection(AylaDayOfWeek dayOfTheWeek) {

        dayOfWeek = dayOfTheWeek;

        if (dayOfWeek == AylaDayOfWeek.SUNDAY) {
            //Add Title sep
            add(MyWeekScheduleRows.SEPARATOR.ordinal(), null);
        }

        //Add Day Sep
        add(MyWeekScheduleRows.SEPARATOR.ordinal(), null);

        // Must run before the insert below, because updateData is what creates startRow; inserting
        // above the last separator gives [separator, start, separator] on Sunday and [start,
        // separator] on other days.
        updateData();

        //Insert start row
        insertAboveLast(this.startRow);

    }

    public void updateData()
    {
        expandedRows.clear();

        // Keys are schedule ids for this day, each mapped to its run-time entries; hasSchedules
        // reflects only whether the map is non-empty, before the isEnabled filter below.
        HashMap<ScheduleId, List<ScheduleAutoOnOffRunTimeModel>> enabledDay = TorsavioSchedulingUtil.getSchedules().getEnabledDay(dayOfWeek);
        boolean hasSchedules = false;
        if (enabledDay.size() > 0)
        {
            hasSchedules = true;
        }

        dayOfTheWeekModel = new DayOfTheWeekModel(dayOfWeek, hasSchedules);
        startRow = new TypedItem<>(MyWeekScheduleRows.WEEK_COLLAPSED.ordinal(), dayOfTheWeekModel);


        if (hasSchedules) {

            // HashMap key order is unspecified, so the order of schedules in the expanded list is
            // not fixed.
            for (ScheduleId scheduleId : enabledDay.keySet())
            {
                ScheduleModel schedule = TorsavioSchedulingUtil.getSchedule(scheduleId);
                // Each enabled schedule adds one name row followed by one time-span row per
                // run-time entry, with the text taken from toString; a disabled schedule adds
                // nothing.
                if (schedule.isEnabled())
                {
                    String name = schedule.getName();
                    expandedRows.add(new TypedItem<>(MyWeekScheduleRows.SCHEDULE_NAME.ordinal(), new MyWeekScheduleIdModel(scheduleId, name)));

                    for (ScheduleAutoOnOffRunTimeModel value : enabledDay.get(scheduleId))
                    {
                        String runTimeSpan = value.toString();
                        expandedRows.add(new TypedItem<>(MyWeekScheduleRows.SCHEDULE_TIME_SPAN.ordinal(), runTimeSpan));
                    }
                }
            }


            // If every schedule in the map was disabled, fall back to the single empty-week row,
            // so expandedRows always holds at least one row after updateData.
            if (expandedRows.size() == 0)
            {
                expandedRows.add(new TypedItem<>(MyWeekScheduleRows.SCHEDULE_EMPTY_WEEK.ordinal(), null));
            }
        }

        else
        {
            expandedRows.add(new TypedItem<>(MyWeekScheduleRows.SCHEDULE_EMPTY_WEEK.ordinal(), null));
        }
    }

    @Override
    public int getSize() {

        // Collapsed size counts only the offset, the start row and the day separator: 3 on Sunday,
        // 2 otherwise.
        if (isExpanded) {
            return mItems.size();
        } else {
            int start = getStartIndexOffset();
            return start + 2;
        }
    }

    AylaDayOfWeek dayOfWeek;

    /**
     * Index of the start row: 1 on Sunday, behind the extra title separator, otherwise 0.
     */
    public int getStartIndexOffset(){

        int offset = 0;

        if (dayOfWeek == AylaDayOfWeek.SUNDAY)
        {
            offset = 1;
        }

        return offset;
    }

    /**
     * Call only while collapsed, and call shrink only while expanded; neither method checks
     * isExpanded before moving rows.
     */
    public void expand(){

        expandSections();
        this.isExpanded = true;
    }

    public void shrink()
    {

        shrinkSections();
        this.isExpanded = false;
    }

    /**
     * Assumes expandedRows still holds exactly the rows the last expand inserted, since that count
     * is removed.
     */
    private void shrinkSections()
    {

        ArrayList<ChangeRequest> changes = new ArrayList<>();

        // Each removeLast takes the row just above the trailing separator, so the rows come off
        // from the bottom; [start, r1, r2, r3, sep] loses indexes 3, 2 and 1 and ends as [start,
        // sep].
        for (int i = 0; i < expandedRows.size(); i++) {
            removeLast();
        }
        // Measured after the removals, getInsertionIndex is where the first removed row sat, 1 in
        // the example above.
        changes.add(new ChangeRequest(this, ChangeType.REMOVE, getInsertionIndex(), expandedRows.size()));

        this.startRow.setType(MyWeekScheduleRows.WEEK_COLLAPSED.ordinal());
        changes.add(new ChangeRequest(this, ChangeType.CHANGE,  getStartIndexOffset(), 1));



        updateSection(changes);
    }

    private void expandSections()
    {

        ArrayList<ChangeRequest> changes = new ArrayList<>();

        this.startRow.setType(MyWeekScheduleRows.WEEK_TITLE.ordinal());
        changes.add(new ChangeRequest(this, ChangeType.CHANGE,  getStartIndexOffset(), 1));

        // Equals size minus one, the slot before the trailing separator; for [start, sep] it is 1,
        // and three inserted rows end up at indexes 1 to 3.
        int startInsertionPoint = getRemovalIndex() + 1;


        for (int i = 0; i < expandedRows.size(); i++) {
            insertAboveLast(expandedRows.get(i));
        }
        changes.add(new ChangeRequest(this, ChangeType.INSERT, startInsertionPoint, expandedRows.size()));

        updateSection(changes);
    }

    protected void add(int row, Object object) {
        mItems.add(new TypedItem<>(row, object));
    }

    protected void insert(int row, Object object)
    {
        insertAboveLast(new TypedItem<>(row, object));
    }

    /**
     * Inserting at size minus one keeps the trailing separator last; returns the index used.
     */
    protected int insertAboveLast(TypedItem item) {
        int index = getInsertionIndex();
        mItems.add(index, item);

        return index;
    }

    /**
     * Removes the item second from the end, the one just above the trailing separator.
     */
    protected int removeLast() {
        int index = getRemovalIndex();
        mItems.remove(index);

        return index;
    }

    private int getInsertionIndex() {
        return mItems.size() - 1;
    }

    private int getRemovalIndex() {
        return mItems.size() - 2;
    }

    /**
     * An AylaDayOfWeek equal to this section's day counts as its header data; any other object
     * goes to the base class.
     */
    @Override
    public boolean isHeaderData(Object object) {
        if (object instanceof AylaDayOfWeek) {
            AylaDayOfWeek objectAsDayOfWeek = (AylaDayOfWeek) object;
            return objectAsDayOfWeek == dayOfWeek;
        }
        return super.isHeaderData(object);
    }

    @Override
    public boolean is(Object object) {
        return isHeaderData(object);
    }
}
