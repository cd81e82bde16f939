/*
 * Replaces whatever fragment fills a container view with a new one and records the change on the
 * back stack, so back navigation restores the previous fragment; the Fragment overload delegates
 * through its host activity.
 */
package com.torsavio.ui.ui.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void addFragmentToStack(Fragment source, int containerId, Fragment newFragment) {
        // The source fragment must be attached to an activity, because its host's fragment manager
        // performs the transaction.
        addFragmentToStack(source.getActivity(),containerId, newFragment);
    }

    public static void addFragmentToStack(FragmentActivity source, int containerId, Fragment newFragment) {
        FragmentManager fragmentManager = source.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, newFragment);
        transaction.addToBackStack(newFragment.getTag());
        transaction.commit();
    }

}
