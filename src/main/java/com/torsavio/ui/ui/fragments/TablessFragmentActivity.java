/*
 * Single-stack host. In onCreate it builds the controller around the one fragment from
 * getRootFragment. It uses default transaction options, which, unlike the tabbed host's, do not
 * allow state loss. The back button is shown through the support action bar.
 */
package com.torsavio.ui.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

public abstract class TablessFragmentActivity extends FragmentedActivity {

    public abstract Fragment getRootFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createNavigationManager(savedInstanceState);
    }

    @Override
    public void createNavigationManager(Bundle savedInstanceState) {
        navController = FragNavController.newBuilder(savedInstanceState,
                getSupportFragmentManager(),
                getContainerId())
                .rootFragment(getRootFragment())
                .defaultTransactionOptions(FragNavTransactionOptions.newBuilder().build())
                .transactionListener(this)
                .build();
    }

    @Override
    public void enableBackButton(boolean enable) {
        // Sets both whether the home button is clickable and whether the up arrow is shown.
        getSupportActionBar().setHomeButtonEnabled(enable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }
}
