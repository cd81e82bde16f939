/*
 * Concatenates any number of String arrays into one new array in argument order. One pass sums the
 * lengths, and a second copies each array at a running offset.
 */
package com.torsavio.util.util;

public class ArrayUtils {
    public static String[] addAll(String[]... outerArray) {
        int combinedLength = 0;
        for (int i = 0; i < outerArray.length; i++) {
            // A null array among the arguments throws NullPointerException here.
            combinedLength = combinedLength + outerArray[i].length;
        }
        String[] combined = new String[combinedLength];

        int counter = 0;
        for (int i = 0; i < outerArray.length; i++) {
            System.arraycopy(outerArray[i], 0, combined,counter,outerArray[i].length);
            counter += outerArray[i].length;
        }

        return combined;
    }
}
