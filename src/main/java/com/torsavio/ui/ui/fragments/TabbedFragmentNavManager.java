/*
 * Adds tab switching and a return to the home tab on top of stack navigation.
 */
package com.torsavio.ui.ui.fragments;

public interface TabbedFragmentNavManager extends FragmentNavManager {
    void gotoHomeTab();
    void switchTab(int tabIndex);
}
