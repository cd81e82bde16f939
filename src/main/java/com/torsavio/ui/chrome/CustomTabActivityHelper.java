package com.torsavio.ui.chrome;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a url in a Custom Tab, or hands it to the fallback when no browser on the device
 * supports Custom Tabs.
 */
public class CustomTabActivityHelper {

  public static void openCustomTab(Activity activity,
                                   CustomTabsIntent customTabsIntent,
                                   Uri uri,
                                   CustomTabFallback fallback) {
    String packageName = CustomTabsClient.getPackageName(activity, null);

    if (packageName == null) {
      if (fallback != null) {
        fallback.openUri(activity, uri);
      }
    } else {
      customTabsIntent.intent.setPackage(packageName);
      customTabsIntent.launchUrl(activity, uri);
    }
  }

  /**
   * Opens the uri when no Custom Tabs browser is available.
   */
  public interface CustomTabFallback {
    void openUri(Activity activity, Uri uri);
  }
}
