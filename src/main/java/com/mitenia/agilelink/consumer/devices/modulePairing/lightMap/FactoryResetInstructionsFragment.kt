/*
 * Shows the factory reset instructions and lets the user go back to the red button step.
 * newInstance hands over the ModulePairing, and onViewCreated finds the arrow image and the return
 * text in the inflated layout. It gives both the same tap handler, which pushes
 * WaitForRedButtonFragment through the base class navigation. The pairing object is only passed
 * along here and is never read or changed.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection.WaitForRedButtonFragment

class FactoryResetInstructionsFragment : ModulePairingFragment() {


    companion object {
        /**
         * The pairing is kept in a plain property, so it exists only while this instance lives.
         */
        fun newInstance(modulePairing: ModulePairing): FactoryResetInstructionsFragment {
            return FactoryResetInstructionsFragment().apply {
                this.modulePairing = modulePairing
            }
        }
    }

    /**
     * Layout id handed to the base class for this screen.
     */
    override fun getInflateView(): Int {
        return R.layout.fragment_factory_reset_instructions
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups are null-safe, so a layout without one of these ids leaves that view
        // without a tap handler instead of failing.
        val imageArrow = this.view?.findViewById<ImageView>(R.id.image_view_arrow)
        val textViewReturnToStep = this.view?.findViewById<TextView>(R.id.text_view_return_to_step_1)

        // The arrow and the text share one listener. Either tap pushes the same step with the same
        // ModulePairing, or with a new one when the system recreated this screen without it.
        val clickListener = View.OnClickListener {
            fragmentNavigation.pushFragment(WaitForRedButtonFragment.newInstance(modulePairing ?: AylaModulePairing()))
        }

        imageArrow?.setOnClickListener(clickListener)
        textViewReturnToStep?.setOnClickListener(clickListener)
    }
}
