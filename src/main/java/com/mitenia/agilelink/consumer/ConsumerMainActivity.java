/*
 * Hosts the consumer screens as a tabbed activity driven from a navigation drawer, where a tab
 * index is a position in the root fragment list. On create it copies the drawer's items so
 * showMenuItems and hideMenuItems can later rebuild or trim the menu from that copy. Those two
 * methods share the canSetRecircSchedule flag to know whether the schedule entry is present.
 * Drawer selections map menu ids to tab indices. Logout, or a dead session on resume, replaces the
 * task with another activity as the new root.
 */
package com.mitenia.agilelink.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.about.AboutFragment;
import com.mitenia.agilelink.consumer.devices.devicelist.ConsumerDevicesFragment;
import com.mitenia.agilelink.consumer.devices.main.WaterHeaterControlFragment;
import com.mitenia.agilelink.consumer.profileSettings.ProfileSettingsFragment;
import com.mitenia.agilelink.consumer.recirc.ScheduleContainerFragment;
import com.mitenia.agilelink.consumer.support.ConsumerSupportFragment;
import com.mitenia.agilelink.onboarding.OnboardingActivity;
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayFragment;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.registration.AylaRegistrationUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.ui.ui.fragments.EmptyFragment;
import com.torsavio.ui.ui.fragments.TabbedFragmentActivity;
import com.torsavio.ui.ui.fragments.WebViewFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

public class ConsumerMainActivity extends TabbedFragmentActivity {
    /**
     * Lets onStart pick the starting tab only the first time, so coming back to the activity keeps
     * whichever tab the user left open.
     */
    private boolean isFirstStart = true;
    // Shown items are the default menu, we dynamically show/hide these
    private List<MenuItem> shownMenuItems = new ArrayList<>();
    /**
     * Tracks whether the schedule entry (snapshot index 3) is currently in the drawer, so
     * hideMenuItems removes it at most once.
     */
    private boolean canSetRecircSchedule = true;
    List<Fragment> fragments;
    CoordinatorLayout mainContainerLayout;
    /**
     * Set by onActivityResult and cleared again in gotoHomeTab.
     */
    private boolean afterScanResult;
    /**
     * Only the devices drawer entry sets this true; the other tab entries and logout set it false.
     */
    private boolean isOnDeviceTab = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need the content view to be set, so they must follow super.onCreate.
        mainContainerLayout = findViewById(R.id.mainContainerLayout);
        attachKeyboardListeners();
        snapshotDrawerMenu();
    }

    /**
     * Copies the drawer's items in their current order; the show and hide methods address them by
     * index (2, 3 and 6), so hideMenuItems throws an index error unless at least seven were
     * copied.
     */
    private void snapshotDrawerMenu() {
        for (int i = 0; i < getDrawerMenu().size(); i++) {
            shownMenuItems.add(getDrawerMenu().getItem(i));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set the first tab to show
        if (isFirstStart) {
            // Index 4 in getRootFragments is the devices list.
            navController.switchTab(4);
            isFirstStart = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AylaUserManagerUtil.isSessionAlive()) {
            IntentRouter.pushRoot(this, new Intent(getApplicationContext(), SplashScreenActivity.class));
        }
    }

    public void showMenuItems() {
        // The no-argument form always drops the schedule entry, since it passes false.
        showMenuItems(false);
    }

    /**
     * Rebuilds the drawer from the snapshot by clearing group 0 and adding each copied item back
     * with its group, id, order and title. It then removes the schedule entry at snapshot index 3
     * again when the flag is false. Calling it after hideMenuItems restores items 2 and 6.
     */
    public void showMenuItems(boolean canSetRecircSchedule) {
        this.canSetRecircSchedule = canSetRecircSchedule;
        getDrawerMenu().removeGroup(0);
        for (MenuItem item : shownMenuItems) {
            getDrawerMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(),
                    item.getTitle());

        }
        if (!canSetRecircSchedule) {
            getDrawerMenu().removeItem(shownMenuItems.get(3).getItemId());
        }
    }

    /**
     * Removes snapshot items 2 and 6 every time, and item 3 only while the flag says it is shown,
     * then clears the flag so a repeat call does not try to remove it again.
     */
    public void hideMenuItems() {
        getDrawerMenu().removeItem(shownMenuItems.get(2).getItemId());
        getDrawerMenu().removeItem(shownMenuItems.get(6).getItemId());
        if (canSetRecircSchedule) {
            getDrawerMenu().removeItem(shownMenuItems.get(3).getItemId());
            canSetRecircSchedule = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards straight to the visible fragment without calling super, so only the fragment on
        // top of the current tab sees the result.
        getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // afterScanResult is set for a scan result or for no data at all. The superclass passes
        // every result on to the fragment that asked for it.
        if (data != null) {
            if ("com.google.zxing.client.android.SCAN".equals(data.getAction())) {
                afterScanResult = true;
            }
        } else {
            afterScanResult = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void switchTab(int tabNumber) {
        // Callers pass one-based tab numbers; switchTab(5) selects index 4, the devices list.
        navController.switchTab(tabNumber - 1);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case maps a drawer id to an index in getRootFragments; for example nav_recir goes
        // to 3, the schedule container, and nav_about goes to 6.
        switch (item.getItemId()) {
            case R.id.nav_about:
                isOnDeviceTab = false;
                navController.switchTab(6);
                break;
            case R.id.nav_recir:
                isOnDeviceTab = false;
                navController.switchTab(3);
                break;
            case R.id.nav_support:
                isOnDeviceTab = false;
                navController.switchTab(0);
                break;
            case R.id.nav_logout:
                isOnDeviceTab = false;
                logout();
                break;
            case R.id.nav_profile:
                isOnDeviceTab = false;
                navController.switchTab(5);
                break;
            case R.id.nav_registration:
                isOnDeviceTab = false;
                navController.switchTab(1);
                break;
            case R.id.nav_product_info:
                isOnDeviceTab = false;
                navController.switchTab(2);
                break;
            case R.id.nav_devices:
                // Reselecting devices while a water heater control screen sits on top of the tab
                // pops that screen, leaving the device list underneath.
                navController.switchTab(4);
                isOnDeviceTab = true;
                if (isOnDeviceTab && getCurrentFragment() instanceof WaterHeaterControlFragment) {
                    popFragment();
                }
                break;
            case R.id.nav_demo:
                // The demo page is pushed onto the current tab's stack rather than switching tabs,
                // and the flag is left unchanged.
                pushFragment(WebViewFragment.newInstance("https://invis.io/J2EI8SDY5#/266394223_log_In"));
                break;
        }
        // Runs for every selection, including logout and unmatched ids; returning true marks the
        // item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    private void logout() {
        // Success and error are both ignored, and onAlways sends the user to onboarding as the new
        // root whatever the outcome.
        AylaRegistrationUtil.logout(this, new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {

            }

            @Override
            public void onError(ErrorMessage errorMessage) {
            }

            @Override
            public void onAlways() {
                IntentRouter.pushRoot(ConsumerMainActivity.this, new Intent(ConsumerMainActivity.this, OnboardingActivity.class));
            }
        });
    }

    @Override
    public int getDrawerClosedString() {
        return R.string.navigation_drawer_close;
    }

    @Override
    public int getDrawerLayoutId() {
        return R.id.drawer_layout;
    }

    @Override
    public int getDrawerOpenString() {
        return R.string.navigation_drawer_open;
    }

    @Override
    public int getMainLayoutId() {
        return R.layout.activity_consumer_main;
    }

    @Override
    public int getNavigationViewId() {
        return R.id.nav_view;
    }

    @Override
    public int getContainerId() {
        return R.id.main_container;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.tabLayout;
    }


    @Override
    public List<Fragment> getRootFragments() {
        // Built once and cached. List position is the tab index used throughout this class, so
        // reordering entries changes the meaning of every hard-coded index above. Index 7 holds an
        // empty fragment that no drawer entry selects.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new ConsumerSupportFragment());
            fragments.add(new UnitLookupFragment());
            fragments.add(new ProductInfoDisplayFragment());
            fragments.add(new ScheduleContainerFragment());
            fragments.add(new ConsumerDevicesFragment());
            fragments.add(new ProfileSettingsFragment());
            fragments.add(new AboutFragment());
            fragments.add(new EmptyFragment());
        }

        return fragments;
    }

    @Override
    public void showMessage(String message, @IntRange(from = -1, to = 0) int duration) {
        Snackbar.make(mainContainerLayout, message, duration).show();
    }

    @Override
    public void showMessage(@StringRes int message, @IntRange(from = -1, to = 0) int duration) {
        Snackbar.make(mainContainerLayout, message, duration).show();
    }

    @Override
    public Snackbar createMessage(String message, @IntRange(from = -1, to = 0) int duration) {
        return Snackbar.make(mainContainerLayout, message, duration);
    }

    @Override
    public Snackbar createMessage(@StringRes int message, @IntRange(from = -1, to = 0) int duration) {
        return Snackbar.make(mainContainerLayout, message, duration);
    }

    @Override
    public void gotoHomeTab() {
        // With five items in the drawer, the item at position 2 is checked; otherwise the one at
        // position 4 is checked. Either way the tab at index 4 opens and the scan flag is cleared.
        int pos = getDrawerMenu().size() == 5 ? 2 : 4;
        navigationView.getMenu().getItem(pos).setChecked(true);
        navController.switchTab(4);
        afterScanResult = false;
    }

    public void openDrawer() {
        // Opens from the start edge, the same side onNavigationItemSelected closes.
        drawer.openDrawer(GravityCompat.START);
    }

}
