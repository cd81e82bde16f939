/*
 * Stack navigation a host offers its fragments: push, pop, replace, clear, and reading the stack's
 * size and top.
 */
package com.torsavio.ui.ui.fragments;

import androidx.fragment.app.Fragment;

public interface FragmentNavManager {
    void replaceFragment(Fragment fragment);
    void popFragments(int numFragments);
    void popFragment();
    void pushFragment(Fragment fragment);
    int getCurrentBackStackCount();
    Fragment getCurrentFragment();
    void clearStack();
}
