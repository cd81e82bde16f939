package com.mitenia.agilelink.consumer.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

/**
 * Binds the fragment's recycler view. findRequiredViewAsType throws if the id is absent or of
 * another type.
 */
public class ConsumerSupportFragment_ViewBinding implements Unbinder {
  private ConsumerSupportFragment target;

  public ConsumerSupportFragment_ViewBinding(ConsumerSupportFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Nulls the bound field. A second call throws.
   */
  @Override
  public void unbind() {
    ConsumerSupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
