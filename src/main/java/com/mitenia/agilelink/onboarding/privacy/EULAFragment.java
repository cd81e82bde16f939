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
 * First onboarding step. Accepting stores the EULA status and opens the privacy policy. Declining
 * stores nothing and leaves the user on this screen.
 */
public class EULAFragment extends BaseFragment {

    private static final String LOG_TAG = EULAFragment.class.getCanonicalName();
    private AlertDialog infoDialog;

    @BindView(R.id.tv_accept_eula)
    TextView tvAcceptEula;

    @BindView(R.id.declineEulaTextView)
    TextView tvDeclineEula;

    @BindView(R.id.eulaMessageTextView)
    TextView tvEulaMessage;

    @BindView(R.id.titleInfoTextView)
    TextView tvTitle;

    public static EULAFragment newInstance() {
        EULAFragment fragment = new EULAFragment();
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
        // Format the EULA
        setupEulaText();
    }

    /**
     * User has clicked the accept EULA link.
     *
     * @param view The view clicked.
     */
    @OnClick(R.id.tv_accept_eula)
    public void onClickedAcceptEula(View view) {
        // The status is written before navigating, so it is already stored when the privacy screen
        // appears.
        EULAPrefs.updateEulaStatus(true);
        getFragmentNavigation().pushFragment(PrivacyPolicyFragment.newInstance());
    }

    @OnClick(R.id.declineEulaTextView)
    public void onClickedDeclineEula(View view) {
        Log.i(LOG_TAG, "EULA Declined: pressed");
        // Unlike the privacy screen, declining here writes no status.
        showInfoDialog();
    }

    /**
     * Parse the EULA pieces and compose into one message.
     */
    private void setupEulaText() {
        // Set the Eula text
        tvTitle.setText(HTMLParserUtil.fromHtml(getString(R.string.eula_title)));

        // The thirteen sections are joined in order with no separator and parsed as one HTML
        // string. Any spacing or markup between sections must come from the string resources
        // themselves.
        String eulaText = getString(R.string.eula_section_1) +
                getString(R.string.eula_section_2) +
                getString(R.string.eula_section_3) +
                getString(R.string.eula_section_4) +
                getString(R.string.eula_section_5) +
                getString(R.string.eula_section_6) +
                getString(R.string.eula_section_7) +
                getString(R.string.eula_section_8) +
                getString(R.string.eula_section_9) +
                getString(R.string.eula_section_10) +
                getString(R.string.eula_section_11) +
                getString(R.string.eula_section_12) +
                getString(R.string.eula_section_13);

        tvEulaMessage.setText(HTMLParserUtil.fromHtml(eulaText));
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_eula;
    }

    /**
     * Utility to show alertDialog.
     */
    public void showInfoDialog() {
        // Check if Dialog is already visible
        if (infoDialog != null && infoDialog.isShowing()) {
            // The dialog is reused, so repeated decline taps do not stack a second copy.
            return;
        }

        String title = "Action Required";
        String message = "You Must Accept both the End User License Agreement and the Privacy " +
                "Policy Prior to Using this Application";

        // Build the alert dialog if needed
        if (infoDialog == null) {
            // The dialog is built once per fragment instance, with the activity current at that
            // moment, and kept for later taps.
            InfoDialogUtil dialogHelper = InfoDialogUtil.INSTANCE;
            infoDialog = dialogHelper.createInfoDialog(getActivity(), title,
                    message, R.drawable.splash_logo);
        }
        infoDialog.show();
    }
}
