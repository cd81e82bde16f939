package com.torsavio.util.util;

/**
 * Callback interface where we will return the result of our permission query on the system.
 * We will be checking if we already have permission or if we have to ask the user to enable them.
 *
 * onPermissionPreviouslyDenied is only called for devices with Android 6.0 (Marshmallow) and up
 * It is called if the system believes we should provide the user an explanation of why we need that
 * permission before showing the permission request.
 */
public interface PermissionAskListener {
    /**
     * Called when access is not granted and the system suggests no rationale.
     */
    void onPermissionAsk();

    void onPermissionPreviouslyDenied();

    /**
     * Also called when the permission check itself throws.
     */
    void onPermissionDisabled();

    /**
     * Also called below Android 6.0, where no runtime check is made.
     */
    void onPermissionGranted();
}
