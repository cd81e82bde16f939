/*
 * Assigns EULAFragment's four text views from its layout and routes clicks on the accept and
 * decline views to the fragment's handlers. Each lookup throws if the view is missing or has the
 * wrong type, and the error message names the field concerned. The two clickable views are kept so
 * that unbind can remove their listeners, then the fragment's fields are nulled. A second unbind
 * throws.
 */
package com.mitenia.agilelink.onboarding.privacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class EULAFragment_ViewBinding implements Unbinder {
  private EULAFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View acceptEulaView;

  private View declineEulaView;

  public EULAFragment_ViewBinding(final EULAFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleInfoTextView, "field 'tvTitle'", TextView.class);
    target.tvEulaMessage = Utils.findRequiredViewAsType(source, R.id.eulaMessageTextView, "field 'tvEulaMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept_eula, "field 'tvAcceptEula' and method 'onClickedAcceptEula'");
    target.tvAcceptEula = Utils.castView(view, R.id.tv_accept_eula, "field 'tvAcceptEula'", TextView.class);
    acceptEulaView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap does not push the privacy screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAcceptEula(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.declineEulaTextView, "field 'tvDeclineEula' and method 'onClickedDeclineEula'");
    target.tvDeclineEula = Utils.castView(view, R.id.declineEulaTextView, "field 'tvDeclineEula'", TextView.class);
    declineEulaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedDeclineEula(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EULAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEulaMessage = null;
    target.tvAcceptEula = null;
    target.tvDeclineEula = null;

    // Removing the listeners stops these views from keeping a reference to the unbound fragment.
    acceptEulaView.setOnClickListener(null);
    acceptEulaView = null;
    declineEulaView.setOnClickListener(null);
    declineEulaView = null;
  }
}
