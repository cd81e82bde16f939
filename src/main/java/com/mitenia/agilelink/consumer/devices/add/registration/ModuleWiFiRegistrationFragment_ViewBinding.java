/*
 * Connects ModuleWiFiRegistrationFragment's register button to onViewClicked and detaches the
 * listener again on unbind.
 */
package com.mitenia.agilelink.consumer.devices.add.registration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class ModuleWiFiRegistrationFragment_ViewBinding implements Unbinder {
  private ModuleWiFiRegistrationFragment target;

  private View registerDeviceButtonView;

  @UiThread
  public ModuleWiFiRegistrationFragment_ViewBinding(ModuleWiFiRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks registerDeviceButton, and the quoted text names
    // the method in that error, so both layouts picked by getInflateView need the button.
    view = Utils.findRequiredView(source, R.id.registerDeviceButton, "method 'onViewClicked'");
    registerDeviceButtonView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so rapid taps start
    // only one registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    registerDeviceButtonView.setOnClickListener(null);
    registerDeviceButtonView = null;
  }
}
