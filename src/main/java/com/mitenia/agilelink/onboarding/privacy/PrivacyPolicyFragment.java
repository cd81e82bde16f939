package com.mitenia.agilelink.onboarding.privacy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.torsavio.ui.prefs.EULAPrefs;
import com.torsavio.ui.ui.dialog.InfoDialogUtil;
import com.torsavio.ui.ui.fragments.BaseFragment;
import com.torsavio.ui.ui.util.HTMLParserUtil;

/**
 * Second onboarding step. It reuses the EULA layout and its view ids. Accepting stores the policy
 * status and then clears the navigation stack, so the status is written before this screen leaves
 * the stack.
 */
public class PrivacyPolicyFragment extends BaseFragment {

    private static final String LOG_TAG = EULAFragment.class.getCanonicalName();
    private AlertDialog infoDialog;

    @BindView(R.id.tv_accept_eula)
    TextView tvAcceptEula;

    @BindView(R.id.declineEulaTextView)
    TextView tvDeclineEula;

    @BindView(R.id.titleInfoTextView)
    TextView tvTitle;

    @BindView(R.id.eulaMessageTextView)
    TextView tvEulaMessage;

    public static PrivacyPolicyFragment newInstance() {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        return fragment;
    }


    /**
     * Standard onCreate method, used for any operation that must be done prior to anything else
     * in the fragment.
     *
     * @param savedInstanceState Bundle containing data saved by a previous instance of the fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Tell the activity that we have menu items
        setHasOptionsMenu(true);

    }

    @Override
    protected void onCreateViewExt(View rootView) {
        // Format the privacy policy
        setupPrivacyText();
    }

    /**
     * User has clicked the accept link.
     *
     * @param view The view clicked.
     */
    @OnClick(R.id.tv_accept_eula)
    public void onClickedAccept(View view) {
        // Record privacy policy acceptance
        EULAPrefs.updatePolicyStatus(true);

        // Clear the navigation stack
        getFragmentNavigation().clearStack();
    }

    @OnClick(R.id.declineEulaTextView)
    public void onClickedDecline(View view) {
        Log.i("TORSAVIO", "EULA Declined: pressed");
        // Declining writes false, so any earlier acceptance of the policy is overwritten. The
        // dialog is then shown, and the user stays here.
        EULAPrefs.updatePolicyStatus(false);
        // Show the info dialog
        showInfoDialog();
    }


    /**
     * Parse the privacy policy pieces and compose into one message.
     */
    private void setupPrivacyText() {
        // Set the privacy policy text
        tvTitle.setText(HTMLParserUtil.fromHtml(getString(R.string.privacy_title)));

        // The fifteen privacy sections are joined in order with no separator and parsed once as
        // HTML. Spacing between sections must come from the resources.
        String eulaText = getString(R.string.privacy_section_1) +
                getString(R.string.privacy_section_2) +
                getString(R.string.privacy_section_3) +
                getString(R.string.privacy_section_4) +
                getString(R.string.privacy_section_5) +
                getString(R.string.privacy_section_6) +
                getString(R.string.privacy_section_7) +
                getString(R.string.privacy_section_8) +
                getString(R.string.privacy_section_9) +
                getString(R.string.privacy_section_10) +
                getString(R.string.privacy_section_11) +
                getString(R.string.privacy_section_12) +
                getString(R.string.privacy_section_13) +
                getString(R.string.privacy_section_14) +
                getString(R.string.privacy_section_15);

        tvEulaMessage.setText(HTMLParserUtil.fromHtml(eulaText));
    }

    @Override
    protected int getInflateView() {
        // This is the same layout as EULAFragment, so the bound ids above must all exist in
        // fragment_eula.
        return R.layout.fragment_eula;
    }

    /**
     * Utility to show alertDialog.
     */
    public void showInfoDialog() {
        // Check if Dialog is already visible
        if (infoDialog != null && infoDialog.isShowing()) {
            // The dialog is reused; the guard keeps repeated taps from showing a second copy.
            return;
        }

        String title = "Action Required";
        String message = "You Must Accept both the End User License Agreement and the Privacy " +
                "Policy Prior to Using this Application";

        // Build the alert dialog if needed
        if (infoDialog == null) {
            // Built once per fragment instance with the activity current at that time.
            InfoDialogUtil dialogHelper = InfoDialogUtil.INSTANCE;
            infoDialog = dialogHelper.createInfoDialog(getActivity(), title,
                    message, R.drawable.splash_logo);
        }
        infoDialog.show();
    }
}
