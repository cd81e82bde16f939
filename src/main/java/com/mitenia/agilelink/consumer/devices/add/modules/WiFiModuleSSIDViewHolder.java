/*
 * Row holder for one Android Wi-Fi scan result: it inflates the same Wi-Fi details row as the
 * network holder, shows the SSID, and keeps the result for the adapter's click listener to read
 * through getScanResult.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class WiFiModuleSSIDViewHolder extends BaseViewHolder<ScanResult> {


    @BindView(R.id.ssidTextView)
    TextView ssidTextView;

    @BindView(R.id.securityTextView)
    TextView securityTextView;

    public WiFiModuleSSIDViewHolder(View itemView) {
        super(itemView);
    }

    public static WiFiModuleSSIDViewHolder newInstance(ViewGroup parent) {
        return new WiFiModuleSSIDViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wifi_details, parent, false));
    }

    private ScanResult scanResult;

    @Override
    public void bind(ScanResult scanResult) {
        this.scanResult = scanResult;
        ssidTextView.setText(scanResult.SSID);
        // Security is always shown as "None" here; the scan result's own capabilities are not
        // read.
        securityTextView.setText("None");
    }

    @Override
    public void bindViews(Object target, View view) {
        // ButterKnife fills the @BindView fields from the given view.
        ButterKnife.bind(this, view);
    }

    public ScanResult getScanResult() {
        return scanResult;
    }
}
