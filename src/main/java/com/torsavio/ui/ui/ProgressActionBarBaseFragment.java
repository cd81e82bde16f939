/*
 * Abstract fragment base that meets ProgressActionBar by passing enableProgress on to its host
 * activity, but only when that activity also implements it.
 */
package com.torsavio.ui.ui;

import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;

public abstract class ProgressActionBarBaseFragment extends ActionBarBaseFragment implements ProgressActionBar {

    public ProgressActionBarBaseFragment() {
    }

    @Override
    public void enableProgress(boolean flag) {
        // A detached fragment has no activity, so this check fails and the call does nothing.
        if (this.getActivity() instanceof ProgressActionBar)
            ((ProgressActionBar) getActivity()).enableProgress(flag);
    }


}
