package com.torsavio.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/*
    This class manages the Profile preferences such as the user's Auto Logon status.

    Shared Preferences are used to remember state from one run of the app to another
    (backed by shared_prefs/ProfileStatus.xml).
 */
public class ProfilePrefs {
    private static final String LOG_TAG = ProfilePrefs.class.getCanonicalName();
    /**
     * Filled only by profileStatusInit. updateProfileAutoLogon needs it to have run first.
     */
    private static SharedPreferences profilePrefs = null;
    private static SharedPreferences.Editor profilePrefsEd = null;
    private static String profileStatusFileName = "ProfileStatus";
    private static String profileStatusFilePath = null;

    public static void profileStatusInit(Context c) {

        try {
            profilePrefs = c.getSharedPreferences(profileStatusFileName, Context.MODE_PRIVATE);
            profilePrefsEd = profilePrefs.edit();
            File profileStatusFile = new File(c.getFilesDir(), "../shared_prefs");
            profileStatusFilePath = profileStatusFile.getPath() + "/" + profileStatusFileName + ".xml";
            profileStatusFile = new File(profileStatusFilePath);
            if (profileStatusFile.exists()) {
                Log.d(LOG_TAG, "Found Profile status file: " + profileStatusFilePath);
            }
            else {
                Log.d(LOG_TAG, "No Profile status file found: Setting Default value of false");
                // On first run autoLogon is stored as "true", whatever the log line above says.
                profilePrefsEd.putString("autoLogon", "true");  // set default to true for autoLogon
                profilePrefsEd.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (profilePrefs == null)
            Log.e(LOG_TAG, "Unable to acquire Shared preferences for " + profileStatusFileName);

    }

    /**
     * Requires profileStatusInit to have run, because profilePrefsEd is used directly.
     */
    public static void updateProfileAutoLogon(boolean yn) {

        if (yn == true) {   // user has accepted Auto Logon and store the status value of "true"
            profilePrefsEd.putString("autoLogon", "true");
        }
        else { // User has declined Auto Logon: store the status value "false"
            profilePrefsEd.putString("autoLogon", "false");
        }
        profilePrefsEd.commit();
    }

    // "autoLogon" is "true" or "false"
    public static boolean autoLogonOn() {
        // Before init auto logon reads as off.
        if (profilePrefs == null) {
            return false;
        }

        if (profilePrefs.contains("autoLogon")) {
            return (profilePrefs.getString("autoLogon", null).equals("true")? true : false);
        } else {
            // A key missing after init is written as "false", unlike the "true" set on first run.
            if (profilePrefsEd != null) {
                profilePrefsEd.putString("autoLogon", "false");
                profilePrefsEd.commit();
            }
            return false;
        }
    }
}
