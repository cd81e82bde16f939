/*
 * Orders error models newest first by negating the natural comparison of their dates.
 */
package com.torsavio.util;

import com.torsavio.util.error.ErrorModel;

import java.util.Comparator;

public class ErrorHistoryDateComparator implements Comparator<ErrorModel> {

    @Override
    public int compare(ErrorModel m1, ErrorModel m2) {
        return m1.getDate().compareTo(m2.getDate()) * -1;
    }
}
