/*
 * Shows the access points reported by the module being paired, lets the user pick one, and moves
 * on to credential entry. The list starts from the devices passed to newInstance; when that is
 * empty, onResume fetches it from modulePairing on a background coroutine and posts the result to
 * the adapter on the main thread. Pull-to-refresh repeats the same fetch. A selection stores the
 * chosen access point on the shared modulePairing before SendCredentialsFragment is pushed.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.wifiPairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.shared.NetworkDevice
import com.mitenia.agilelink.consumer.devices.modulePairing.shared.NetworkViewAdapter
import com.torsavio.ui.state.SelectionResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccesspointFragment : ModulePairingFragment(), SelectionResultListener<NetworkDevice>,  FragmentManager.OnBackStackChangedListener {
    override fun getInflateView(): Int {
        return R.layout.fragment_select_access_point_for_module
    }

    lateinit var adapter: NetworkViewAdapter
    /**
     * Set by newInstance before the view exists. A fetch updates only the adapter and never this
     * field, so an empty list here makes every resume fetch again.
     */
    var devices : List<NetworkDevice> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NetworkViewAdapter(this)
        adapter.devices = devices
        requireView().findViewById<RecyclerView>(R.id.network_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.network_recycler_view).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // The spinner is cleared at once because the fetch is asynchronous and never drives
            // the indicator.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            requestModuleAps()
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle("Step 3")
        if (devices.isEmpty())
            requestModuleAps()
    }

    private fun requestModuleAps() {
        GlobalScope.launch {
            // With no pairing session, the coroutine ends quietly and the list stays as it was.
            var modulePairing = modulePairing ?: return@launch

            try {
                val accessPoints = modulePairing.getAccessPointList()
                val networkList = mutableListOf<NetworkDevice>()
                for (ap in accessPoints){
                    networkList.add(NetworkDevice(null, ap))
                }

               // The adapter must be touched on the main thread. The isAdded check drops the
               // result if the fragment was detached while the fetch ran.
               GlobalScope.launch(Dispatchers.Main) {
                    if (isAdded) {
                        adapter.devices = networkList
                    }
                }
            } catch (e: Exception) {
                GlobalScope.launch(Dispatchers.Main) {
                    // A null message shows nothing. A message containing ENONET, in any case, gets
                    // the fixed restart hint, and any other message is shown as is.
                    e.message?.let {
                        if (it.contains("ENONET", ignoreCase = true)) {
                            showMessage("Pairing has failed. Please restart from Step: 1", Snackbar.LENGTH_LONG)
                        }else
                            showMessage(it, Snackbar.LENGTH_LONG)
                    }
                }
                return@launch
            }
        }
    }

    /**
     * User has selected a device or network from the list
     */
    override fun onSelection(data: NetworkDevice?) {
        if (!isAdded) {
            return
        }
        // A null selection sets the access point to null. The `!!` then throws if no session was
        // set.
        modulePairing?.accessPoint = data?.accesspoint
        val fragment = SendCredentialsFragment.newInstance(modulePairing!!)
        fragmentNavigation.pushFragment(fragment)

    }

    override fun onBackStackChanged() {
        // Any back stack change pops two fragments.
        fragmentNavigation.popFragments(2) //this fragment and previous
    }

    companion object {
        fun newInstance(
            modulePairing: ModulePairing,
            devices :List<NetworkDevice>
        ): AccesspointFragment {
            val fragment = AccesspointFragment()
            // Both values are assigned before attachment, so onViewCreated and onResume can read
            // them.
            fragment.modulePairing = modulePairing
            fragment.devices = devices
            return fragment
        }
    }



}
