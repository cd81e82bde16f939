/*
 * Hosts a two-page ViewPager for the current device's schedules, with a MyWeekFragment on tab 0
 * and a SchedulesFragment on tab 1, and drives the vacation-mode dialog. onResume builds the pager
 * once per view, reusing child fragments the child FragmentManager already holds. If no device is
 * set, onResume sends the user to the home tab instead. Scheduling is switched through
 * TorsavioSchedulingUtil.setScheduleEnabled: the menu item turns it off and then shows the dialog,
 * and the dialog's main button turns it back on. The adapter field is the built-once flag for the
 * pager; onDestroyView resets it.
 */
package com.mitenia.agilelink.consumer.recirc;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.listeners.ScheduleSelection;
import com.mitenia.agilelink.consumer.recirc.schedule.overview.SchedulesFragment;
import com.mitenia.agilelink.consumer.recirc.week.MyWeekFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.schedule.TorsavioSchedulingUtil;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.ui.ui.pager.GenericPagerAdapter;
import com.torsavio.ui.ui.pager.Titled;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class ScheduleContainerFragment extends ActionBarBaseFragment implements Titled, ScheduleSelection, FragmentManager.OnBackStackChangedListener {

    /**
     * Assigned by ScheduleContainerFragment_ViewBinding, which is why these two fields are not
     * private.
     */
    @BindView(R.id.scheduleViewPager)
    public ViewPager viewpager;
    @BindView(R.id.main_layout)
    CoordinatorLayout mainLayout;
    /**
     * Null means the pager is not set up for the current view; onResume builds it and
     * onDestroyView clears it.
     */
    private GenericPagerAdapter adapter;
    private MyWeekFragment weekFragment;
    private SchedulesFragment schedulesFragment;

    /**
     * Non-null only while the vacation dialog is up, which keeps launchVacationModeDialog from
     * stacking a second one.
     */
    private Dialog vacationModeDialog;

    @Override
    protected int getInflateView() {
        return R.layout.fragment_recirculate_schedule_container;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vaction, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_vaction) {
            startVacationMode();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing if a dialog is already showing. The main button re-enables scheduling and
     * closes the dialog at once, without waiting for the result, and a failure only shows a
     * snackbar. The back button closes the dialog and goes to the home tab. Both handlers clear
     * the field so a later call can show a fresh dialog.
     */
    public void launchVacationModeDialog() {
        if (vacationModeDialog == null) {
            vacationModeDialog = VacationDialogHelper.createDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableVacationMode(true, new ApiResult() {
                        @Override
                        public void onResult(Object result) {

                        }

                        @Override
                        public void onError(ErrorMessage errorMessage) {
                            showMessage("Failed to remove vacation mode", Snackbar.LENGTH_LONG);
                        }

                        @Override
                        public void onAlways() {

                        }
                    });
                    vacationModeDialog.dismiss();
                    vacationModeDialog = null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vacationModeDialog.dismiss();
                    vacationModeDialog = null;
                    gotoHomeTab();
                }
            });
            vacationModeDialog.show();
        }
    }

    /**
     * Passes false to turn scheduling off, and shows the dialog only after that call succeeds.
     */
    private void startVacationMode() {
        disableVacationMode(false, new ApiResult() {
            @Override
            public void onResult(Object result) {
                launchVacationModeDialog();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                showMessage("Failed to set vacation mode", Snackbar.LENGTH_LONG);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    /**
     * The flag goes straight to setScheduleEnabled: startVacationMode passes false, and the
     * dialog's main button passes true.
     */
    private void disableVacationMode(boolean running, ApiResult callback) {
        TorsavioSchedulingUtil.setScheduleEnabled(running, callback);
    }

    @Override
    public void scheduleSelected(ScheduleId model) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPause, which hides the tab layout again.
        showTabLayout(true);

        if (AylaDeviceManagerUtil.getDevice() != null) {

            setTitle(getTitle());
            enableBackButton(false);

            if (adapter == null) {
                // A refresh is requested only when no schedules are loaded yet; the pager is built
                // either way.
                if (TorsavioSchedulingUtil.getSchedules() == null) {
                    TorsavioSchedulingUtil.refresh();
                }

                adapter = new GenericPagerAdapter(getChildFragmentManager());

                // Child fragments can outlive the view in the child FragmentManager, so any
                // instances it already holds are picked up rather than created again.
                if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0) {
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof MyWeekFragment) {
                            weekFragment = (MyWeekFragment) fragment;
                        }
                        if (fragment instanceof SchedulesFragment) {
                            schedulesFragment = (SchedulesFragment) fragment;
                        }
                    }
                } else {
                    weekFragment = new MyWeekFragment();
                    schedulesFragment = SchedulesFragment.newInstance(this);
                }

                // The order of these calls sets the tab index: weekFragment becomes tab 0 and
                // schedulesFragment tab 1.
                adapter.addFragment(weekFragment);
                adapter.addFragment(schedulesFragment);

                viewpager.setAdapter(adapter);
                getTabLayout().setTabGravity(TabLayout.GRAVITY_FILL);
                getTabLayout().setupWithViewPager(viewpager);
                adapter.notifyDataSetChanged();

                // With no schedules, tab 1 (the SchedulesFragment page) is selected instead of the
                // week view.
                if (TorsavioSchedulingUtil.doesNotHaveSchedules()) {
                    getTabLayout().getTabAt(1).select();
                }

            }

            // Checked on every resume, not only when the pager is built; the null guard in
            // launchVacationModeDialog keeps this to one dialog.
            if (!TorsavioSchedulingUtil.isScheduleEnabled()) {
                launchVacationModeDialog();
            }

        } else {
            gotoHomeTab();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showTabLayout(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    /**
     * Dereferences the device directly; onResume calls it only after checking that the device is
     * non-null.
     */
    @Override
    public String getTitle() {
        return AylaDeviceManagerUtil.getDevice().getFriendlyName();
    }

    /**
     * Any back stack change sends the user to the home tab.
     */
    @Override
    public void onBackStackChanged() {
        gotoHomeTab();
    }

    /**
     * Relies on onResume having assigned weekFragment.
     */
    @Override
    public void scheduleSelectedEnabled(ScheduleId model) {
        weekFragment.scheduleSelectedEnabled(model);
    }
}
