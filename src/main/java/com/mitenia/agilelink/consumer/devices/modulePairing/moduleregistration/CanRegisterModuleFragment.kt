/*
 * Runs the "Step 5" pairing screen, where the user confirms the module's light state or asks for
 * help. newInstance stores the ModulePairing on the fragment, and both click handlers hand it to
 * the next screen. The confirm button picks the next step from the device's registration type, and
 * the help link opens the light-map list. Listeners are rebound on every onResume, so the view
 * must exist by then or view!! throws.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapListFragment
import com.mitenia.aylasdk.AylaDevice

import kotlin.jvm.JvmStatic

class CanRegisterModuleFragment : ModulePairingFragment() {

    companion object {
        @JvmStatic
        fun newInstance(modulePairing: ModulePairing): CanRegisterModuleFragment {
            val fragment = CanRegisterModuleFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }

    }

    override fun onResume() {
        super.onResume()

        setTitle("Step 5")

        view!!.findViewById<Button>(R.id.the_light_is_blinking_blue_button).setOnClickListener(this::theLightIsBlueClicked)
        view!!.findViewById<TextView>(R.id.help_textview).setOnClickListener(this::helpClicked)
    }

    fun theLightIsBlueClicked(sender: View) {
        // A ButtonPush device goes to PushedModuleButtonFragment. Any other registration type, or
        // a null device, goes to RegisterModuleFragment. With no pairing, both branches yield null
        // for pushFragment.
        fragmentNavigation.pushFragment(if (modulePairing?.device?.registrationType == AylaDevice.RegistrationType.ButtonPush) {
            modulePairing?.let { PushedModuleButtonFragment.newInstance(it) }
        } else {
            modulePairing?.let { RegisterModuleFragment.newInstance(it) }
        })
    }

    override fun getInflateView(): Int = R.layout.fragment_can_register_module

    fun helpClicked(sender: View) {
        // With no pairing, let yields null, which is passed to pushFragment as is.
        fragmentNavigation.pushFragment(modulePairing?.let { LightMapListFragment.newInstance(it) })
    }

}
