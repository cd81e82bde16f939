/*
 * Converts an HTML string into styled text, choosing the fromHtml overload that fits the running
 * API level.
 */
package com.torsavio.ui.ui.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HTMLParserUtil {


    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // From Android N the mode flag is passed; legacy mode keeps the older parsing behaviour of
        // the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
