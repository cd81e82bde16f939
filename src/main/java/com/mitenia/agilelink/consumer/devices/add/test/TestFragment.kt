/*
 * Shows the splash layout and, on every resume, starts a fresh pairing in a global coroutine, runs
 * setup, scans for modules and reports the count in a long snackbar.
 */
package com.mitenia.agilelink.consumer.devices.add.test

import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TestFragment : ActionBarBaseFragment() {
    override fun getInflateView(): Int = R.layout.splash

    override fun onResume() {
        super.onResume()
        val pairing = AylaModulePairing()
        GlobalScope.launch {
            pairing.setup(context!!)
            try {
                // Any scan failure is shown as its message instead of the count.
                pairing.findModules().apply { showMessage("Total Devices Found: $size", Snackbar.LENGTH_LONG) }
            } catch (e: Exception) {
                showMessage("${e.message}", Snackbar.LENGTH_LONG)
            }
        }
    }
}
