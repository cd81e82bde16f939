/*
 * ButterKnife-style binding for ConsumerDevicesFragment. It fills the recycler and loading-overlay
 * fields from the layout and sends debounced FAB clicks to onViewClicked. unbind clears them and
 * the listener, and it throws if called twice.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ConsumerDevicesFragment_ViewBinding implements Unbinder {
    private ConsumerDevicesFragment target;

    /**
     * The FAB has no field on the fragment, so its view is kept here only to remove the listener
     * in unbind.
     */
    private View fabView;

    public ConsumerDevicesFragment_ViewBinding(final ConsumerDevicesFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
        // Throws if the layout has no fab id. The message names only the method, since no field is
        // bound.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConsumerDevicesFragment target = this.target;
        // A second unbind fails here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadingLayout = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
