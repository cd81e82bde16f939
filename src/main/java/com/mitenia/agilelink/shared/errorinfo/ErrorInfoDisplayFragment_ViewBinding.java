/*
 * Connects the error-info fragment to its layout by looking up its list, loading text and loading
 * layout through Butter Knife's required-view helpers. The constructor must run after the
 * fragment's view exists, and unbind clears the same three fields so no view outlives the
 * fragment's view.
 */
package com.mitenia.agilelink.shared.errorinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ErrorInfoDisplayFragment_ViewBinding implements Unbinder {
  private ErrorInfoDisplayFragment target;

  public ErrorInfoDisplayFragment_ViewBinding(ErrorInfoDisplayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loadingTextView, "field 'loadingTextView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ErrorInfoDisplayFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingTextView = null;
    target.loadingLayout = null;
  }
}
