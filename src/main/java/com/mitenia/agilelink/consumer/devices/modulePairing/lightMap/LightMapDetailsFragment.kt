/*
 * Shows the drawable, title and detail text of one LightMapOptionModel picked in the list.
 * newInstance stores the model in a property, and onViewCreated copies its three fields into the
 * views of the details layout.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mitenia.agilelink.R
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment

class LightMapDetailsFragment : ActionBarBaseFragment() {

    /**
     * Null when the screen is recreated by the system, because the model is not stored in the
     * arguments.
     */
    var lightMapOptionModel: LightMapOptionModel? = null

    companion object {
        fun newInstance(lightMapOptionModel: LightMapOptionModel): LightMapDetailsFragment {
            return LightMapDetailsFragment().apply {
                this.lightMapOptionModel = lightMapOptionModel
            }
        }
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_light_map_details
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no model, nothing is bound and the views keep what the layout defines.
        lightMapOptionModel?.also {

            requireView().findViewById<ImageView>(R.id.image_view).apply {
                setImageResource(it.imgId)
            }

            requireView().findViewById<TextView>(R.id.title_text_view).apply {
                text = it.titleText
            }

            requireView().findViewById<TextView>(R.id.details_text_view).apply {
                text = it.detailsText
            }
        }
    }

}
