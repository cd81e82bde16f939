/*
 * Chooses which half-day bit mask, AM or PM, a scheduling property addresses.
 */
package com.torsavio.ayla.schedule.helper;

public enum AylaTimeOfDay {
    AM,
    PM
}
