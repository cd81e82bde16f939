/*
 * Runs the screen shown while an OTA update is in progress. On each resume it reads the device's
 * firmware version, then either shows success or asks the presenter to request an update. While
 * visible it also receives newer versions from property changes. A timer started when the view is
 * created shows the failure dialog after 180 seconds, unless success or an error cancels it first.
 * The success dialog pops back-stack count minus one fragments, while the failure dialog pops two.
 */
package com.mitenia.agilelink.consumer.about.firmwareOta

import android.view.View
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.ConsumerMainActivity
import com.torsavio.ayla.devices.properties.TorsavioAboutInformationUtil
import com.torsavio.ui.ui.fragments.BaseFragment
import java.util.Timer
import java.util.TimerTask

class FirmwareUpdateFragment : BaseFragment(), FirmwareUpdateContract, FragmentManager.OnBackStackChangedListener {

    private var presenter : FirmwareUpdatePresenter? = null
    private var materialDialog: MaterialDialog? = null
    /**
     * 180000 ms is three minutes before the timeout dialog.
     */
    private val timerLengthMs: Long = 180000
    /**
     * Its task runs on the timer's own background thread, not the UI thread.
     */
    private val timer = Timer()

    override fun getInflateView(): Int {
        return R.layout.fragment_firmware_update
    }

    override fun onCreateViewExt(v: View?) {
        // Without a context the presenter stays null and every presenter call below is skipped.
        this.context?.let { presenter = FirmwareUpdatePresenter(this, it) }
        // The task runs off the UI thread, so the dialog is posted through runOnUiThread. Nothing
        // is shown if the host activity is not ConsumerMainActivity.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (appCompatActivity is ConsumerMainActivity) {
                    (appCompatActivity as ConsumerMainActivity).runOnUiThread { showErrorDialog() }
                }
            }
        }, timerLengthMs)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing first means versions reported after this read still reach
        // updateCurrentVersion.
        presenter?.subscribeToDeviceProperties()
        val currentVersion = TorsavioAboutInformationUtil.getFirmwareVersion()
        updateCurrentVersion(currentVersion)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unSubscribeToDeviceProperties()
    }

    override fun updateCurrentVersion(currentVersion: Int) {
        // Example with latest 7: current 6 requests an update and current 7 shows success. If the
        // latest version was never fetched it is 0, so any non-negative version counts as success.
        if (currentVersion >= FirmwareOtaUtil.latestOtaVersion) {
            // Cancelling stops the pending timeout dialog, and purge drops the cancelled task.
            timer.cancel()
            timer.purge()
            showSuccessDialog()
        } else {
            // Repeated calls with an old version are absorbed by the presenter's one-request
            // guard.
            presenter?.requestFirmwareUpdate()
        }
    }

    /**
     * The message text is not shown; the generic failure dialog is used instead.
     */
    override fun updateError(message: String) {
        timer.cancel()
        timer.purge()
        showErrorDialog()
    }

    private fun showSuccessDialog() {
        this.context?.let {
            val title =
                it.resources.getString(R.string.update_firmware_success_title)
            val content =
                it.resources.getString(R.string.update_firmware_success_description)
            showMaterialDialog(title, content, { _, _ ->
                if (fragmentNavigation != null) {
                    fragmentNavigation.popFragments(fragmentNavigation.currentBackStackCount - 1)
                }
            })
        }

    }

    fun showErrorDialog() {
        this.context?.let {
            val title =
                it.resources.getString(R.string.update_firmware_failure_title)
            val content =
                it.resources.getString(R.string.update_firmware_failure_description)
            showMaterialDialog(title, content, { _, _ ->
                if (fragmentNavigation != null) {
                    fragmentNavigation.popFragments(2)
                }
            })
        }
    }

    private fun showMaterialDialog(title: String, content: String, callback: ((MaterialDialog, DialogAction) -> Unit)?) {
        // A new dialog is built only when none is showing, so a timeout and a result arriving
        // together show a single dialog; the second one is dropped.
        if (materialDialog == null || (materialDialog != null && !materialDialog!!.isShowing)) {
            materialDialog = MaterialDialog.Builder(appCompatActivity)
                .title(title)
                .content(content)
                .positiveText("OK")
                .onPositive { dialog, which -> if (callback != null) callback(dialog, which) }
                .cancelable(false).build()
            if (materialDialog != null)
                materialDialog!!.show()
        }
    }

    override fun onBackStackChanged() {}
}
