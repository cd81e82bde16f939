/*
 * Persists whether the user has registered any devices as the string "true" or "false" in a
 * private preferences file, plus a new-install flag kept in the calling activity's own
 * preferences. The preferences handle and its editor are cached in static fields shared by all
 * callers. Both hasAddedDevices methods call devicesStatusInit first whenever either field is
 * still null, so callers need not initialise explicitly.
 */
package com.torsavio.ui.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/*
  Shared Preferences are used to remember state from one run of the app to another
  (backed by shared_prefs/DevicesStatus.xml).
 */
public class DevicesPrefs {
    private static final String LOG_TAG = "DevicesPrefs";
    private static SharedPreferences devicesPrefs;
    private static SharedPreferences.Editor devicesPrefsEd;
    private static String devicesStatusFileName = "DevicesStatus";
    private static String devicesStatusFilePath;
    private static final String NEW_INSTALL = "New_Install";

    public static void devicesStatusInit(Context c) {

        try {
            devicesPrefs = c.getSharedPreferences(devicesStatusFileName, Context.MODE_PRIVATE);
            devicesPrefsEd = devicesPrefs.edit();
            // Derives the file location as a sibling of the app's files directory, for example
            // <data dir>/files/../shared_prefs/DevicesStatus.xml, to check whether it already
            // exists on disk.
            File devicesStatusFile = new File(c.getFilesDir(), "../shared_prefs");
            devicesStatusFilePath = devicesStatusFile.getPath() + "/" + devicesStatusFileName + ".xml";
            devicesStatusFile = new File(devicesStatusFilePath);
            if (devicesStatusFile.exists()) {
                Log.d(LOG_TAG, "Found Registered Devices status file: " + devicesStatusFilePath);
            }
            else {
                Log.d(LOG_TAG, "No Registered Devices status file found: Setting Default value of false");
                // A missing file is treated as having no devices, so the key is seeded to "false";
                // commit writes synchronously.
                devicesPrefsEd.putString("haveRegisteredDevices", "false");
                devicesPrefsEd.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions above are only printed, so the static fields may still be null after this
        // returns.
        if (devicesPrefs == null)
            Log.e(LOG_TAG, "Unable to acquire Shared preferences for " + devicesStatusFileName);

    }

    public static void hasAddedDevices(Context c, boolean yn) {

        if ((devicesPrefs == null) || (devicesPrefsEd == null))
            devicesStatusInit(c);

        if (yn) {   // user has registered at least one device, so set true
            devicesPrefsEd.putString("haveRegisteredDevices", "true");
        }
        else { // user has NOT registered at least one device, so set false
            devicesPrefsEd.putString("haveRegisteredDevices", "false");
        }
        devicesPrefsEd.commit();
    }

    /*
       "haveRegisteredDevices" = "false" means that no registered devices exist.
     */
    public static boolean hasAddedDevices(Context c) {
        if ((devicesPrefs == null) || (devicesPrefsEd == null)) {
            devicesStatusInit(c);
        }

        if (devicesPrefs.contains("haveRegisteredDevices")) {
            // Only the exact string "true" counts; any other stored text reads as no devices.
            return (devicesPrefs.getString("haveRegisteredDevices", null).equals("true")? true : false);
        }
        else {
            if (devicesPrefsEd != null) {
                devicesPrefsEd.putString("haveRegisteredDevices", "false");
                devicesPrefsEd.commit();
            }
            return false;
        }
    }

    public static void isNewInstall(Activity activity, boolean yn) {
        SharedPreferences sharedpreferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Per-activity preferences from getPreferences, separate from DevicesStatus; apply writes
        // asynchronously, unlike the commit calls above.
        editor.putBoolean(NEW_INSTALL, yn);
        editor.apply();
    }

    public static boolean isNewInstall(Activity activity) {
        SharedPreferences sharedpreferences = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true when the flag was never stored, so the first read after install reports
        // a new install.
        return sharedpreferences.getBoolean(NEW_INSTALL, true);
    }
}
