/*
 * Shows a dialog with one text field, prefilled with the current device name and tinted with an
 * accent color. Pressing the positive button passes the field's text to the caller's listener.
 * Cancelling calls nothing. showDialog builds the dialog, shows it and returns this instance.
 */
package com.mitenia.agilelink.consumer.devices.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.mitenia.agilelink.R;
import com.torsavio.ui.state.SelectionResultListener;

public class SetDeviceNameDialog {

    private MaterialDialog dialog;
    private MDButton positiveAction;
    private EditText input;

    public SetDeviceNameDialog showDialog(Context context, String currentName, SelectionResultListener<String> callback) {
        dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_edit_text, true)
                .positiveText("Save")
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The input field is read when the button is clicked. It is assigned after
                        // build() but before show(), so it is set by the time the user can tap
                        // Save.
                        callback.onSelection(input.getText().toString());
                    }
                })
                .build();

        input = dialog.getCustomView().findViewById(R.id.userNameEditText);
        input.setText(currentName);

        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

        // A widget color of 0 from the theme singleton counts as unset. In that case the color is
        // read from the colorAccent attribute of the context's theme instead.
        int accentColor = ThemeSingleton.get().widgetColor;
        if (accentColor == 0)
            accentColor = fetchAccentColor(context);
        MDTintHelper.setTint(input, accentColor);

        dialog.show();
        return this;
    }

    private int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();

        final TypedArray ta = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        // The color falls back to 0 when the attribute does not resolve. The array is recycled
        // before the color is returned.
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }
}
