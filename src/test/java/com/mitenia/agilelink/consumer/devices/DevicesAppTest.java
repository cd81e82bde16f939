/*
 * Gives the Devices tests one helper that reads the row views of the list in the current fragment.
 */
package com.mitenia.agilelink.consumer.devices;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;

import java.util.ArrayList;
import java.util.List;

/** Base of the Devices tests. */
public abstract class DevicesAppTest extends AppTest {

    /** The row views of the device list shown now. */
    static List<View> rows(Activity activity) {
        RecyclerView list = currentFragment(activity).getView().findViewById(R.id.recyclerView);
        // A RecyclerView adds row views only during layout, so it is measured and laid out at a
        // 1080 by 1920 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        // Only attached children are returned, so rows past the laid-out height are not in the
        // list.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }
}
