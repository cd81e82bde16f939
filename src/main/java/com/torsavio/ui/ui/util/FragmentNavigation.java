/*
 * Contract for pushing a fragment onto a navigation stack or clearing it.
 */
package com.torsavio.ui.ui.util;

import androidx.fragment.app.Fragment;

public interface FragmentNavigation {

    void pushFragment(Fragment fragment);

    void clearStack();
}
