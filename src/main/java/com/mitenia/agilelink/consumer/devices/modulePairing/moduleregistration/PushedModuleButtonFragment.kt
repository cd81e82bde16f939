/*
 * Runs the "Step 6" screen for devices registered by pushing a button. Its confirm button moves to
 * the screen that waits five seconds before opening RegisterModuleFragment, and its help link
 * opens the light-map list. Both handlers carry the same ModulePairing onward. Listeners are
 * rebound on every onResume.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapListFragment

class PushedModuleButtonFragment : ModulePairingFragment() {

    companion object {
        fun newInstance(modulePairing: ModulePairing): PushedModuleButtonFragment {
            val fragment = PushedModuleButtonFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        setTitle("Step 6")

        view!!.findViewById<Button>(R.id.the_light_is_blinking_blue_button).setOnClickListener(this::pushModuleClicked)
        view!!.findViewById<TextView>(R.id.help_textview).setOnClickListener(this::helpClicked)
    }

    override fun getInflateView(): Int = R.layout.fragment_pushed_module_button

    fun pushModuleClicked(sender: View) {
        // With no pairing, null is passed to pushFragment. Otherwise the stored pairing goes to
        // the delay screen.
        fragmentNavigation.pushFragment(
            if (modulePairing == null) {
                null
            } else {
                DelaySendingRegistrationCommandFragment.newInstance(modulePairing!!)
            }
        )
    }

    fun helpClicked(sender: View) {
        // Same null rule as above: the light-map list gets the pairing only when one is set.
        fragmentNavigation.pushFragment(
            if (modulePairing == null) {
                null
            } else {
                LightMapListFragment.newInstance(modulePairing!!)
            }
        )
    }
}
