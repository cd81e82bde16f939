/*
 * Footer holder whose bindViews does nothing, so the row keeps its inflated content.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.view.View

class LightMapFooterViewHolder(itemView: View) : LightMapViewHolder(itemView) {
    override fun bindViews(item: Any?, view: View) {
    }
}
