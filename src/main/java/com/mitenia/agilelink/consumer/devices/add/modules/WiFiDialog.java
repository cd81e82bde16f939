/*
 * Asks for a Wi-Fi password in a material dialog built from a custom layout, which shows the
 * chosen network's SSID, security and a signal rating. The password field, the Connect button and
 * the show-password box work together. Connect is enabled only when the trimmed password is
 * non-empty, or from the start when the network's security is "None", in which case the password
 * controls are hidden. Pressing Connect hands the field's text to the callback.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.torsavio.ui.state.SelectionResultListener;

public class WiFiDialog {

    private MaterialDialog dialog;

    public WiFiDialog() {

    }

    private EditText passwordInput;
    private MDButton positiveAction;

    /**
     * Each call builds and shows a fresh dialog, overwriting the stored dialog, field and button,
     * and returns this for chaining.
     */
    public WiFiDialog showWiFiInfoDialog(Context context, AylaWifiScanResults.Result scanResult, SelectionResultListener<String> callback) {

        dialog = new MaterialDialog.Builder(context)
                .title("Setup WiFi")
                .customView(R.layout.dialog_wifi_setup, true)
                .positiveText(R.string.connect)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reads the field at click time; for open networks this is whatever the
                        // hidden field holds.
                        callback.onSelection(passwordInput.getText().toString());
                    }
                })
                .build();

        // Assigned after build but before show, so the click and text listeners find them set.
        passwordInput = dialog.getCustomView().findViewById(R.id.password);
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

        // Network details
        TextView signalStrengthTextView = dialog.getCustomView().findViewById(R.id.signalStrengthTextView);
        signalStrengthTextView.setText(getRating(scanResult.signal));

        TextView ssidTextView = dialog.getCustomView().findViewById(R.id.ssidTextView);
        ssidTextView.setText(scanResult.ssid);

        TextView securityTextView = dialog.getCustomView().findViewById(R.id.securityTextView);
        securityTextView.setText(scanResult.security);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input keeps Connect disabled; for example, "  " trims to length
                // 0.
                positiveAction.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        CheckBox toggle = dialog.getCustomView().findViewById(R.id.showPassword);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked restores the masked password input type and the dot transformation;
                // checked shows plain text.
                passwordInput.setInputType(!isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                passwordInput.setTransformationMethod(!isChecked ? PasswordTransformationMethod.getInstance() : null);
            }
        });

        // A widget colour of 0 is taken as unset, and the theme accent colour is used instead.
        int widgetColor = ThemeSingleton.get().widgetColor;
        MDTintHelper.setTint(toggle,
                widgetColor == 0 ? fetchAccentColor(context) : widgetColor);
        MDTintHelper.setTint(passwordInput,
                widgetColor == 0 ? fetchAccentColor(context) : widgetColor);

        // The check ignores case, so "none" or "NONE" also counts as an open network.
        if (scanResult.security.equalsIgnoreCase("None")) {
            positiveAction.setEnabled(true);
            toggle.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            dialog.getCustomView().findViewById(R.id.passwordTextView).setVisibility(View.GONE);
        } else {
            // Starts disabled until the text watcher sees a non-blank password.
            positiveAction.setEnabled(false);
        }

        dialog.show();

        return this;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        // Falls back to 0 when the attribute has no colour; the TypedArray is recycled after
        // reading.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }


    /**
     * Maps signal strength to a label by the first threshold it meets: -60 is Excellent, -68 Good,
     * -75 Fair, -85 Poor and -95 Bad.
     */
    private String getRating(int strength) {
        if (-67 <= strength)
            return "Excellent";
        else if (-70 <= strength)
            return "Good";
        else if (-80 <= strength)
            return "Fair";
        else if (-90 <= strength)
            return "Poor";
        else
            return "Bad";
    }
}
