/*
 * Supplies the layout resource for a static instructions screen and does nothing more once the
 * view is created.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleselection

import android.view.View

import com.mitenia.agilelink.R
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment

class MacAddressInstructionsFragment : ActionBarBaseFragment() {
    override fun getInflateView(): Int {
        return R.layout.fragment_mac_address_instructions
    }

    override fun onCreateViewExt(view: View) {
    }
}
