/*
 * Wires RegisterProductInfoFormFragment's annotated fields to views in its inflated layout and
 * sends clicks on the purchase date row to onPurchaseDateSelect. Every lookup is required, so a
 * missing view or wrong type throws at bind time. unbind reverses the work once, clearing the
 * fields and the click listener.
 */
package com.mitenia.agilelink.shared.registration;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class RegisterProductInfoFormFragment_ViewBinding implements Unbinder {
  private RegisterProductInfoFormFragment target;

  private View purchaseDateSelectView;

  public RegisterProductInfoFormFragment_ViewBinding(final RegisterProductInfoFormFragment target,
      View source) {
    this.target = target;

    target.applicationTypeSpinner = Utils.findRequiredViewAsType(source, R.id.applicationTypeSpinner, "field 'applicationTypeSpinner'", Spinner.class);
    target.recirculationTypeSpinner = Utils.findRequiredViewAsType(source, R.id.recirculationTypeSpinner, "field 'recirculationTypeSpinner'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.purchaseDateLayout, "field 'purchaseDateSelect' and method 'onPurchaseDateSelect'");
    target.purchaseDateSelect = Utils.castView(view, R.id.purchaseDateLayout, "field 'purchaseDateSelect'", RelativeLayout.class);
    // Kept so unbind can remove the click listener from the same view.
    purchaseDateSelectView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open the date dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseDateSelect();
      }
    });
    target.purchaseDateText = Utils.findRequiredViewAsType(source, R.id.purchaseDateValueTextView, "field 'purchaseDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterProductInfoFormFragment target = this.target;
    // A null target means unbind already ran, so a second call fails rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applicationTypeSpinner = null;
    target.recirculationTypeSpinner = null;
    target.purchaseDateSelect = null;
    target.purchaseDateText = null;

    purchaseDateSelectView.setOnClickListener(null);
    purchaseDateSelectView = null;
  }
}
