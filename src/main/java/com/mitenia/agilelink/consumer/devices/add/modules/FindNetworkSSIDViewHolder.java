/*
 * Row holder for one Ayla Wi-Fi scan result: it inflates the Wi-Fi details row, shows the result's
 * SSID and security text, and keeps the result so a click handler can fetch it through
 * getScanResult.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.mitenia.aylasdk.setup.AylaWifiScanResults.Result;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class FindNetworkSSIDViewHolder extends BaseViewHolder<AylaWifiScanResults.Result> {


    @BindView(R.id.ssidTextView)
    TextView ssidTextView;

    @BindView(R.id.securityTextView)
    TextView securityTextView;

    public FindNetworkSSIDViewHolder(View itemView) {
        super(itemView);
    }

    public static FindNetworkSSIDViewHolder newInstance(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new FindNetworkSSIDViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wifi_details, parent, false));
    }

    private Result scanResult;

    @Override
    public void bind(Result scanResult) {
        // Kept so the adapter's click listener can report this row's result.
        this.scanResult = scanResult;
        ssidTextView.setText(scanResult.ssid);
        securityTextView.setText(scanResult.security);
    }

    @Override
    public void bindViews(Object target, View view) {
        // ButterKnife fills the @BindView fields from the given view.
        ButterKnife.bind(this, view);
    }

    public Result getScanResult() {
        return scanResult;
    }
}
