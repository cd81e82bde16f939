/*
 * Two service environments: production and development.
 */
package com.torsavio.util;

public enum ServiceType {
    Production,
    Development;
}
