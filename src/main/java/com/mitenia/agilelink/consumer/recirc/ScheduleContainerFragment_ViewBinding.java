/*
 * Binds the scheduleViewPager and main_layout views into a ScheduleContainerFragment, and clears
 * those fields again on unbind.
 */
package com.mitenia.agilelink.consumer.recirc;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ScheduleContainerFragment_ViewBinding implements Unbinder {
    private ScheduleContainerFragment target;

    public ScheduleContainerFragment_ViewBinding(ScheduleContainerFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, throws here rather than leaving the field
        // null.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.scheduleViewPager, "field 'viewpager'", ViewPager.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleContainerFragment target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.mainLayout = null;
    }
}
