/*
 * Lists the light patterns in a vertical RecyclerView and routes taps to the next screen. The
 * fragment passes itself to LightMapViewAdapter as its LightMapOptionResultListener. A pattern row
 * calls onSelectLightMapOption, which pushes the details for that model. The footer calls
 * onSelectFactoryResetOption, which pushes the reset instructions with the current pairing.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.AylaModulePairing
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment

class LightMapListFragment : ModulePairingFragment(), LightMapOptionResultListener {

    /**
     * The title is set on every resume, so it comes back after the user returns from a pushed
     * screen.
     */
    override fun onResume() {
        super.onResume()
        setTitle("Select the light pattern you see")
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_light_map_list
    }

    companion object {
        /**
         * Same property-based hand-over as the other pairing screens; nothing goes into the
         * arguments.
         */
        fun newInstance(modulePairing: ModulePairing): LightMapListFragment {
            return LightMapListFragment().apply {
                this.modulePairing = modulePairing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A vertical list gives one pattern per row, with the footer last.
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.layoutManager = layoutManager
        }

        // Passing the fragment as the listener is what sends the adapter's taps back to the two
        // callbacks below.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = LightMapViewAdapter(this@LightMapListFragment)
        }
    }

    /**
     * The details screen only gets the model, not the pairing.
     */
    override fun onSelectLightMapOption(lightMapOptionModel: LightMapOptionModel) {
        fragmentNavigation.pushFragment(LightMapDetailsFragment.newInstance(lightMapOptionModel))
    }

    override fun onSelectFactoryResetOption() {
        // A screen the system recreated has no modulePairing; step 1 then starts a new one.
        fragmentNavigation.pushFragment(FactoryResetInstructionsFragment.newInstance(modulePairing ?: AylaModulePairing()))
    }

    private var adapter: LightMapViewAdapter? = null

}
