// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.change;

/**
 * The device list of an account changed (a fetch, a registration or an unregistration).
 */
public class ListChange extends Change {

    public ListChange() {
        super(ChangeType.List);
    }
}
