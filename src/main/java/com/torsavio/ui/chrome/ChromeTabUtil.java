/*
 * Opens web pages in a custom tab with a caller-given toolbar colour and a back-arrow close icon,
 * and opens video ids in an installed video app, falling back to the web page.
 */
package com.torsavio.ui.chrome;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.torsavio.ui.R;

public class ChromeTabUtil {

  public static void open(final Activity activity, int color, String url) {
    Bitmap backButton = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_back_white);

    CustomTabActivityHelper.openCustomTab(
        activity,
        new CustomTabsIntent.Builder()
            .setToolbarColor(color)
            .setCloseButtonIcon(backButton)
            .build(),
        Uri.parse(url),
        new CustomTabActivityHelper.CustomTabFallback() {
          // Fallback handed to the helper, which launches a plain view intent for the same URI in
          // whatever app handles it.
          @Override
          public void openUri(Activity activity, Uri uri) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
          }
        });
  }

  public static void openYoutube(final Activity activity, int color, String id) {
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
    } catch (ActivityNotFoundException ex) {
      open(activity, color, "https://youtu.be/"+id);
    }
  }
}
