/*
 * Lets a user find a water-heater unit by serial number, typed or read from a QR code, and then
 * opens either its product-info screen or its registration form. A search shows a progress dialog
 * and hands the serial and the current device DSN to UnitLookupPresenter. The result comes back
 * through serialLookupResult, which closes the dialog, shows an already-registered warning, or
 * builds a DeviceRegistrationModel and routes it through deviceSelected. Row taps in the list
 * adapter reach the same routing through onSelection. The camera permission flow must finish
 * before QRUtil starts a scan, and the scan result returns through onActivityResult.
 */
package com.mitenia.agilelink.shared.lookup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.productInfo.ProductInfoDisplayFragment;
import com.mitenia.agilelink.shared.registration.RegisterProductInfoFormFragment;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaSystemSettings;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.portal.model.WarrantyModel;
import com.torsavio.ui.QRUtil;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.util.PermissionAskListener;
import com.torsavio.util.util.PermissionUtil;

import java.util.List;

/**
 * Acts as the selection listener for its own result adapter and as a back-stack listener that
 * decides between going home and popping.
 */
public class UnitLookupFragment extends ActionBarBaseFragment implements SelectionResultListener<DeviceRegistrationModel>,
    FragmentManager.OnBackStackChangedListener {

  @BindView(R.id.qrScan)                        RelativeLayout qrScanButton;
  @BindView(R.id.unitSerialEditText)            EditText serialNumberEditText;
  @BindView(R.id.recyclerView)                  RecyclerView unitLookupRecyclerView;

  private UnitLookupPresenter unitLookupPresenter;
  private UnitLookupRecyclerViewAdapter adapter;

  private String TAG = "device registration";
  private AylaDevice device;
  /**
   * Set to true only by newInstance; nothing in this class reads it.
   */
  private boolean deviceIsAttemptingToBeRegistered = false;

  /**
   * Builds a lookup screen for a known device so that search sends that device's DSN. Fragments
   * built any other way fall back to the device manager's current device in onResume.
   */
  public static UnitLookupFragment newInstance(AylaDevice device) {
    UnitLookupFragment fragment = new UnitLookupFragment();
    fragment.device = device;
    fragment.deviceIsAttemptingToBeRegistered = true;
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_search, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_search:
        search();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unitLookupPresenter = new UnitLookupPresenter(getContext());
  }

  @Override
  protected void onCreateViewExt(View rootView) {

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    unitLookupRecyclerView.setLayoutManager(layoutManager);
    // The adapter starts with no list, so the RecyclerView shows zero rows until updateList is
    // called.
    adapter = new UnitLookupRecyclerViewAdapter(this);
    unitLookupRecyclerView.setAdapter(adapter);

    serialNumberEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every branch here breaks and the method returns false, so key events are never consumed
        // and the EditText handles them normally.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
          switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_2:
              break;
            default:
              break;
          }
        }
        return false;
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    setTitle("Unit Lookup");
    // A device passed to newInstance is kept; only a missing one is replaced by the manager's
    // current device, which may also be null.
    if (device == null) {
      device = AylaDeviceManagerUtil.getDevice();
    }
    // The serial field is enabled only when a device is known and the user is not a dealer;
    // otherwise its enabled state is left as it was.
    if (device != null && !AylaUserManagerUtil.isDealer()) {
      this.serialNumberEditText.setEnabled(true);
    }

  }

  /**
   * Routes by permission state. Both first-time and previously-denied cases explain the reason
   * before asking, a permanently disabled permission only shows a notice, and granted goes
   * straight to the scanner.
   */
  @OnClick(R.id.qrScan)
  public void initiateQrScan(View view) {
    PermissionUtil.checkPermission(getAppCompatActivity(), Manifest.permission.CAMERA, new PermissionAskListener() {
      @Override
      public void onPermissionAsk() {
        requestPermission();
      }

      @Override
      public void onPermissionPreviouslyDenied() {
        requestPermission();
      }

      @Override
      public void onPermissionDisabled() {
        new MaterialDialog.Builder(getAppCompatActivity()).title("Camera Permission")
            .content("This application has been denied permission to access the camera. This prevents us from " +
                "being able to scan QR codes.")
            .positiveText("OK")
            .show();
      }

      @Override
      public void onPermissionGranted() {
        QRUtil.initiateScan(UnitLookupFragment.this);
      }
    });
  }

  /**
   * Explains camera use first, then requests CAMERA with QRUtil's request code when the user taps
   * OK; dismissing the dialog sends no request.
   */
  private void requestPermission() {
    new MaterialDialog.Builder(getAppCompatActivity()).title("Camera Permission")
        .content("This application uses the camera to scan QR Codes")
        .positiveText("OK")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {PermissionUtil.requestPermission(getAppCompatActivity(), Manifest.permission.CAMERA, QRUtil.CAMERA_PERMISSION);}
        })
        .show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    // A null intent ends here with no action and no call to super.
    if (intent != null) {
      // Only the scanner's own action is parsed here; any other result is passed on to the base
      // class.
      if ("com.google.zxing.client.android.SCAN".equals(intent.getAction())) {
        String scanResults = QRUtil.getScanResults(requestCode, resultCode, intent);
        if (QRUtil.validateScanResult(scanResults)) {
          String parsedQRResult = QRUtil.parseScanResultForSerialNumber(scanResults);
          Log.d(TAG, parsedQRResult);
          // The serial parsed from the scan is shortened further by parseQRCode, written into the
          // field, and searched at once, so a valid scan needs no extra tap.
          String code = parseQRCode(parsedQRResult);
          serialNumberEditText.setText(code);
          search();
        } else {
          showMessage(R.string.invalid_qr, Snackbar.LENGTH_SHORT);
        }
      } else {
        super.onActivityResult(requestCode, resultCode, intent);
      }
    }
  }

  @Override
  protected int getInflateView() {
    return R.layout.fragment_unit_registration;
  }

  @Override
  public void onSelection(DeviceRegistrationModel model) {
    deviceSelected(model);
  }

  /**
   * Registered units open the product-info screen and unregistered ones open the registration
   * form, each pushed onto the fragment navigation stack.
   */
  private void deviceSelected(DeviceRegistrationModel model) {
    if (model != null) {
      // The DSN snackbar appears only outside the Field service type.
      showMessageIfDebugging("Device DSN: " + model.getGatewayDsn());
    }

    if (model.isRegistered()) {
      Log.d(TAG, "isRegistered and clicked");
      ProductInfoDisplayFragment productInfoDisplayFragment = ProductInfoDisplayFragment.newInstance(model);
      getFragmentNavigation().pushFragment(productInfoDisplayFragment);
    } else {
      Log.d(TAG, "not registered clicked");
      RegisterProductInfoFormFragment fragment = RegisterProductInfoFormFragment.newInstance(model);
      getFragmentNavigation().pushFragment(fragment);
    }
  }

  /**
   * Only the IME Done action triggers a search and is consumed; other editor actions return false
   * and fall through to default handling.
   */
  @OnEditorAction(R.id.unitSerialEditText)
  public boolean serialInputKeyListener(EditText editText, int actionId, KeyEvent event) {
    switch (actionId) {
      case EditorInfo.IME_ACTION_DONE:
        closeKeyboard(editText);
        search();
        return true;
    }
    return false;
  }

  /**
   * Picks the serial by input length. More than 32 chars takes up to 12 chars starting at index 31, 16
   * to 32 chars goes through parseRange, and 15 or fewer is used as is.
   */
  public String parseQRCode(String input) {
    String result = "";
    if (input.length() > 32) {
      result = input.substring(31, Math.min(43, input.length()));
    } else if (input.length() > 15) {
      result = parseRange(input);
    } else {
      result = input;
    }
    return result;
  }

  /**
   * Joins the characters at indexes 6 to 15, which is the same as one substring from 6 to 16. For
   * "ABCDEF0123456789XYZ" the result is "0123456789". Callers must pass at least 16 characters;
   * parseQRCode only sends lengths 16 to 32.
   */
  public String parseRange(String range) {

    return range.substring(6, 8) + range.substring(8, 10) + range.substring(10, 16);
  }

  /**
   * Shared callback for every search. The presenter calls onError both for transport failures and
   * for a reply without a serial.
   */
  final ApiResult<WarrantyModel> serialLookupResult = new ApiResult<WarrantyModel>() {

    @Override
    public void onAlways() { hideDialog(); }

    @Override
    public void onResult(WarrantyModel warranty) {
      if (warranty != null) {
        // The checks run in order, so a unit and module that are both registered show the combined
        // message rather than either single one.
        if (warranty.getRegistered() && warranty.getDsnRegistered()) {
          new MaterialDialog.Builder(getAppCompatActivity()).title("Unit Already Registered")
              .content("This water heater and your Control-R™ module are already registered by another user. Please enter a valid Serial " +
                  "Number. You may contact Example Customer Care at 1-800-555-0100 for further assistance.")
              .positiveText("OK")
              .show();
        } else if (warranty.getRegistered()) {
          new MaterialDialog.Builder(getAppCompatActivity()).title("Unit Already Registered")
              .content("This unit is already registered by another user. Please enter a valid Serial " +
                  "Number. You may contact Example Customer Care at 1-800-555-0100 for further assistance.")
              .positiveText("OK")
              .show();
        } else if (warranty.getDsnRegistered()) {
          new MaterialDialog.Builder(getAppCompatActivity()).title("Unit Already Registered")
              .content("This Control-R™ module is already registered by another user. Please enter a valid Serial " +
                  "Number. You may contact Example Customer Care at 1-800-555-0100 for further assistance.")
              .positiveText("OK")
              .show();
        } else {
          // Only a unit and module that are both unregistered reach registration, using the
          // returned serial and model name.
          DeviceRegistrationModel deviceRegistration = new DeviceRegistrationModel(warranty.getSerNum(), warranty.getModelName());
          deviceSelected(deviceRegistration);
        }
      } else {
        // A null body is reported as a plain no-results snackbar rather than as an error.
        showMessage("No result found from search", Snackbar.LENGTH_LONG);
      }
    }

    @Override
    public void onError(ErrorMessage error) { showMessage(error.getMessage(), Snackbar.LENGTH_LONG); }

  };

  /**
   * When no adapter exists, a new one is made without items and the scan button is shown. When an
   * adapter exists, the scan button is hidden and the list is replaced and redrawn.
   */
  private void updateUI(List<DeviceRegistrationModel> deviceRegistrationModels) {
    if (adapter == null) {
      adapter = new UnitLookupRecyclerViewAdapter(this);
      qrScanButton.setVisibility(View.VISIBLE);
    } else {
      qrScanButton.setVisibility(View.GONE);
      adapter.updateList(deviceRegistrationModels);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Opens the progress dialog first; serialLookupResult.onAlways is what closes it.
   */
  private void search() {
    showDialog(getString(R.string.serial_searching));
    // An empty string is sent as the DSN when there is no device or the device has no DSN.
    String dsn = device != null && device.getDsn() != null?device.getDsn() : "";
    unitLookupPresenter.verifySerialNumber(getContext(), this.serialNumberEditText.getText()
            .toString(), dsn, serialLookupResult);
  }

  private void closeKeyboard(EditText editText) {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }


  /*
  * Backstack fragment listener
  *
  * */

  @Override
  public void onBackStackChanged() {
    // With exactly one entry on the stack and this fragment on top, the user is sent to the home
    // tab; in every other case one fragment is popped.
    if (getFragmentNavigation().getCurrentBackStackCount() == 1 && getFragmentNavigation().getCurrentFragment().equals(this)) {
      gotoHomeTab();
    } else {
      getFragmentNavigation().popFragment();
    }
  }

  private void showMessageIfDebugging(String message) {
    // Field builds skip these debug snackbars; every other service type shows them.
    if (AylaUtil.getServiceType() != AylaSystemSettings.ServiceType.Field) {
      showMessage(message, Snackbar.LENGTH_LONG);
    }
  }
}
