/*
 * Butter Knife binding that fills the fragment's view fields from the inflated layout and wires
 * the sign-up button to onViewClicked. The constructor binds everything at once; unbind reverses
 * it and may be called only once.
 */
package com.mitenia.agilelink.consumer;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ConsumerSignUpFragment_ViewBinding implements Unbinder {
  private ConsumerSignUpFragment target;

  private View btnSignUpView;

  public ConsumerSignUpFragment_ViewBinding(final ConsumerSignUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", AppCompatEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", AppCompatEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", AppCompatEditText.class);
    target.countryACTextView = Utils.findRequiredViewAsType(source, R.id.countryACTextView, "field 'countryACTextView'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'onViewClicked'");
    btnSignUpView = view;
    // The debouncing listener ignores clicks that arrive before the first one has been handled,
    // which damps double taps on sign-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumerSignUpFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.phoneNumberEditText = null;
    target.countryACTextView = null;

    // Removing the listener drops its reference to the fragment, so the button no longer calls
    // into it.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
