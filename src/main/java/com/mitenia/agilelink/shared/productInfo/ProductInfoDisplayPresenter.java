/*
 * Holds the state behind the product information screen and turns a device registration into
 * display rows and link rows. lookUpUnitByDsn fetches registrations for a DSN and stores the first
 * one. getSupportCodes reads a maintenance property and splits it into codes, and canAccessErrors
 * compares the current user's email with the registration. Each network callback forwards onAlways
 * to the caller alongside the result or error. The row getters read deviceRegistration without a
 * null check, so a registration must be set or looked up first; any null field shows as "---".
 */
package com.mitenia.agilelink.shared.productInfo;

import android.content.Context;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.productInfo.models.ProductInfoLinkData;
import com.mitenia.aylasdk.AylaDevice;
import com.torsavio.ayla.properties.TorsavioMaintenanceMonitoringControlProperties;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.portal.entites.RegistrationEntity;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.entity.rbac.entities.RBACEntity;
import com.torsavio.entity.rbac.model.AylaPropertyObjectWrapper;
import com.torsavio.ui.ui.views.TitleBodyData;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductInfoDisplayPresenter {
    private String TAG = "registration";
    /**
     * Created once per presenter and reused for every lookup.
     */
    private final RegistrationEntity entity = EntityFactory.create(RegistrationEntity.class);
    private DeviceRegistrationModel deviceRegistration;
    /**
     * Written both by the lookup and again by the fragment through setSerialLookupResponseData.
     */
    private List<DeviceRegistrationModel> serialLookupResponseData;
    private AylaDevice device;
    private boolean owner;
    private RBACEntity rbacEntity;
    private boolean isError;

    /**
     * The error fields are set only through their setters; none of this class's network calls fill
     * them.
     */
    private String errorCode;
    private String errorDate;
    private TorsavioErrorCodes.ErrorType errorType;


    /**
     * A non-empty array stores the whole list and its first entry before onResult is called. An
     * empty array reports an error with a null message, which the fragment treats as not
     * registered. An error response passes the server's message on, and a connection failure
     * reports fixed text.
     */
    public void lookUpUnitByDsn(String dsn, ApiResult<List<DeviceRegistrationModel>> apiResult) {
        Call<DeviceRegistrationModel[]> request = entity.lookupByDeviceDsn(dsn);
        request.enqueue(new EntityCallback<DeviceRegistrationModel[]>() {
            @Override
            public void onResponseSuccessful(Call<DeviceRegistrationModel[]> call, Response<DeviceRegistrationModel[]> response) {
                DeviceRegistrationModel[] result = response.body();

                if (result.length > 0) {
                    List<DeviceRegistrationModel> list = Arrays.asList(result);
                    serialLookupResponseData = list;
                    // The first entry becomes the current registration before the fragment checks
                    // its DSN.
                    deviceRegistration = list.get(0);
                    apiResult.onResult(list);
                } else {
                    apiResult.onError(new ErrorMessage(null));
                }


            }

            @Override
            public void onResponseError(Call<DeviceRegistrationModel[]> call, Response<DeviceRegistrationModel[]> response, ErrorBody errorBody) {
                apiResult.onError(new ErrorMessage(errorBody.getMessage()));
            }

            @Override
            public void onFail(Call<DeviceRegistrationModel[]> call, Throwable t) {
                apiResult.onError(new ErrorMessage("Failed to connect"));
            }

            @Override
            public void onAlways(Call<DeviceRegistrationModel[]> call) {
                apiResult.onAlways();
            }
        });

    }

    public ProductInfoLinkData getMaintainanceCodes() {
        return new ProductInfoLinkData("Collect Maintenance Codes", ProductInfoLinkData.FragmentType.MAINTAINENCE_CODES);
    }

    public ProductInfoLinkData getErrorCodes() {
        return new ProductInfoLinkData("Error History", ProductInfoLinkData.FragmentType.ERROR_CODES);
    }

    public ProductInfoLinkData getError() {
        return new ProductInfoLinkData("Error Code and Description", ProductInfoLinkData.FragmentType.ERROR);
    }

    /**
     * First and last names are joined with a space, keeping the dash if the first name is missing,
     * e.g. first "Ann" and last null gives "Ann", while first null and last "Ray" gives "--- Ray".
     */
    public TitleBodyData getOwnerName() {
        String ownerName = "---";
        if (deviceRegistration.getOwnerFirstName() != null) {
            ownerName = deviceRegistration.getOwnerFirstName();

        }
        if (deviceRegistration.getOwnerLastName() != null) {
            ownerName += (" " + deviceRegistration.getOwnerLastName());

        }
        return new TitleBodyData("Name", ownerName);
    }

    public TitleBodyData getAddress() {
        String address = "---";
        if (deviceRegistration.getOwnerAddress() != null) {
            address = deviceRegistration.getOwnerAddress();

        }
        return new TitleBodyData("Address", address);
    }

    public TitleBodyData getCity() {
        String city = "---";
        if (deviceRegistration.getOwnerCity() != null) {
            city = deviceRegistration.getOwnerCity();

        }
        return new TitleBodyData("City", city);
    }

    /**
     * The title comes from a string resource; the other rows use fixed English titles.
     */
    public TitleBodyData getState(Context context) {
        String stateTitle = context.getString(R.string.state);
        String state = "---";
        if (deviceRegistration.getOwnerState() != null) {
            state = deviceRegistration.getOwnerState();

        }
        return new TitleBodyData(stateTitle, state);
    }

    public TitleBodyData getZip(Context context) {
        String zipTitle = context.getString(R.string.zip);
        String zip = "---";
        if (deviceRegistration.getOwnerZip() != null) {
            zip = deviceRegistration.getOwnerZip();

        }
        return new TitleBodyData(zipTitle, zip);
    }

    public TitleBodyData getCountry() {
        String country = "---";
        if (deviceRegistration.getOwnerCountry() != null) {
            country = deviceRegistration.getOwnerCountry();

        }
        return new TitleBodyData("Country", country);
    }

    public TitleBodyData getPhoneNumber() {
        String phone = "---";
        if (deviceRegistration.getOwnerPhone() != null) {
            phone = deviceRegistration.getOwnerPhone();

        }
        return new TitleBodyData("Phone", phone);
    }


    public TitleBodyData getEmail() {
        String email = "---";
        if (deviceRegistration.getOwnerEmail() != null) {
            email = deviceRegistration.getOwnerEmail();

        }
        return new TitleBodyData("Email", email);
    }


    public TitleBodyData getSerial() {
        String serial = "---";
        if (deviceRegistration.getSerial() != null) {
            serial = deviceRegistration.getSerial();

        }
        return new TitleBodyData("Serial #", serial);
    }

    public TitleBodyData getModelNum() {
        String modelNum = "---";
        if (deviceRegistration.getModelNum() != null) {
            modelNum = deviceRegistration.getModelNum();

        }
        return new TitleBodyData("Model #", modelNum);
    }

    public TitleBodyData getModelName() {
        String modelName = "---";
        if (deviceRegistration.getModelName() != null) {
            modelName = deviceRegistration.getModelName();

        }
        return new TitleBodyData("Model Name", modelName);
    }

    /**
     * Shows the gateway DSN, the same value the fragment compared against the device's DSN.
     */
    public TitleBodyData getDsn() {
        String dsn = "---";
        if (deviceRegistration.getGatewayDsn() != null) {
            dsn = deviceRegistration.getGatewayDsn();

        }
        return new TitleBodyData("WIFI DSN", dsn);
    }

    /**
     * The stored code is looked up in applicationTypes and the display text is taken from the same
     * index in applicationTypesDisplay. Both lists must therefore share order and length, e.g.
     * the code at index 1 shows display entry 1. A code missing from applicationTypes shows "---".
     */
    public TitleBodyData getApplicationType(final List<String> applicationTypes, final List<String> applicationTypesDisplay) {
        String applicationType = "---";
        if (deviceRegistration.getApplicationType() != null && applicationTypes.contains(deviceRegistration.getApplicationType())) {
            applicationType = applicationTypesDisplay.get(applicationTypes.indexOf(deviceRegistration.getApplicationType()));
        }
        return new TitleBodyData("Application Type", applicationType);
    }

    /**
     * Maps by position, like getApplicationType: the code's index in recirculationTypes picks the
     * display entry. A null or unknown code shows "---".
     */
    public TitleBodyData getRecirculationType(final List<String> recirculationTypes, final List<String> recirculationTypesDisplay) {
        String recirculationType = "---";
        if (deviceRegistration.getRecirculationType() != null && recirculationTypes.contains(deviceRegistration.getRecirculationType())) {
            recirculationType = recirculationTypesDisplay.get(recirculationTypes.indexOf(deviceRegistration.getRecirculationType()));
        }
        return new TitleBodyData("Recirculation Type", recirculationType);
    }

    public TitleBodyData getInstallDatetime() {
        String installDatetime = "---";
        if (deviceRegistration.getInstallDatetime() != null) {
            installDatetime = deviceRegistration.getInstallDatetime();
        }
        return new TitleBodyData("Install Date", installDatetime);
    }


    /**
     * Reads errorDate rather than the registration, so it works without one; an unset date shows
     * "---".
     */
    public TitleBodyData getErrorDate() {
        String date = errorDate == null ? "---" : errorDate;
        return new TitleBodyData("Error Created", date);
    }

    public void setDeviceRegistration(DeviceRegistrationModel deviceRegistration) {
        this.deviceRegistration = deviceRegistration;
    }

    public DeviceRegistrationModel getDeviceRegistration() {
        return deviceRegistration;
    }

    public void setDevice(AylaDevice device) {
        this.device = device;
    }

    public AylaDevice getDevice() {
        return device;
    }


    public void setSerialLookupResponseData(List<DeviceRegistrationModel> serialLookupResponseData) {
        this.serialLookupResponseData = serialLookupResponseData;
    }

    public List<DeviceRegistrationModel> getSerialLookupResponseData() {
        return serialLookupResponseData;
    }

    /**
     * Creates the role-based entity on first use and keeps it for later calls. Only exceptions
     * thrown while building and enqueuing the request reach this catch, e.g. a null registration.
     * Those callers get onAlways and then an error; failures after enqueueing arrive through the
     * callback instead.
     */
    public void getSupportCodes(ApiResult<List<String>> result) {
        if (rbacEntity == null) {
            rbacEntity = RBACEntityFactory.create(RBACEntity.class);
        }
        try {
            getSupportedCodes(result);
        } catch (Exception e) {
            result.onAlways();
            result.onError(new ErrorMessage("Auth Token Error"));
        }
    }

    /**
     * Needs rbacEntity, which getSupportCodes creates, so callers go through that method.
     */
    public void getSupportedCodes(ApiResult<List<String>> apiResult) {
        String dsn = deviceRegistration.getGatewayDsn();
        String propertyName = TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_MML.getKey();

        Call<AylaPropertyObjectWrapper> request = rbacEntity.getProperty(dsn, propertyName);
        request.enqueue(new EntityCallback<AylaPropertyObjectWrapper>() {
            @Override
            public void onResponseSuccessful(Call<AylaPropertyObjectWrapper> call, Response<AylaPropertyObjectWrapper> response) {
                AylaPropertyObjectWrapper wrapper = response.body();
                String value = (String) wrapper.getProperty().getValue();
                List<String> codes = new ArrayList<>();
                // A null or blank value gives an empty list; otherwise the value is split on
                // commas as is, e.g. "A1,B2" gives [A1, B2], while "A1, B2" keeps the leading
                // space in " B2".
                if (value != null && !value.trim().isEmpty()) {
                    Collections.addAll(codes, value.split(","));
                }
                apiResult.onResult(codes);
            }

            @Override
            public void onResponseError(Call<AylaPropertyObjectWrapper> call, Response<AylaPropertyObjectWrapper> response, ErrorBody errorBody) {
                // An error response is reported as a successful empty list, so the dealer screen
                // still opens; only a connection failure reaches onError.
                apiResult.onResult(new ArrayList<>());
            }

            @Override
            public void onFail(Call<AylaPropertyObjectWrapper> call, Throwable t) {
                apiResult.onError(new ErrorMessage("Unable to Connect"));
            }

            @Override
            public void onAlways(Call<AylaPropertyObjectWrapper> call) {
                apiResult.onAlways();
            }
        });
    }

    /**
     * True only when the current user's email matches the registration's monitoring dealer email
     * or owner email exactly. equals is case-sensitive, so addresses differing only in case do not
     * match, and a null email gives false. onResult reads the registration, so one must be set.
     */
    public void canAccessErrors(ApiResult<Boolean> result) {
        AylaUserManagerUtil.getCurrentUserEmail(new ApiResult<String>() {
            @Override
            public void onAlways() {
                result.onAlways();
            }

            @Override
            public void onResult(String email) {
                result.onResult(email != null && (email.equals(deviceRegistration.getMonitoringDealerEmail()) || email.equals(deviceRegistration.getOwnerEmail())));
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                result.onError(errorMessage);
            }
        });
    }

    public String getDeviceDSN() {
        // Reads the registration, so one must be set before this is called.
        return deviceRegistration.getGatewayDsn();
    }

    public void setErrorDate(String errorDate) {
        this.errorDate = errorDate;
    }

    public boolean isError() {
        // An error counts as present once a code is set; the date and type are not checked.
        return errorCode != null;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorType(TorsavioErrorCodes.ErrorType errorType) {
        this.errorType = errorType;
    }

    public TorsavioErrorCodes.ErrorType getErrorType() {
        return errorType;
    }
    public String getErrorCode() {
        return errorCode;
    }
}
