/*
 * Callback contract with separate result, error and always-run notifications.
 */
package com.torsavio.util.callback;

public interface ApiResult<T> {

	void onResult(T result);

	void onError(ErrorMessage error);

	void onAlways();

}
