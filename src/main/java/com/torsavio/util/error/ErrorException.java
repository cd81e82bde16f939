/*
 * Wraps an ErrorBody as a checked exception whose messages and string form all come from that
 * body.
 */
package com.torsavio.util.error;

public class ErrorException extends Exception {

    final ErrorBody error;

    public ErrorException(ErrorBody error) {
        this.error = error;
    }

    public ErrorException(ErrorBody error, Throwable e) {
        super(e);
        this.error = error;
    }

    public int getCode() {
        // The code string must be numeric; a code such as "E1" makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(error.getCode());
    }

    @Override
    public String getMessage() {
        return error.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return error.getMessage();
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
