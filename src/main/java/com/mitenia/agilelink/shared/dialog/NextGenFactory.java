/*
 * Builds three dialog builders that ask the user to pick a heater type before an error screen
 * opens. All three share the same title, text and buttons. The positive "OTHER MODELS" button
 * opens the screen with ErrorType.CG, and the negative "SENSEI" button opens it with ErrorType.NG.
 * Either way, the new screen is pushed onto the given activity. The caller must show the returned
 * builder itself, and the captured arguments are only used once a button is tapped.
 */
package com.mitenia.agilelink.shared.dialog;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.consumer.devices.alerts.AlertsFragment;
import com.mitenia.agilelink.shared.error.history.ErrorHistoryFragment;
import com.mitenia.agilelink.shared.errorinfo.ErrorInfoDisplayFragment;
import com.torsavio.ui.ui.fragments.FragmentedActivity;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

/**
 * NextGenFactory creates a MaterialDialog.Builder to present the option to view Heater Error Messages
 * in Next Gen Format or in previous version currently labeled as Other Models
 */

public class NextGenFactory {

    /**
     * Create a MaterialDialog.Builder for Error History for NextGen Heaters
     * @param activity FragmentedActivity
     * @param dsn device dsn
     * @return MaterialDialog.Builder
     */
    public static MaterialDialog.Builder createNextGenDialogErrorHistory(final FragmentedActivity activity, final String dsn) {
        // The builder is returned unshown, so a caller can still adjust it before calling show().
        return new MaterialDialog.Builder(activity)
                .title("Please Select Heater Type:")
                .content("To get more information about your heater please select the type of unit")
                .positiveText("OTHER MODELS")
                .negativeText("SENSEI")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dsn passes through unchanged, so the history opened is for the
                        // device chosen when the builder was made.
                        ErrorHistoryFragment fragment = ErrorHistoryFragment.newInstance(dsn, TorsavioErrorCodes.ErrorType.CG);
                        // The activity captured at build time receives the push, even when the tap
                        // comes much later.
                        activity.pushFragment(fragment);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ErrorHistoryFragment fragment = ErrorHistoryFragment.newInstance(dsn, TorsavioErrorCodes.ErrorType.NG);
                        activity.pushFragment(fragment);
                    }
                });
    }

    /**
     * Create a MaterialDialog.Builder for Error Info for NextGen Heaters
     * @param activity FragmentedActivity
     * @param error ErrorModel
     * @param email String
     * @return MaterialDialog.Builder
     */
    public static MaterialDialog.Builder createNextGenDialogErrorInfo(final FragmentedActivity activity, final ErrorModel error, final String email) {
        // Same dialog as the history variant; only the target screen and the arguments it receives
        // differ.
        return new MaterialDialog.Builder(activity)
                .title("Please Select Heater Type:")
                .content("To get more information about your heater please select the type of unit")
                .positiveText("OTHER MODELS")
                .negativeText("SENSEI")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The error and email go to the info screen as given, joined with the type
                        // chosen by the button.
                        final ErrorInfoDisplayFragment fragment = ErrorInfoDisplayFragment.newInstance(error, email, TorsavioErrorCodes.ErrorType.CG);
                        activity.pushFragment(fragment);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // NG counterpart of the positive callback above, passing the same error
                        // and email.
                        final ErrorInfoDisplayFragment fragment = ErrorInfoDisplayFragment.newInstance(error, email, TorsavioErrorCodes.ErrorType.NG);
                        activity.pushFragment(fragment);
                    }
                });
    }

    /**
     * Create a MaterialDialog.Builder for Alerts for NextGen Heaters
     * @param activity FragmentedActivity
     * @param errorCode String
     * @return MaterialDialog.Builder
     */
    public static MaterialDialog.Builder createNextGenDialogAlerts(final FragmentedActivity activity, final String errorCode) {
        // Same dialog again, this time leading to the alerts screen for a single error code.
        return new MaterialDialog.Builder(activity)
                .title("Please Select Heater Type:")
                .content("To get more information about your heater please select the type of unit")
                .positiveText("OTHER MODELS")
                .negativeText("SENSEI")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the code string is passed on, paired here with ErrorType.CG.
                        AlertsFragment alertsFragment = AlertsFragment.newInstance(errorCode, TorsavioErrorCodes.ErrorType.CG);
                        activity.pushFragment(alertsFragment);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The same code paired with ErrorType.NG instead, pushed the same way.
                        AlertsFragment alertsFragment = AlertsFragment.newInstance(errorCode, TorsavioErrorCodes.ErrorType.NG);
                        activity.pushFragment(alertsFragment);
                    }
                });
    }
}
