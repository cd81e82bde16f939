/*
 * Runs the first pairing step: when the user confirms the light is red, the shared ModulePairing
 * is set up and searched for modules on a background coroutine. Each result is wrapped in a
 * NetworkDevice, then on the main thread the loading dialog is closed and ModuleSelectionFragment
 * is pushed with that list. Any exception is shown in an error dialog instead. A help link opens
 * LightMapListFragment for the same pairing, which must be supplied through newInstance.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.lightMap.LightMapListFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleselection.ModuleSelectionFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.shared.NetworkDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaitForRedButtonFragment : ModulePairingFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connectButton: Button = this.view!!.findViewById(R.id.light_is_red_button)
        connectButton.setOnClickListener {
            showDialog("Loading Northwind networks")

            modulePairing?.let {pairing ->
                GlobalScope.launch {
                    pairing.setup(appCompatActivity.applicationContext)
                    try {
                        val networks = modulePairing!!.findModules()
                        // Sized to the result count. Each discovered module becomes one
                        // NetworkDevice, in discovery order.
                        val networkDevices: ArrayList<NetworkDevice> = ArrayList(networks.size)

                        for (result in networks) {
                                val device = NetworkDevice(result,  null)
                                networkDevices.add(device)
                        }

                        // Dismissing the dialog and changing fragments must happen on the main
                        // thread, so control switches back from the background coroutine.
                        withContext(Dispatchers.Main) {
                            hideDialog()
                            fragmentNavigation.pushFragment(ModuleSelectionFragment.newInstance(pairing, networkDevices))
                        }
                    } catch (e: Exception) {
                        // The error path also closes the loading dialog on the main thread before
                        // showing the exception's localized message.
                        withContext(Dispatchers.Main) {
                            hideDialog()
                            MaterialDialog.Builder(appCompatActivity)
                                .title("Error")
                                .content(e.localizedMessage)
                                .positiveText("OK")
                                .show()
                        }
                    }
                }

            }


        }

        val helpText: TextView = this.view!!.findViewById(R.id.help_textview)
        helpText.setOnClickListener {
            fragmentNavigation.pushFragment(modulePairing?.let { LightMapListFragment.newInstance(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle("Step 1")
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_module_pariring_wait_for_red_light
    }

    companion object {
        /**
         * Stores the pairing on the new fragment so both click handlers can reach it after the
         * view is created.
         */
        fun newInstance(modulePairing: ModulePairing): WaitForRedButtonFragment {
            val fragment = WaitForRedButtonFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

}
