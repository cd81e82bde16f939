/*
 * Forwards Custom Tabs service connect and disconnect events to a callback held only weakly, so
 * this connection does not keep the callback alive; once it is collected, events are silently
 * dropped.
 */
package com.torsavio.ui.chrome;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Callback when a connection is established with the Custom Tabs Service
 */
public class ServiceConnection extends CustomTabsServiceConnection {
  private WeakReference<ServiceConnectionCallback> mConnectionCallback;

  public ServiceConnection(ServiceConnectionCallback connectionCallback) {
    mConnectionCallback = new WeakReference<>(connectionCallback);
  }

  @Override
  public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
    ServiceConnectionCallback connectionCallback = mConnectionCallback.get();

    // The referent may have been garbage collected by now, so null means nobody is left to notify.
    if(connectionCallback != null) {
      connectionCallback.onServiceConnected(client);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    ServiceConnectionCallback connectionCallback = mConnectionCallback.get();

    if(connectionCallback != null) {
      connectionCallback.onServiceDisconnected();
    }
  }
}
