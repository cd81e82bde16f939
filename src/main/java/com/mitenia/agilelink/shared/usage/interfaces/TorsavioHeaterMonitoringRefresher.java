/*
 * Receives, from a usage presenter, one integer per maintenance property or an error message to
 * show.
 */
package com.mitenia.agilelink.shared.usage.interfaces;

import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

public interface TorsavioHeaterMonitoringRefresher {
    void updateMonitoringValue(TorsavioMaintenanceModeValuesProperties prop, int value);

    void onError(ErrorMessage message);
}
