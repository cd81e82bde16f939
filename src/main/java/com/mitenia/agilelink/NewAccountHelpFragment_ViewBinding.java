/*
 * Binding helper that fills the help fragment's text view field in its constructor and clears it
 * in unbind, which may run only once per binding.
 */
package com.mitenia.agilelink;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewAccountHelpFragment_ViewBinding implements Unbinder {
  private NewAccountHelpFragment target;
  
  public NewAccountHelpFragment_ViewBinding(NewAccountHelpFragment target, View view) {
    this.target = target;
    // Fails with an exception naming the field if the layout lacks this id or the view is not a
    // TextView.
    target.helpStepsTextView = Utils.findRequiredViewAsType(view, R.id.helpStepsTextView, "field 'helpStepsTextView'", TextView.class);
  }
  
  public void unbind() {
    NewAccountHelpFragment newAccountHelpFragment = this.target;
    if (newAccountHelpFragment != null) {
      this.target = null;
      newAccountHelpFragment.helpStepsTextView = null;
      return;
    } 
    // Reached on a second unbind, because the first call already set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
