package com.torsavio.util.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Permissions only requested on Android 6.0 (Marshmallow) and up
 * <p>
 * Used to check if we have permission for a certain feature.
 * It calls the PermissionAskListener with the result, depending
 * we can execute different code or ask for permissions accordingly
 */


public class PermissionUtil {

    //Store shared preferences string
    private static final String PERMISSION_SHARED_PREF = "PermissionSharedPrefs";


    /**
     * Permissions only requested on Android 6.0 (Marshmallow) and up <p>
     *
     * @return true if we need to ask user for permissions
     */
    private static boolean shouldAskPermission() {
        // Below Android 6.0 permissions are granted at install time, so callers go straight to
        // onPermissionGranted.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Checks if we should ask the permission  <p>
     *
     * @param context    for check self permission
     * @param permission to be checked if granted or not
     * @return true if should ask permission
     */
    private static boolean shouldAskPermission(Context context, String permission) {
        if (shouldAskPermission()) {
            int permissionResult = ActivityCompat.checkSelfPermission(context, permission);
            return permissionResult != PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * Checks the permission on the system and returns the result on the PermissionAskListener
     *
     * @param permission to be checked
     */
    public static void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        // Any exception from the check is reported as onPermissionDisabled, so exactly one
        // listener callback runs per call.
        try {
            if (shouldAskPermission(activity, permission)) {
                /*If the system suggests showing a rationale, call onPermissionPreviouslyDenied
                to let client know the user has denied the permission before.*/

                /*Otherwise, if this is the first time asking, call onPermissionAsk
                to let client know we are going to show the permission dialog.
                If not, call onPermissionDisabled.*/

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The rationale is checked first, so a user who denied once gets
                    // onPermissionPreviouslyDenied rather than another plain request.
                    if (activity.shouldShowRequestPermissionRationale(permission)) {
                        listener.onPermissionPreviouslyDenied();
                    } else {
                        // isFirstTimeAskingPermission always returns true, so when no rationale is
                        // suggested this path calls onPermissionAsk.
                        if (isFirstTimeAskingPermission(activity, permission)) {
                            firstTimeAskingPermission(activity, permission, false);
                            listener.onPermissionAsk();
                        } else {
                            listener.onPermissionDisabled();
                        }
                    }
                }
            } else {
                listener.onPermissionGranted();
            }
        } catch (Exception e) {
            listener.onPermissionDisabled();
        }
    }

    /**
     * Sets user has been asked the first time.
     *
     * @param context    for shared preferences
     * @param permission to be checked
     * @param isFirst    true if first time asking for permission
     */
    private static void firstTimeAskingPermission(Context context, String permission, boolean isFirst) {
        // Each permission name is its own boolean key. apply() writes asynchronously, so a read
        // right after may not see the disk yet.
        SharedPreferences sharedPrePermissions = context.getSharedPreferences(PERMISSION_SHARED_PREF, Context.MODE_PRIVATE);
        sharedPrePermissions.edit().putBoolean(permission, isFirst).apply();
    }

    /**
     * Requests a permission.
     *
     * @param context     activity requesting the permission
     * @param permission  to be requested
     * @param requestCode to be checked permission success or not
     */
    public static void requestPermission(Activity context, String permission, int requestCode) {
        // The outcome arrives in the activity's onRequestPermissionsResult, tagged with this
        // requestCode.
        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
    }


    /**
     * Always treats the request as the first one.
     *
     * @param context    unused
     * @param permission unused
     * @return always true
     */
    private static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return true;
    }

}
