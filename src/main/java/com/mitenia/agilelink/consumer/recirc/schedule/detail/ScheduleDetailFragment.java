/*
 * Shows one schedule's run times in a vertical list with dividers, and offers edit and delete
 * actions for it. onCreateViewExt looks the schedule up from the id stored by newInstance, then
 * hands that one object to both the presenter and the adapter, so the list, the edit button and
 * delete all act on it. The delete menu item shows a progress dialog and asks the presenter to
 * delete. The dialog is hidden in onAlways, the screen pops back on success, and a snackbar
 * appears on error.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.schedule.add.AddScheduleFragment;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class ScheduleDetailFragment extends ActionBarBaseFragment {


    @BindView(R.id.baseCoordinatorLayout)
    CoordinatorLayout baseCoordinatorLayout;
    @BindView(R.id.editScheduleRecyclerView)
    RecyclerView recyclerView;
    private static final String ARG_SCHEDULE_ID = "scheduleId";
    private ScheduleModel schedule;
    private ScheduleDetailPresenter presenter;
    private ScheduleDetailAdapter adapter;

    /**
     * Only the schedule's id is kept, in the arguments so that a fragment the system recreates has
     * it too; onCreateViewExt looks the schedule up by that id.
     */
    public static ScheduleDetailFragment newInstance(ScheduleModel schedule) {
        ScheduleDetailFragment fragment = new ScheduleDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCHEDULE_ID, schedule.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_schedule_detail;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the delete action that onOptionsItemSelected handles as R.id.menu_delete.
        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning true for menu_delete marks the event consumed; any other id falls through to
        // the base class.
        switch (item.getItemId()){
            case R.id.menu_delete:
                delete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreateViewExt(View v) {
        super.onCreateViewExt(v);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // This must run before the presenter and adapter are built, so they and the edit button
        // all use the schedule looked up by the id passed to newInstance.
        schedule = TorsavioSchedulingUtil.getSchedule((ScheduleId) getArguments().getSerializable(ARG_SCHEDULE_ID));
        presenter = new ScheduleDetailPresenter(schedule);
        adapter = new ScheduleDetailAdapter(schedule);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    @OnClick(R.id.editScheduleButton)
    public void onViewClicked() {
        // Hands the same schedule object the list shows to AddScheduleFragment; schedule is only
        // set once onCreateViewExt has run.
        getFragmentNavigation().pushFragment(AddScheduleFragment.newInstance(schedule));
    }

    private void delete(){
        // The dialog stays up until the callback reaches onAlways. On a failed save the presenter
        // calls onAlways before onError; on the sync path this callback is passed on to the sync
        // call.
        showDialog("Deleting Schedule");
        presenter.delete(new ApiResult() {
            @Override
            public void onAlways() {
                hideDialog();
            }

            @Override
            public void onResult(Object result) {
                // On success the screen is popped, since the schedule it showed has been deleted.
                getFragmentNavigation().popFragment();
            }

            @Override
            public void onError(ErrorMessage e) {
                // The failure text is fixed; the ErrorMessage detail is not shown.
                showMessage("Failed to Delete", Snackbar.LENGTH_LONG);
            }
        });
    }
}
