/*
 * Tabbed host with a toolbar, a drawer and a tab layout, where each fragment from getRootFragments
 * is the root of one tab's stack. onCreate builds the controller, sets the layout, then wires up
 * the toolbar and drawer. The drawer toggle switches between the drawer icon and an up arrow that
 * triggers back. Back closes an open drawer before any stack handling. Tab switching and drawer
 * item handling are left to subclasses.
 */
package com.torsavio.ui.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.util.List;

public abstract class TabbedFragmentActivity extends FragmentedActivity
        implements TabbedFragmentNavManager,
        NavigationView.OnNavigationItemSelectedListener {

    protected DrawerLayout drawer;
    protected NavigationView navigationView;
    private ActionBarDrawerToggle toggle;
    private TabLayout tablayout;

    public abstract int getDrawerOpenString();
    public abstract int getDrawerClosedString();

    public abstract List<Fragment> getRootFragments();
    public abstract int getMainLayoutId();
    public abstract int getToolbarId();
    protected abstract int getTabLayoutId();
    public abstract int getNavigationViewId();
    public abstract int getDrawerLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbarAndDrawer must run after setContentView, because its findViewById lookups
        // need the inflated layout.
        createNavigationManager(savedInstanceState);
        setContentView(getMainLayoutId());
        setupToolbarAndDrawer();
    }

    @Override
    public void createNavigationManager(Bundle savedInstanceState) {
        // By default every transaction allows state loss, so stack changes made after state is
        // saved do not throw.
        navController = FragNavController.newBuilder(
                savedInstanceState,
                getSupportFragmentManager(),
                getContainerId())
                .rootFragments(getRootFragments())
                .defaultTransactionOptions(
                        FragNavTransactionOptions.newBuilder().allowStateLoss(true).build())
                .transactionListener(this)
                .build();
    }

    public void setupToolbarAndDrawer() {
        Toolbar toolbar = findViewById(getToolbarId());
        setSupportActionBar(toolbar);

        tablayout = findViewById(getTabLayoutId());

        drawer = findViewById(getDrawerLayoutId());
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                getDrawerOpenString(), getDrawerClosedString()
        );
        drawer.addDrawerListener(toggle);
        // Zero selects the theme's default up indicator, used while the drawer icon is disabled.
        toggle.setHomeAsUpIndicator(0);
        toggle.syncState();
        // When the up arrow is showing, tapping it goes through the same back handling as the
        // system back button.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        navigationView = findViewById(getNavigationViewId());
        navigationView.setNavigationItemSelectedListener(this);
    }

    public Menu getDrawerMenu() {
        return navigationView.getMenu();
    }

    @Override
    public void enableBackButton(boolean enable) {
        // Enabling back hides the drawer icon and shows the up arrow. syncState then redraws the
        // indicator for that mode.
        toggle.setDrawerIndicatorEnabled(!enable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(getDrawerLayoutId());
        // An open drawer takes the back press, so the stack only pops once the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void showTabLayout(boolean show) {
        // GONE also frees the tab layout's space, unlike INVISIBLE.
        int visibility = (show) ? View.VISIBLE : View.GONE;
        tablayout.setVisibility(visibility);
    }

    public TabLayout getTabLayout() {
        return tablayout;
    }
}
