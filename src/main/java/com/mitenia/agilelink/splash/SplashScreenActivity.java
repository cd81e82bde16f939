/*
 * Picks the first screen at launch. On each resume it asks for the latest OTA firmware version,
 * and then either blocks the app with an update dialog or goes into the login flow. With
 * auto-logon off, the user is logged out and sent to onboarding. With it on, the cached login is
 * restored, the user profile is fetched, and the email goes to SplashScreenPresenter's dealer
 * lookup. Dealers are logged out to onboarding, and a non-dealer whose RBAC setup succeeds reaches
 * ConsumerMainActivity. Every other result of the login flow lands on onboarding through
 * IntentRouter.pushRoot.
 */
package com.mitenia.agilelink.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareOtaUtil;
import com.mitenia.agilelink.onboarding.OnboardingActivity;
import com.mitenia.aylasdk.AylaUser;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.registration.AylaRegistrationUtil;
import com.torsavio.entity.aws.Entity;
import com.torsavio.entity.aws.api.FirmwareOta;
import com.torsavio.entity.aws.models.response.FirmwareOtaModel;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.ui.prefs.ProfilePrefs;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.DealerInfoModel;
import com.torsavio.util.util.IntentRouter;

/**
 * First activity to load.
 * Decides where to go: the onboarding/login page or the main activity.
 */
public class SplashScreenActivity extends Activity {

  /**
   * Holds the dealer lookup. It is package-visible, and isDealerEmail reports its last result for
   * as long as this activity lives.
   */
  SplashScreenPresenter presenter = new SplashScreenPresenter();
  private MaterialDialog finalVersionDialog;
  /**
   * Built once in onCreate and reused by every version check that onResume starts.
   */
  private FirmwareOta entity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    // MockAuthStore supplies no token, so the version request does not depend on a login, which
    // has not happened yet at this point.
    entity = new Entity(new MockAuthStore(), AylaUtil.getAppServiceType()).create(FirmwareOta.class);
  }

  @Override
  protected void onResume() {
    super.onResume();

    checkForFinalVersion();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Dismissing on pause keeps the dialog from outliving the visible activity. The next onResume
    // runs the check again and builds a new dialog if the version still matches.
    if (finalVersionDialog != null) finalVersionDialog.dismiss();
  }

  private void checkLoginFlow() {
    // When auto-logon is off, any stored session is logged out before onboarding, so an earlier
    // login does not carry over.
    if (ProfilePrefs.autoLogonOn()) {
      refreshCachedToken();
    } else {
      // Otherwise, pass to Login flow
      AylaRegistrationUtil.logout(this, null);
      Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
      IntentRouter.pushRoot(this, intent);
    }
  }

  private void refreshCachedToken() {
    // Only a successful cached login leads to the profile fetch that supplies the email. A failed
    // cached login goes straight to onboarding without a logout.
    AylaRegistrationUtil.loginCached(this, new ApiResult<Void>() {
      @Override
      public void onResult(Void result) {

        // Logged in successfully; fetch the user profile
        AylaUtil.getSession().fetchUserProfile(
            new Response.Listener<AylaUser>() {
              @Override
              public void onResponse(AylaUser aylaUser) {
                // Success
                verifyEmails(aylaUser);
              }
            }, new ErrorListener() {
              @Override
              public void onErrorResponse(AylaError aylaError) {
                // Could not load user profile: sign out and go to onboarding.
                AylaRegistrationUtil.logout(getApplicationContext(), null);
                Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
                IntentRouter.pushRoot(SplashScreenActivity.this, intent);
              }
            });
      }

      @Override
      public void onError(ErrorMessage error) {
        Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
        IntentRouter.pushRoot(SplashScreenActivity.this, intent);
      }

      @Override
      public void onAlways() {

      }
    });
  }

  public void checkForFinalVersion() {
    FirmwareOtaUtil.INSTANCE.retrieveLatestOtaVersion(entity, new ApiResult<FirmwareOtaModel>() {
      @Override
      public void onResult(FirmwareOtaModel result) {
        int version = result.getVersion();
        if (version == 555) {
          showFinalVersionDialog();
        } else {
          checkLoginFlow();
        }
      }

      @Override
      public void onError(ErrorMessage error) {

      }

      @Override
      public void onAlways() {

      }
    });
  }

  private void showFinalVersionDialog() {
    // The dialog is built and shown on the UI thread, because the result callback gives no promise
    // about which thread it arrives on.
    runOnUiThread(() -> {
      // Back presses and outside taps cannot close it. OK ends the task and removes it from
      // recents.
      finalVersionDialog = new MaterialDialog.Builder(this)
          .content("Your Control-R\u2122 app needs to be updated!\rPlease visit the app store to download the new Control-R\u2122 2.0 app.")
          .positiveText("OK")
          .onPositive((dialog, which) -> finishAndRemoveTask())
          .cancelable(false)
          .build();

      finalVersionDialog.show();
    });
  }

  /**
   * A dealer record returned for the email always ends on onboarding: through a logout when RBAC
   * setup succeeds, and directly otherwise. The consumer main screen can only be reached from the
   * error branch.
   */
  private void verifyEmails(AylaUser aylaUser) {
    presenter.verifyEmailAsTorsavioDealer(aylaUser.getEmail(), new ApiResult<DealerInfoModel>() {
      @Override
      public void onResult(DealerInfoModel result) {
        AylaAuthorization authProvider = AylaRegistrationUtil.getAylaCachedAuthProvider(getApplicationContext());
        boolean setupSuccessful = setupRBAC(authProvider);
        if (setupSuccessful) {
          // Dealer login not allowed
          AylaRegistrationUtil.logout(getApplicationContext(), new ApiResult<Void>() {
            @Override
            public void onResult(Void result) {

            }

            @Override
            public void onError(ErrorMessage error) {

            }

            @Override
            public void onAlways() {
              // Navigation waits for onAlways, so it runs once the logout has finished, whether
              // the logout succeeded or failed.
              Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
              IntentRouter.pushRoot(SplashScreenActivity.this, intent);
            }
          });
        } else {
          Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
          IntentRouter.pushRoot(SplashScreenActivity.this, intent);

        }
      }

      @Override
      public void onError(ErrorMessage error) {
        // Every lookup error, including a connection failure, arrives here, and the cached role
        // decides the route. Any exception, such as a null provider or role, or a missing role
        // tag, is caught and routes to onboarding.
        try {
          AylaAuthorization authProvider = AylaRegistrationUtil.getAylaCachedAuthProvider(getApplicationContext());
          // The match is a substring check, so a role such as "Dealer Admin" counts as a dealer.
          boolean isDealer = authProvider.getRole().contains("Dealer");
          if (isDealer) {
            AylaAuthorization.RoleTag[] roleTags = authProvider.getRoleTags();
            new DealerInfoModel(roleTags[0].value);
          }
          boolean setupSuccessful = setupRBAC(authProvider);
          // A dealer role is logged out first, like a found dealer record. Only a non-dealer with
          // an access token reaches ConsumerMainActivity.
          if (setupSuccessful && isDealer) {
            AylaRegistrationUtil.logout(getApplicationContext(), new ApiResult<Void>() {
              @Override
              public void onResult(Void result) {
              }

              @Override
              public void onError(ErrorMessage error) {
              }

              @Override
              public void onAlways() {
                Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
                IntentRouter.pushRoot(SplashScreenActivity.this, intent);
              }
            });
          } else if (setupSuccessful) {
            Intent intent = new Intent(getApplicationContext(), ConsumerMainActivity.class);
            IntentRouter.pushRoot(SplashScreenActivity.this, intent);
          } else {
            Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
            IntentRouter.pushRoot(SplashScreenActivity.this, intent);
          }
        } catch (Exception ignored) {
          Intent intent = new Intent(getApplicationContext(), OnboardingActivity.class);
          IntentRouter.pushRoot(SplashScreenActivity.this, intent);
        }
      }

      @Override
      public void onAlways() {

      }
    });
  }

  /**
   * A missing provider or access token returns false before RBACEntityFactory is touched.
   * Otherwise the factory is initialized with a fixed base URL, handed the access token, and the
   * method returns true.
   */
  public static boolean setupRBAC(AylaAuthorization authProvider) {
    if ((authProvider == null) ||
        (authProvider.getAccessToken() == null)) {
      return false;
    }
    String authToken = authProvider.getAccessToken();

    RBACEntityFactory.initialize("https://api-dev.example");
    RBACEntityFactory.setAuthToken(authToken);

    return true;
  }
}
