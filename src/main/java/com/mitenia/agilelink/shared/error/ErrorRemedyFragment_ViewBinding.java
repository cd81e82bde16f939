/*
 * Fills the five text fields of ErrorRemedyFragment from its inflated layout and empties them on
 * unbind. Each lookup checks that the view is a TextView and fails with the quoted field name if
 * the id is missing.
 */
package com.mitenia.agilelink.shared.error;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ErrorRemedyFragment_ViewBinding implements Unbinder {
    private ErrorRemedyFragment target;

    @UiThread
    public ErrorRemedyFragment_ViewBinding(ErrorRemedyFragment target, View source) {
        this.target = target;

        target.warningErrorRemedyText = Utils.findRequiredViewAsType(source, R.id.warningErrorRemedyText, "field 'warningErrorRemedyText'", TextView.class);
        target.errorCodeTitleText = Utils.findRequiredViewAsType(source, R.id.errorCodeTitleText, "field 'errorCodeTitleText'", TextView.class);
        // Here the id and field names differ: consumerErrorRemedyText fills consumerRemedyText.
        target.consumerRemedyText = Utils.findRequiredViewAsType(source, R.id.consumerErrorRemedyText, "field 'consumerRemedyText'", TextView.class);
        // Likewise, licensedProfessionalRemedyText fills licensedProfessionalRemedy.
        target.licensedProfessionalRemedy = Utils.findRequiredViewAsType(source, R.id.licensedProfessionalRemedyText, "field 'licensedProfessionalRemedy'", TextView.class);
        target.licensedProfessionalLabelText = Utils.findRequiredViewAsType(source, R.id.licensedProfessionalLabelText, "field 'licensedProfessionalLabelText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so its fields can still be cleared after the
        // member is set to null; a second call throws before touching anything.
        ErrorRemedyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.warningErrorRemedyText = null;
        target.errorCodeTitleText = null;
        target.consumerRemedyText = null;
        target.licensedProfessionalRemedy = null;
        target.licensedProfessionalLabelText = null;
    }
}
