/*
 * Enumerates three result kinds; each constant builds a SupportSelectionResult tagged with itself,
 * with the given data or null.
 */
package com.torsavio.ui.state;

public enum SupportSelectionResultType {
    Weblink,
    Error,
    NGError;

    public SupportSelectionResult buildResult(Object data) {
        return new SupportSelectionResult<>(this, data);
    }

    public SupportSelectionResult buildResult() {
        return new SupportSelectionResult<>(this, null);
    }
}
