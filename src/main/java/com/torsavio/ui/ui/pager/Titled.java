/*
 * Declares one method through which an implementing type supplies a title string.
 */
package com.torsavio.ui.ui.pager;

public interface Titled {

    String getTitle();
}
