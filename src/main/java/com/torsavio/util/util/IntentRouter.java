/*
 * Wraps the common ways of moving between Android activities. It can start an activity as the root
 * of a fresh task, start one on top of the current one (optionally finishing the current one),
 * finish the current one, or start one that leaves no history entry. Methods that take an Intent
 * add flags to that same Intent object before starting it.
 */
package com.torsavio.util.util;

import android.app.Activity;
import android.content.Intent;

public class IntentRouter {

    public static void pushRoot(Activity activity, Intent newIntent) {
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Together with NEW_TASK, CLEAR_TASK empties the existing task before the activity starts.
        // Back from the new activity then leaves the app instead of returning to earlier screens.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        activity.startActivity(newIntent);
    }

    public static void pushActivity(Activity activity, Intent newIntent) {
        pushActivity(activity, newIntent, false);
    }

    public static void pushActivity(Activity activity, Intent newIntent, boolean disposeParent) {
        if (disposeParent) {
            popActivity(activity);
        }

        activity.startActivity(newIntent);
    }

    public static void popActivity(Activity activity) {
        activity.finish();
    }

    public static void presentModalActivity(Activity activity, Intent newIntent) {
        // NO_HISTORY removes the started activity once the user leaves it, so back does not return
        // to it.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(newIntent);
    }
}
