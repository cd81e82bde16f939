/*
 * Shows the week as one collapsible section per AylaDayOfWeek, with one day expanded at a time.
 * The sections map and currentSection together track which section is open. setupSections builds
 * the sections and opens today, daySelected moves the open day, and onPause collapses it. Row taps
 * arrive through MyWeekAdpater, and an enable event rebuilds every section.
 */
package com.mitenia.agilelink.consumer.recirc.week;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.listeners.MyWeekSelectionListener;
import com.mitenia.agilelink.consumer.recirc.listeners.ScheduleSelection;
import com.mitenia.agilelink.consumer.recirc.schedule.detail.ScheduleDetailFragment;
import com.mitenia.agilelink.consumer.recirc.week.sections.DayOfTheWeekSection;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.ui.ui.pager.Titled;

import java.util.HashMap;

public class MyWeekFragment extends ActionBarBaseFragment implements Titled, MyWeekSelectionListener, ScheduleSelection {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SectionRecyclerViewAdapter adapter;

    /**
     * Maps each day to its section. setupSections replaces each entry when the sections are
     * rebuilt, so lookups reach the sections now held by the adapter.
     */
    HashMap<AylaDayOfWeek, DayOfTheWeekSection> sections = new HashMap<>();


    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);
        if(AylaDeviceManagerUtil.getDevice() != null) {
            setTitle(getTitle());
        }
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The adapter must exist before setupSections runs, because setupSections adds the
        // sections to it.
        adapter = new MyWeekAdpater(this);
        recyclerView.setAdapter(adapter);
        setupSections();
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_recycler;
    }

    /**
     * The day whose section is expanded, or null after onPause.
     */
    private AylaDayOfWeek currentSection;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapses the open day when the screen is left. onResume does not reopen one, so after
        // returning the user picks a day again.
        if(currentSection != null) {
            DayOfTheWeekSection section = sections.get(currentSection);
            section.shrink();
            currentSection = null;
        }
    }

    @Override
    public void daySelected(AylaDayOfWeek dayOfWeek) {
        // Example: Tuesday is open and Friday is tapped. Tuesday shrinks, Friday expands,
        // endBatchUpdates lets the adapter apply both changes, and currentSection becomes Friday.
        // Tapping the day that is already open shrinks it and expands it again.
        if (currentSection != null) {
            DayOfTheWeekSection section = sections.get(currentSection);
            section.shrink();
        }
        DayOfTheWeekSection section = sections.get(dayOfWeek);
        section.expand();
        adapter.endBatchUpdates();
        currentSection = dayOfWeek;
    }

    @Override
    public void scheduleSelected(ScheduleId itemId) {
        getFragmentNavigation().pushFragment(ScheduleDetailFragment.newInstance(TorsavioSchedulingUtil.getSchedule(itemId)));
    }

    @Override
    public void scheduleSelectedEnabled(ScheduleId itemId) {
        if(adapter != null) {
            // Clears and recreates every section, which also reopens today through
            // setSectionToToday. Before onCreateViewExt there is no adapter and nothing to
            // rebuild.
            adapter.clearSections();
            setupSections();
        }
    }


    private void setupSections() {
        // Sunday is added first and the other days follow in declaration order, so the list starts
        // on Sunday wherever Sunday sits in AylaDayOfWeek.
        DayOfTheWeekSection section = new DayOfTheWeekSection(AylaDayOfWeek.SUNDAY);
        sections.put(AylaDayOfWeek.SUNDAY, section);
        adapter.addSection(section);
        for (AylaDayOfWeek dayOfTheWeek : AylaDayOfWeek.values()) {
            if(dayOfTheWeek != AylaDayOfWeek.SUNDAY) {
                section = new DayOfTheWeekSection(dayOfTheWeek);
                sections.put(dayOfTheWeek, section);
                adapter.addSection(section);
            }
        }
        setSectionToToday();
    }

    @Override
    public String getTitle() {
        return "My Week";
    }

    /**
     * Expands today's section without shrinking any other, so it relies on being called on freshly
     * created sections.
     */
    public void setSectionToToday() {
        AylaDayOfWeek today = AylaDayOfWeek.getToday();
        DayOfTheWeekSection section = sections.get(today);
        section.expand();
        currentSection = today;
    }
}
