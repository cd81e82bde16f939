// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * The answer for one request of a datapoint batch: which device and property, and the datapoint
 * taken.
 */
public class AylaDatapointBatchResponse {
    private final String dsn;
    private final String name;
    private final AylaDatapoint<Object> datapoint;

    AylaDatapointBatchResponse(String dsn, String name, AylaDatapoint<Object> datapoint) {
        this.dsn = dsn;
        this.name = name;
        this.datapoint = datapoint;
    }
}
