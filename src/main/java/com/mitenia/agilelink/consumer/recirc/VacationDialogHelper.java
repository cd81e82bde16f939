/*
 * Builds the full-screen vacation-mode dialog without showing it. The window is heavily dimmed,
 * has a transparent background and names the current device. Two handlers from the caller are
 * wired in: one to the main button, and one to both the back arrow and the hardware back key. The
 * caller is responsible for showing and dismissing the dialog.
 */
package com.mitenia.agilelink.consumer.recirc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;

public class VacationDialogHelper {

    public static Dialog createDialog(Context context, View.OnClickListener start, View.OnClickListener back) {

        Dialog vacationModeDialog = new Dialog(context);

        vacationModeDialog.setContentView(R.layout.dialog_vacation_mode);
        // A transparent window background means only the layout's own drawing is visible over the
        // dim.
        vacationModeDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        vacationModeDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = vacationModeDialog.getWindow().getAttributes();
        // dimAmount runs from 0, no dimming, to 1, fully dark, for whatever lies behind the
        // window.
        lp.dimAmount = 0.93f;
        vacationModeDialog.getWindow().setAttributes(lp);
        // Set after setContentView so the dialog fills the screen instead of wrapping its content.
        vacationModeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView unitTextView = vacationModeDialog.findViewById(R.id.vacationModeUnitTextView);
        // Every '*' in the string resource is replaced by the device's friendly name; this needs
        // AylaDeviceManagerUtil.getDevice() to be non-null.
        unitTextView.setText(context.getResources().getString(R.string.vacationModeHomeUnitIdle).replace("*", AylaDeviceManagerUtil.getDevice().getFriendlyName()));

        Button offButton = vacationModeDialog.findViewById(R.id.vacationModeButton);
        offButton.setOnClickListener(start);

        final ImageButton dialogBackButton = vacationModeDialog.findViewById(R.id.backButton);
        dialogBackButton.setOnClickListener(back);

        vacationModeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The hardware back key runs the same handler as the back arrow, once, on release.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    back.onClick(dialogBackButton);
                }

                // Returning true consumes every key, including the back key-down, so the dialog's
                // default cancel-on-back never runs and closing is left to the handler.
                return true;
            }
        });

        return vacationModeDialog;
    }

}
