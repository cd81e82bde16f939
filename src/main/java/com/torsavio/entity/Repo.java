package com.torsavio.entity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torsavio.entity.rbac.entities.RBACEntity;
import com.torsavio.entity.rbac.model.AylaDeviceObjectWrapper;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.error.ErrorBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps one LiveData per Repo, which every getAllDevice call returns and reuses.
 */
public class Repo {

    private MutableLiveData devices;

    /**
     * Success posts the device array and an error posts the ErrorBody. onFail posts nothing, so
     * observers get no value on network failure. postValue is used because it works from any
     * thread.
     */
    public LiveData getAllDevice(EntityConfigurator instance) {
        if (devices == null) devices = new MutableLiveData();
        RBACEntity entity = instance.createRBACEntity(RBACEntity.class);
        Call<AylaDeviceObjectWrapper[]> call = entity.getAllDevice();
        call.enqueue(new EntityCallback<AylaDeviceObjectWrapper[]>() {
            @Override
            public void onResponseSuccessful(Call<AylaDeviceObjectWrapper[]> call, Response<AylaDeviceObjectWrapper[]> response) {
                devices.postValue(response.body());
            }

            @Override
            public void onResponseError(Call<AylaDeviceObjectWrapper[]> call, Response<AylaDeviceObjectWrapper[]> response, ErrorBody error) {
                devices.postValue(error);
            }

            @Override
            public void onAlways(Call<AylaDeviceObjectWrapper[]> call) {

            }

            @Override
            public void onFail(Call<AylaDeviceObjectWrapper[]> call, Throwable t) {

            }
        });
        return devices;
    }
}
