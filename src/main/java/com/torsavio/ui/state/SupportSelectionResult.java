package com.torsavio.ui.state;

/**
 * A tapped support row: its type and the payload that goes with it (a web link String, or null).
 */
public class SupportSelectionResult<T> {

    private final SupportSelectionResultType type;
    private final T value;

    public SupportSelectionResult(SupportSelectionResultType type, T value) {
        this.type = type;
        this.value = value;
    }

    public SupportSelectionResultType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
