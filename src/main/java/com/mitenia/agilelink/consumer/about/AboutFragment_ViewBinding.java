/*
 * Connects AboutFragment's annotated fields and click handler to views in the inflated layout, and
 * clears them again. The constructor looks up the required RecyclerView and button and installs a
 * debouncing click listener that forwards to onUpdateFirmwareClicked. unbind nulls the fragment's
 * fields and detaches that listener, and can succeed only once per binding.
 */
package com.mitenia.agilelink.consumer.about;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View updateFirmwareButtonView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.updateFirmwareButton, "field 'updateFirmwareButton' and method 'onUpdateFirmwareClicked'");
    target.updateFirmwareButton = Utils.castView(view, R.id.updateFirmwareButton, "field 'updateFirmwareButton'", Button.class);
    // This reference lets unbind remove the click listener after the fragment's own field has been
    // nulled.
    updateFirmwareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateFirmwareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.updateFirmwareButton = null;

    updateFirmwareButtonView.setOnClickListener(null);
    updateFirmwareButtonView = null;
  }
}
