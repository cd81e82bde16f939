package com.torsavio.ayla.properties

import com.mitenia.aylasdk.AylaProperty
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties

/**
 * True when the property's name matches the key of TOTAL_WATER_LOW, TOTAL_WATER_MID or
 * TOTAL_WATER_HIGH.
 */
fun TorsavioMaintenanceModeValuesProperties.Companion.isNextGenWaterException(property: AylaProperty<*>): Boolean {
    return (property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_MID.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_HIGH.key)
}

/**
 * True when the property's name matches the key of TOTAL_CALORIE_LOW, TOTAL_CALORIE_MID or
 * TOTAL_CALORIE_HIGH.
 */
fun TorsavioMaintenanceModeValuesProperties.Companion.isNextGenCalorieException(property: AylaProperty<*>): Boolean {
    return (property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_LOW.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_MID.key ||
            property.name == TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_HIGH.key)
}
