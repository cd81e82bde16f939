/*
 * Builds alert dialogs that cannot be cancelled, each with a title, a message and one Ok button.
 * The dialog is returned unshown, and the caller shows it. The three overloads differ only in
 * adding an icon or an Ok callback.
 */
package com.torsavio.ui.ui.dialog

import android.app.AlertDialog
import android.content.Context

object InfoDialogUtil {

    fun createInfoDialog(context: Context, title: String, message: String, iconId: Int): AlertDialog {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setTitle(title)
            // iconId must be a drawable resource id.
            setIcon(iconId)
            setMessage(message)
            // Back presses and outside taps do not close the dialog, so Ok is the only way to
            // dismiss it.
            setCancelable(false)
            setPositiveButton("Ok") { dialog, which ->
                // No action.
            }
        }
        return builder.create()
    }

    fun createInfoDialog(context: Context, title: String, message: String): AlertDialog {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton("Ok") { dialog, which ->
                // No action.
            }
        }
        return builder.create()
    }

    fun createInfoDialog(context: Context, title: String, message: String, func: () -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            // The callback runs when Ok is pressed. The dialog then closes, as it does by default
            // for button presses.
            setPositiveButton("Ok") { dialog, which ->
                func.invoke()
            }
        }
        return builder.create()
    }
}
