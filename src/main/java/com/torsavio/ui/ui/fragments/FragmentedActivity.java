/*
 * Base activity that provides fragment-stack navigation on top of a FragNavController, which
 * subclasses build in createNavigationManager. A back press goes first to a current fragment that
 * listens for back-stack changes. Otherwise it pops the stack, and it leaves the activity only at
 * the root. The controller's state is saved with the activity's so it can be rebuilt from the
 * saved bundle.
 */
package com.torsavio.ui.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.ncapdevi.fragnav.FragNavController;
import com.torsavio.ui.ui.activity.KeyboardActivity;
import com.torsavio.ui.ui.util.FragmentNavigation;

public abstract class FragmentedActivity extends KeyboardActivity
        implements FragmentNavManager,
        FragmentNavigation,
        FragNavController.TransactionListener{

    /**
     * Set by createNavigationManager. Most methods here use it without a null check, so it must be
     * built first.
     */
    protected FragNavController navController;

    @Override
    public void onBackPressed() {
        // Get current visible fragment and give it first dibs at handling the back button
        if (navController.getCurrentFrag() instanceof FragmentManager.OnBackStackChangedListener) {
            ((FragmentManager.OnBackStackChangedListener)navController.getCurrentFrag())
                    .onBackStackChanged();
        } else {
            // Reached only when the current fragment does not listen for back-stack changes. Such
            // a fragment takes over the back press fully, with no pop. At the root the default
            // back handling runs; otherwise the top fragment is popped.
            if (navController.isRootFragment()) {
                super.onBackPressed();
            } else {
                navController.popFragment();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (navController != null) {
                // Stores the stack so FragNavController.newBuilder can restore it from the same
                // bundle when the activity is recreated.
                navController.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {

    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {

    }

    public abstract void createNavigationManager(Bundle savedInstanceState);
    public abstract void enableBackButton(boolean enabled);
    public abstract Snackbar createMessage(String message, int duration);
    public abstract Snackbar createMessage(int message, int duration);
    public abstract void showMessage(String message, int duration);
    public abstract void showMessage(int message, int duration);
    public abstract int getContainerId();


    // MARK: Fragment IMPL
    public void replaceFragment(Fragment fragment) {
        navController.replaceFragment(fragment);
    }

    @Override
    public void popFragments(int numFragments) {
        // This guard keeps the bottom fragment, so at the root the call does nothing.
        if(!navController.isRootFragment()) {
            navController.popFragments(numFragments);
        }
    }

    @Override
    public void popFragment() {
        if(!navController.isRootFragment()) {
            navController.popFragment();
        }
    }

    @Override
    public void pushFragment(Fragment fragment) {
        if(navController != null) {
            navController.pushFragment(fragment);
        }
    }

    @Override
    public int getCurrentBackStackCount() {
        return navController.getCurrentStack().size();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns the top of the current stack. For example, a stack [A, B] has size 2, so get(1)
        // returns B. The stack must not be empty.
        return navController.getCurrentStack().get(navController.getCurrentStack().size()-1);
    }

    @Override
    public void clearStack() {
        navController.clearStack();
    }
}
