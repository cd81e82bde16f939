/*
 * Wraps an indeterminate MaterialDialog spinner and keeps a shown flag so that repeated show calls
 * don't reopen it. Instances come from createDialog, which builds the dialog for an activity and
 * makes outside touches ignored. Show sets the text, and dismiss or a cancel clears the flag.
 */
package com.torsavio.ui.ui.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class GenericLoadingDialog {
    private boolean shown;

    private MaterialDialog materialDialog;
    protected String title;

    public static GenericLoadingDialog createDialog(Activity activity) {
        GenericLoadingDialog genericLoadingDialog = new GenericLoadingDialog();
        genericLoadingDialog.materialDialog = new MaterialDialog.Builder(activity)
                .progress(true, 0)
                .build();
        genericLoadingDialog.materialDialog.setCanceledOnTouchOutside(false);
        // The back key cancels without dismiss, so the flag is cleared here too.
        genericLoadingDialog.materialDialog.setOnCancelListener(dialog -> genericLoadingDialog.setShown(false));
        return genericLoadingDialog;
    }

    public void show(String title) {
        // While the dialog is showing, a new title is ignored and the text already shown stays.
        if (!isShown()) {
            materialDialog.setContent(title);
            materialDialog.show();
            setShown(true);
        }
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setShown(boolean flag) {
        this.shown = flag;
    }

    public void dismiss() {
        this.shown = false;
        this.materialDialog.dismiss();
    }
}
