package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.graphics.Color

import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelaySendingRegistrationCommandFragment : ModulePairingFragment() {

    companion object {
        fun newInstance(modulePairing: ModulePairing): DelaySendingRegistrationCommandFragment {
            val fragment = DelaySendingRegistrationCommandFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

    /**
     * Set once the register step is scheduled, so a later resume does not push it again.
     */
    var hasStarted = false

    override fun onResume() {
        super.onResume()

        // Black status bar and no action bar make this wait screen full-screen.
        setStatusBarColor(Color.BLACK)
        hideActionBar()

        if (!hasStarted && modulePairing != null) {
            hasStarted = true
            // Wait 5 seconds, then open the registration screen on the main thread
            GlobalScope.launch {
                delay(5_000)

                // The delay runs off the main thread, but pushing a fragment touches the UI, so it
                // is switched to Main. A screen left during the wait pushes nothing.
                GlobalScope.launch(Dispatchers.Main) {
                    if (isAdded) fragmentNavigation.pushFragment(RegisterModuleFragment.newInstance(modulePairing!!))
                }
            }
        }
    }

    override fun getInflateView(): Int = R.layout.fragment_delay_sending_registration_command

}
