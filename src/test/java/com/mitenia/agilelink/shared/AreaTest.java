package com.mitenia.agilelink.shared;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the support, lookup, registration, product info, error and profile screens. */
public abstract class AreaTest extends AppTest {

    /** Picks a drawer item of ConsumerMainActivity. */
    protected static void drawer(Activity activity, int itemId) {
        ((ConsumerMainActivity) activity).onNavigationItemSelected(new RoboMenuItem(itemId));
        settle();
    }

    /** Signs in and opens the heater from the device list, as the drawer's heater items need. */
    protected static Activity signInAndOpenHeater() {
        Activity activity = signIn();
        clickRow(recycler(activity), "Kitchen");
        return activity;
    }

    protected static RecyclerView recycler(Activity activity) {
        return currentFragment(activity).getView().findViewById(R.id.recyclerView);
    }

    /** The texts of the recycler's rows, laid out tall enough for all of them. */
    protected static List<String> rows(RecyclerView recyclerView) {
        layout(recyclerView);
        return texts(recyclerView);
    }

    /** Taps the first row that shows a text starting with the given one. */
    protected static void clickRow(RecyclerView recyclerView, String text) {
        layout(recyclerView);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            for (String t : texts(row)) {
                if (t.startsWith(text)) {
                    row.performClick();
                    settle();
                    return;
                }
            }
        }
        fail("no row " + text + " in " + texts(recyclerView));
    }

    /** Idles until no loading dialog shows, so the background calls it waits on are answered. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            idle();
            if (!loading()) return;
        }
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getProgressBar() != null) {
                return true;
            }
        }
        return false;
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }

    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 6000);
    }
}
