/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.lightMap;

public class LightMapSection {
}
