/*
 * Pairs one error code with its description, looked up once at construction for the given type.
 * getText joins the two, so code "X" with description "D" gives "X: D".
 */
package com.mitenia.agilelink.shared.error.codes;

import com.torsavio.util.error.TorsavioErrorCodes;

public class ErrorCodeData {
    private String errorCode;
    private String description;

    public ErrorCodeData(String errorCode, TorsavioErrorCodes.ErrorType errorType) {
        this.errorCode = errorCode;
        this.description = TorsavioErrorCodes.getErrorCodesLookupDescription(errorType, this.errorCode);
    }
    public String getErrorCode() {
        return errorCode;
    }
    public String getText() {
        return errorCode + ": " + description;
    }
}
