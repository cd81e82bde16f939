/*
 * Wires the fragment's three view fields to views in the inflated layout, and clears them again
 * later. The constructor looks up each id as a required view of the given type. unbind sets the
 * fields to null and drops the fragment reference.
 */
package com.mitenia.agilelink.shared.usage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class MonitoringUsageFragment_ViewBinding implements Unbinder {

  private MonitoringUsageFragment target;

  @UiThread
  public MonitoringUsageFragment_ViewBinding(MonitoringUsageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loadingTextView, "field 'loadingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringUsageFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.loadingTextView = null;
  }
}
