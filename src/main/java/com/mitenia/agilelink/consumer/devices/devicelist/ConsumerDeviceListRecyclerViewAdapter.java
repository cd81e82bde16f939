/*
 * Shows a list of AylaDevice rows and sends row taps and per-row menu actions to one
 * DeviceSelectionResultListener. The host replaces the whole list with addItems. It refreshes a
 * single row with updateError. Each bound holder gets the same listener for its options menu.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.aylasdk.AylaDevice;

import java.util.ArrayList;
import java.util.List;

public class ConsumerDeviceListRecyclerViewAdapter extends RecyclerView.Adapter<ConsumerDeviceRecyclerViewHolder> {
    /**
     * Backing list for every row. addItems replaces its contents; nothing else changes it here.
     */
    protected ArrayList<AylaDevice> entries = new ArrayList<>();
    private DeviceSelectionResultListener selectionResultListener;

    public ConsumerDeviceListRecyclerViewAdapter(DeviceSelectionResultListener selectionResultListener) {
        this.selectionResultListener = selectionResultListener;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public ConsumerDeviceRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ConsumerDeviceRecyclerViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(ConsumerDeviceRecyclerViewHolder holder, final int position) {
        // Binding reads the device at this position. The click handler below looks up
        // entries.get(position) again when the row is tapped, using the position captured at bind
        // time.
        holder.bind(entries.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionResultListener.onSelectDevice(entries.get(position));
            }
        });
        // Gives the holder the listener so its popup menu can ask for the device to be
        // unregistered.
        holder.setSelectionResultListener(selectionResultListener);
    }

    /**
     * Replaces all entries and redraws every row. A null list is ignored and keeps the current
     * rows, while an empty list clears them.
     */
    public void addItems(List<AylaDevice> devices) {
        if (devices != null) {
            entries.clear();
            entries.addAll(devices);
            notifyDataSetChanged();
        }
    }

    /**
     * Only rebinds the row at index, which re-reads its error properties through bind. The list is
     * unchanged.
     */
    public void updateError(int index) {
        notifyItemChanged(index);
    }
}
