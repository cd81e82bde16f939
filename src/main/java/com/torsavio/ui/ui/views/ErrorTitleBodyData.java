/*
 * Extends title and body data with an error code string, set once at construction and read back.
 */
package com.torsavio.ui.ui.views;

public class ErrorTitleBodyData extends TitleBodyData {

	private String errorCode;

	public ErrorTitleBodyData(String title, String body, String errorCode) {
		super(title, body);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
