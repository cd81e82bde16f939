package com.torsavio.util.util;

public class ArrayUtils {
    /**
     * Joins the arrays in argument order. Example: {"a"} and {"b","c"} give {"a","b","c"}. With no
     * arguments the result is empty; a null inner array throws.
     */
    public static String[] addAll(String[]... outerArray) {
        int combined_length = 0;
        for (int i = 0; i < outerArray.length; i++) {
            combined_length = combined_length + outerArray[i].length;
        }
        String[] RetArray = new String[combined_length];

        int counter = 0;
        for (int i = 0; i < outerArray.length; i++) {
            System.arraycopy(outerArray[i], 0, RetArray,counter,outerArray[i].length);
            counter += outerArray[i].length;
        }

        return RetArray;
    }
}
