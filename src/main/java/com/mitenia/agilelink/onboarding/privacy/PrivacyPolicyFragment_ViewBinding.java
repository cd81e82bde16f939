/*
 * Assigns PrivacyPolicyFragment's four text views from its layout and sends clicks on the decline
 * and accept views to onClickedDecline and onClickedAccept. Each lookup throws if the view is
 * missing or has the wrong type, naming the field in the message. References to the two clickable
 * views are kept so unbind can remove their listeners after nulling the fragment's fields. A
 * second unbind throws.
 */
package com.mitenia.agilelink.onboarding.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  private View declineEulaView;

  private View acceptEulaView;

  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.declineEulaTextView, "field 'tvDeclineEula' and method 'onClickedDecline'");
    target.tvDeclineEula = Utils.castView(view, R.id.declineEulaTextView, "field 'tvDeclineEula'", TextView.class);
    declineEulaView = view;
    // Debounced, so a burst of taps on decline runs the handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedDecline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_eula, "field 'tvAcceptEula' and method 'onClickedAccept'");
    target.tvAcceptEula = Utils.castView(view, R.id.tv_accept_eula, "field 'tvAcceptEula'", TextView.class);
    acceptEulaView = view;
    // Accept uses the same id as the EULA screen's accept view, because both fragments inflate the
    // same layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAccept(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleInfoTextView, "field 'tvTitle'", TextView.class);
    target.tvEulaMessage = Utils.findRequiredViewAsType(source, R.id.eulaMessageTextView, "field 'tvEulaMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeclineEula = null;
    target.tvAcceptEula = null;
    target.tvTitle = null;
    target.tvEulaMessage = null;

    // Listeners are removed last, after the fields are cleared, so the held views no longer
    // reference the fragment.
    declineEulaView.setOnClickListener(null);
    declineEulaView = null;
    acceptEulaView.setOnClickListener(null);
    acceptEulaView = null;
  }
}
