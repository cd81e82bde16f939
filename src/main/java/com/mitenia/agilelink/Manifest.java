/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.mitenia.agilelink;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torsavio.torsavio.permission.C2D_MESSAGE";
  }
}
