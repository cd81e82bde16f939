/*
 * Drives a dealer-side usage readout for one heater gateway through the RBAC entity API.
 * Subscribing writes 1 to the maintenance-monitor control datapoint, then keeps reading the MMP
 * property until it reads 0, then fetches every property once and pushes the supported maintenance
 * values to the refresher. Next-gen calorie and water low/mid/high totals are folded into single
 * combined values. The stopCheckingForCodes flag, shared by the callbacks, ends the polling loop
 * and silences later results and fetch errors once unsubscribed. The refresher must be set before
 * subscribing, since the callbacks call it directly.
 */
package com.mitenia.agilelink.shared.usage.dealer;

import com.mitenia.agilelink.shared.usage.interfaces.UsagePresenter;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.devices.properties.TorsavioMaintenanceModeUtil;
import com.torsavio.ayla.properties.TorsavioMaintenanceMonitoringControlProperties;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.entity.rbac.entities.RBACEntity;
import com.torsavio.entity.rbac.model.AylaDatapointObject;
import com.torsavio.entity.rbac.model.AylaDatapointObjectWrapper;
import com.torsavio.entity.rbac.model.AylaPropertyObjectWrapper;
import com.torsavio.entity.rbac.model.AylaPropertyWrapper;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DealerUsagePresenter extends UsagePresenter {
    private final DeviceRegistrationModel device;
    /**
     * Set true by unSubscribeToDeviceProperties and checked in the MMP and property-fetch
     * callbacks, so responses still in flight stop re-polling and stop updating the refresher.
     */
    private boolean stopCheckingForCodes;

    /**
     * The resulting map is both the filter used by updatePropertiesValues and what
     * getSupportedProperties returns.
     */
    public DealerUsagePresenter(DeviceRegistrationModel device, List<String> supportedCodes) {
        this.device = device;
        // With no code list the map stays empty, so updatePropertiesValues skips every property.
        if (supportedCodes == null) {
            acceptedProperties = new LinkedHashMap<>();
        } else {
            // Only update values for the properties this heater supports
            acceptedProperties = TorsavioMaintenanceModeValuesProperties.Companion.getSupportedCodes(supportedCodes);
        }
    }

    /**
     * One entity, created with the presenter, serves the control write, every MMP read and the
     * property fetch.
     */
    final RBACEntity rbacEntity = RBACEntityFactory.create(RBACEntity.class);

    /**
     * First step of the chain: writes value 1 to MAINT_MONITOR_CLT on the gateway DSN, and polling
     * of MMP begins only once that write succeeds. Errors from this write reach the refresher
     * without any check of stopCheckingForCodes.
     */
    public void startCheckingForMaintenanceCode() {
        AylaDatapointObject aylaDatapointObject = new AylaDatapointObject(1);

        rbacEntity.setDataPoint(device.getGatewayDsn(), TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_CLT.getKey(), aylaDatapointObject).enqueue(new EntityCallback<AylaDatapointObjectWrapper>() {
            @Override
            public void onResponseSuccessful(Call<AylaDatapointObjectWrapper> call, Response<AylaDatapointObjectWrapper> response) {
                checkMaintenanceModeRunning();
            }

            @Override
            public void onResponseError(Call<AylaDatapointObjectWrapper> call, Response<AylaDatapointObjectWrapper> response, ErrorBody errorBody) {
                refresher.onError(new ErrorMessage(errorBody.getMessage()));
            }

            @Override
            public void onFail(Call<AylaDatapointObjectWrapper> call, Throwable t) {
                refresher.onError(new ErrorMessage("Unable to Connect"));
            }

            @Override
            public void onAlways(Call<AylaDatapointObjectWrapper> call) {
            }
        });
    }

    /**
     * Issues one read of MAINT_MONITOR_MMP. aylaMMPCallback then decides whether to read again or
     * to fetch the values, so each call adds one round trip to the loop.
     */
    public void checkMaintenanceModeRunning() {
        rbacEntity.getProperty(device.getGatewayDsn(), TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_MMP.getKey()).enqueue(aylaMMPCallback);
    }

    /**
     * Fetches all gateway properties in a single request. Unlike the MMP read it never reschedules
     * itself, so each subscribe yields at most one batch of values.
     */
    public void getProperties() {
        rbacEntity.getProperties(device.getGatewayDsn()).enqueue(new EntityCallback<List<AylaPropertyObjectWrapper>>() {
            @Override
            public void onResponseSuccessful(Call<List<AylaPropertyObjectWrapper>> call, Response<List<AylaPropertyObjectWrapper>> response) {
                updatePropertiesValues(response.body());
            }

            @Override
            public void onResponseError(Call<List<AylaPropertyObjectWrapper>> call, Response<List<AylaPropertyObjectWrapper>> response, ErrorBody errorBody) {
                if (!stopCheckingForCodes) {
                    refresher.onError(new ErrorMessage(errorBody.getMessage()));
                }
            }

            @Override
            public void onFail(Call<List<AylaPropertyObjectWrapper>> call, Throwable t) {
                if(!stopCheckingForCodes) {
                    refresher.onError(new ErrorMessage("Unable to Connect"));
                }
            }

            @Override
            public void onAlways(Call<List<AylaPropertyObjectWrapper>> call) {
            }
        });
    }

    /**
     * Shared by every MMP read. A value of 0 moves on to getProperties, and any other value
     * re-issues the read at once with no delay. The loop therefore runs as fast as responses
     * arrive until MMP reads 0 or the flag is set. Example: reads of 1, 1, 0 give three requests
     * and then one property fetch.
     */
    EntityCallback aylaMMPCallback = new EntityCallback<AylaPropertyObjectWrapper>() {
        @Override
        public void onResponseSuccessful(Call<AylaPropertyObjectWrapper> call, Response<AylaPropertyObjectWrapper> response) {
            // The value is parsed before the stop check, so a late response is still read but is
            // not acted on.
            int responseValue = AylaPropertyUtil.convertInt(response.body().getProperty().getValue());
            if (!stopCheckingForCodes) {
                if (responseValue == 0) {
                    getProperties();
                } else {
                    checkMaintenanceModeRunning();
                }
            }
        }

        @Override
        public void onResponseError(Call<AylaPropertyObjectWrapper> call, Response<AylaPropertyObjectWrapper> response, ErrorBody errorBody) {
            if (!stopCheckingForCodes) {
                refresher.onError(new ErrorMessage(errorBody.getMessage()));
            }
        }

        @Override
        public void onFail(Call<AylaPropertyObjectWrapper> call, Throwable t) {
            if (!stopCheckingForCodes) {
                refresher.onError(new ErrorMessage("Unable to Connect"));
            }
        }

        @Override
        public void onAlways(Call<AylaPropertyObjectWrapper> call) {
        }
    };

    /**
     * Walks the list once and keeps only names found in acceptedProperties; results arriving after
     * unsubscribe are dropped whole. Ordinary properties go to the refresher as they are met.
     * Calorie and water parts are held in locals and reported after the loop, so each combined
     * value sees all three parts in whatever order the server lists them. A part missing from the
     * response counts as 0.
     */
    private void updatePropertiesValues(List<AylaPropertyObjectWrapper> body) {
        if (!stopCheckingForCodes) {
            int calorieLow = 0;
            int calorieMid = 0;
            int calorieHigh = 0;
            int waterHigh = 0;
            int waterLow = 0;
            int waterMid = 0;
            boolean calorieExceptions = false;
            boolean waterExceptions = false;
            for (AylaPropertyObjectWrapper wrapper : body) {
                AylaPropertyWrapper property = wrapper.getProperty();

                //  Keep track of the properties we know about
                TorsavioMaintenanceModeValuesProperties prop = acceptedProperties.get(property.getName());

                //  Skip properties we don't care about
                if(prop == null) {
                    continue;
                }

                //  Deal with exceptions like next Gen calorie exception
                if (TorsavioMaintenanceModeValuesProperties.Companion.isNextGenCalorieException(prop.name())) {
                    // The slot is chosen by comparing the enum constant's name with each total's
                    // key.
                    if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_LOW.getKey())) {
                        calorieLow = AylaPropertyUtil.convertInt(property.getValue());
                    } else if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_MID.getKey())) {
                        calorieMid = AylaPropertyUtil.convertInt(property.getValue());
                    } else if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_HIGH.getKey())) {
                        calorieHigh = AylaPropertyUtil.convertInt(property.getValue());
                    }
                    // Set by any accepted calorie part, even one that matched no slot, so a single
                    // part present still triggers the combined report.
                    calorieExceptions = true;
                } else if (TorsavioMaintenanceModeValuesProperties.Companion.isNextGenWaterException(prop.name())) {
                    if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_LOW.getKey())) {
                        waterLow = AylaPropertyUtil.convertInt(property.getValue());
                    } else if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_MID.getKey())) {
                        waterMid = AylaPropertyUtil.convertInt(property.getValue());
                    } else if (prop.name().equals(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_HIGH.getKey())) {
                        waterHigh = AylaPropertyUtil.convertInt(property.getValue());
                    }
                    waterExceptions = true;
                } else if(prop != TorsavioMaintenanceModeValuesProperties.NONE) {
                    //  Update the value on the refresher
                    int propertyInt = AylaPropertyUtil.convertInt(property.getValue());
                    refresher.updateMonitoringValue(prop, propertyInt);
                }
            }

            //  Handle any exceptions to the rules of running totals for certain props
            if (calorieExceptions) {
                //  Combine the low, med and high calorie totals for the result
                int calorieCount = TorsavioMaintenanceModeUtil.computeNextGen(calorieLow, calorieMid, calorieHigh);
                // Only the combined ALL value is reported; the individual LOW/MID/HIGH parts never
                // reach the refresher.
                refresher.updateMonitoringValue(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_ALL, calorieCount);
            }
            if (waterExceptions) {
                //  Combine the low, med and high water totals for the result
                int gallonCount = TorsavioMaintenanceModeUtil.computeNextGen(waterLow, waterMid, waterHigh);
                refresher.updateMonitoringValue(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_ALL, gallonCount);
            }
        }
    }


    /**
     * Starts the write-then-poll chain and clears the flag, so the chain's callbacks act again
     * after an earlier unsubscribe.
     */
    @Override
    public void subscribeToDeviceProperties() {
        // Start polling the device for maintenance properties
        startCheckingForMaintenanceCode();
        stopCheckingForCodes = false;
    }

    /**
     * Only sets the flag. Requests already sent still complete, but their callbacks stop
     * re-polling and stop reporting; errors from the initial control write are not gated.
     */
    @Override
    public void unSubscribeToDeviceProperties() {
        // Stop continuously polling the device
        stopCheckingForCodes = true;

    }
}
