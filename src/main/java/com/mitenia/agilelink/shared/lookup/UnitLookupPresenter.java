/*
 * Calls the registration web API for serial lookup and consumer registration, turning each
 * Retrofit callback into the simpler ApiResult interface the fragments use. Both calls enqueue
 * asynchronously and report failures as ErrorMessage values, and onAlways is passed through so a
 * caller can close its progress UI. The constructor builds the API entity from the consumer auth
 * store and the app's service type, so a Context must be available when the presenter is created.
 */
package com.mitenia.agilelink.shared.lookup;

import android.content.Context;
import android.util.Log;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.auth.ConsumerAuthStore;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.entity.aws.Entity;
import com.torsavio.entity.portal.entites.RegistrationEntity;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.portal.model.DeviceRegistrationResponseModel;
import com.torsavio.entity.portal.model.WarrantyModel;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UnitLookupPresenter {
  private String TAG = "registration";
  /**
   * One API entity is created per presenter and reused for every request it sends.
   */
  private final RegistrationEntity entity;
  public List<DeviceRegistrationModel> serialLookupResponse;

  public UnitLookupPresenter(Context context) {
    ConsumerAuthStore consumerAuthStore = ConsumerAuthStore.Companion.getInstance(context);
    Entity entityFactory = new Entity(consumerAuthStore, AylaUtil.getAppServiceType());
    this.entity = entityFactory.create(RegistrationEntity.class);
  }

  /**
   * A successful reply counts as found only when its serial is non-null and at least one character
   * long. A reply with a missing or empty serial is sent to onError with a localized not-found
   * message.
   */
  public void verifySerialNumber(Context context, String serialNumber, String dsn, ApiResult<WarrantyModel> registrationModelApiResult) {
    entity.verifySerialNumber(serialNumber, dsn).enqueue(new EntityCallback<WarrantyModel>() {
      @Override
      public void onAlways(Call<WarrantyModel> call) {
        registrationModelApiResult.onAlways();
      }

      @Override
      public void onFail(Call<WarrantyModel> call, Throwable t) {
        registrationModelApiResult.onError(new ErrorMessage("Failed to connect"));
      }

      @Override
      public void onResponseSuccessful(Call<WarrantyModel> call, Response<WarrantyModel> response) {
        Log.d(TAG, "verified");
        WarrantyModel warrantyModel = response.body();
        // The body is dereferenced without a null check, so this path expects the server to always
        // return a body on success.
        String respSerialNum  = warrantyModel.getSerNum();

        if(respSerialNum != null && respSerialNum.length() >= 1) {
          registrationModelApiResult.onResult(warrantyModel);
        } else {
          // The resource string is formatted with two arguments in this order: the serial that was
          // searched, then the support contact string.
          String message = String.format(context.getResources().getString(R.string.unit_lookup_serial_not_found),serialNumber, context.getString(R.string.contact_torsavio_number));
          registrationModelApiResult.onError(new ErrorMessage(message));
        }
      }

      @Override
      public void onResponseError(Call<WarrantyModel> call, Response<WarrantyModel> response, ErrorBody errorBody) {
        // Server error replies pass on only the message from the parsed error body.
        registrationModelApiResult.onError(new ErrorMessage(errorBody.getMessage()));
      }
    });
  }

  /**
   * Sends the device model for consumer registration and passes the reply body through as is;
   * unlike the lookup, it applies no check on the body.
   */
  public void registerAsConsumer(DeviceRegistrationModel deviceModel, ApiResult<DeviceRegistrationResponseModel> registrationResponseApiResult) {
    entity.registerAsConsumer(deviceModel).enqueue(new EntityCallback<DeviceRegistrationResponseModel>() {
      @Override
      public void onAlways(Call<DeviceRegistrationResponseModel> call) {
        registrationResponseApiResult.onAlways();
      }

      @Override
      public void onFail(Call<DeviceRegistrationResponseModel> call, Throwable t) {
        registrationResponseApiResult.onError(new ErrorMessage("Failed to connect"));
      }

      @Override
      public void onResponseSuccessful(Call<DeviceRegistrationResponseModel> call, Response<DeviceRegistrationResponseModel> response) {
        DeviceRegistrationResponseModel deviceRegistrationResponseModel = response.body();
        registrationResponseApiResult.onResult(deviceRegistrationResponseModel);
      }

      @Override
      public void onResponseError(Call<DeviceRegistrationResponseModel> call, Response<DeviceRegistrationResponseModel> response, ErrorBody errorBody) {
        registrationResponseApiResult.onError(new ErrorMessage(errorBody.getMessage()));
      }
    });
  }

  /**
   * The three helpers below each set one field on every model in the list in place; an empty list
   * is left unchanged.
   */
  private void setResultsAsRegistered(List<DeviceRegistrationModel> results){
    for (int i = 0; i < results.size(); i++) {
      results.get(i).setIsRegistered(true);
    }
  }

  private void setResultsSerialNumber(List<DeviceRegistrationModel> results, String serialNumber){
    for (int i = 0; i < results.size(); i++) {
      results.get(i).setSerial(serialNumber);
    }
  }

  private void setResultsDsn(List<DeviceRegistrationModel> results, String dsn){
    for (int i = 0; i < results.size(); i++) {
      results.get(i).setGatewayDsn(dsn);
    }
  }
}
