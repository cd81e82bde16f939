/*
 * Enumerates login kinds; remedy lookup branches on User versus Dealer.
 */
package com.torsavio.util;

public enum LoginTypes {
    User,
    Dealer,
    Unknown
}
