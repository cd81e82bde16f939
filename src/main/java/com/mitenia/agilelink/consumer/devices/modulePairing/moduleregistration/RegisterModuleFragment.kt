/*
 * Handles the registration step of module pairing. Each time the screen resumes, it sets the title
 * and colours and hooks up the register button and help text. Register runs
 * modulePairing.registerDevice on a background coroutine. If that succeeds, it pushes the
 * congratulations screen on the main thread. If it throws, it checks the network off the main
 * thread and then shows one of four snackbar messages on the main thread. The ModulePairing passed
 * to newInstance is shared with the screens pushed from here.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapListFragment
import com.mitenia.aylasdk.AylaDevice
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RegisterModuleFragment : ModulePairingFragment() {

    override fun getInflateView(): Int = R.layout.fragment_register_module

    override fun onResume() {
        super.onResume()
        setTitle("Step 7")
        setStatusBarColor(ContextCompat.getColor(context!!, R.color.darker_red))
        showActionBar()

        // Listeners are set again on every resume, and setOnClickListener replaces the old one, so
        // handlers do not pile up.
        requireView().findViewById<Button>(R.id.the_light_is_blinking_blue_button).setOnClickListener { registerClicked(it) }
        requireView().findViewById<TextView>(R.id.help_textview).setOnClickListener { helpClicked(it) }
    }

    fun registerClicked(sender: View) {
        // Does nothing when no pairing has been set.
        modulePairing?.let { modulePairing ->
            GlobalScope.launch {
                try {
                    modulePairing.registerDevice()

                    // Navigation has to happen on the main thread, so the push is launched there
                    // once registerDevice returns.
                    GlobalScope.launch(Dispatchers.Main) {
                        fragmentNavigation.pushFragment(CongratulationsOnRegisteringFragment.newInstance(modulePairing))
                    }
                } catch (e: Exception) {

                    // Both checks fall back to false when the fragment has no context. A
                    // ButtonPush device then gets the change-network message.
                    val sameNetwork = context?.let { modulePairing.devicesAreOnSameNetwork(it) } ?: false
                    val isOnMobileInternet = context?.let { TorsavioWiFiSetup.hasInternet(it) } ?: false

                    //Alert that we failed
                    GlobalScope.launch(Dispatchers.Main) {

                        // For ButtonPush devices, a network mismatch is reported before mobile
                        // data. The generic retry text shows only when both devices are on the
                        // same network and hasInternet is false. Other registration types always
                        // get the connection message.
                        if (modulePairing.device.registrationType == AylaDevice.RegistrationType.ButtonPush) {
                            if (!sameNetwork) {
                                showMessage("Go to Settings > Wi-Fi and change to the network the module is on: <${modulePairing.accessPoint?.ssid}>", Snackbar.LENGTH_LONG)
                            } else if (isOnMobileInternet) {
                                showMessage("Turn Off mobile data", Snackbar.LENGTH_LONG)
                            } else {
                                showMessage("We are currently experiencing difficulties pairing your device please retry. If the issue persist contact customer care.", Snackbar.LENGTH_LONG)
                            }
                        } else {
                            showMessage("Please insure you have a stable internet connection. If the issue persist contact customer care.", Snackbar.LENGTH_LONG)
                        }
                    }
                }
            }
        }
    }

    fun helpClicked(sender: View) {
        // Passes null to pushFragment when no pairing is set.
        fragmentNavigation.pushFragment(
            if (modulePairing != null) LightMapListFragment.newInstance(modulePairing!!) else null
        )
    }

    companion object {
        /**
         * Creates the screen with the pairing that registerClicked and helpClicked read.
         */
        fun newInstance(modulePairing: ModulePairing): RegisterModuleFragment{
            return RegisterModuleFragment().apply {
                this.modulePairing = modulePairing
            }
        }
    }
}
