/*
 * Connects three tappable layouts in a sign-up screen to the fragment's click handlers, and
 * disconnects them again on unbind. The constructor finds each view in the inflated source and
 * keeps it in a field. It then installs a listener that forwards taps to the matching handler on
 * the fragment. Unbind clears the target, then removes each listener and drops each view.
 */
package com.mitenia.agilelink.onboarding.signup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View viewConsumerSignUpLayout;

  private View viewDealerSignUpLayout;

  private View viewTorsavioSignUpLayout;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks this id; the quoted string names the handler in that
    // failure message.
    view = Utils.findRequiredView(source, R.id.consumerSignUpLayout, "method 'onConsumerSignUpLayoutClicked'");
    viewConsumerSignUpLayout = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConsumerSignUpLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dealerSignUpLayout, "method 'onDealerSignUpLayoutClicked'");
    viewDealerSignUpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDealerSignUpLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.torsavioSignUpLayout, "method 'onTorsavioSignUpLayoutClicked'");
    viewTorsavioSignUpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTorsavioSignUpLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases the fragment that each anonymous listener still holds
    // through its captured target.
    viewConsumerSignUpLayout.setOnClickListener(null);
    viewConsumerSignUpLayout = null;
    viewDealerSignUpLayout.setOnClickListener(null);
    viewDealerSignUpLayout = null;
    viewTorsavioSignUpLayout.setOnClickListener(null);
    viewTorsavioSignUpLayout = null;
  }
}
