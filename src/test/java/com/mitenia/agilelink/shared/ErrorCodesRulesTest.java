/*
 * Tests the static lookups of TorsavioErrorCodes over its two code tables, CG and NG. It checks
 * each table's code list, that a null type falls back to CG, that every LC variant maps to the
 * single LC entry, and that the remedy text depends on the login type. It also checks the
 * sentences returned for unknown codes, and that a bare code is found by trying NG with padding
 * and then CG.
 */
package com.mitenia.agilelink.shared;

import static org.junit.Assert.assertEquals;

import com.torsavio.util.LoginTypes;
import com.torsavio.util.error.TorsavioErrorCodes;
import com.torsavio.util.error.TorsavioErrorCodes.ErrorType;

import org.junit.Test;

import java.util.Arrays;

/** The error-code tables the app loads from its assets at start, and the lookups on them. */
public class ErrorCodesRulesTest extends AreaTest {

    @Test
    public void bothTablesAreLoadedWithTheirCodes() {
        // getAllCodes keeps the table's order: the numbers first, then "LC" and "Warning".
        assertEquals(Arrays.asList("21", "34", "57", "LC", "Warning"), TorsavioErrorCodes.getErrorCodesList(ErrorType.CG).getAllCodes());
        assertEquals(Arrays.asList("04", "23", "48", "LC", "Warning"), TorsavioErrorCodes.getErrorCodesList(ErrorType.NG).getAllCodes());
        // A missing type falls back to CG.
        assertEquals(TorsavioErrorCodes.getErrorCodesList(ErrorType.CG), TorsavioErrorCodes.getErrorCodesList(null));
    }

    @Test
    public void everyLcCodeSharesTheLcEntry() {
        // "LC2", "LC7" and "LC0" all resolve to the shared LC entry of their table.
        assertEquals("Maintenance needed", TorsavioErrorCodes.getErrorCodesLookupDescription(ErrorType.CG, "LC2"));
        assertEquals("Flush the heat exchanger and clean the inlet filter, then clear the code.",
                TorsavioErrorCodes.getErrorCodes(LoginTypes.Dealer, ErrorType.NG, "LC7"));
        assertEquals("Flush the heat exchanger and clean the inlet filter.",
                TorsavioErrorCodes.getErrorCodesLookupRemedyLicProf(ErrorType.CG, "LC0"));
    }

    @Test
    public void remediesFollowTheLoginTypeAndUnknownCodesSaySoInText() {
        // For code 57 a user gets a general instruction, while a dealer gets the technical steps.
        assertEquals("Call a licensed professional.", TorsavioErrorCodes.getErrorCodes(LoginTypes.User, ErrorType.CG, "57"));
        assertEquals("Check the outlet sensor resistance and connector. Replace the sensor if it reads open.",
                TorsavioErrorCodes.getErrorCodes(LoginTypes.Dealer, ErrorType.CG, "57"));
        assertEquals("Only a licensed professional may open or service the heater.",
                TorsavioErrorCodes.getErrorCodes(LoginTypes.User, ErrorType.NG, "Warning"));
        // An unknown code returns a sentence naming the code instead of null.
        assertEquals("No Remedies Found for Error Code: 99", TorsavioErrorCodes.getErrorCodes(LoginTypes.User, ErrorType.CG, "99"));
        // "04" exists only in NG, so a CG description lookup reports it as not found.
        assertEquals("No Description Found for Error Code: 04", TorsavioErrorCodes.getErrorCodesLookupDescription(ErrorType.CG, "04"));
    }

    @Test
    public void aCodeIsLookedUpInNgPaddedThenInCg() {
        // "4" is padded to "04" and found in NG; "21" is not in NG, so it comes from CG.
        assertEquals("Fan speed out of range", TorsavioErrorCodes.getTorsavioError("4").getDescription());
        assertEquals("Water flow sensor fault", TorsavioErrorCodes.getTorsavioError("21").getDescription());
        assertEquals(ErrorType.NG, TorsavioErrorCodes.guessTorsavioErrorType("4"));
        assertEquals(ErrorType.CG, TorsavioErrorCodes.guessTorsavioErrorType("21"));
    }
}
