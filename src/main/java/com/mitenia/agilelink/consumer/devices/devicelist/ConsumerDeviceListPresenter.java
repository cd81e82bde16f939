/*
 * Asks the backend whether any devices exist and reports the answer through an ApiResult as a
 * boolean. checkForDevices creates the RBAC entity on its first call, enqueues the device-list
 * request, and maps each EntityCallback outcome to a result or an error on the caller's ApiResult.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.entity.rbac.entities.RBACEntity;
import com.torsavio.entity.rbac.model.AylaDeviceObjectWrapper;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;

import retrofit2.Call;
import retrofit2.Response;

public class ConsumerDeviceListPresenter {

    /**
     * Created on the first checkForDevices call and reused by later calls.
     */
    RBACEntity entity;

    public void checkForDevices(final ApiResult<Boolean> booleanApiResult) {
        if (entity == null) {
            entity = RBACEntityFactory.create(RBACEntity.class);
        }

        entity.getAllDevice().enqueue(new EntityCallback<AylaDeviceObjectWrapper[]>() {
            @Override
            public void onResponseSuccessful(Call<AylaDeviceObjectWrapper[]> call, Response<AylaDeviceObjectWrapper[]> response) {
                // The answer depends only on the array length: an empty array gives false and
                // three devices give true.
                if (response.body().length > 0) {
                    booleanApiResult.onResult(true);
                } else {
                    booleanApiResult.onResult(false);
                }
            }

            @Override
            public void onResponseError(Call<AylaDeviceObjectWrapper[]> call, Response<AylaDeviceObjectWrapper[]> response, ErrorBody errorBody) {
                // Server-side errors carry the HTTP response message, not the parsed ErrorBody.
                booleanApiResult.onError(new ErrorMessage(response.message()));
            }

            @Override
            public void onFail(Call<AylaDeviceObjectWrapper[]> call, Throwable th) {
                // Transport failures get a fixed text, and the Throwable is dropped.
                booleanApiResult.onError(new ErrorMessage("Unable to Connect"));
            }

            @Override
            public void onAlways(Call<AylaDeviceObjectWrapper[]> call) {
                // The caller's onAlways is forwarded from here, so a caller can close a progress
                // dialog in one place.
                booleanApiResult.onAlways();
            }
        });
    }
}
