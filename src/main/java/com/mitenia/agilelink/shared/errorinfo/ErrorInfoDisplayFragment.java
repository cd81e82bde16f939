/*
 * Shows product information for the current device alongside one chosen error, and routes row taps
 * to the remedy and usage screens. newInstance copies the error's code, date and type into the
 * presenter. Each onResume picks a device if none is held, looks up its registration by dsn, and
 * stores the registration only when its gateway dsn matches, then calls updateUI. updateUI decides
 * whether the maintenance-codes row appears, and setupUI rebuilds the rows from presenter state.
 * As back-stack listener, the fragment dismisses the register prompt, then goes to the home tab or
 * pops a fragment.
 */
package com.mitenia.agilelink.shared.errorinfo;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ErrorStateSelection;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayPresenter;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayRecyclerViewAdapter;
import com.mitenia.agilelink.shared.productInfo.ProductInfoRowTypes;
import com.mitenia.agilelink.shared.usage.MonitoringUsageFragment;
import com.mitenia.agilelink.shared.usage.dealer.DealerUsagePresenter;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaSystemSettings;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.List;

public class ErrorInfoDisplayFragment extends ActionBarBaseFragment implements ErrorStateSelection, FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.loadingTextView)
    TextView loadingTextView;

    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds all state this screen shows: error code, date and type, the chosen device, the lookup
     * response and the matched registration.
     */
    ProductInfoDisplayPresenter productInfoDisplayPresenter = new ProductInfoDisplayPresenter();

    private ProductInfoDisplayRecyclerViewAdapter adapter;

    /**
     * Kept in a field so the indefinite register prompt can be closed both from its own action and
     * from onBackStackChanged.
     */
    private Snackbar attemptToRegisterSnackbar;

    public ErrorInfoDisplayFragment() { }

    /**
     * Only the error's code, its date string and the error type are stored. The device and
     * registration stay unset until onResume.
     */
    public static ErrorInfoDisplayFragment
    newInstance(ErrorModel error, String email, TorsavioErrorCodes.ErrorType errorType) {
        ErrorInfoDisplayFragment fragment = new ErrorInfoDisplayFragment();
        fragment.productInfoDisplayPresenter.setErrorCode(error.getCode());
        fragment.productInfoDisplayPresenter.setErrorDate(error.getDateString());
        fragment.productInfoDisplayPresenter.setErrorType(errorType);


        return fragment;
    }

    @Override
    protected void onCreateViewExt(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductInfoDisplayRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        // The divider takes the layout manager's vertical orientation, so a line is drawn between
        // stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Product Information");

        // A device already in the presenter is kept across resumes. Otherwise the one from
        // AylaDeviceManagerUtil.getDevice() is taken, which can still be null.
        if (productInfoDisplayPresenter.getDevice() == null) {
            productInfoDisplayPresenter.setDevice(AylaDeviceManagerUtil.getDevice());
        }
        // With no device there is nothing to look up, and no registration can have been stored, so
        // rows are built from the error data alone.
        if (productInfoDisplayPresenter.getDevice() != null) {
            showDialog(getString(R.string.fetching_product_info));
            fetchProductInformation(productInfoDisplayPresenter.getDevice().getDsn());
        } else {
            updateUI();
        }
    }

    private void fetchProductInformation(final String dsn) {
        productInfoDisplayPresenter.lookUpUnitByDsn(dsn, new ApiResult<List<DeviceRegistrationModel>>() {
            @Override
            public void onAlways() {
                hideDialog();
            }

            @Override
            public void onResult(final List<DeviceRegistrationModel> response) {
                productInfoDisplayPresenter.setSerialLookupResponseData(response);
                DeviceRegistrationModel lookupData = response.get(0);
                handleProductLookupResult(dsn, lookupData);
            }

            @Override
            public void onError(ErrorMessage error) {
                // A message is shown as is. A null message is treated as no registration: the
                // loading layout becomes a notice and an indefinite prompt offers registration.
                if (error.getMessage() != null) {
                    showMessage(error.getMessage(), Snackbar.LENGTH_LONG);
                } else {
                    loadingTextView.setText("Device Registration Not Found.");
                    loadingLayout.setVisibility(View.VISIBLE);
                    attemptToRegisterSnackbar = createMessage("You Can Now Register Device.", Snackbar.LENGTH_INDEFINITE);
                    attemptToRegisterSnackbar.setAction("Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            attemptToRegisterSnackbar.dismiss();
                            // The prompt is dismissed before switching to tab 2.
                            switchTab(2);
                        }
                    });
                    attemptToRegisterSnackbar.show();
                }
            }
        });
    }

    private void handleProductLookupResult(String dsn, DeviceRegistrationModel lookupData) {
        // The registration is accepted only if its gateway dsn equals the dsn looked up. Looking
        // up A but getting gateway B leaves it unset, skips updateUI and shows the
        // unable-to-verify message.
        if (lookupData.getGatewayDsn().equals(dsn)) {
            productInfoDisplayPresenter.setDeviceRegistration(lookupData);
            updateUI();
        } else {
            showMessage(getContext().getString(R.string.unable_to_verify_dsn), Snackbar.LENGTH_LONG);
        }
    }

    private void updateUI() {
        // Creates an adapter if none exists, so setupUI always has one to clear and fill.
        if (adapter == null) {
            adapter = new ProductInfoDisplayRecyclerViewAdapter(this);
        }

        // Only dealers with a registration are checked for error access, and a failed check counts
        // as no access. Everyone else gets the maintenance-codes row without a check.
        if (productInfoDisplayPresenter.getDeviceRegistration() != null && AylaUserManagerUtil.isDealer()) {
            productInfoDisplayPresenter.canAccessErrors(new ApiResult<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    setupUI(result);
                }

                @Override
                public void onError(ErrorMessage error) {
                    setupUI(false);
                }

                @Override
                public void onAlways() {

                }
            });
        } else {
            setupUI(true);
        }
    }

    private void setupUI(Boolean showMaintenanceCodes) {
        // Clearing first makes each call rebuild the list instead of appending to earlier rows.
        // The order of addItem calls is the row order.
        adapter.clearItems();
        if (showMaintenanceCodes) {
            adapter.addItem(ProductInfoRowTypes.LINK, productInfoDisplayPresenter.getMaintainanceCodes());
        }
        // The error and date rows are added whether or not a registration exists.
        adapter.addItem(ProductInfoRowTypes.LINK, productInfoDisplayPresenter.getError());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getErrorDate());
        // The rows below read the registration, so without one they are left out.
        if (productInfoDisplayPresenter.getDeviceRegistration() == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getOwnerName());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getAddress());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getCity());
        // The state and zip getters also take the context, unlike the other registration rows.
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getState(getContext()));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getZip(getContext()));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getCountry());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getPhoneNumber());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getEmail());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getSerial());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getModelNum());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getModelName());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getDsn());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectCollectMaintenanceCodes() {
        Log.d("TORSAVIO", "selectCollectMaintenanceCodes:");
        // Dealers go through a support-code lookup based on the registration, while consumers are
        // matched against the local device list.
        if (AylaUserManagerUtil.isDealer()) {
            Log.d("TORSAVIO", "selectCollectMaintenanceCodes: isDealer");
            showMessageIfDebugging("You are a dealer");
            startDealerUsage();

        } else {
            Log.d("TORSAVIO", "selectCollectMaintenanceCodes: consumer");
            startConsumerUsage();
        }
    }

    private void showMessageIfDebugging(String message) {
        // The message appears for every service type except Field.
        if (AylaUtil.getServiceType() != AylaSystemSettings.ServiceType.Field) {
            showMessage(message, Snackbar.LENGTH_LONG);
        }
    }

    private void startDealerUsage() {

        // Without a registration this does nothing, and no message is shown.
        if (productInfoDisplayPresenter.getDeviceRegistration() != null) {
            showDialog("Attempting to Get Device.....");
            productInfoDisplayPresenter.getSupportCodes(new ApiResult<List<String>>() {
                @Override
                public void onAlways() {
                    hideDialog();
                }

                @Override
                public void onResult(List<String> supportCodes) {
                    // The dealer usage screen is built from the registration and the fetched
                    // support codes, not from a local device.
                    MonitoringUsageFragment fragment = MonitoringUsageFragment.
                            newInstance(new DealerUsagePresenter(productInfoDisplayPresenter.
                                    getDeviceRegistration(), supportCodes));
                    getFragmentNavigation().pushFragment(fragment);
                }

                @Override
                public void onError(ErrorMessage error) {
                    showMessage("Could Not Find Device", Snackbar.LENGTH_LONG);
                }
            });

        }

    }

    /**
     * The first device whose DSN equals the loaded registration's gateway DSN is used. Without a
     * registration none is found.
     */
    private void startConsumerUsage() {
        AylaDevice device = null;
        for (AylaDevice dev : AylaDeviceManagerUtil.getDeviceList()) {
            if (productInfoDisplayPresenter.getDeviceRegistration() != null && dev.getDsn().equals(productInfoDisplayPresenter.getDeviceRegistration().getGatewayDsn())) {
                device = dev;
                break;
            }
        }
        if (device != null) {
            MonitoringUsageFragment fragment = MonitoringUsageFragment.newInstance(device);
            getFragmentNavigation().pushFragment(fragment);
        } else {
            showMessage("Could Not Find Device", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void selectError(String errorCode) {
        // Opens the remedy screen for the error code and type that newInstance stored in the
        // presenter.
        ErrorRemedyFragment fragment = ErrorRemedyFragment.
                newInstance(productInfoDisplayPresenter.getErrorCode(), productInfoDisplayPresenter.getErrorType());
        getFragmentNavigation().pushFragment(fragment);
    }

    @Override
    public void selectErrorHistory() {

    }

    @Override
    public void onBackStackChanged() {
        // Every back-stack change closes the register prompt first, so it does not stay over
        // another screen.
        if (attemptToRegisterSnackbar != null) {
            attemptToRegisterSnackbar.dismiss();
        }
        // When this fragment is the only entry and on top, the home tab is opened. Otherwise one
        // fragment is popped.
        if (getFragmentNavigation().getCurrentBackStackCount() == 1 && getFragmentNavigation().getCurrentFragment().equals(this)) {
            gotoHomeTab();
        } else {
            getFragmentNavigation().popFragment();
        }
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_recycler;
    }

}
