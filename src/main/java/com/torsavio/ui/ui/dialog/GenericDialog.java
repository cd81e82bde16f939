package com.torsavio.ui.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * Dialog fragment that remembers whether it is on screen, so a kept instance is shown only once
 * at a time and can be shown again after it is dismissed.
 */
public class GenericDialog extends DialogFragment {

    private boolean shown;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
