// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * One value for one property in AylaDeviceManager.createDatapointBatch.
 */
public class AylaDatapointBatchRequest {
    final Object value;
    final AylaProperty property;

    public AylaDatapointBatchRequest(Object value, AylaProperty property) {
        this.value = value;
        this.property = property;
    }
}
