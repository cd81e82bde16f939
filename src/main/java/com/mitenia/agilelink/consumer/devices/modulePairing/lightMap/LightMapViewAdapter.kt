/*
 * Feeds the light map list a fixed array of pattern options followed by one footer row.
 * getItemViewType marks the position just past the array as FOOTER_VIEW. onCreateViewHolder picks
 * the footer or row layout from that type, and onBindViewHolder either wires the footer tap or
 * binds a model and wires its tap. Every tap goes to the listener given in the constructor.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mitenia.agilelink.R

/**
 * View type for the footer; it must differ from the default type 0 that RecyclerView.Adapter
 * returns for the rows.
 */
const val FOOTER_VIEW = 100

class LightMapViewAdapter(var lightMapOptionResultListener: LightMapOptionResultListener) :
    RecyclerView.Adapter<LightMapViewHolder>() {

    /**
     * Array order is row order: the option at index i is shown at adapter position i.
     */
    var lightMapOptions = arrayOf(
        LightMapOptionModel(
            R.drawable.solid_red,
            "Solid red",
            "The Control-R\u2122 module is ready to be connected and registered.  When the module is powered on, it may take several seconds to boot up and turn solid red."
        ),
        LightMapOptionModel(
            R.drawable.blinking_red,
            "Blinking red",
            "Please wait!\n\nYour Control-R\u2122 module is processing.  \n\nIf the module continues blinking red for more than 5 minutes, please unplug your Torsavio tankless water heater. Wait 10 seconds. Then plug in the tankless water heater.  \n\nIf the Control-R\u2122 module continues blinking red, please contact Torsavio Customer Service at 1-800-555-0199."
        ),
        LightMapOptionModel(
            R.drawable.yellow,
            "Yellow",
            "Please wait!\n\nYour Control-R\u2122 module is turning on. This may take a few seconds."
        ),
        LightMapOptionModel(
            R.drawable.solid_blue,
            "Solid blue",
            "Your Control-R\u2122 module is connected to your Wi-Fi and registered! You may now use the Control-R\u2122 mobile app to manage your Torsavio tankless water heater."
        ),
        LightMapOptionModel(
            R.drawable.blinking_blue,
            "Blinking blue",
            "If you\u2019ve setup your module on WiFi, please Register your module.\n\nIf you haven\u2019t setup the module on WiFi, please see instructions on the previous screen for factory reset."
        ),
        LightMapOptionModel(
            R.drawable.solid_purple,
            "Solid purple",
            "Please check your internet connection. Your module has lost connection to the internet.\n\nIf your Control-R\u2122 module continues to experience connectivity issues, it may be too far from your wireless access point. It may be necessary to re-locate the module for better connectivity."
        ),
        LightMapOptionModel(
            R.drawable.blinking_purple,
            "Blinking purple",
            "Your internet connection has been lost. Please check to make sure WiFi is available.\n\nIf your Control-R\u2122 module continues to experience connectivity issues, it may be too far from your wireless access point. It may be necessary to re-locate the module for better connectivity."
        ),
        LightMapOptionModel(
            R.drawable.solid_green,
            "Solid green",
            "Your Control-R\u2122 module is currently locked in pairing mode for OnDemand recirculation accessories.  \n\nYour module will return to its normal state after 5 minutes.\n\nPlease wait."
        ),
        LightMapOptionModel(
            R.drawable.blinking_white,
            "Blinking white light",
            "The light will appear white while you\u2019re factory resetting the Control-R\u2122 module.\n\nIf you weren't holding the Connect button on the module, please power cycle the system by unplugging your Torsavio tankless water heater. Wait 10 seconds and then plug in the Torsavio Tankless.  \n\nThe system will reboot itself. If the blinking white light remains, please call Torsavio customer service at 1-800-555-0199."
        )
    )

    /**
     * Both layouts are wrapped in LightMapViewHolder. attachToRoot is false because RecyclerView
     * attaches the views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightMapViewHolder {

        if (viewType == FOOTER_VIEW) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_light_map, parent, false)
            return LightMapViewHolder(itemView)
        }

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_light_map, parent, false)
        return LightMapViewHolder(itemView)
    }

    /**
     * One extra item for the footer. With the nine options here the count is 10: positions 0 to 8
     * are patterns and 9 is the footer.
     */
    override fun getItemCount(): Int {
        return lightMapOptions.size + 1
    }

    /**
     * Rows are recycled, so the click listener is set again on every bind and always points at the
     * current position's model.
     */
    override fun onBindViewHolder(holder: LightMapViewHolder, position: Int) {

        // The footer returns before indexing the array; position 9 would be out of range for nine
        // options.
        if (holder.itemViewType == FOOTER_VIEW) {
            holder.itemView.setOnClickListener {
                lightMapOptionResultListener.onSelectFactoryResetOption()
            }
            return
        }

        // position is below lightMapOptions.size here, because the one larger position is the
        // footer.
        val lightMapOptionModel = lightMapOptions[position]

        // bind runs first because it sets an empty click listener; the listener set next replaces
        // it. Swapping the two calls would leave row taps doing nothing.
        holder.bind(lightMapOptionModel)
        holder.itemView.setOnClickListener {
            lightMapOptionResultListener.onSelectLightMapOption(lightMapOptionModel)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only the position equal to the array size, 9 here, is the footer; every other position
        // keeps the default type.
        if (position == lightMapOptions.size) {
            return FOOTER_VIEW
        }
        return super.getItemViewType(position)
    }
}
