/*
 * Receives an error message to display.
 */
package com.torsavio.util.error;

import com.torsavio.util.callback.ErrorMessage;

public interface ErrorListener {

	public abstract void showError(ErrorMessage errorMessage);

}
