/*
 * Lists pairing modules in a pull-to-refresh list and, once the user taps one, prepares it and
 * moves on to choosing an access point. newInstance sets modulePairing and a starting list, and
 * onViewCreated hands that list to a NetworkViewAdapter, which reports taps back through
 * onSelection. A refresh searches for modules on a background coroutine and swaps the adapter's
 * list on the main thread. A selection runs the module setup calls in order and pushes
 * AccesspointFragment with the access points it fetched.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleselection

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.shared.NetworkDevice
import com.mitenia.agilelink.consumer.devices.modulePairing.shared.NetworkViewAdapter
import com.mitenia.agilelink.consumer.devices.modulePairing.wifiPairing.AccesspointFragment
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup
import com.torsavio.ui.state.SelectionResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModuleSelectionFragment : ModulePairingFragment(), SelectionResultListener<NetworkDevice> {
    companion object {
        /**
         * Assigns both fields directly on the new instance, so they must be set before
         * onViewCreated copies devices into the adapter.
         */
        fun newInstance(modulePairing: ModulePairing, devices: List<NetworkDevice>): ModuleSelectionFragment {
            val fragment = ModuleSelectionFragment()
            fragment.modulePairing = modulePairing
            fragment.devices = devices
            return fragment
        }
    }

    /**
     * Holds only the starting list; later refreshes replace the adapter's list and leave this
     * field unchanged.
     */
    var devices: List<NetworkDevice> = arrayListOf()
    lateinit var adapter: NetworkViewAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NetworkViewAdapter(this)
        adapter.devices = devices

        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.module_network_recycler_view).layoutManager = linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.module_network_recycler_view).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Clears the spinner at once, before the search starts, so no spinner shows while
                // findModules runs.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                requestModuleAps()
            }
        })

        requireView().findViewById<TextView>(R.id.what_is_mac_textview)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                fragmentNavigation.pushFragment(MacAddressInstructionsFragment())
            }
        })

        requireView().findViewById<ImageView>(R.id.what_is_mac_imageview)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                fragmentNavigation.pushFragment(MacAddressInstructionsFragment())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        setTitle("Step 2")
    }

    private fun requestModuleAps(){
        GlobalScope.launch {
            // If modulePairing is null, the refresh ends with no message and the list stays as it
            // was.
            val pairing = modulePairing ?: return@launch
            try {
                val modules = pairing.findModules()
                // The count is shown before the list is replaced, so it reports zero when the
                // search finds nothing and the list is emptied.
                showMessage("Module Count: ${modules.size}", Snackbar.LENGTH_LONG)
                //Convert module list to network devices
                var modulesAsNetworkDevices = modules.map { NetworkDevice(it, null) }
                withContext(Dispatchers.Main) {
                    // The search can finish after the fragment is detached; this check leaves the
                    // adapter alone in that case.
                    if (isAdded) {
                        adapter.devices = modulesAsNetworkDevices
                    }
                }
            } catch (error: Exception){
                withContext(Dispatchers.Main){
                    // The dialog is built on the host activity with the exception's localized
                    // message.
                    MaterialDialog.Builder(appCompatActivity as Context)
                            .title("Error")
                            .content(error.localizedMessage)
                            .positiveText("OK")
                            .show()
                }
            }
        }
    }


    override fun onSelection(data: NetworkDevice) {
        // Returns before the dialog is shown, because the steps below call context!! and use the
        // navigation.
        if(!isAdded){
            return
        }
        // The dialog is hidden again only in the two main-thread blocks below.
        showDialog("Connecting to Module: ${data.module?.SSID}")
        GlobalScope.launch {
            val pairing = modulePairing ?: return@launch
            val module = data.module ?: return@launch
            try {
                // The steps run in order: forgetSSID, confirmServersRunning, then
                // getAccessPointList. The first exception skips the rest and goes to the catch
                // block.
                TorsavioWiFiSetup.forgetSSID(context!!, module)
                pairing.confirmServersRunning(module)
                val accessPoints = pairing.getAccessPointList()
                val accessPointsAsNetworkDevices = accessPoints.map { NetworkDevice(null, it) }
                GlobalScope.launch(Dispatchers.Main){
                    hideDialog()
                    //Push Access Point Fragment onto the Stack
                    val accessPointFragment = AccesspointFragment.newInstance(pairing, accessPointsAsNetworkDevices)
                    // Passes the same pairing object on, so the next screen continues with this
                    // module.
                    fragmentNavigation.pushFragment(accessPointFragment)
                }

            } catch (e: Exception) {
                GlobalScope.launch(Dispatchers.Main) {
                    hideDialog()
                    // e.message can be null for some exceptions, and showMessage receives it as
                    // is.
                    showMessage(e.message, Snackbar.LENGTH_LONG)
                }
            }
        }
    }


    /**
     * Supplies the layout that contains the recycler, refresh and MAC help views looked up in
     * onViewCreated.
     */
    override fun getInflateView(): Int = R.layout.fragment_select_module_access_point

}
