package com.torsavio.ui.state;

/**
 * Registration status of a product, as one of four fixed values.
 */
public enum ProductRegistrationState {
    /**
     * Product is currently registered
     */
    ProductRegistered,
    /**
     * Product is not currently registered
     */
    ProductUnregistered,
    ForceLookup,
    Unknown;


    
}
