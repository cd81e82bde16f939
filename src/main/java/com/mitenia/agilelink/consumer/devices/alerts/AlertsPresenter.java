/*
 * Holds the state behind the alerts screen and turns it into row data. The fragment sets the error
 * code, the error type and an optional DSN. getDeviceRegistration looks up registrations by DSN
 * through a Retrofit call and keeps the first match. The serial, model and dealer getters read
 * that match and show "--" until it arrives, while the name and WiFi DSN rows come from the
 * current device.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.content.Context;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.productInfo.models.ProductInfoLinkData;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.RegistrationEntity;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.ui.views.ErrorTitleBodyData;
import com.torsavio.ui.ui.views.TitleBodyData;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.error.TorsavioErrorCodes;

import retrofit2.Call;
import retrofit2.Response;

public class AlertsPresenter {
  private static final String TAG = "AlertsPresenter";
  /**
   * Each lookup enqueues a new Retrofit call on this entity.
   */
  private final RegistrationEntity entity = EntityFactory.create(RegistrationEntity.class);
  private DeviceRegistrationModel deviceRegistrationModel;
  private String error;
  private TorsavioErrorCodes.ErrorType errorType;
  private String dsn;

  public void getDeviceRegistration(String dsn, ApiResult<DeviceRegistrationModel> result) {
    // enqueue is asynchronous, so the stored model changes only when the callback fires, and
    // getters called before then return placeholders.
    entity.lookupByDeviceDsn(dsn).enqueue(new EntityCallback<DeviceRegistrationModel[]>() {
      @Override
      public void onResponseSuccessful(Call<DeviceRegistrationModel[]> call, Response<DeviceRegistrationModel[]> response) {

        // A null or empty body goes to onError; with several matches the first is kept, so a body
        // [A, B] stores A.
        if (response.body() != null && response.body().length > 0) {
          deviceRegistrationModel = response.body()[0];
          result.onResult(deviceRegistrationModel);
        } else {
          result.onError(new ErrorMessage("Too many devices found"));
        }
      }

      @Override
      public void onResponseError(Call<DeviceRegistrationModel[]> call, Response<DeviceRegistrationModel[]> resp, ErrorBody body) {
        // An error response passes on the message from its error body, while a transport failure
        // in onFail gets a fixed text.
        result.onError(new ErrorMessage(body.getMessage()));
      }

      @Override
      public void onFail(Call<DeviceRegistrationModel[]> call, Throwable t) {
        result.onError(new ErrorMessage("Failed to connect"));
      }

      @Override
      public void onAlways(Call<DeviceRegistrationModel[]> call) {
        // Forwards the call's final notification to the caller's onAlways.
        result.onAlways();
      }
    });
  }

  public void getDeviceRegistration(ApiResult<DeviceRegistrationModel> result) {
    // A DSN set through setDsn takes priority. When it is null or empty, the current device's DSN
    // is used, which is null when no device is current.
    if (dsn == null || dsn.isEmpty())
      getDeviceRegistration(getDSNBody(), result);
    else
      getDeviceRegistration(dsn, result);
  }

  public TitleBodyData getDeviceName() {
    String deviceName = "--";
    if (AylaDeviceManagerUtil.getDevice() != null)
      deviceName = AylaDeviceManagerUtil.getDevice().getFriendlyName();
    return new TitleBodyData(deviceName, "");
  }

  public TitleBodyData getSerial() {
    String serial = "--";
    if (deviceRegistrationModel != null)
      serial = deviceRegistrationModel.getSerial();
    return new TitleBodyData("Serial #", serial);
  }

  public TitleBodyData getModel() {
    String model = "--";
    if (deviceRegistrationModel != null)
      model = deviceRegistrationModel.getModel();
    return new TitleBodyData("Model #", model);
  }


  /**
   * Returns null when no device is current, so callers must handle a null DSN.
   */
  private String getDSNBody() {
    if (AylaDeviceManagerUtil.getDevice() == null)
      return null;
    return AylaDeviceManagerUtil.getDevice().getDsn();
  }

  /**
   * Always reports the current device's DSN, not the one given to setDsn; the local variable
   * shadows the field.
   */
  public TitleBodyData getDsn() {

    String dsn = getDSNBody();
    return new TitleBodyData("WiFi dsn #", dsn);

  }

  public TitleBodyData getDealer() {
    String dealer = "--";
    // Both the model and its dealer email must be present; otherwise the row shows "--".
    if (deviceRegistrationModel != null && deviceRegistrationModel.getDealerEmail() != null)
      dealer = deviceRegistrationModel.getDealerEmail();
    return new TitleBodyData("My Dealer:", dealer);
  }

  public TitleBodyData getActiveError() {
    String activeError = "--";
    // A null or empty error shows "--"; otherwise the row reads the code, a colon and the
    // description looked up for errorType, e.g. "E5: " followed by that text.
    if (error != null && !error.isEmpty())
      activeError = error + ": " + TorsavioErrorCodes.getErrorCodesLookupDescription(errorType, error);

    // ErrorTitleBodyData makes this row tappable in the adapter and red in the expanded holder,
    // and it carries the raw code on to selectError.
    return new ErrorTitleBodyData("ActiveError:", activeError, error);
  }

  public ProductInfoLinkData getCollectionMaintenanceCodes(Context c) {
    // The FragmentType decides which selection the adapter fires when the row is tapped.
    return new ProductInfoLinkData(c.getString(R.string.collect_maintenance_codes), ProductInfoLinkData.FragmentType.MAINTAINENCE_CODES);
  }

  public ProductInfoLinkData getErrorCodes(Context c) {
    return new ProductInfoLinkData(c.getString(R.string.error_codes), ProductInfoLinkData.FragmentType.ERROR_CODES);
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setErrorType(TorsavioErrorCodes.ErrorType errorType) {
    this.errorType = errorType;
  }

  public String getErrorCode() {
    return error;
  }

  public TorsavioErrorCodes.ErrorType getErrorType() {
    return errorType;
  }

  /**
   * Checked by the fragment before it builds its view.
   */
  public boolean hasDevice() {
    return AylaDeviceManagerUtil.getDevice() != null;
  }

  public void setDsn(String dsn) {
    this.dsn = dsn;
  }
}
