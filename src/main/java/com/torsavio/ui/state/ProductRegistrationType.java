package com.torsavio.ui.state;

/**
 * Represents the type of product registration to be completed.
 *
 */

public enum ProductRegistrationType {
    /**
     * Represents a new registration
     */
    NewRegistration,
    /**
     * Represents a registration update for a product already registered
     */
    RegistrationUpdate,
    /**
     * Used when the registration is neither new nor an update.
     */
    Unknown
}
