/*
 * Links the fragment's device button to its click handler and undoes that link. The constructor
 * finds the required button in the source view and sets a debouncing listener that calls
 * onViewClicked. unbind drops the target, removes the listener and forgets the button.
 */
package com.mitenia.agilelink.consumer.devices.add.gettingstarted;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class GettingStartedAddingDeviceFragment_ViewBinding implements Unbinder {
    private GettingStartedAddingDeviceFragment target;

    private View deviceButton;

    public GettingStartedAddingDeviceFragment_ViewBinding(final GettingStartedAddingDeviceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.deviceButton, "method 'onViewClicked'");
        deviceButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        deviceButton.setOnClickListener(null);
        deviceButton = null;
    }
}
