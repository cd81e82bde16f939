/*
 * Runs the already-connected pairing screen, whose done button pops several screens at once to
 * leave the flow. newInstance stores the ModulePairing, and the listener is rebound on each
 * onResume.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.view.View
import android.widget.Button

import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment

class ConnectedAlreadyFragment : ModulePairingFragment() {

    companion object {
        fun newInstance(modulePairing: ModulePairing): ConnectedAlreadyFragment {
            val fragment = ConnectedAlreadyFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

    override fun getInflateView(): Int = R.layout.fragment_module_pariring_youre_connected

    override fun onResume() {
        super.onResume()

        // view!! depends on onResume running after the layout from getInflateView has been
        // created, and throws otherwise.
        view!!.findViewById<Button>(R.id.done_button).setOnClickListener(this::doneClicked)
    }

    fun doneClicked(sender: View) {
        // Pops the six pairing screens in one step, back to the device list.
        fragmentNavigation.popFragments(6)
    }

}
