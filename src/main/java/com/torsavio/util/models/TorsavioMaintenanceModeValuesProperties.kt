/*
 * Describes a device's maintenance-mode readings as constants, each with a string key and a short
 * support code, and turns a device's list of reported codes into the set of readings to show. Each
 * constant's key is exposed through Property.getKey, and valueFor and the key helpers convert
 * between constants and keys. getSupportedCodes filters the constants by code and folds the
 * low/mid/high total parts into a single ALL entry each. getPrettyTitleText and getUnits then give
 * each resulting constant a label and unit from Android string resources, and computeNextGen
 * merges three part values into one number.
 */
package com.torsavio.util.models

import android.content.Context
import com.torsavio.util.R

enum class TorsavioMaintenanceModeValuesProperties(private val key: String, private val supportCode: String): Property {
    /**
     * NONE has an empty key and code, so valueFor("") returns NONE, and getSupportedCodes includes
     * it only if the list contains an empty string.
     */
    NONE("", ""),
    WATER_FLOW_GPM("WH1_MNT_FLW_FLR", "1"),
    OUTLET_TEMP("WH1_MNT_OUT_TMP", "2"),
    OPERATION_HOURS("WH1_MNT_UNT_HRS", "3"),
    COMBUSTION_FREQ("WH1_MNT_CMB_FRQ", "4"),
    FAN_FREQ("WH1_MNT_FAN_FRQ", "5"),
    REMOTE_CTRL_CONNECT("WH1_MNT_REM_IDN", "6"),
    WATER_FLOW_POSITION("WH1_MNT_FLW_POS", "7"),
    INLET_TEMP("WH1_MNT_INL_TMP", "8"),
    FAN_CURRENT("WH1_MNT_FAN_AMP", "9"),
    BATH_FILL_VOL("WH1_MNT_FIL_VOL", "10"),
    HEX_TH_TEMP("WH1_MNT_HEX_TMP", "11"),
    BYPASS_POSITION("WH1_MNT_BYP_POS", "12"),
    BURNER_THM_TEMP("WH1_MNT_BUR_THM", "13"),
    AIR_INTAKE_TEMP("WH1_MNT_INT_TMP", "14"),
    INSIDE_BODY_TEMP("WH1_MNT_BOD_TMP", "15"),
    BURNER_TC_VOLT("WH1_MNT_TCV_VOL", "16"),
    ANTI_FROZEN_TEMP_BTM("WH1_MNT_AFT_TML", "17"),
    ANTI_FROZEN_TEMP_TOP("WH1_MNT_AFT_TMH", "18"),
    PUMP_OPERATION_HOURS("WH1_MNT_PMP_HRS", "19"),
    PUMP_OPERATION_TIMES("WH1_MNT_PMP_FRQ", "20"),
    EXHAUST_TEMP("WH1_MNT_EXH_TMP", "21"),
    /**
     * The part codes a0, a1, a2, c0, c1 and c2 never appear as their own entries in
     * getSupportedCodes; each is mapped to the matching ALL constant, whose own code is "a" or
     * "c".
     */
    TOTAL_WATER_ALL("WH1_MNT_TOT_WR", "a"),
    TOTAL_WATER_LOW("WH1_MNT_TOT_WRL", "a0"),
    TOTAL_WATER_MID("WH1_MNT_TOT_WRM", "a1"),
    TOTAL_WATER_HIGH("WH1_MNT_TOT_WRH", "a2"),
    TOTAL_CALORIE_ALL("WH1_MNT_TOT_CL", "c"),
    TOTAL_CALORIE_LOW("WH1_MNT_TOT_CLL", "c0"),
    TOTAL_CALORIE_MID("WH1_MNT_TOT_CLM", "c1"),
    TOTAL_CALORIE_HIGH("WH1_MNT_TOT_CLH", "c2");

    /**
     * Returns the key that valueFor matches and that getSupportedCodes uses as its map key.
     */
    override fun getKey(): String = key

    companion object {
        @JvmStatic
        fun valueFor(key: String): TorsavioMaintenanceModeValuesProperties? {
            // Scans in declaration order and returns the first constant whose key matches; an
            // unknown key falls through to null.
            for (type in values()) {
                if (type.key == key) return type
            }
            return null
        }

        /**
         * Returns the keys of all maintenance properties
         * @return a String array of valid keys
         */
        @JvmStatic
        fun getKeys(): Array<String> = values().map { it.key }.toTypedArray()

        /**
         * Keeps the input's order and any duplicates; it does no filtering.
         */
        @JvmStatic
        fun getKeysForProperties(acceptedProperties: List<TorsavioMaintenanceModeValuesProperties>): List<String> =
            acceptedProperties.map { it.key }

        /**
         * The map follows enum declaration order, not input order, and codes matching no constant
         * are ignored. Example: ["3","1","a2","a0","c"] gives keys WH1_MNT_FLW_FLR,
         * WH1_MNT_UNT_HRS, WH1_MNT_TOT_WR (added once, at a0, with a2 skipped), then
         * WH1_MNT_TOT_CL. An empty list gives an empty map.
         */
        @JvmStatic
        fun getSupportedCodes(supportCodes: List<String>): LinkedHashMap<String, TorsavioMaintenanceModeValuesProperties> {
            val result = LinkedHashMap<String, TorsavioMaintenanceModeValuesProperties>()
            values().forEachIndexed { index, value ->
                if (value.supportCode in supportCodes) {
                    if (isNextGenWaterException(supportCode = value.supportCode)) {
                        // Whichever of the codes a, a0, a1 or a2 comes first in enum order inserts
                        // TOTAL_WATER_ALL; this check stops the later ones from adding it again.
                        if (!result.containsKey(TOTAL_WATER_ALL.key)) result.put(TOTAL_WATER_ALL.key, TOTAL_WATER_ALL)
                    } else if (isNextGenCalorieException(supportCode = value.supportCode)) {
                        if (!result.containsKey(TOTAL_CALORIE_ALL.key)) result.put(TOTAL_CALORIE_ALL.key, TOTAL_CALORIE_ALL)
                    } else {
                        // Code "a" or "c" reaches this branch and stores its ALL constant
                        // directly, under the same key the part codes use, so the map still holds
                        // one entry for that total.
                        result.put(value.key, value)
                    }
                }
            }
            return result
        }

        /**
         * True only for a0, a1 and a2; "a" itself returns false.
         */
        @JvmStatic
        fun isNextGenWaterException(supportCode: String) =
            supportCode == TOTAL_WATER_LOW.supportCode || supportCode == TOTAL_WATER_HIGH.supportCode || supportCode == TOTAL_WATER_MID.supportCode

        @JvmStatic
        fun isNextGenCalorieException(supportCode: String) =
            supportCode == TOTAL_CALORIE_LOW.supportCode || supportCode == TOTAL_CALORIE_MID.supportCode || supportCode == TOTAL_CALORIE_HIGH.supportCode

        /**
         * Covers the constants getSupportedCodes can return, including both ALL totals; NONE and
         * the part constants fall to the empty-string default.
         */
        @JvmStatic
        fun getPrettyTitleText(context: Context, prop: TorsavioMaintenanceModeValuesProperties): String {
            return when (prop) {
                WATER_FLOW_GPM -> context.resources.getString(R.string.waterFlow)
                OUTLET_TEMP -> context.resources.getString(R.string.outletTemp)
                OPERATION_HOURS -> context.resources.getString(R.string.operationHours)
                COMBUSTION_FREQ -> context.resources.getString(R.string.combustionCycles)
                FAN_FREQ -> context.resources.getString(R.string.fanFrequency)
                REMOTE_CTRL_CONNECT -> context.resources.getString(R.string.systemControllers)
                WATER_FLOW_POSITION -> context.resources.getString(R.string.waterFlowPosition)
                INLET_TEMP -> context.resources.getString(R.string.inletTemp)
                FAN_CURRENT -> context.resources.getString(R.string.fanCurrent)
                BATH_FILL_VOL -> context.resources.getString(R.string.bathFillVolume)
                HEX_TH_TEMP -> context.resources.getString(R.string.hedTemp)
                BYPASS_POSITION -> context.resources.getString(R.string.bypassServo)
                BURNER_THM_TEMP -> context.resources.getString(R.string.burnerThermistor)
                AIR_INTAKE_TEMP -> context.resources.getString(R.string.airIntake)
                INSIDE_BODY_TEMP -> context.resources.getString(R.string.thermalFuse)
                BURNER_TC_VOLT -> context.resources.getString(R.string.thermocouple)
                ANTI_FROZEN_TEMP_BTM -> context.resources.getString(R.string.antiFrozenBTM)
                ANTI_FROZEN_TEMP_TOP -> context.resources.getString(R.string.antiFrozenTOP)
                PUMP_OPERATION_HOURS -> context.resources.getString(R.string.pumpHours)
                PUMP_OPERATION_TIMES -> context.resources.getString(R.string.pumpTimes)
                EXHAUST_TEMP -> context.resources.getString(R.string.exhaustThermistor)
                TOTAL_CALORIE_ALL -> context.resources.getString(R.string.totalCalorieAmount)
                TOTAL_WATER_ALL -> context.resources.getString(R.string.totalWaterAmount)
                else -> ""
            }
        }

        fun computeNextGen(high: Int?, mid: Int?, low: Int?): Int =
            (high ?: 0) * 1000000 + (mid ?: 0) * 1000 + (low ?: 0)

        /**
         * Returns null rather than an empty string for readings without a unit, such as
         * OPERATION_HOURS, COMBUSTION_FREQ, REMOTE_CTRL_CONNECT, WATER_FLOW_POSITION, both pump
         * counts, the part constants and NONE.
         */
        @JvmStatic
        fun getUnits(context: Context, prop: TorsavioMaintenanceModeValuesProperties): String? {
            return when (prop) {
                WATER_FLOW_GPM -> context.resources.getString(R.string.volume)
                OUTLET_TEMP -> context.resources.getString(R.string.temp)
                FAN_FREQ -> context.resources.getString(R.string.hertz)
                INLET_TEMP -> context.resources.getString(R.string.temp)
                FAN_CURRENT -> context.resources.getString(R.string.millAmps)
                BATH_FILL_VOL -> context.resources.getString(R.string.volume)
                HEX_TH_TEMP -> context.resources.getString(R.string.temp)
                BYPASS_POSITION -> context.resources.getString(R.string.degree)
                BURNER_THM_TEMP -> context.resources.getString(R.string.temp)
                AIR_INTAKE_TEMP -> context.resources.getString(R.string.temp)
                INSIDE_BODY_TEMP -> context.resources.getString(R.string.temp)
                BURNER_TC_VOLT -> context.resources.getString(R.string.millVolts)
                ANTI_FROZEN_TEMP_BTM -> context.resources.getString(R.string.temp)
                ANTI_FROZEN_TEMP_TOP -> context.resources.getString(R.string.temp)
                EXHAUST_TEMP -> context.resources.getString(R.string.temp)
                TOTAL_CALORIE_ALL -> context.resources.getString(R.string.energy)
                TOTAL_WATER_ALL -> context.resources.getString(R.string.volume)
                else -> null
            }
        }
    }
}
