/*
 * Binds the fragment's view fields and click handlers from its inflated view, and undoes this in
 * unbind. The constructor finds each required view by id and stores it in the fragment's
 * package-visible fields. It wires the two clickable rows to setDealerMonitor and
 * stopDealerMonitoringHandler through debouncing listeners. The two row views are also kept here,
 * so unbind can detach their listeners after clearing the fragment's fields.
 */
package com.mitenia.agilelink.consumer.devices.dealermonitoring;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class DealerMonitoringFragment_ViewBinding implements Unbinder {
  private DealerMonitoringFragment target;

  private View dealerMonitorActionView;

  private View stopDealerMonitorView;

  public DealerMonitoringFragment_ViewBinding(final DealerMonitoringFragment target,
      View source) {
    this.target = target;

    View view;
    target.emailField = Utils.findRequiredViewAsType(source, R.id.dealerMonitorEmailField, "field 'emailField'", EditText.class);
    target.dealerMonitorActionText = Utils.findRequiredViewAsType(source, R.id.dealerMonitorActionText, "field 'dealerMonitorActionText'", TextView.class);
    target.stopDealerMonitorText = Utils.findRequiredViewAsType(source, R.id.stopDealerMonitorText, "field 'stopDealerMonitorText'", TextView.class);
    // The same view is both a field and a click source, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.dealerMonitorAction, "field 'dealerMonitorActionSelect' and method 'setDealerMonitor'");
    target.dealerMonitorActionSelect = Utils.castView(view, R.id.dealerMonitorAction, "field 'dealerMonitorActionSelect'", RelativeLayout.class);
    dealerMonitorActionView = view;
    // A debouncing listener ignores clicks that come in quick succession, so a double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDealerMonitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.stopDealerMonitor, "field 'stopDealerMonitorSelect' and method 'stopDealerMonitoringHandler'");
    target.stopDealerMonitorSelect = Utils.castView(view, R.id.stopDealerMonitor, "field 'stopDealerMonitorSelect'", RelativeLayout.class);
    stopDealerMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopDealerMonitoringHandler();
      }
    });
  }

  @Override
  public void unbind() {
    DealerMonitoringFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.dealerMonitorActionText = null;
    target.stopDealerMonitorText = null;
    target.dealerMonitorActionSelect = null;
    target.stopDealerMonitorSelect = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    dealerMonitorActionView.setOnClickListener(null);
    dealerMonitorActionView = null;
    stopDealerMonitorView.setOnClickListener(null);
    stopDealerMonitorView = null;
  }
}
