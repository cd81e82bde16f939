/*
 * Lists the stored schedules, lets the user open, enable or add one, and edits the schedule time
 * zone. Each onResume reloads the schedule set from TorsavioSchedulingUtil and hands that same set
 * to both the presenter and the list adapter, so taps resolved through scheduleSet match the rows
 * on screen. Enabling a schedule and changing the time zone go through the presenter with
 * ApiResult callbacks that update the views. A successful enable is also reported to the outer
 * ScheduleSelection listener. Views must already be bound when onCreateViewExt and onResume run,
 * since both use the bound fields.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.listeners.ScheduleSelection;
import com.mitenia.agilelink.consumer.recirc.schedule.add.AddScheduleFragment;
import com.mitenia.agilelink.consumer.recirc.schedule.detail.ScheduleDetailFragment;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleSet;
import com.torsavio.ui.ui.dialog.NumberPickerDialog;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.ui.ui.pager.Titled;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class SchedulesFragment extends ActionBarBaseFragment implements Titled, ScheduleSelection {

    /**
     * The listener is kept only in this field, not in the arguments bundle. A fragment made by the
     * no-argument constructor (a page the system recreates) takes its parent, the container.
     */
    public static SchedulesFragment newInstance(ScheduleSelection scheduleSelection) {
        SchedulesFragment fragment = new SchedulesFragment();
        fragment.scheduleSelection = scheduleSelection;
        return fragment;
    }

    @BindView(R.id.weekRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.noScheduleLayout)
    RelativeLayout noScheduleLayout;

    @BindView(R.id.hasScheduleLayout)
    RelativeLayout hasScheduleLayout;

    @BindView(R.id.timeZoneValueTextView)
    TextView timeZoneValueTextView;

    @BindView(R.id.addScheduleButton)
    Button addScheduleButton;

    /**
     * Created in onCreateViewExt with this fragment as its listener, so row taps come back to
     * scheduleSelected and scheduleSelectedEnabled here.
     */
    ScheduleSetRecyclerViewAdapter adapter;

    /**
     * Snapshot taken in onResume; scheduleSelected looks schedule ids up in it, so it is only
     * valid after the first resume.
     */
    ScheduleSet scheduleSet;

    ScheduleOverviewPresenter presenter = new ScheduleOverviewPresenter();

    /**
     * Receives enable events after the presenter succeeds; it is set by newInstance or, failing
     * that, from the parent fragment.
     */
    ScheduleSelection scheduleSelection;

    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);
        // Precondition: when no listener was given, the parent fragment must implement
        // ScheduleSelection, or this cast throws ClassCastException.
        if (scheduleSelection == null) scheduleSelection = (ScheduleSelection) getParentFragment();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new ScheduleSetRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(AylaDeviceManagerUtil.getDevice() != null) {
            setTitle(getTitle());
        }
        // The time zone and schedules are reread on every resume, so the screen reflects changes
        // made while it was not visible.
        timeZoneValueTextView.setText(TorsavioSchedulingUtil.getScheduleTimezone(getContext()));
        scheduleSet = TorsavioSchedulingUtil.getSchedules();
        presenter.setScheduleSet(scheduleSet);
        if(scheduleSet.hasSchedules()) {
            noScheduleLayout.setVisibility(View.GONE);
            hasScheduleLayout.setVisibility(View.VISIBLE);
            adapter.setScheduleSet(scheduleSet);
            // With exactly 4 schedules the add button is hidden, so no further schedule can be
            // started from that button.
            if(scheduleSet.count() == 4) {
                addScheduleButton.setVisibility(View.GONE);
            }
        } else {
            noScheduleLayout.setVisibility(View.VISIBLE);
            hasScheduleLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_all_schedules;
    }

    @Override
    public void scheduleSelected(ScheduleId scheduleId) {
        getFragmentNavigation().pushFragment(ScheduleDetailFragment.newInstance(scheduleSet.getSchedule(scheduleId)));
    }

    @Override
    public void scheduleSelectedEnabled(final ScheduleId scheduleId) {
        // The dialog stays up until the presenter's onAlways callback hides it. On success the
        // rows are redrawn and the enable is passed on to scheduleSelection, while an error only
        // closes the dialog.
        showDialog("Enabling Schedule");
        presenter.scheduleSelectedEnabled(scheduleId, new ApiResult() {
            @Override
            public void onAlways() {
                hideDialog();
            }

            @Override
            public void onResult(Object results) {
                adapter.notifyDataSetChanged();
                scheduleSelection.scheduleSelectedEnabled(scheduleId);
            }

            @Override
            public void onError(ErrorMessage error) {}
        });
    }

    @Override
    public String getTitle() {
        return "Schedules";
    }

    /**
     * Callback for presenter.selectedTimeZone. On success the new zone text replaces the time zone
     * value; on error the error message replaces it instead.
     */
    final ApiResult timezoneChange =  new ApiResult<String>() {
        @Override
        public void onResult(String results) {
            timeZoneValueTextView.setText(results);

        }

        @Override
        public void onError(ErrorMessage error) {
            timeZoneValueTextView.setText(error.getMessage());
        }

        @Override
        public void onAlways() {

        }
    };

    @OnClick({R.id.timeZoneImageButton, R.id.timeZoneValueTextView, R.id.timeZoneTitleTextView})
    public void editTimeZone(View v) {
        createNumberDialog();
    }

    @OnClick({R.id.createScheduleButton,R.id.addScheduleButton})
    public void addSchedule(View v) {
        getFragmentNavigation().pushFragment(AddScheduleFragment.newInstance(null));
    }


    /**
     * Kept in a field because the button listeners below read it. They only run on a click, after
     * the chained show call has already assigned the field.
     */
    NumberPickerDialog numberPickerDialog;
    private void createNumberDialog() {
        numberPickerDialog = NumberPickerDialog.show(getActivity(),
                "Select TimeZone",
                "TimeZone",
                presenter.getTimeZoneSet(getContext()) )
                .setPositiveOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectedTimeZone(numberPickerDialog.getValue(), timezoneChange);
                        numberPickerDialog.dismiss();
                    }
                })
                .setNegativeOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        numberPickerDialog.dismiss();
                    }
                });
    }
}
