/*
 * Shows a device's registration details as a list of rows, and offers links to the
 * maintenance-code and error-history screens. On resume it gets a device from the presenter or the
 * device manager and has the presenter look up registrations by that device's DSN. It accepts the
 * result only if the gateway DSN matches, then rebuilds every row in setupUI. For a dealer with a
 * registration, the two link rows appear only when canAccessErrors reports true; in every other
 * case they are shown. Link taps come back through the ErrorStateSelection methods, which open the
 * error-history dialog or push a usage screen.
 */
package com.mitenia.agilelink.shared.productInfo;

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
import com.mitenia.agilelink.shared.dialog.NextGenFactory;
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
import com.torsavio.ui.ui.fragments.FragmentedActivity;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.Arrays;
import java.util.List;

public class ProductInfoDisplayFragment extends ActionBarBaseFragment implements ErrorStateSelection, FragmentManager.OnBackStackChangedListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingTextView)
    TextView loadingTextView;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    /**
     * Created with the fragment, so the newInstance factories can seed it before any view exists;
     * it holds the device, the registration and the lookup results that every method here reads.
     */
    ProductInfoDisplayPresenter productInfoDisplayPresenter = new ProductInfoDisplayPresenter();

    private ProductInfoDisplayRecyclerViewAdapter adapter;
    /**
     * Kept in a field so the Register action and onBackStackChanged can dismiss it; it is only set
     * when the lookup reports an error with no message.
     */
    private Snackbar attemptToRegisterSnackbar;

    /**
     * Seeds a known registration; if onResume then finds a device, a successful lookup replaces
     * this registration with the first result.
     */
    public static ProductInfoDisplayFragment newInstance(DeviceRegistrationModel model) {
        ProductInfoDisplayFragment productInfoDisplayFragment = new ProductInfoDisplayFragment();
        productInfoDisplayFragment.productInfoDisplayPresenter.setDeviceRegistration(model);
        return productInfoDisplayFragment;
    }


    /**
     * Seeds the device, so onResume looks up this device's registration instead of falling back to
     * the device manager's current device.
     */
    public static ProductInfoDisplayFragment newInstance(AylaDevice device) {
        ProductInfoDisplayFragment productInfoDisplayFragment = new ProductInfoDisplayFragment();
        productInfoDisplayFragment.productInfoDisplayPresenter.setDevice(device);
        return productInfoDisplayFragment;
    }


    @Override
    protected void onCreateViewExt(View rootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created here and replaced in nothing else; updateUI makes one only if a result arrives
        // before this view setup has run.
        adapter = new ProductInfoDisplayRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Product Information");
        if (productInfoDisplayPresenter.getDevice() == null) {
            // Falls back to the device manager's current device, which may also be null.
            productInfoDisplayPresenter.setDevice(AylaDeviceManagerUtil.getDevice());
        }
        // Without a device there is no DSN to look up, so rows are built from whatever
        // registration newInstance supplied, or only the links if there is none.
        if (productInfoDisplayPresenter.getDevice() != null) {
            // The dialog is hidden in the lookup callback's onAlways, whether the lookup succeeds
            // or fails.
            showDialog(getString(R.string.fetching_product_info));
            fetchProductInformation(productInfoDisplayPresenter.getDevice().getDsn());
        } else {
            updateUI();
        }
    }

    private void fetchProductInformation(String dsn) {
        productInfoDisplayPresenter.lookUpUnitByDsn(dsn, new ApiResult<List<DeviceRegistrationModel>>() {

            @Override
            public void onAlways() {
                hideDialog();
            }

            @Override
            public void onResult(List<DeviceRegistrationModel> result) {
                // The presenter only calls onResult with a non-empty list, so get(0) always has an
                // element.
                productInfoDisplayPresenter.setSerialLookupResponseData(result);
                DeviceRegistrationModel registration = result.get(0);
                handleProductLookupResult(dsn, registration);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // A null message is what the presenter sends for an empty lookup result; server
                // errors and connection failures both carry text.
                if (errorMessage.getMessage() != null) {
                    showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
                } else {
                    loadingTextView.setText("Device Registration Not Found.");
                    loadingLayout.setVisibility(View.VISIBLE);
                    // creates snackbar
                    attemptToRegisterSnackbar = createMessage("You Can Now Register Device.", Snackbar.LENGTH_INDEFINITE);
                    // sets button
                    attemptToRegisterSnackbar.setAction("Register", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The snackbar is indefinite, so it stays up until it is dismissed
                            // here or in onBackStackChanged.
                            attemptToRegisterSnackbar.dismiss();
                            switchTab(2);
                        }
                    });
                    attemptToRegisterSnackbar.show();
                }
            }

        });
    }

    /**
     * Accepts the registration only when its gateway DSN equals the DSN that was looked up, e.g. a
     * lookup for AB12 that returns gateway AB12 rebuilds the rows. Any null or a different DSN
     * shows the unable-to-verify message and leaves the rows as they were, although the presenter
     * has already stored the first result.
     */
    private void handleProductLookupResult(String dsn, DeviceRegistrationModel deviceRegistrationModel) {
        if (deviceRegistrationModel == null || deviceRegistrationModel.getGatewayDsn() == null || dsn == null) {
            showMessage(getContext().getString(R.string.unable_to_verify_dsn), Snackbar.LENGTH_LONG);
        } else if (deviceRegistrationModel.getGatewayDsn().equals(dsn)) {
            productInfoDisplayPresenter.setDeviceRegistration(deviceRegistrationModel);
            updateUI();
        } else {
            showMessage(getContext().getString(R.string.unable_to_verify_dsn), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * The email check in canAccessErrors is asynchronous, so setupUI runs from its callback. A
     * failed check hides the links instead of showing an error.
     */
    private void updateUI() {
        // setupUI clears and fills the adapter, so one must exist even if the view has not been
        // set up yet.
        if (adapter == null) {
            adapter = new ProductInfoDisplayRecyclerViewAdapter(this);
        }
        if (productInfoDisplayPresenter.getDeviceRegistration() != null && AylaUserManagerUtil.isDealer()) {
            productInfoDisplayPresenter.canAccessErrors(new ApiResult<Boolean>() {
                @Override
                public void onAlways() {

                }

                @Override
                public void onResult(Boolean result) {
                    setupUI(result);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    setupUI(false);
                }
            });
        } else {
            setupUI(true);
        }

    }

    /**
     * Every row is rebuilt from scratch, so repeated lookups never duplicate rows. The addItem
     * order is the on-screen order: up to two links, then fifteen display rows.
     */
    private void setupUI(Boolean showLinks) {
        adapter.clearItems();

        // Each code array and its display array are read as a pair and must match index for index,
        // because the presenter maps a code to its display text by position.
        final List<String> applicationTypes = Arrays.asList(getResources().getStringArray(R.array.applicationTypes));
        final List<String> applicationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.applicationTypesDisplay));

        final List<String> recirculationTypes = Arrays.asList(getResources().getStringArray(R.array.recirculationTypes));
        final List<String> recirculationTypesDisplay = Arrays.asList(getResources().getStringArray(R.array.recirculationTypesDisplay));
        if(showLinks) {
            adapter.addItem(ProductInfoRowTypes.LINK, productInfoDisplayPresenter.getMaintainanceCodes());
            adapter.addItem(ProductInfoRowTypes.LINK, productInfoDisplayPresenter.getErrorCodes());
        }
        // The display rows read the registration, so without one only the links are shown.
        if (productInfoDisplayPresenter.getDeviceRegistration() == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getOwnerName());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getAddress());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getCity());
        // The state and zip titles come from string resources, which is why these two getters take
        // the context.
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getState(getContext()));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getZip(getContext()));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getCountry());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getPhoneNumber());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getEmail());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getSerial());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getModelNum());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getModelName());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getDsn());
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getApplicationType(applicationTypes, applicationTypesDisplay));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getRecirculationType(recirculationTypes, recirculationTypesDisplay));
        adapter.addItem(ProductInfoRowTypes.DISPLAY, productInfoDisplayPresenter.getInstallDatetime());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectErrorHistory() {
        NextGenFactory.createNextGenDialogErrorHistory((FragmentedActivity) getActivity(), productInfoDisplayPresenter.getDeviceDSN()).show();
    }

    @Override
    public void selectError(String id) {

    }

    @Override
    public void selectCollectMaintenanceCodes() {
        Log.d("TORSAVIO", "selectCollectMaintenanceCodes:");
        // Dealers go through the remote support-code request; consumers need a matching device
        // already in the local device list.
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
        // The message is shown on every service type except Field.
        if (AylaUtil.getServiceType() != AylaSystemSettings.ServiceType.Field) {
            showMessage(message, Snackbar.LENGTH_LONG);
        }
    }

    private void startDealerUsage() {
        // With no registration, nothing happens and no message is shown.
        if (productInfoDisplayPresenter.getDeviceRegistration() != null) {
            showDialog("Attempting to Get Device.....");
            productInfoDisplayPresenter.getSupportCodes(new ApiResult<List<String>>() {
                @Override
                public void onAlways() {
                    hideDialog();
                }

                @Override
                public void onResult(List<String> result) {
                    // The codes list is empty when the property request returned an error
                    // response, because the presenter reports that case as a result.
                    MonitoringUsageFragment monitoringUsageFragment = MonitoringUsageFragment.newInstance(new DealerUsagePresenter(productInfoDisplayPresenter.getDeviceRegistration(), result));
                    getFragmentNavigation().pushFragment(monitoringUsageFragment);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    showMessage("Could Not Find Device", Snackbar.LENGTH_LONG);
                }
            });
        }
    }


    private void startConsumerUsage() {
        AylaDevice device = null;
        // Picks the first device whose DSN equals the registration's gateway DSN; without a
        // registration none is found.
        for (AylaDevice aylaDevice : AylaDeviceManagerUtil.getDeviceList()) {
            if (productInfoDisplayPresenter.getDeviceRegistration() != null && aylaDevice.getDsn().equals(productInfoDisplayPresenter.getDeviceRegistration().getGatewayDsn())) {
                device = aylaDevice;
                break;
            }
        }
        // No match, including an empty device list, shows the same message as a failed dealer
        // request.
        if (device != null) {

            MonitoringUsageFragment monitoringUsageFragment = MonitoringUsageFragment.newInstance(device);

            getFragmentNavigation().pushFragment(monitoringUsageFragment);

        } else {
            showMessage("Could Not Find Device", Snackbar.LENGTH_LONG);
        }
    }


    @Override
    public void onBackStackChanged() {
        // Any back stack change removes the register prompt first.
        if (attemptToRegisterSnackbar != null) {
            attemptToRegisterSnackbar.dismiss();
        }
        // Pops one fragment unless this fragment is both the current fragment and the only entry
        // on the stack; in that case it goes to the home tab instead.
        if (getFragmentNavigation().getCurrentBackStackCount() != 1 || !getFragmentNavigation().getCurrentFragment().equals(ProductInfoDisplayFragment.this)) {
            getFragmentNavigation().popFragment();
        } else {
            gotoHomeTab();
        }
    }

}
