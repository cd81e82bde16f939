/*
 * Comparator that puts strings starting with a digit before all others and orders two such strings
 * by integer value, so "9" precedes "10". All other pairs are ordered with String.compareTo.
 */
package com.torsavio.util.util;

import java.util.Comparator;

public class AlphaNumericSort implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        // An empty string makes charAt(0) throw StringIndexOutOfBoundsException.
        boolean s1Number = Character.isDigit(s1.charAt(0));
        boolean s2Number = Character.isDigit(s2.charAt(0));

        if (s1Number && !s2Number) {
            return -1;
        } else if (!s1Number && s2Number) {
            return 1;
        } else if (!s1Number && !s2Number) {
            //both are chars
            return s1.compareTo(s2);
        } else if (s1Number && s2Number) {
            //both are numbers
            Integer int1 = Integer.parseInt(s1);
            // Each whole string must be a decimal int in range. "12a", or a value past
            // Integer.MAX_VALUE, makes parseInt throw NumberFormatException out of compare.
            Integer int2 = Integer.parseInt(s2);
            return int1.compareTo(int2);
        }

        return 0;
    }
}
