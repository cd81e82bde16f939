/*
 * Shows the description and remedies for one error code of a given error type. newInstance stores
 * the code and type. onCreateViewExt then looks up a title, a general warning and a remedy text
 * keyed by the current login type. For plain users it also looks up a licensed-professional
 * remedy. onResume resets the toolbar title and back button each time the screen returns.
 */
package com.mitenia.agilelink.shared.error;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.LoginTypes;
import com.torsavio.util.error.TorsavioErrorCodes;

public class ErrorRemedyFragment extends ActionBarBaseFragment {

    @BindView(R.id.warningErrorRemedyText)    TextView warningErrorRemedyText;
    @BindView(R.id.errorCodeTitleText)        TextView errorCodeTitleText;
    @BindView(R.id.consumerErrorRemedyText)   TextView consumerRemedyText;
    @BindView(R.id.licensedProfessionalRemedyText)    TextView licensedProfessionalRemedy;
    @BindView(R.id.licensedProfessionalLabelText)    TextView licensedProfessionalLabelText;

    private String errorCode;
    private TorsavioErrorCodes.ErrorType errorType;

    /**
     * The code and type are kept in plain fields, so they must be set through this factory before
     * the view is built.
     */
    public static ErrorRemedyFragment newInstance(String errorCode, TorsavioErrorCodes.ErrorType errorType) {
        ErrorRemedyFragment fragment = new ErrorRemedyFragment();
        fragment.errorType = errorType;
        fragment.errorCode = errorCode;
        return fragment;
    }

    @Override
    protected void onCreateViewExt(View v) {
        String errorDescription = TorsavioErrorCodes.getErrorCodesLookupDescription(errorType, errorCode);
        // For code "X" with description "D" the title reads "X. D".
        String errorTitle = errorCode + ". " + errorDescription;
        errorCodeTitleText.setText(errorTitle);

        LoginTypes loginType = AylaUserManagerUtil.getLoginType();
        String remedyText = TorsavioErrorCodes.getErrorCodes(loginType, errorType, errorCode);
        // The warning is fetched with the same per-login, per-type lookup as the remedy, but with
        // the literal key "Warning" in place of a code.
        String warningError = TorsavioErrorCodes.getErrorCodes(loginType, errorType, "Warning");

        // A null or empty warning leaves whatever text the layout already holds; the view is not
        // hidden.
        if(warningError != null && !warningError.isEmpty()) {
            warningErrorRemedyText.setText(warningError);
        }

        // The remedy view is shown only when text exists, otherwise it is removed from the layout.
        if(remedyText != null && !remedyText.isEmpty()) {
            consumerRemedyText.setText(remedyText);
            consumerRemedyText.setVisibility(View.VISIBLE);
        } else {
            consumerRemedyText.setVisibility(View.GONE);
        }

        // Only the User login type gets the licensed-professional section adjusted; other types
        // keep the visibility set in the layout.
        if(LoginTypes.User == loginType) {
            setupConsumer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle("Error Remedy");
        enableBackButton(true);
    }

    /**
     * Shows the professional remedy and its label together, or hides both, so the label never
     * appears without text under it.
     */
    private void setupConsumer() {
        String remedyText = TorsavioErrorCodes.getErrorCodesLookupRemedyLicProf(errorType, errorCode);
        if(remedyText != null && !remedyText.isEmpty()) {
            licensedProfessionalRemedy.setText(remedyText);
            licensedProfessionalRemedy.setVisibility(View.VISIBLE);
            licensedProfessionalLabelText.setVisibility(View.VISIBLE);
            return;
        }

        licensedProfessionalRemedy.setVisibility(View.GONE);
        licensedProfessionalLabelText.setVisibility(View.GONE);
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_error_remedy_consumer;
    }
}
