/*
 * Shows NetworkDevice rows and passes the tapped row's item to the selection listener. Assigning
 * devices swaps the whole list at once, and every row is then rebound.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.shared

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torsavio.ui.state.SelectionResultListener

class NetworkViewAdapter(
    val selectionResultListener: SelectionResultListener<NetworkDevice>
): RecyclerView.Adapter<NetworkViewHolder>() {
    var devices: List<NetworkDevice> = listOf()
        set(value) {
            field = value
            // No per-item diff is computed, so every row is redrawn; without this call the list
            // would keep showing the old items.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkViewHolder {
        return NetworkViewHolder.newInstance(parent)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: NetworkViewHolder, position: Int) {
        holder.bind(devices[position])
        holder.itemView.setOnClickListener {
            selectionResultListener.onSelection(devices[position])
        }
    }
}
