/*
 * Callbacks for picking error history, maintenance-code collection, or one error code.
 */
package com.mitenia.agilelink.consumer;

public interface ErrorStateSelection {
    void selectErrorHistory();

    void selectCollectMaintenanceCodes();

    void selectError(String errorCode);
}
