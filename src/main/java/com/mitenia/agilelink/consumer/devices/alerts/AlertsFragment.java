/*
 * Shows details and alert links for the current device in a vertical RecyclerView. The newInstance
 * factories load an error code, an error type and optionally a gateway DSN into the presenter. On
 * each resume the presenter looks up the device registration, and on success createUI rebuilds the
 * rows from the presenter's values. Row taps come back through ErrorStateSelection and push the
 * error history, maintenance-code collection or error remedy screen.
 */
package com.mitenia.agilelink.consumer.devices.alerts;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ErrorStateSelection;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.mitenia.agilelink.shared.error.history.ErrorHistoryFragment;
import com.mitenia.agilelink.shared.usage.MonitoringUsageFragment;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

public class AlertsFragment extends ActionBarBaseFragment implements ErrorStateSelection {

  /**
   * Created along with the fragment, so the newInstance factories can fill it before any lifecycle
   * method runs; these values are held only in this instance, not in arguments.
   */
  private AlertsPresenter presenter = new AlertsPresenter();

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private AlertsSectionRecyclerViewAdapter adapter;

  @Override
  protected int getInflateView() {
    return R.layout.fragment_recycler;
  }

  public static AlertsFragment newInstance(String error, TorsavioErrorCodes.ErrorType errorType) {
    AlertsFragment alertsFragment = new AlertsFragment();
    alertsFragment.presenter.setError(error);
    alertsFragment.presenter.setErrorType(errorType);
    return alertsFragment;
  }

  public static AlertsFragment newInstance(ErrorModel error, TorsavioErrorCodes.ErrorType errorType) {
    AlertsFragment alertsFragment = new AlertsFragment();
    // The error's code becomes the active error, and its gateway DSN becomes the lookup DSN, which
    // getDeviceRegistration prefers over the current device's DSN.
    alertsFragment.presenter.setError(error.getCode());
    alertsFragment.presenter.setDsn(error.getGatewayDsn());
    alertsFragment.presenter.setErrorType(errorType);
    return alertsFragment;
  }

  @Override
  protected void onCreateViewExt(View v) {
    super.onCreateViewExt(v);


    // Without a current device only dealers stay on this screen; everyone else is sent to the home
    // tab, although the rest of this method still runs.
    if (!presenter.hasDevice() && !AylaUserManagerUtil.isDealer()) {
      gotoHomeTab();
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // The adapter reports row taps back to this fragment through ErrorStateSelection.
    adapter = new AlertsSectionRecyclerViewAdapter(this);
    recyclerView.setAdapter(adapter);

  }


  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so the rows are rebuilt after each successful lookup; on error the
    // list keeps its previous rows, which are empty on first display.
    presenter.getDeviceRegistration(new ApiResult<DeviceRegistrationModel>() {
      @Override
      public void onResult(DeviceRegistrationModel result) {
        createUI();
      }

      @Override
      public void onError(ErrorMessage message) {
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
      }

      @Override
      public void onAlways() {

      }
    });


  }

  private void createUI() {
    // Clearing, re-adding and notifyDataSetChanged replace the whole list. The order fixes the 13
    // row positions: four grey and white detail rows, then the dealer row, the active-error row
    // and two links, each of these four followed by a separator.
    adapter.clear();

    adapter.addItem(AlertSectionType.Grey, presenter.getDeviceName());
    adapter.addItem(AlertSectionType.White, presenter.getSerial());
    adapter.addItem(AlertSectionType.Grey, presenter.getModel());
    adapter.addItem(AlertSectionType.White, presenter.getDsn());
    adapter.addItem(AlertSectionType.Separator, null);
    adapter.addItem(AlertSectionType.Expanded, presenter.getDealer());
    adapter.addItem(AlertSectionType.Separator, null);
    adapter.addItem(AlertSectionType.Expanded, presenter.getActiveError());
    adapter.addItem(AlertSectionType.Separator, null);
    adapter.addItem(AlertSectionType.Link, presenter.getCollectionMaintenanceCodes(getContext()));
    adapter.addItem(AlertSectionType.Separator, null);
    // In the adapter this ERROR_CODES link opens error history, and the maintenance link above
    // opens usage monitoring.
    adapter.addItem(AlertSectionType.Link, presenter.getErrorCodes(getContext()));
    adapter.addItem(AlertSectionType.Separator, null);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void selectErrorHistory() {
    // Uses the current device's DSN (the shown one), not the dsn set for the lookup. With no
    // device it is null, and error history says the DSN is not found.
    ErrorHistoryFragment fragment = ErrorHistoryFragment.newInstance(presenter.getDsn().getBody(), presenter.getErrorType());
    getFragmentNavigation().pushFragment(fragment);

  }

  @Override
  public void selectCollectMaintenanceCodes() {
    // Passes the current device, which can be null when a dealer opened the screen without one.
    MonitoringUsageFragment monitoringUsageFragment = MonitoringUsageFragment.newInstance(AylaDeviceManagerUtil.getDevice());
    getFragmentNavigation().pushFragment(monitoringUsageFragment);
  }

  @Override
  public void selectError(String errorCode) {
    // Opens the remedy screen for the presenter's stored error code and type.
    ErrorRemedyFragment errorRemedyFragment = ErrorRemedyFragment.newInstance(presenter.getErrorCode(), presenter.getErrorType());
    getFragmentNavigation().pushFragment(errorRemedyFragment);
  }
}
