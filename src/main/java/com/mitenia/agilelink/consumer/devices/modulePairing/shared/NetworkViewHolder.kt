/*
 * Fills one network row with an SSID and a coloured signal icon, taken from whichever scan result
 * its NetworkDevice holds. The adapter creates holders through newInstance and calls bind for each
 * position.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mitenia.agilelink.R

class NetworkViewHolder(
    itemView: View
): RecyclerView.ViewHolder(itemView) {
    lateinit var model: NetworkDevice

    /**
     * If both sources are set, the accesspoint block runs second and its SSID and icon win. If
     * neither is set, the row keeps whatever its previous binding showed.
     */
    fun bind(data: NetworkDevice) {
        model = data
        data.module?.let {
            val textview = itemView.findViewById<TextView>(R.id.network_ssid_textview)
            textview.text = it.SSID

            itemView.findViewById<ImageView>(
                R.id.network_strength_imageview
            ).setImageResource(
                chooseImageForSignalStrength(it.level)
            )
        }
        data.accesspoint?.let {
            val textview = itemView.findViewById<TextView>(R.id.network_ssid_textview)
            textview.text = it.ssid

            itemView.findViewById<ImageView>(
                R.id.network_strength_imageview
            ).setImageResource(
                chooseImageForSignalStrength(it.signal)
            )
        }
    }

    // Maps a signal level in dBm to a coloured wifi icon.
    fun chooseImageForSignalStrength(signal: Int): Int = when {
        (-70 <= signal) -> {
            // Example: -65 is at least -70, so it gets green.
            R.drawable.ic_wifi_symbol_green
        }
        (-80 <= signal) -> {
            // Example: -75 fails the first test but is at least -80, so it gets orange.
            R.drawable.ic_wifi_symbol_orange
        }
        else -> {
            // Anything below -80, such as -85, gets red.
            R.drawable.ic_wifi_symbol_red
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): NetworkViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the row layout's params take effect.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_network_item,
                parent,
                false
            )
            return NetworkViewHolder(
                view
            )
        }
    }
}
