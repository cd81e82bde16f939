/*
 * Callbacks the adapter uses for a pattern row tap and a footer tap.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

interface LightMapOptionResultListener {
    fun onSelectLightMapOption(lightMapOptionModel: LightMapOptionModel)
    fun onSelectFactoryResetOption()
}
