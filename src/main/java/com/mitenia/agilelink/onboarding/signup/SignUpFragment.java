/*
 * Offers three sign-up paths as tappable rows. Consumer sign-up and new-account help push
 * fragments onto the fragment navigation stack, while the dealer row starts a separate activity
 * through IntentRouter.
 */
package com.mitenia.agilelink.onboarding.signup;

import android.content.Intent;

import butterknife.OnClick;

import com.mitenia.agilelink.NewAccountHelpFragment;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerSignUpFragment;
import com.mitenia.agilelink.dealer.DealerRedirectActivity;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.util.IntentRouter;

/**
 * Sign-up choice: consumer sign-up, the dealer page, or help for a new account.
 */
public class SignUpFragment extends ActionBarBaseFragment {

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Sign Up");
    }

    @OnClick(R.id.consumerSignUpLayout)
    void onConsumerSignUpLayoutClicked() {
        getFragmentNavigation().pushFragment(new ConsumerSignUpFragment());
    }

    @OnClick(R.id.dealerSignUpLayout)
    void onDealerSignUpLayoutClicked() {
        // The dealer path leaves this fragment stack for its own activity instead of pushing a
        // fragment.
        IntentRouter.pushActivity(getActivity(), new Intent(getActivity(), DealerRedirectActivity.class));
    }

    /**
     * The torsavioSignUpLayout row opens NewAccountHelpFragment, not a sign-up form.
     */
    @OnClick(R.id.torsavioSignUpLayout)
    void onTorsavioSignUpLayoutClicked() {
        getFragmentNavigation().pushFragment(new NewAccountHelpFragment());
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_sign_up;
    }
}
