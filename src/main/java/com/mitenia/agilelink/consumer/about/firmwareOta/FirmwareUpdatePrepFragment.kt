/*
 * Shows an entry screen titled "Firmware Update" whose button pushes a FirmwareUpdateFragment onto
 * the navigation stack, starting the update flow.
 */
package com.mitenia.agilelink.consumer.about.firmwareOta

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.mitenia.agilelink.R
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment

class FirmwareUpdatePrepFragment : ActionBarBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val button = view.findViewById<Button>(R.id.updateFirmwareNowButton)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap pushes a fresh instance with its own timer.
                fragmentNavigation.pushFragment(FirmwareUpdateFragment())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        setTitle("Firmware Update")
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_firmware_update_prep
    }
}
