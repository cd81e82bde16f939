package com.mitenia.agilelink.onboarding.signin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.onboarding.privacy.EULAFragment;
import com.mitenia.agilelink.onboarding.signup.SignUpFragment;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.mitenia.agilelink.splash.SplashScreenPresenter;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.ayla.registration.AylaRegistrationUtil;
import com.torsavio.ayla.registration.TorsavioRegistrationUtil;
import com.torsavio.ui.prefs.EULAPrefs;
import com.torsavio.ui.ui.ProgressActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.DealerInfoModel;
import com.torsavio.util.util.IntentRouter;

/**
 * Onboarding root. Signs a consumer in and routes the account as the splash screen routes a
 * signed-in user; also sends the password-reset and confirmation emails and opens sign-up. A user
 * who has not accepted both the EULA and the privacy policy is sent to EULAFragment first.
 */
public class SignInFragment extends ProgressActionBarBaseFragment {
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.passwordEditText)
    AppCompatEditText passwordEditText;

    private final SplashScreenPresenter presenter = new SplashScreenPresenter();

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Sign In");
        if (!EULAPrefs.eulaStatusAccepted() || !EULAPrefs.policyStatusAccepted()) {
            // EULAFragment pushes the privacy policy, whose accept clears the stack back to here.
            getFragmentNavigation().pushFragment(EULAFragment.newInstance());
        }
    }

    @OnClick(R.id.btnSignIn)
    public void onSignInClicked() {
        final String email = getEmail();
        showDialog("Signing In");
        AylaRegistrationUtil.login(getContext(), email, passwordEditText.getText().toString(), new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {
                routeSignedInUser(email);
            }

            @Override
            public void onError(ErrorMessage error) {
                hideDialog();
                showMessage(errorText(error), Snackbar.LENGTH_LONG);
            }

            @Override
            public void onAlways() {

            }
        });
    }

    @OnClick(R.id.forgotPasswordTextView)
    public void onForgotPasswordClicked() {
        showDialog("Sending Password Reset Email");
        TorsavioRegistrationUtil.sendConsumerForgotPasswordEmail(getContext(), getEmail(), emailResult("Password reset email sent"));
    }

    @OnClick(R.id.resendConfirmationTextView)
    public void onResendConfirmationClicked() {
        showDialog("Sending Confirmation Email");
        TorsavioRegistrationUtil.sendConsumerConfirmationEmail(getContext(), getEmail(), emailResult("Confirmation email sent"));
    }

    @OnClick(R.id.signUpTextView)
    public void onSignUpClicked() {
        getFragmentNavigation().pushFragment(SignUpFragment.newInstance());
    }

    private ApiResult<Void> emailResult(final String sentMessage) {
        return new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {
                showMessage(sentMessage, Snackbar.LENGTH_LONG);
            }

            @Override
            public void onError(ErrorMessage error) {
                showMessage(errorText(error), Snackbar.LENGTH_LONG);
            }

            @Override
            public void onAlways() {
                hideDialog();
            }
        };
    }

    /**
     * Routes as the splash screen routes a signed-in user, looking up the email just entered: a
     * dealer is signed out, a consumer with a token gets RBAC set up and goes to the main screen,
     * and anything else stays here.
     */
    private void routeSignedInUser(String email) {
        presenter.verifyEmailAsTorsavioDealer(email, new ApiResult<DealerInfoModel>() {
            @Override
            public void onResult(DealerInfoModel result) {
                SplashScreenActivity.setupRBAC(AylaRegistrationUtil.getAylaCachedAuthProvider(getContext()));
                signOutDealer();
            }

            @Override
            public void onError(ErrorMessage error) {
                // No dealer record: the cached role decides, as in the splash screen.
                AylaAuthorization authProvider = AylaRegistrationUtil.getAylaCachedAuthProvider(getContext());
                boolean isDealer = authProvider != null && authProvider.getRole() != null
                        && authProvider.getRole().contains("Dealer");
                boolean setupSuccessful = SplashScreenActivity.setupRBAC(authProvider);
                if (setupSuccessful && isDealer) {
                    signOutDealer();
                } else if (setupSuccessful) {
                    hideDialog();
                    IntentRouter.pushRoot(getActivity(), new Intent(getActivity().getApplicationContext(), ConsumerMainActivity.class));
                } else {
                    hideDialog();
                    showMessage("Sign in failed", Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onAlways() {

            }
        });
    }

    private void signOutDealer() {
        AylaRegistrationUtil.logout(getContext(), new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {

            }

            @Override
            public void onError(ErrorMessage error) {

            }

            @Override
            public void onAlways() {
                hideDialog();
                showMessage("Dealer accounts cannot sign in to this app", Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * The "error" field of a JSON error, else its field errors ("email not found"), else the
     * message as it is.
     */
    private String errorText(ErrorMessage error) {
        try {
            return AylaErrorUtil.parseJsonError(error.getMessage());
        } catch (Exception e) {
            try {
                String fieldErrors = TextUtils.join("\n", AylaErrorUtil.parseJsonErrors(error.getMessage()).values());
                return fieldErrors.isEmpty() ? error.getMessage() : fieldErrors;
            } catch (Exception notJson) {
                return error.getMessage();
            }
        }
    }

    private String getEmail() {
        return emailEditText.getText().toString().trim();
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_sign_in;
    }
}
