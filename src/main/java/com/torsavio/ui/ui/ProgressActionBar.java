package com.torsavio.ui.ui;

/**
 *  Generic interface to interact with a ProgressBar in the action bar
 */

public interface ProgressActionBar {
    /**
     * Passing true turns the progress indicator on; false turns it off.
     */
    void enableProgress(boolean flag);
}
