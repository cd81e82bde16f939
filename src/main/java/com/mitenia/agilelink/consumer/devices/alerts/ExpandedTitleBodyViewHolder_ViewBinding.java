/*
 * Fills ExpandedTitleBodyViewHolder's three view fields from the row layout and clears them again
 * on unbind.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ExpandedTitleBodyViewHolder_ViewBinding implements Unbinder {
  private ExpandedTitleBodyViewHolder target;

  @UiThread
  public ExpandedTitleBodyViewHolder_ViewBinding(ExpandedTitleBodyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class, and the
    // quoted text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.bodyTextView, "field 'bodyTextView'", TextView.class);
    target.carrotImageView = Utils.findRequiredViewAsType(source, R.id.carrotImageView, "field 'carrotImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target first so its fields can still be cleared after this.target is nulled; a second
    // unbind throws.
    ExpandedTitleBodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.bodyTextView = null;
    target.carrotImageView = null;
  }
}
