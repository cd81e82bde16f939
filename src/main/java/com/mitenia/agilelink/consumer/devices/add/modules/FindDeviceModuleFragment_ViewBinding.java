/*
 * Fills the fragment's five view fields from the inflated layout and clears them again. The
 * constructor finds each required view by id with its expected type. unbind sets every field back
 * to null and forgets the target, so a second call throws IllegalStateException.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class FindDeviceModuleFragment_ViewBinding implements Unbinder {
    private FindDeviceModuleFragment target;

    public FindDeviceModuleFragment_ViewBinding(FindDeviceModuleFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
        target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loadingTextView, "field 'loadingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FindDeviceModuleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, the fragment's late setup callbacks find the views gone and
        // return early.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.loadingLayout = null;
        target.loadingProgressBar = null;
        target.loadingTextView = null;
    }
}
