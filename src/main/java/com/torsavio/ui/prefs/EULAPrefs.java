package com.torsavio.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/*
    This class manages the EULA legal agreement acceptance status.

    Shared Preferences are used to remember state from one run of the app to another
    (backed by shared_prefs/EulaStatus.xml).
 */
public class EULAPrefs {
    private static final String LOG_TAG = EULAPrefs.class.getCanonicalName();
    /**
     * Filled only by eulaStatusInit. Writers below use the editor without initialising it, so init
     * must run first.
     */
    private static SharedPreferences eulaPrefs = null;
    private static SharedPreferences.Editor eulaPrefsEd = null;
    private static String eulaStatusFileName = "EulaStatus";
    private static String eulaStatusFilePath = null;

    public static void eulaStatusInit(Context c) {

        try {
            eulaPrefs = c.getSharedPreferences(eulaStatusFileName, 0);
            eulaPrefsEd = eulaPrefs.edit();
            // The prefs XML is looked for next to the files directory. A missing file means first
            // run.
            File eulaStatusFile = new File(c.getFilesDir(), "../shared_prefs");
            eulaStatusFilePath = eulaStatusFile.getPath() + "/" + eulaStatusFileName + ".xml";
            eulaStatusFile = new File(eulaStatusFilePath);
            if (eulaStatusFile.exists()) {
                Log.d(LOG_TAG, "Found EULA status file: " + eulaStatusFilePath);
            }
            else {
                Log.d(LOG_TAG, "No EULA status file found: Setting Default value of declined");
                // On first run both the EULA and the privacy policy start as "declined".
                eulaPrefsEd.putString("eulaStatus", "declined");
                eulaPrefsEd.putString("policyStatus", "declined");
                eulaPrefsEd.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (eulaPrefs == null)
            Log.e(LOG_TAG, "Unable to acquire Shared preferences for " + eulaStatusFileName);

    }

    /**
     * Requires eulaStatusInit to have run, because eulaPrefsEd is used directly.
     */
    public static void updateEulaStatus(boolean yn) {

        if (yn == true) {   // user has accepted EULA: store the status value "accepted"
            eulaPrefsEd.putString("eulaStatus", "accepted");
        }
        else { // User has declined EULA: store the status value "declined"
            eulaPrefsEd.putString("eulaStatus", "declined");
        }
        eulaPrefsEd.commit();
    }

    public static void updatePolicyStatus(boolean yn) {

        if (yn == true) {   // user has accepted Privacy Policy: store the status value "accepted"
            eulaPrefsEd.putString("policyStatus", "accepted");
        }
        else { // User has declined Privacy Policy: store the status value "declined"
            eulaPrefsEd.putString("policyStatus", "declined");
        }
        eulaPrefsEd.commit();
    }

    // "eulaStatus" is "accepted" or "declined"
    public static boolean eulaStatusAccepted() {
        // Before init this reports not accepted and writes nothing.
        if (eulaPrefs == null) {
            return false;
        }

        if (eulaPrefs.contains("eulaStatus")) {
            return (eulaPrefs.getString("eulaStatus", null).equals("accepted")? true : false);
        } else {
            // A missing key is repaired to "declined", so later reads find a value.
            if (eulaPrefsEd != null) {
                eulaPrefsEd.putString("eulaStatus", "declined");
                eulaPrefsEd.commit();
            }
            return false;
        }
    }

    // "policyStatus" is "accepted" or "declined"
    public static boolean policyStatusAccepted() {
        // Same rules as eulaStatusAccepted, applied to the privacy policy key.
        if (eulaPrefs == null) {
            return false;
        }

        if (eulaPrefs.contains("policyStatus")) {
            return (eulaPrefs.getString("policyStatus", null).equals("accepted")? true : false);
        } else {
            if (eulaPrefsEd != null) {
                eulaPrefsEd.putString("policyStatus", "declined");
                eulaPrefsEd.commit();
            }
            return false;
        }
    }
}
