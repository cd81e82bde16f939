/*
 * Shows an About screen of app, firmware, gateway, device number and connection status rows, plus
 * a button that opens the firmware update preparation screen. onCreate builds the adapter and the
 * AboutPresenter before any view exists, so onCreateViewExt can fill the list at once. On resume
 * the presenter subscribes to device property changes and either starts polling for the firmware
 * version or, if it is already known, passes it to updateVersion; onPause unsubscribes. The
 * presenter calls back through updateVersion and updateFirmwareOta, which show or hide the button
 * and rebuild the rows.
 */
package com.mitenia.agilelink.consumer.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareOtaUtil;
import com.mitenia.agilelink.consumer.about.firmwareOta.FirmwareUpdatePrepFragment;
import com.torsavio.ayla.devices.properties.TorsavioAboutInformationUtil;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;

public class AboutFragment extends ActionBarBaseFragment implements AboutContract, FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.updateFirmwareButton)
    Button updateFirmwareButton;

    private AboutRecyclerView adapter;
    private AboutPresenter presenter;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AboutRecyclerView();
        presenter = new AboutPresenter(this, getContext());
    }

    @Override
    protected void onCreateViewExt(View view) {
        super.onCreateViewExt(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached and seeded with rows that have no update prompt only when this
        // RecyclerView has no adapter yet.
        if (recyclerView.getAdapter() == null){
            recyclerView.setAdapter(adapter);
            adapter.addAll(presenter.getAboutList(getContext(), false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("About");
        presenter.subscribeToDeviceProperties();
        // A missing or zero version starts the presenter's 500 ms polling; otherwise the known
        // version goes straight to the update check.
        if (!presenter.hasFirmwareVersion()){
            presenter.validateFirmwareVersion();
        } else {
            updateVersion(TorsavioAboutInformationUtil.getFirmwareVersion());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unSubscribeToDeviceProperties();
    }

    @Override
    public void onBackStackChanged() {
        gotoHomeTab();
    }

    @OnClick(R.id.updateFirmwareButton) void onUpdateFirmwareClicked(){
        getFragmentNavigation().pushFragment(new FirmwareUpdatePrepFragment());
    }

    @Override
    public void updateFirmwareOta(boolean isFirmwareVisibility) {
        int visibility = isFirmwareVisibility ? View.VISIBLE : View.GONE;
        // The presenter may call back after the views are unbound, so a null button or adapter is
        // skipped rather than dereferenced.
        if (updateFirmwareButton!= null) updateFirmwareButton.setVisibility(visibility);
        if (adapter != null) adapter.addAll(presenter.getAboutList(getContext(), isFirmwareVisibility));
    }

    @Override
    public void updateVersion(Integer updatingVersion) {
        // check to see if the app needs to check the latest version of the operating firmware
        if (FirmwareOtaUtil.INSTANCE.checkIfCurrentVersionMayNeedUpdate(updatingVersion)){
            presenter.retrieveLatestFirmwareVersion();
        } else {
            updateFirmwareOta(true);
        }
    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_about;
    }
}
