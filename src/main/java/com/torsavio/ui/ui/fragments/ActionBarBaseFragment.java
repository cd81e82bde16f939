/*
 * Base for fragments that show the support action bar. On resume it shows the bar again after
 * BaseFragment hides it, resets the title, and shows the up arrow unless this fragment is alone on
 * its stack. The tab helpers forward to the host only when it is tabbed and do nothing otherwise.
 */
package com.torsavio.ui.ui.fragments;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActionBarBaseFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so a title set through setTitle before super.onResume() is
        // replaced.
        getAppCompatActivity().getSupportActionBar().setTitle("Torsavio");
        showActionBar();

        // A stack of size 1 whose top is this fragment means this fragment is the root, so the up
        // arrow is hidden. With a stack of size 2 the arrow shows.
        if (getFragmentNavigation().getCurrentBackStackCount() == 1 &&
                getFragmentNavigation().getCurrentFragment().equals(this)) {
            enableBackButton(false);
        } else {
            enableBackButton(true);
        }
    }

    public void setTitle(String title) {
        getAppCompatActivity().getSupportActionBar().setTitle(title);
    }

    protected void gotoHomeTab() {
        if (getFragmentNavigation() instanceof TabbedFragmentNavManager) {
            ((TabbedFragmentNavManager) getFragmentNavigation()).gotoHomeTab();
        }
    }
    protected void switchTab(int tabIndex) {
        if (getFragmentNavigation() instanceof TabbedFragmentNavManager) {
            ((TabbedFragmentNavManager) getFragmentNavigation()).switchTab(tabIndex);
        }
    }

    public void showTabLayout(boolean show) {
        if(getAppCompatActivity() instanceof TabbedFragmentActivity) {
            ((TabbedFragmentActivity)getAppCompatActivity()).showTabLayout(show);
        }
    }

    public TabLayout getTabLayout() {
        if(getAppCompatActivity() instanceof TabbedFragmentActivity) {
            return ((TabbedFragmentActivity)getAppCompatActivity()).getTabLayout();
        }
        return null;
    }

    public void setStatusBarColor(int color) {
        // Colouring the status bar needs API 21. The window must also draw system bar backgrounds,
        // or the colour has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getAppCompatActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onCreateViewExt(View view) {

    }
}
