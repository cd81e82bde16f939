/*
 * Binds one option's icon and title into a list row. The adapter calls bind for pattern rows only,
 * and any click handler set here is overwritten by the adapter afterwards.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mitenia.agilelink.R
import com.bluefletch.sectionedrecyclerview.BaseViewHolder

open class LightMapViewHolder(itemView: View) : BaseViewHolder<LightMapOptionModel>(itemView) {
    override fun bindViews(item: Any?, view: View) {
    }

    /**
     * Null data leaves the row as it is.
     */
    override fun bind(data: LightMapOptionModel?) {
        data?.also {
            // The icon lookup is null-safe, so a layout without light_icon is skipped.
            itemView.findViewById<ImageView>(R.id.light_icon)?.apply {
                setImageResource(data.imgId)
            }
            itemView.findViewById<TextView>(R.id.text_view).apply {
                text = data.titleText
            }
            // Empty handler; the adapter sets the real one right after bind returns.
            itemView.setOnClickListener {

            }
        }
    }
}
