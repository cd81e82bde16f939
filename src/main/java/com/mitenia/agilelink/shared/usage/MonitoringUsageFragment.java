/*
 * Screen that shows live usage values for a device as a single section in a vertical list. A
 * presenter, set by one of the two factory methods, supplies the supported properties. It sends
 * value updates and errors back through the refresher interface that this fragment implements. The
 * list is built once in onCreateViewExt. Each resume shows the loading layout and subscribes to
 * device properties, and each pause unsubscribes. Incoming values hide the loading layout and
 * update the section.
 */
package com.mitenia.agilelink.shared.usage;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.usage.consumer.ConsumerUsagePresenter;
import com.mitenia.agilelink.shared.usage.dealer.DealerUsagePresenter;
import com.mitenia.agilelink.shared.usage.interfaces.TorsavioHeaterMonitoringRefresher;
import com.mitenia.agilelink.shared.usage.interfaces.UsagePresenter;
import com.mitenia.agilelink.shared.usage.sections.MonitoringUsageSection;
import com.mitenia.agilelink.splash.SplashScreenActivity;
import com.mitenia.aylasdk.AylaDevice;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;
import com.torsavio.util.util.IntentRouter;

public class MonitoringUsageFragment extends ActionBarBaseFragment implements TorsavioHeaterMonitoringRefresher {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;

    @BindView(R.id.loadingTextView)
    TextView loadingTextView;

    UsagePresenter presenter;

    MonitoringUsageSectionRecyclerViewAdapter adapter;

    MonitoringUsageSection section;

    /**
     * Consumer path: builds a ConsumerUsagePresenter from the device, and that presenter works out
     * the supported properties when it is constructed.
     */
    public static MonitoringUsageFragment newInstance(AylaDevice device) {
        MonitoringUsageFragment fragment = new MonitoringUsageFragment();
        fragment.presenter = new ConsumerUsagePresenter(device);
        return fragment;
    }

    /**
     * Dealer path: uses the presenter that is passed in.
     */
    public static MonitoringUsageFragment newInstance(DealerUsagePresenter presenter) {
        MonitoringUsageFragment fragment = new MonitoringUsageFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    /**
     * @param rootView that is generated with the layout specified in getInflateView()
     */
    @Override
    protected void onCreateViewExt(View rootView) {
        super.onCreateViewExt(rootView);

        if (presenter == null) {
            // Without a presenter there is nothing to show; restart from the splash screen
            Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
            IntentRouter.pushRoot(getAppCompatActivity(), intent);
        } else {

            // The fragment is registered as refresher before any subscription, so values and
            // errors from the presenter can come back here.
            presenter.setRefresher(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The section is built from the presenter's supported properties. It must exist before
            // onResume subscribes, because updateMonitoringValue calls section.update.
            section = new MonitoringUsageSection(getContext(), presenter.getSupportedProperties());

            adapter = new MonitoringUsageSectionRecyclerViewAdapter();
            recyclerView.setAdapter(adapter);

            adapter.addSection(section);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Usage");
        enableBackButton(true);

        // Without a presenter onCreateViewExt has already sent the app back to the splash screen.
        if (presenter == null) {
            return;
        }
        // An empty property set keeps the loading layout up with a fixed message and never
        // subscribes, so no value ever arrives to hide it.
        if (presenter.getSupportedProperties().size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingTextView.setText("No Properties Found");
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            // The loading layout stays visible until the first value reaches
            // updateMonitoringValue.
            presenter.subscribeToDeviceProperties();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded like onResume, since a fragment made without a factory method has no presenter.
        if (presenter != null) {
            presenter.unSubscribeToDeviceProperties();
        }
    }

    @Override
    public void updateMonitoringValue(@NonNull TorsavioMaintenanceModeValuesProperties prop, int value) {
        // The layout is hidden again on every update, which has no further effect after the first.
        loadingLayout.setVisibility(View.GONE);

        section.update(prop, value);
    }

    @Override
    public void onError(@NonNull ErrorMessage message) {
        // Errors are shown as a long snackbar and leave the loading layout as it is.
        showMessage(message.getMessage(), Snackbar.LENGTH_LONG);
    }

    /**
     * @return the int for inflating the new view
     */
    @Override
    protected int getInflateView() {
        return R.layout.fragment_recycler;
    }
}
