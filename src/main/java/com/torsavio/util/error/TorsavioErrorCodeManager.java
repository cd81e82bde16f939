/*
 * Keeps process-wide static state about errors: the last error code with the time it was set, a
 * warning flag, and an optional cached error history list. setLastErrorCode stamps the current
 * time along with the code. haveErrorHistory reports whether a history list is currently cached.
 */
package com.torsavio.util.error;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TorsavioErrorCodeManager {

    private static List<ErrorModel> errorHistory;
    public static boolean LastErrorCodeIsWarning = false;
    public static String LastErrorCode = "";
    public static String LastErrorCodeDateTime;
    public static final String CONNECTION_FAILED = "Failed to connect";
    /**
     * Fixed count returned by getErrorCodeCnt; it is not derived from the loaded code tables.
     */
    public static final int ERROR_CODE_CNT = 29;

    public static String getLastErrorCodeDateTime() {
        return LastErrorCodeDateTime;
    }

    public static void setLastErrorCode(String lastErrorCode) {
        LastErrorCode = lastErrorCode;
        // A three-letter year field still prints the full year, as yyyy would.
        LastErrorCodeDateTime = new SimpleDateFormat("HH:mm:ss MM/dd/yyy").format(new Date());
    }

    public static boolean isLastErrorCodeIsWarning() {
        return LastErrorCodeIsWarning;
    }
    public static void setLastErrorCodeIsWarning(boolean LastErrorCodeIsWarning) {
        TorsavioErrorCodeManager.LastErrorCodeIsWarning = LastErrorCodeIsWarning;
    }
    public static String getLastErrorCode() {
        return LastErrorCode;
    }
    /**
     * Only the code is reset; the timestamp and the warning flag keep their values.
     */
    public static void clearLastErrorCode() {
        TorsavioErrorCodeManager.LastErrorCode = "";
    }

    public static List<ErrorModel> getErrorHistory() {
        return errorHistory;
    }
    public static void setErrorHistory(List<ErrorModel> errorHistory) {
        TorsavioErrorCodeManager.errorHistory = errorHistory;
    }
    public static void clearErrorHistory() {
        // After this, haveErrorHistory returns false until a new list is set.
        TorsavioErrorCodeManager.errorHistory = null;
    }
    public static boolean haveErrorHistory() {
        return errorHistory != null;
    }
    public static int getErrorCodeCnt() {
        return ERROR_CODE_CNT;
    }
}
