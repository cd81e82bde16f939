/*
 * Binds one AylaDevice to a list row. It shows the name and connection status, greys the row and
 * disables its options button when the device is offline, and shows an error icon when either
 * error property has text. The options button opens a popup menu. Any item in that menu asks the
 * listener set by the adapter to unregister the bound device. The device and the listener are held
 * weakly.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.AylaDevice;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties;

import java.lang.ref.WeakReference;

public class ConsumerDeviceRecyclerViewHolder extends BaseViewHolder<AylaDevice> {
    @BindView(R.id.deviceNameTextView)
    TextView deviceNameTextView;
    @BindView(R.id.deviceOptionsImageView)
    ImageView deviceOptionsImageView;
    @BindView(R.id.deviceStateTextView)
    TextView deviceStateTextView;
    @BindView(R.id.errorsActiveImageView)
    ImageView errorsActiveImageView;

    private PopupMenu popup;
    /**
     * Weak references, so the holder does not keep the device or the fragment alive. Both start
     * empty until bind and setSelectionResultListener run.
     */
    private WeakReference<AylaDevice> data = new WeakReference<>(null);
    private WeakReference<DeviceSelectionResultListener> selectionResultListener = new WeakReference<>(null);

    public ConsumerDeviceRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static ConsumerDeviceRecyclerViewHolder newInstance(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device_item, parent, false);
        return new ConsumerDeviceRecyclerViewHolder(v);
    }

    @Override
    public void bind(AylaDevice item) {
        // Kept so the popup menu can later unregister the device this row currently shows.
        data = new WeakReference<>(item);
        deviceNameTextView.setText(item.getFriendlyName());
        deviceStateTextView.setText(item.getConnectionStatus().getStringValue());
        // Every colour and enabled state is set in both branches, because recycled holders carry
        // the previous row's state.
        if (item.getConnectionStatus() == AylaDevice.ConnectionStatus.Offline) {
            int color = ContextCompat.getColor(itemView.getContext(), R.color.warm_grey);
            deviceNameTextView.setTextColor(color);
            deviceStateTextView.setTextColor(color);
            deviceOptionsImageView.setEnabled(false);
        } else {
            int color = ContextCompat.getColor(itemView.getContext(), R.color.grey_black_1000);
            deviceNameTextView.setTextColor(color);
            deviceStateTextView.setTextColor(color);
            deviceOptionsImageView.setEnabled(true);
        }
        String errorCodeRaw = getErrorCodes(item);
        String errorWarningCodeRaw = getErrorWarnings(item);

        // The icon shows if either trimmed property is non-empty. For example, ERROR_CODES of "  "
        // trims to "" and a null warning gives GONE, while ERROR_CODES of " E12 " gives VISIBLE.
        if ((errorCodeRaw != null && !errorCodeRaw.isEmpty()) || (errorWarningCodeRaw != null && !errorWarningCodeRaw.isEmpty())) {
            errorsActiveImageView.setVisibility(View.VISIBLE);
        } else {
            errorsActiveImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null when the property is absent and the trimmed text otherwise, so whitespace-only
     * values become empty.
     */
    public String getErrorWarnings(AylaDevice device) {
        String property = AylaPropertyUtil.getProperty(device, TorsavioWaterHeaterActionsProperties.ERROR_CODE_WARNING);
        return property != null ? property.trim() : null;
    }

    public String getErrorCodes(AylaDevice device) {
        String property = AylaPropertyUtil.getProperty(device, TorsavioWaterHeaterActionsProperties.ERROR_CODES);
        return property != null ? property.trim() : null;
    }

    @Override
    public void bindViews(Object binding, View root) {
        ButterKnife.bind(this, root);
    }

    @OnClick(R.id.deviceOptionsImageView)
    public void onViewClicked(View view) {
        // The popup is built once, on the first click, anchored to that view, and then reused for
        // later clicks on this holder.
        if (popup == null) {
            createMenu(view);
        }
        popup.show();
    }

    private void createMenu(View view) {
        popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_device_options, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener may have been collected, and then the click does nothing. The
                // handler returns true for every menu item, so each item triggers an unregister.
                if (selectionResultListener.get() != null) {
                    selectionResultListener.get().unRegisterDevice(data.get());
                }
                return true;
            }
        });
    }

    /**
     * Wrapped weakly. The adapter calls this on every bind, so a recycled holder reports to the
     * current listener.
     */
    public void setSelectionResultListener(DeviceSelectionResultListener selectionResultListener) {
        this.selectionResultListener = new WeakReference<>(selectionResultListener);
    }
}
