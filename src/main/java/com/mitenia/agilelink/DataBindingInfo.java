/*
 * Empty data binding marker class with no fields or methods.
 */
package com.mitenia.agilelink;

public class DataBindingInfo {
}
