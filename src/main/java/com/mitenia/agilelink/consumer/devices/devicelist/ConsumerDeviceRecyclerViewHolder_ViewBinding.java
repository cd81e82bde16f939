/*
 * ButterKnife-style binding for ConsumerDeviceRecyclerViewHolder. The constructor looks up the
 * four row views in the inflated layout, stores them in the holder's fields, and sends debounced
 * clicks on the options image to onViewClicked. unbind clears those fields and the click listener,
 * and a second call throws.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ConsumerDeviceRecyclerViewHolder_ViewBinding implements Unbinder {
    private ConsumerDeviceRecyclerViewHolder target;

    /**
     * Kept separately so unbind can detach the click listener after the holder's field is nulled.
     */
    private View deviceOptionsImageView;

    public ConsumerDeviceRecyclerViewHolder_ViewBinding(final ConsumerDeviceRecyclerViewHolder target, View source) {
        this.target = target;

        View view;
        target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.deviceNameTextView, "field 'deviceNameTextView'", TextView.class);
        // findRequiredView throws IllegalStateException if the layout lacks this id. The message
        // text names the field and the method for that error.
        view = Utils.findRequiredView(source, R.id.deviceOptionsImageView, "field 'deviceOptionsImageView' and method 'onViewClicked'");
        target.deviceOptionsImageView = Utils.castView(view, R.id.deviceOptionsImageView, "field 'deviceOptionsImageView'", ImageView.class);
        deviceOptionsImageView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled in the same frame, so one tap cannot open the menu twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.deviceStateTextView = Utils.findRequiredViewAsType(source, R.id.deviceStateTextView, "field 'deviceStateTextView'", TextView.class);
        target.errorsActiveImageView = Utils.findRequiredViewAsType(source, R.id.errorsActiveImageView, "field 'errorsActiveImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConsumerDeviceRecyclerViewHolder target = this.target;
        // Unbinding twice is an error. target is cleared first, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceNameTextView = null;
        target.deviceOptionsImageView = null;
        target.deviceStateTextView = null;
        target.errorsActiveImageView = null;

        deviceOptionsImageView.setOnClickListener(null);
        deviceOptionsImageView = null;
    }
}
