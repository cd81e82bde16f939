package com.torsavio.ui.state;

/**
 * Holds no fields or methods, so it keeps no state of its own.
 */
public class DeviceStateManager {
}
