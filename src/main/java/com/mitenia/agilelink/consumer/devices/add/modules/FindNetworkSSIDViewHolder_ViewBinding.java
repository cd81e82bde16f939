/*
 * Binds and releases the two text views of FindNetworkSSIDViewHolder: the constructor looks each
 * one up by id in the row and assigns it, and unbind clears them again.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class FindNetworkSSIDViewHolder_ViewBinding implements Unbinder {
    private FindNetworkSSIDViewHolder target;

    @UiThread
    public FindNetworkSSIDViewHolder_ViewBinding(FindNetworkSSIDViewHolder target, View source) {
        this.target = target;

        // Fails if the id is missing or the view is not a TextView.
        target.ssidTextView = Utils.findRequiredViewAsType(source, R.id.ssidTextView, "field 'ssidTextView'", TextView.class);
        target.securityTextView = Utils.findRequiredViewAsType(source, R.id.securityTextView, "field 'securityTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindNetworkSSIDViewHolder target = this.target;
        // Unbinding twice is an error; the target is nulled before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssidTextView = null;
        target.securityTextView = null;
    }
}
