package com.torsavio.ui.ui.fragments

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import com.torsavio.ui.ui.dialog.GenericLoadingDialog
import com.torsavio.ui.ui.dialog.InfoDialogUtil

/**
 * Class that adds common form related UI components for errors and loading dialogs:
 * - showDialog
 * - hideDialog
 * - showErrorDialog
 * - hideErrorDialog
 */
abstract class DialogFragment : Fragment() {

    private var progressDialog: GenericLoadingDialog? = null

    /**
     * Shows loading dialog with text.
     */
    fun showDialog(message: String) {
        // hide the previous dialog
        hideDialog()

        progressDialog = GenericLoadingDialog.createDialog(activity)
        progressDialog!!.show(message)
    }

    /**
     * Shows loading dialog with text defined by string id
     */
    fun showDialog(message: Int) {
        // Nothing is shown when the fragment has no context.
        context?.getString(message)?.let {
            showDialog(it)
        }
    }

    /**
     * Hides loading dialog.
     */
    fun hideDialog() {
        // progressDialog is not cleared, so the old instance stays until the next showDialog
        // replaces it.
        if (progressDialog != null) {
            if (progressDialog!!.isShown) {
                progressDialog!!.dismiss()
            }
        }
    }


    /**
     * Error and info dialogs share this one instance, so hideErrorDialog and hideInfoDialog close
     * the same dialog.
     */
    private var infoDialog: AlertDialog? = null

    fun showErrorDialog(message: String) {
        showInfoDialog("Error:", message, null)
    }

    fun showErrorDialog(message: String, func: (() -> Unit)?) {
        showInfoDialog("Error:", message, func)
    }

    /**
     * Hides error dialog.
     */
    fun hideErrorDialog() {
        infoDialog?.dismiss()
    }

    fun showInfoDialog(title: String, message: String, func: (() -> Unit)?) {
        // keep the dialog that is already showing
        if (infoDialog?.isShowing == true) {
            // A dialog already on screen keeps its text, and the new title and message are
            // dropped.
            return
        }

        // The dialog is built anew while attached, so the Ok callback is always this call's func.
        // Detached, an existing dialog only gets the new title and message.
        if (activity != null && func == null) {
            infoDialog = InfoDialogUtil.createInfoDialog(activity!!, title, message)
        } else if (activity != null) {
            infoDialog = InfoDialogUtil.createInfoDialog(activity!!, title, message, func!!)
        } else {
            infoDialog?.setTitle(title)
            infoDialog?.setMessage(message)
        }

        if (infoDialog?.isShowing == false) {
            infoDialog?.show()
        }
    }

    /**
     * Hides info dialog.
     */
    fun hideInfoDialog() {
        infoDialog?.dismiss()
    }

}
