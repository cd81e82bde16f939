/*
 * Connects a RegisterUserInfoFormFragment to its inflated layout. The constructor looks up eight
 * required EditText views in source and stores each one in a field of the fragment. It also puts a
 * debounced click handler on one view, and that handler calls the fragment's registerHeater.
 * unbind undoes this: it nulls the fragment's fields and detaches the click handler. A binding can
 * be unbound only once, and only after the constructor has finished.
 */
package com.mitenia.agilelink.shared.registration;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class RegisterUserInfoFormFragment_ViewBinding implements Unbinder {
  private RegisterUserInfoFormFragment target;

  /**
   * Kept only so that unbind can later remove the click listener from this view.
   */
  private View productRegisterTextView;

  public RegisterUserInfoFormFragment_ViewBinding(final RegisterUserInfoFormFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not an
    // EditText, and the quoted text names the field in that error.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.cityEditText, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.stateEditText, "field 'stateEditText'", EditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    // The layout id is spelled zipcodeEditText while the field is zipCodeEditText, so renaming
    // either one must keep this pairing.
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.zipcodeEditText, "field 'zipCodeEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.productRegisterText, "method 'registerHeater'");
    productRegisterTextView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not call
    // registerHeater twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.registerHeater();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserInfoFormFragment target = this.target;
    // Because target is nulled first, a second call to unbind fails here and does not touch fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.addressEditText = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.phoneNumberEditText = null;
    target.zipCodeEditText = null;
    target.emailEditText = null;

    // Clearing the listener drops the anonymous handler's reference to target, so this view no
    // longer keeps the fragment reachable.
    productRegisterTextView.setOnClickListener(null);
    productRegisterTextView = null;
  }
}
