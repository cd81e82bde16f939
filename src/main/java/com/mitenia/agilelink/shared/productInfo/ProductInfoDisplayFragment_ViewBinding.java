/*
 * Connects the fragment's three BindView fields to views found by id in the inflated layout, using
 * Butter Knife's Unbinder contract; unbind clears them and may run only once.
 */
package com.mitenia.agilelink.shared.productInfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ProductInfoDisplayFragment_ViewBinding implements Unbinder {
  private ProductInfoDisplayFragment target;

  public ProductInfoDisplayFragment_ViewBinding(ProductInfoDisplayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loadingTextView, "field 'loadingTextView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductInfoDisplayFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingTextView = null;
    target.loadingLayout = null;
  }
}
