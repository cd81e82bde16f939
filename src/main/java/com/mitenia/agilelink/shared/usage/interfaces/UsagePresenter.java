/*
 * Base for usage presenters. It holds the refresher that receives values and the map of accepted
 * maintenance properties that subclasses fill, and it declares the subscribe/unsubscribe pair that
 * starts and stops their device updates.
 */
package com.mitenia.agilelink.shared.usage.interfaces;

import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

import java.util.Collection;
import java.util.LinkedHashMap;

public abstract class UsagePresenter {
    protected TorsavioHeaterMonitoringRefresher refresher;

    public TorsavioHeaterMonitoringRefresher getRefresher() {
        return refresher;
    }

    public void setRefresher(TorsavioHeaterMonitoringRefresher refresher) {
        this.refresher = refresher;
    }

    public abstract void subscribeToDeviceProperties();

    public abstract void unSubscribeToDeviceProperties();

    // Maintenance properties supported by the device, keyed by property name
    protected LinkedHashMap<String, TorsavioMaintenanceModeValuesProperties> acceptedProperties;

    /**
     * Returns the values in the map's insertion order; this throws if a subclass left the map
     * unset.
     */
    public Collection<TorsavioMaintenanceModeValuesProperties> getSupportedProperties() {
        return acceptedProperties.values();
    }

}
