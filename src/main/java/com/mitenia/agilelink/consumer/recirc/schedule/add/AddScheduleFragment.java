/*
 * Edits one schedule through an AddSchedulePresenter and a RecyclerView built from three sections
 * that share the presenter's schedule. The add button opens a start-time picker. Picking a start
 * time opens an end-time picker, and picking the end time yields a run time that is added to the
 * run-time section. After each completed run time, the Done menu item is shown only while the
 * schedule is valid. Done saves through the presenter and pops the screen on success. Local
 * keyboard broadcasts hide and restore the add button, and a back stack change discards unsaved
 * items and pops.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.schedule.add.dialog.AddScheduleTimePickerDialog;
import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleEventListener;
import com.mitenia.agilelink.consumer.recirc.schedule.add.sections.AddScheduleAutoOnOffTimerSection;
import com.mitenia.agilelink.consumer.recirc.schedule.add.sections.AddScheduleConfigurationOptionsSection;
import com.mitenia.agilelink.shared.ButtonSpacerSection;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ui.ui.activity.KeyboardActivity;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class AddScheduleFragment extends ActionBarBaseFragment implements TimePickerDialog.OnTimeSetListener, AddScheduleEventListener, FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.addScheduleRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addScheduleButton)
    Button addScheduleButton;
    private AddScheduleRecyclerViewAdapter adapter;
    private AddSchedulePresenter presenter;
    /**
     * Set only by newInstance and handed to the presenter when the view is built.
     */
    private ScheduleModel model;
    /**
     * Found in onCreateOptionsMenu; the keyboard-hide receiver and onTimeSet rely on it having
     * been set there.
     */
    private MenuItem doneMenuButton;
    private AddScheduleAutoOnOffTimerSection runTimeSection;
    /**
     * The open time picker, or null when none is open; whether it is the start or the end picker
     * follows presenter.isItStartTime().
     */
    private TimePickerDialog timePicker;
    private AddScheduleConfigurationOptionsSection scheduleConfigurationOptionsSection;

    /**
     * Matched against actions sent through LocalBroadcastManager; the receivers listen only
     * between onResume and onPause.
     */
    IntentFilter keyboardWillHideIntentFilter = new IntentFilter("com.torsavio.shared.ui.keyboardWillHide");
    IntentFilter keyboardWillShowIntentFilter = new IntentFilter("com.torsavio.shared.ui.keyboardWillShow");
    /**
     * When the keyboard goes away, the add button returns and Done is shown only for a valid
     * schedule.
     */
    final BroadcastReceiver keyboardWillHideBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addScheduleButton.setVisibility(View.VISIBLE);

            if (presenter.getSchedule().isValid()) {
                doneMenuButton.setVisible(true);
            } else {
                doneMenuButton.setVisible(false);
            }
        }
    };

    /**
     * Hides the add button while the keyboard is up, because the window is set not to resize for
     * it.
     */
    final BroadcastReceiver keyboardWillShowBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addScheduleButton.setVisibility(View.GONE);
        }
    };

    @Override
    protected int getInflateView() {
        return R.layout.fragment_create_schedule;
    }

    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);

        // The presenter owns the working schedule, and all three sections share
        // presenter.getSchedule().
        presenter = new AddSchedulePresenter(this, model);

        LinearLayoutManager linear = new LinearLayoutManager(getContext());
        linear.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linear);

        adapter = new AddScheduleRecyclerViewAdapter(presenter);
        recyclerView.setAdapter(adapter);

        // Sections are added in order, so the configuration options come first and own adapter
        // position 0; updateFailed relies on that.
        scheduleConfigurationOptionsSection = new AddScheduleConfigurationOptionsSection(presenter.getSchedule());
        adapter.addSection(scheduleConfigurationOptionsSection);

        runTimeSection = new AddScheduleAutoOnOffTimerSection(presenter.getSchedule());
        adapter.addSection(runTimeSection);

        ButtonSpacerSection section = new ButtonSpacerSection();
        adapter.addSection(section);
    }

    /**
     * The model is set before any lifecycle callback runs, so onCreateViewExt sees it.
     */
    public static AddScheduleFragment newInstance(ScheduleModel model) {

        AddScheduleFragment fragment = new AddScheduleFragment();
        fragment.model = model;

        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, inflater);

        doneMenuButton = menu.findItem(R.id.menu_done);

        // Reads the presenter, so this relies on onCreateViewExt having run.
        if (presenter.getSchedule().isValid()) {
            doneMenuButton.setVisible(true);
        } else {
            doneMenuButton.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_done) {
            startSaving();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ADJUST_NOTHING stops the layout from resizing when the keyboard opens; the broadcasts
        // manage the add button instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keyboardWillHideBroadcastReceiver, keyboardWillHideIntentFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keyboardWillShowBroadcastReceiver, keyboardWillShowIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters both receivers that onResume registered, keeping the registrations balanced.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keyboardWillHideBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keyboardWillShowBroadcastReceiver);
    }

    /**
     * The progress dialog is hidden in onAlways whatever the outcome, and only a success pops the
     * fragment.
     */
    private void startSaving() {
        showDialog("Saving");

        presenter.updateSchedule(new ApiResult() {
            @Override
            public void onResult(Object result) {
                getFragmentNavigation().popFragment();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }

            @Override
            public void onAlways() {
                hideDialog();
            }
        });
    }

    @OnClick(R.id.addScheduleButton)
    public void onViewClicked() {
        // The flag is reset even if a picker is already open, so the next picked time counts as a
        // start time.
        presenter.setItStartTime(true);

        // Only one picker at a time. onTimeSet and a cancel clear timePicker once the picker closes.
        if (timePicker == null) {
            timePicker = AddScheduleTimePickerDialog.show(this, getActivity().getFragmentManager(), "Set Start Time");

            // A cancelled picker goes back to start-time mode and frees the slot, so the next
            // click opens a new one.
            timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    presenter.setItStartTime(true);
                    timePicker = null;
                }
            });
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
        // The isAdded check drops a time that arrives after the fragment has left its activity.
        if (isAdded()) {
            // Without a selected day the time is rejected; the picker then closes itself.
            if (!presenter.hasDays()) {
                updateFailed("You can not add times until you have at least one day selected.");
                timePicker = null;
                return;
            }

            // The current picker is closed and cleared before the end picker may take its place.
            timePicker.dismiss();
            timePicker = null;

            // Two-step flow: picking 6:30 as a start passes 6 and 30 to
            // startNewScheduleAutoOnOffRunTimeModel, flips the flag and opens the end picker.
            // Picking 7:15 next takes the else branch, which passes 7 and 15 to
            // completeNewScheduleAutoOnOffRunTimeModel.
            if (presenter.isItStartTime()) {

                presenter.setItStartTime(false);
                presenter.startNewScheduleAutoOnOffRunTimeModel(hourOfDay, minute);

                timePicker = AddScheduleTimePickerDialog.show(AddScheduleFragment.this, getActivity().getFragmentManager(), "Set End Time");

                timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        presenter.setItStartTime(true);
                        timePicker = null;
                    }
                });

            } else {
                ScheduleAutoOnOffRunTimeModel runTime = presenter.completeNewScheduleAutoOnOffRunTimeModel(hourOfDay, minute);
                // A null result adds nothing and leaves the Done item as it was.
                if (runTime != null) {
                    runTimeSection.addRunTime(runTime);

                    if (presenter.getSchedule().isValid()) {
                        doneMenuButton.setVisible(true);
                    } else {
                        doneMenuButton.setVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void updateFailed(String message) {

        // FORCE_DAY_UPDATE is a signal rather than a message: instead of a snackbar, it redraws
        // row 0, the first configuration row.
        if (message.equals("FORCE_DAY_UPDATE")) {
            adapter.notifyItemChanged(0);
        } else {
            showMessage(message, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void removeRunTime(ScheduleAutoOnOffRunTimeModel runTimeModel) {
        runTimeSection.removeRunTime(runTimeModel);
    }

    @Override
    public void onBackStackChanged() {
        // Drops unsaved edits, closes the keyboard if it is up, then pops this screen.
        presenter.removeUnSavedItems();

        if (KeyboardActivity.isKeyboardVisible(getAppCompatActivity())) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        getFragmentNavigation().popFragment();
    }
}
