/*
 * Sends dealer monitoring requests for a device DSN through a client built from the consumer auth
 * store and the app service type. It passes each outcome on to the caller's ApiResult. A lookup
 * stores the response body. A successful add or remove clears that body and sets or clears the
 * added email, then hands the ApiResult to a device property write carrying the email or an empty
 * string. hasDealer and getDealerEmail read this state, so their answers depend on which call last
 * succeeded.
 */
package com.mitenia.agilelink.consumer.devices.dealermonitoring;

import android.content.Context;

import com.mitenia.agilelink.consumer.auth.ConsumerAuthStore;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.properties.TorsavioAboutInformationProperties;
import com.torsavio.entity.aws.Entity;
import com.torsavio.entity.aws.api.DealerMonitoring;
import com.torsavio.entity.aws.models.request.AssignDealerModel;
import com.torsavio.entity.aws.models.request.DeviceRegistrationUnit;
import com.torsavio.entity.aws.models.response.MonitoringDealerResponse;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.DealerMonitoringEntity;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Wraps the dealer monitoring API for one screen. It keeps the last lookup result (until the
 * dealer is changed) and the last email added, which back hasDealer and getDealerEmail.
 */
public class DealerMonitoringPresenter {

    private final DealerMonitoring dealerMonitoringApi;

    private MonitoringDealerResponse dealerInfoModel;

    private DeviceRegistrationModel deviceRegistration;
    private String addedDealerEmail = null;

    private final DealerMonitoringEntity entity = EntityFactory.create(DealerMonitoringEntity.class);

    public DealerMonitoringPresenter(Context context) {
        ConsumerAuthStore authStore = ConsumerAuthStore.Companion.getInstance(context);
        // The client is built once per presenter, and every request here goes through it.
        dealerMonitoringApi = new Entity(authStore, AylaUtil.getAppServiceType()).create(DealerMonitoring.class);
    }

    public void getDealerInfo(String DSN, ApiResult<MonitoringDealerResponse> apiResult) {
        dealerMonitoringApi
                .getMonitoringDealer(DSN)
                .enqueue(new EntityCallback<MonitoringDealerResponse>() {
                    @Override
                    public void onResponseSuccessful(Call<MonitoringDealerResponse> call, Response<MonitoringDealerResponse> response) {
                        // The body is stored before onResult, so a caller that checks hasDealer
                        // inside onResult sees this lookup.
                        dealerInfoModel = response.body();
                        apiResult.onResult(response.body());
                        return;
                    }

                    @Override
                    public void onResponseError(Call<MonitoringDealerResponse> call, Response<MonitoringDealerResponse> response, ErrorBody errorBody) {
                        // Every non-success status, not only a missing dealer, is reported with
                        // this fixed message; errorBody is not passed on.
                        apiResult.onError(new ErrorMessage("No Monitoring Dealer Assigned."));
                        return;
                    }

                    @Override
                    public void onFail(Call<MonitoringDealerResponse> call, Throwable t) {
                        apiResult.onError(new ErrorMessage("Failed to connect"));
                        return;
                    }

                    @Override
                    public void onAlways(Call<MonitoringDealerResponse> call) {
                        // Forwarded from the request callback; the fragment hides its progress
                        // dialog here.
                        apiResult.onAlways();
                        return;
                    }
                });
    }

    public void addMonitoringDealer(String DSN, String friendlyName, String dealerEmailText, final ApiResult apiResult) {
        DeviceRegistrationUnit deviceRegistrationUnit = new DeviceRegistrationUnit(DSN, friendlyName);
        AssignDealerModel assignDealerModel = new AssignDealerModel(dealerEmailText, deviceRegistrationUnit);
        dealerMonitoringApi
                .setMonitoringDealer(assignDealerModel)
                .enqueue(new EntityCallback<Void>() {

                    @Override
                    public void onResponseSuccessful(Call<Void> call, Response<Void> response) {
                        addedDealerEmail = dealerEmailText;
                        // The looked-up dealer is replaced, so getDealerEmail gives the new email.
                        dealerInfoModel = null;
                        // The caller's ApiResult is not called here but handed to the property
                        // write, so any later callback it gets comes from that write.
                        AylaPropertyUtil.setPropertyDatapoint(TorsavioAboutInformationProperties.MODEL, dealerEmailText, apiResult);
                    }

                    @Override
                    public void onResponseError(Call<Void> call, Response<Void> response, ErrorBody errorBody) {
                        // onAlways is called by hand before onError, because the onAlways override
                        // below is empty; the fragment then hides its dialog before showing the
                        // message.
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage(errorBody.getMessage()));
                    }

                    @Override
                    public void onFail(Call<Void> call, Throwable t) {
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage("Failed to connect"));
                    }

                    // Left empty so that on failure the caller's onAlways does not run twice, and
                    // on success it does not run before the property write.
                    @Override
                    public void onAlways(Call<Void> call) {
                    }
                });
    }

    /**
     * dealerEmailText is not sent; the removal request uses only the DSN.
     */
    public void removeMonitoringDealer(String DSN, String dealerEmailText, final ApiResult apiResult) {
        dealerMonitoringApi
                .removeMonitoringDealer(DSN)
                .enqueue(new EntityCallback<Void>() {

                    @Override
                    public void onResponseSuccessful(Call<Void> call, Response<Void> response) {
                        addedDealerEmail = null;
                        dealerInfoModel = null;
                        // An empty string is written where an add writes the dealer email.
                        AylaPropertyUtil.setPropertyDatapoint(TorsavioAboutInformationProperties.MODEL, "", apiResult);
                    }

                    @Override
                    public void onResponseError(Call<Void> call, Response<Void> response, ErrorBody errorBody) {
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage(errorBody.getMessage()));
                    }

                    @Override
                    public void onFail(Call<Void> call, Throwable t) {
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage("Failed to connect"));
                    }

                    @Override
                    public void onAlways(Call<Void> call) {
                    }
                });
    }

    /**
     * True once a lookup returned a non-null body, until a later add or remove succeeds.
     */
    public boolean hasDealer() {
        return dealerInfoModel != null;
    }

    public boolean hasRegistration() {
        return deviceRegistration != null;
    }

    public String getDealerEmail() {
        // The looked-up dealer's email is used when there is one; after an add, dealerInfoModel is
        // null, so the typed email is returned, and after a remove both are null, giving null.
        return dealerInfoModel == null ? addedDealerEmail : dealerInfoModel.getDealerEmail();
    }

}
