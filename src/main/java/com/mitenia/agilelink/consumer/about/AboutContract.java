/*
 * Callbacks the presenter uses to show firmware update state and version.
 */
package com.mitenia.agilelink.consumer.about;

public interface AboutContract {
    void updateFirmwareOta(boolean visibility);
    void updateVersion(Integer updatingVersion);
}
