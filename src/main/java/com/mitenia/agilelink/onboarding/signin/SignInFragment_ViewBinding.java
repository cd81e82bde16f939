/*
 * Connects SignInFragment to its inflated layout: the constructor fills the fragment's two
 * edit-text fields and wires four views to its click methods, keeping each view in a field here.
 * unbind undoes both, and it clears target before anything else, so it must run exactly once after
 * construction.
 */
package com.mitenia.agilelink.onboarding.signin;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

/**
 * Binds the sign-in fields and the four click handlers; unbind releases them.
 */
public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View btnSignInView;

  private View forgotPasswordView;

  private View resendConfirmationView;

  private View signUpView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown when the view is missing or
    // has another type.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    View view;
    // The view is stored in this binding, not the fragment, only so that unbind can later remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btnSignIn, "method 'onSignInClicked'");
    btnSignInView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps, so a double tap does not
    // start two logins or send two emails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordTextView, "method 'onForgotPasswordClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resendConfirmationTextView, "method 'onResendConfirmationClicked'");
    resendConfirmationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendConfirmationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpTextView, "method 'onSignUpClicked'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;

    // Each listener captures target, so it is removed before the reference is dropped; a view that
    // outlives the binding then cannot call back into the fragment.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    resendConfirmationView.setOnClickListener(null);
    resendConfirmationView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
