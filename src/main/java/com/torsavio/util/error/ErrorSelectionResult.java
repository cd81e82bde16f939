/*
 * Package-private callback signalling that an error was selected.
 */
package com.torsavio.util.error;

interface ErrorSelectionResult {

    public abstract void onErrorSelection();

}
