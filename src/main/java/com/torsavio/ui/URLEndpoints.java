/*
 * Holds a relative path string for the dealer access registration page.
 */
package com.torsavio.ui;

public class URLEndpoints {

  public static final String DEALER_SIGN_UP_BASE = "/public/mobile/register-for-access";
}
