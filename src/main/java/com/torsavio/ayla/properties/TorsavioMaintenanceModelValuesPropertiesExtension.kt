package com.torsavio.ayla.properties

import com.mitenia.aylasdk.AylaProperty
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties

/**
 * True when the property's name matches the key of TOTAL_WATER_LOW.
 */
fun TorsavioMaintenanceModeValuesProperties.Companion.isNextGenWaterException(property: AylaProperty<*>): Boolean {
    return (property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key)
}

/**
 * True when the property's name matches the key of TOTAL_WATER_LOW.
 */
fun TorsavioMaintenanceModeValuesProperties.Companion.isNextGenCalorieException(property: AylaProperty<*>): Boolean {
    return (property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key)
}
