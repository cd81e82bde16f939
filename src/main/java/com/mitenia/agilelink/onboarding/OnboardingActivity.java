/*
 * Hosts the onboarding flow in a tabless activity whose root screen is a fresh sign-in fragment
 * placed in main_container. It inflates the app-bar layout, binds the coordinator layout through
 * ButterKnife and installs the layout's toolbar as the action bar. Hosted screens post messages
 * through the ProgressActionBar methods, which build snackbars anchored on that coordinator
 * layout. Progress requests are ignored.
 */
package com.mitenia.agilelink.onboarding;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.onboarding.signin.SignInFragment;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ui.ui.ProgressActionBar;
import com.torsavio.ui.ui.fragments.TablessFragmentActivity;

public class OnboardingActivity extends TablessFragmentActivity implements ProgressActionBar {

    @BindView(R.id.mainContainerLayout)
    CoordinatorLayout mainContainerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_main);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and the snackbar methods below depend on mainContainerLayout being set.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void enableProgress(boolean enable) {

    }

    @Override
    public void showMessage(String message, int duration) {
        // The duration argument is ignored and the snackbar is always long. createMessage instead
        // passes the duration through and leaves showing to the caller.
        Snackbar.make(mainContainerLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int messageRes, int duration) {
        Snackbar.make(mainContainerLayout, messageRes, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public Snackbar createMessage(String message, int duration) {
        return Snackbar.make(mainContainerLayout, message, duration);
    }

    @Override
    public Snackbar createMessage(int messageRes, int duration) {
        return Snackbar.make(mainContainerLayout, messageRes, duration);
    }

    @Override
    public int getContainerId() {
        return R.id.main_container;
    }

    /**
     * Returns a new SignInFragment on every call rather than a cached one.
     */
    @Override
    public Fragment getRootFragment() {
        // Use the sign in fragment as root
        return SignInFragment.newInstance();
    }
}
