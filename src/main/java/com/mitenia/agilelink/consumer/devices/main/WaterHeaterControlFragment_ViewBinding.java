/*
 * Wires WaterHeaterControlFragment to its inflated layout. The constructor finds each view by id,
 * checks its type and stores it in the fragment's field. For clickable views it also attaches a
 * listener that calls the matching fragment handler. Views with listeners are kept here as well,
 * so unbind can detach them after clearing the fragment's fields. unbind may run once per binder;
 * a second call throws.
 */
package com.mitenia.agilelink.consumer.devices.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;
import com.torsavio.ui.ui.controls.StatefulImageButton;

public class WaterHeaterControlFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private WaterHeaterControlFragment target;

    /**
     * Each view below carries a listener and is held here so unbind can remove that listener.
     */
    private View errorsImageView;
    private View recirculationImageView;
    private View powerImageView;
    private View usageImageView;
    private View monitoringImageView;
    private View priorityImageView;
    private View valueUpButtonView;
    private View valueDownButtonView;
    private View deviceNameTextView;
    private View updateFirmwareButtonView;

    public WaterHeaterControlFragment_ViewBinding(final WaterHeaterControlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an IllegalStateException naming this field and method when
        // the id is not found under source.
        view = Utils.findRequiredView(source, R.id.errorsImageView, "field 'errorsImageView' and method 'onErrorsImageViewClicked'");
        // castView fails in the same way if the found view is not an ImageView.
        target.errorsImageView = Utils.castView(view, R.id.errorsImageView, "field 'errorsImageView'", ImageView.class);
        errorsImageView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorsImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.recirculationImageView, "field 'recirculationImageView' and method 'onRecirculationImageViewClicked'");
        target.recirculationImageView = Utils.castView(view, R.id.recirculationImageView, "field 'recirculationImageView'", StatefulImageButton.class);
        recirculationImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecirculationImageViewClicked();
            }
        });
        // Views with no handler are found and cast in one step and need no listener, so the binder
        // keeps no reference to them.
        target.priorityTextView = Utils.findRequiredViewAsType(source, R.id.priorityTextView, "field 'priorityTextView'", TextView.class);
        target.monitoringTextView = Utils.findRequiredViewAsType(source, R.id.monitoringTextView, "field 'monitoringTextView'", TextView.class);
        target.usageTextView = Utils.findRequiredViewAsType(source, R.id.usageTextView, "field 'usageTextView'", TextView.class);
        target.powerTextView = Utils.findRequiredViewAsType(source, R.id.powerTextView, "field 'powerTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.powerImageView, "field 'powerImageView' and method 'onPowerImageViewClicked'");
        target.powerImageView = Utils.castView(view, R.id.powerImageView, "field 'powerImageView'", StatefulImageButton.class);
        powerImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPowerImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.usageImageView, "field 'usageImageView' and method 'onUsageImageViewClicked'");
        target.usageImageView = Utils.castView(view, R.id.usageImageView, "field 'usageImageView'", StatefulImageButton.class);
        usageImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUsageImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.monitoringImageView, "field 'monitoringImageView' and method 'onMonitoringImageViewClicked'");
        target.monitoringImageView = Utils.castView(view, R.id.monitoringImageView, "field 'monitoringImageView'", StatefulImageButton.class);
        monitoringImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMonitoringImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.priorityImageView, "field 'priorityImageView' and method 'onPriorityImageViewClicked'");
        target.priorityImageView = Utils.castView(view, R.id.priorityImageView, "field 'priorityImageView'", StatefulImageButton.class);
        priorityImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPriorityImageViewClicked();
            }
        });
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
        // The id is valueUpButton but the field is adjustTempUpButton; the description names the
        // field, so a lookup failure points to it.
        view = Utils.findRequiredView(source, R.id.valueUpButton, "field 'adjustTempUpButton' and method 'onAdjustTempUpButtonClicked'");
        target.adjustTempUpButton = Utils.castView(view, R.id.valueUpButton, "field 'adjustTempUpButton'", ImageButton.class);
        valueUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdjustTempUpButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.valueDownButton, "field 'adjustTempDownButton' and method 'onAdjustTempDownButtonClicked'");
        target.adjustTempDownButton = Utils.castView(view, R.id.valueDownButton, "field 'adjustTempDownButton'", ImageButton.class);
        valueDownButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdjustTempDownButtonClicked();
            }
        });
        // The name view gets a plain long-click listener, not a debounced one. It returns the
        // handler's boolean, so true consumes the press.
        view = Utils.findRequiredView(source, R.id.deviceNameTextView, "field 'deviceNameTextView' and method 'onChangeName'");
        target.deviceNameTextView = Utils.castView(view, R.id.deviceNameTextView, "field 'deviceNameTextView'", TextView.class);
        deviceNameTextView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onChangeName();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateFirmwareButton, "field 'updateFirmwareButton' and method 'onUpdateFirmwareClicked'");
        target.updateFirmwareButton = Utils.castView(view, R.id.updateFirmwareButton, "field 'updateFirmwareButton'", Button.class);
        updateFirmwareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateFirmwareClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WaterHeaterControlFragment target = this.target;
        // A second unbind throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing these fields is what makes the fragment's null checks in its update methods and
        // changeDeviceName skip work after unbinding.
        target.errorsImageView = null;
        target.recirculationImageView = null;
        target.priorityTextView = null;
        target.monitoringTextView = null;
        target.usageTextView = null;
        target.powerTextView = null;
        target.powerImageView = null;
        target.usageImageView = null;
        target.monitoringImageView = null;
        target.priorityImageView = null;
        target.valueTextView = null;
        target.adjustTempUpButton = null;
        target.adjustTempDownButton = null;
        target.deviceNameTextView = null;
        target.updateFirmwareButton = null;

        // Listeners are removed so the views no longer lead back to the fragment's handlers.
        errorsImageView.setOnClickListener(null);
        errorsImageView = null;
        recirculationImageView.setOnClickListener(null);
        recirculationImageView = null;
        powerImageView.setOnClickListener(null);
        powerImageView = null;
        usageImageView.setOnClickListener(null);
        usageImageView = null;
        monitoringImageView.setOnClickListener(null);
        monitoringImageView = null;
        priorityImageView.setOnClickListener(null);
        priorityImageView = null;
        valueUpButtonView.setOnClickListener(null);
        valueUpButtonView = null;
        valueDownButtonView.setOnClickListener(null);
        valueDownButtonView = null;
        // The name view had a long-click listener, so that listener is the one cleared.
        deviceNameTextView.setOnLongClickListener(null);
        deviceNameTextView = null;
        updateFirmwareButtonView.setOnClickListener(null);
        updateFirmwareButtonView = null;
    }
}
