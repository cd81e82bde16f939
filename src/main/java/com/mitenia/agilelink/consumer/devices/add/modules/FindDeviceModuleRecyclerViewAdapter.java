/*
 * Shows one of two Wi-Fi lists in a RecyclerView: Android scan results as view type 0, or Ayla
 * scan results sorted strongest first as view type 1. Each add method clears the shared list,
 * fills it with TypedItems tagged by type, and refreshes every row. The view type picks which
 * holder is inflated. Each holder's click passes its bound result to the matching selection
 * listener.
 */
package com.mitenia.agilelink.consumer.devices.add.modules;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.torsavio.ui.state.SelectionResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FindDeviceModuleRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public FindDeviceModuleRecyclerViewAdapter(SelectionResultListener<AylaWifiScanResults.Result> aylaWifiScanResultSelectionListener, SelectionResultListener<ScanResult> selectionResultListener) {
        this.selectionResultListener = selectionResultListener;
        this.aylaWifiScanResultSelectionListener = aylaWifiScanResultSelectionListener;
    }

    /**
     * Backing rows; it holds only one kind of result at a time because both add methods clear it
     * first.
     */
    List<TypedItem> list = new ArrayList<>();
    final SelectionResultListener<ScanResult> selectionResultListener;
    private final SelectionResultListener<AylaWifiScanResults.Result> aylaWifiScanResultSelectionListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 rows get the module holder; any other value, including 1, gets the network
        // holder.
        if (viewType == 0) {
            final WiFiModuleSSIDViewHolder devicesViewHolder = WiFiModuleSSIDViewHolder.newInstance(parent);
            devicesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is read at click time, so a recycled holder reports the item it
                    // was last bound to.
                    selectionResultListener.onSelection(devicesViewHolder.getScanResult());
                }
            });

            return devicesViewHolder;
        } else {
            final FindNetworkSSIDViewHolder devicesViewHolder = FindNetworkSSIDViewHolder.newInstance(parent);
            devicesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aylaWifiScanResultSelectionListener.onSelection(devicesViewHolder.getScanResult());
                }
            });

            return devicesViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type when it is an Integer; otherwise it falls back to the row
        // position.
        return list.get(position).getType() instanceof Integer ? (int) list.get(position).getType() : position;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAllTorsavioDevices(ScanResult[] scanResults) {
        list.clear();
        for (ScanResult scanResult : scanResults)
            list.add(new TypedItem(0, scanResult));

        notifyDataSetChanged();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void addAllWiFiNetworks(AylaWifiScanResults.Result[] scanResults) {
        list.clear();

        // Arrays.asList is backed by the caller's array, so the sort also reorders that array.
        List<AylaWifiScanResults.Result> results = Arrays.asList(scanResults);
        // Sorts by signal, highest first: -50, -80, -65 becomes -50, -65, -80. Equal signals keep
        // their input order because the sort is stable.
        Collections.sort(results, new Comparator<AylaWifiScanResults.Result>() {
            public int compare(AylaWifiScanResults.Result lhs, AylaWifiScanResults.Result rhs) {
                if (lhs.signal < rhs.signal)
                    return 1;
                else if (lhs.signal > rhs.signal) return -1;

                return 0;
            }
        });

        for (AylaWifiScanResults.Result result : results) {
            list.add(new TypedItem(1, result));
        }

        notifyDataSetChanged();
    }


}
