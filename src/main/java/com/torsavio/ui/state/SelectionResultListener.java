package com.torsavio.ui.state;

/**
 *  Used to return a selected item from a user interaction
 */

public interface SelectionResultListener<T> {
    /**
     * Called once with the item the user picked, typed as T.
     */
    void onSelection(T item);
}
