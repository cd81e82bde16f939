package com.mitenia.agilelink.consumer.devices.alerts;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.torsavio.ui.ui.fragments.FragmentedActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the screens reached from a heater's screen (alerts, usage, dealer monitoring,
 * firmware, About). A tall screen lets every list row be laid out.
 */
@Config(qualifiers = "w360dp-h3000dp")
public abstract class HeaterScreenTest extends AppTest {

    /** Taps the heater with this name in the device list and returns the screen it opens. */
    protected static View openHeater(Activity activity, String name) {
        waitFor(name + " in the device list", () -> deviceList(activity) != null && texts(deviceList(activity)).contains(name));
        RecyclerView list = deviceList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performClick();
        }
        idle();
        return currentFragment(activity).getView();
    }

    private static RecyclerView deviceList(Activity activity) {
        View view = currentFragment(activity) == null ? null : currentFragment(activity).getView();
        return view == null ? null : view.findViewById(R.id.recyclerView);
    }

    /** Runs main-looper work until the condition holds (HTTP answers come on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            // A little time passes too, so layout passes and posted view work run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor(text + " in " + windowTexts(activity), () -> windowTexts(activity).contains(text));
    }

    protected static View screen(Activity activity) {
        return currentFragment(activity).getView();
    }

    protected static List<String> screenTexts(Activity activity) {
        return texts(screen(activity));
    }

    /** The texts shown anywhere in the activity's window (screens, snackbars). */
    protected static List<String> windowTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static void tap(Activity activity, int id) {
        screen(activity).findViewById(id).performClick();
        idle();
    }

    /** Taps the list row that shows this text. */
    protected static void tapRow(Activity activity, String text) {
        RecyclerView list = screen(activity).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row shows " + text + ": " + texts(list));
    }

    protected static MaterialDialog latestDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    protected static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    protected static void back(Activity activity) {
        ((FragmentedActivity) activity).popFragment();
        idle();
    }

    protected static NavigationView drawer(Activity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    /** Chooses a drawer item as the user would. */
    protected static void drawerItem(Activity activity, int id) {
        ((ConsumerMainActivity) activity).onNavigationItemSelected(drawer(activity).getMenu().findItem(id));
        idle();
    }

    protected static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }
}
