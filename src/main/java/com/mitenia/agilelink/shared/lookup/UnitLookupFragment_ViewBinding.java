/*
 * Connects UnitLookupFragment to its layout with Butter Knife: it fills the serial field, result
 * list and QR button, and forwards editor actions and clicks to the fragment's handler methods.
 * Each wired view is also kept in a field so unbind can detach the listeners it attached before
 * clearing everything.
 */
package com.mitenia.agilelink.shared.lookup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class UnitLookupFragment_ViewBinding implements Unbinder {
  private UnitLookupFragment target;

  private View serialNumberEditTextView;

  private View qrScanButtonView;

  /**
   * findRequiredView and castView throw if an id is missing or has the wrong type, so the layout
   * must contain all three views.
   */
  public UnitLookupFragment_ViewBinding(final UnitLookupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unitSerialEditText, "field 'serialNumberEditText' and method 'serialInputKeyListener'");
    target.serialNumberEditText = Utils.castView(view, R.id.unitSerialEditText, "field 'serialNumberEditText'", EditText.class);
    serialNumberEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.serialInputKeyListener(Utils.castParam(textView, "onEditorAction", 0, "serialInputKeyListener", 0, EditText.class), actionId, event);
      }
    });
    target.unitLookupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'unitLookupRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qrScan, "field 'qrScanButton' and method 'initiateQrScan'");
    target.qrScanButton = Utils.castView(view, R.id.qrScan, "field 'qrScanButton'", RelativeLayout.class);
    qrScanButtonView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a double
    // tap starts the scan flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initiateQrScan(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the target first so a repeat call throws, then nulls the fragment fields and removes
    // both listeners so the views no longer call into the fragment.
    UnitLookupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNumberEditText = null;
    target.unitLookupRecyclerView = null;
    target.qrScanButton = null;

    ((TextView) serialNumberEditTextView).setOnEditorActionListener(null);
    serialNumberEditTextView = null;
    qrScanButtonView.setOnClickListener(null);
    qrScanButtonView = null;
  }
}
