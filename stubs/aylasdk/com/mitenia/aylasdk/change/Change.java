// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.change;

/**
 * What changed, as told to device and device manager listeners.
 */
public class Change {

    public enum ChangeType {
        Property,
        List
    }

    private final ChangeType type;

    public Change(ChangeType type) {
        this.type = type;
    }

    public ChangeType getType() {
        return type;
    }
}
