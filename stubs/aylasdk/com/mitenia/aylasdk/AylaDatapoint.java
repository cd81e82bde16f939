// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * A value written to a property, as the cloud took it.
 */
public class AylaDatapoint<T> {
    private final T value;

    AylaDatapoint(T value) {
        this.value = value;
    }
}
