/*
 * A Property that also reports the Java class of its value.
 */
package com.torsavio.util.models;

public interface EditableProperty extends Property {
    Class getType();
}
