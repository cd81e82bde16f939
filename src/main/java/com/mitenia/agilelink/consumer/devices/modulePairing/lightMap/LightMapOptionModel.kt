/*
 * One light pattern's drawable id, title and explanation text.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap

class LightMapOptionModel(
    var imgId: Int = 0,
    var titleText: String,
    var detailsText: String
)
