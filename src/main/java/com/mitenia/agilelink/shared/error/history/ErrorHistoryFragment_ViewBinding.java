/*
 * Connects ErrorHistoryFragment's three annotated view fields to views found by id in the inflated
 * layout, and clears them on unbind. The constructor looks each one up as a required view of the
 * stated type. unbind sets them back to null, which is why the fragment's callbacks test for null
 * views.
 */
package com.mitenia.agilelink.shared.error.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ErrorHistoryFragment_ViewBinding implements Unbinder {
  private ErrorHistoryFragment target;

  public ErrorHistoryFragment_ViewBinding(ErrorHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loadingTextView, "field 'loadingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorHistoryFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.loadingTextView = null;
  }
}
