/*
 * Data binding ID table that holds only the catch-all _all entry, zero.
 */
package com.mitenia.agilelink;

public class BR {
  public static final int _all = 0;
}
