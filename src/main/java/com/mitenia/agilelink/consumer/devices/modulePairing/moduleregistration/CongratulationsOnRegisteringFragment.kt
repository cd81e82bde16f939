/*
 * Runs the closing pairing screen with the action bar hidden. Its done button opens a dialog
 * offering to register the water heater. "Register" pushes the unit lookup screen for the paired
 * device, and "No Thanks" clears the navigation stack. The fragment also acts as a back-stack
 * listener whose callback clears the stack.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration

import android.view.View
import android.widget.Button

import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.shared.lookup.UnitLookupFragment

import kotlin.jvm.JvmStatic

class CongratulationsOnRegisteringFragment : ModulePairingFragment(), FragmentManager.OnBackStackChangedListener {

    override fun onResume() {
        super.onResume()

        hideActionBar()

        // The done action is bound to the the_light_is_blinking_blue_button id in this layout.
        // activity!! in the handler throws if the fragment is detached when clicked.
        view!!.findViewById<Button>(R.id.the_light_is_blinking_blue_button).setOnClickListener(this::doneClicked)
    }

    fun doneClicked(sender: View) {
        // Nothing navigates until the user picks a dialog button. The device may be null and is
        // passed to UnitLookupFragment unchanged.
        MaterialDialog.Builder(activity!!)
            .content("Protect your investment by Registering your tankless water heater.")
            .positiveText("Register")
            .negativeText("No Thanks")
            .onPositive { _, _ ->
                fragmentNavigation.pushFragment(UnitLookupFragment.newInstance(modulePairing?.device))
            }.onNegative { _, _ ->
                fragmentNavigation.clearStack()
            }.show()
    }

    override fun onBackStackChanged() {
        // When it is called, any back-stack change, in either direction, empties the whole stack
        // rather than stepping back one screen.
        fragmentNavigation.clearStack()
    }

    override fun getInflateView(): Int = R.layout.fragment_congratulations_on_registering

    companion object {
        @JvmStatic
        fun newInstance(modulePairing: ModulePairing): CongratulationsOnRegisteringFragment {
            val fragment = CongratulationsOnRegisteringFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

}
