/*
 * Anything identified by a string key, returned from getKey().
 */
package com.torsavio.util.models;

public interface Property {
    String getKey();
}
