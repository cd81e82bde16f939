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

/**
 * Binds the fragment's annotated fields and click handlers to views in the inflated layout.
 */
public class WaterHeaterControlFragment_ViewBinding implements Unbinder {
    private WaterHeaterControlFragment target;

    /**
     * Each view is kept so unbind can remove the listener set on it.
     */
    private View view2131361986;
    private View view2131362247;
    private View view2131362223;
    private View view2131362435;
    private View view2131362164;
    private View view2131362226;
    private View view2131362445;
    private View view2131362443;
    private View view2131361950;
    private View view2131362433;

    public WaterHeaterControlFragment_ViewBinding(final WaterHeaterControlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. Every view here must exist in the
        // layout or binding fails.
        view = Utils.findRequiredView(source, R.id.errorsImageView, "field 'errorsImageView' and method 'onErrorsImageViewClicked'");
        target.errorsImageView = Utils.castView(view, R.id.errorsImageView, "field 'errorsImageView'", ImageView.class);
        view2131361986 = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorsImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.recirculationImageView, "field 'recirculationImageView' and method 'onRecirculationImageViewClicked'");
        target.recirculationImageView = Utils.castView(view, R.id.recirculationImageView, "field 'recirculationImageView'", StatefulImageButton.class);
        view2131362247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecirculationImageViewClicked();
            }
        });
        target.priorityTextView = Utils.findRequiredViewAsType(source, R.id.priorityTextView, "field 'priorityTextView'", TextView.class);
        target.monitoringTextView = Utils.findRequiredViewAsType(source, R.id.monitoringTextView, "field 'monitoringTextView'", TextView.class);
        target.usageTextView = Utils.findRequiredViewAsType(source, R.id.usageTextView, "field 'usageTextView'", TextView.class);
        target.powerTextView = Utils.findRequiredViewAsType(source, R.id.powerTextView, "field 'powerTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.powerImageView, "field 'powerImageView' and method 'onPowerImageViewClicked'");
        target.powerImageView = Utils.castView(view, R.id.powerImageView, "field 'powerImageView'", StatefulImageButton.class);
        view2131362223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPowerImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.usageImageView, "field 'usageImageView' and method 'onUsageImageViewClicked'");
        target.usageImageView = Utils.castView(view, R.id.usageImageView, "field 'usageImageView'", StatefulImageButton.class);
        view2131362435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUsageImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.monitoringImageView, "field 'monitoringImageView' and method 'onMonitoringImageViewClicked'");
        target.monitoringImageView = Utils.castView(view, R.id.monitoringImageView, "field 'monitoringImageView'", StatefulImageButton.class);
        view2131362164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMonitoringImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.priorityImageView, "field 'priorityImageView' and method 'onPriorityImageViewClicked'");
        target.priorityImageView = Utils.castView(view, R.id.priorityImageView, "field 'priorityImageView'", StatefulImageButton.class);
        view2131362226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPriorityImageViewClicked();
            }
        });
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.valueUpButton, "field 'adjustTempUpButton' and method 'onAdjustTempUpButtonClicked'");
        target.adjustTempUpButton = Utils.castView(view, R.id.valueUpButton, "field 'adjustTempUpButton'", ImageButton.class);
        view2131362445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdjustTempUpButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.valueDownButton, "field 'adjustTempDownButton' and method 'onAdjustTempDownButtonClicked'");
        target.adjustTempDownButton = Utils.castView(view, R.id.valueDownButton, "field 'adjustTempDownButton'", ImageButton.class);
        view2131362443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdjustTempDownButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceNameTextView, "field 'deviceNameTextView' and method 'onChangeName'");
        target.deviceNameTextView = Utils.castView(view, R.id.deviceNameTextView, "field 'deviceNameTextView'", TextView.class);
        view2131361950 = view;
        // The name view reacts to a long press, not a click. It returns the handler's result, so
        // true consumes the press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onChangeName();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateFirmwareButton, "field 'updateFirmwareButton' and method 'onUpdateFirmwareClicked'");
        target.updateFirmwareButton = Utils.castView(view, R.id.updateFirmwareButton, "field 'updateFirmwareButton'", Button.class);
        view2131362433 = view;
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
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its views, so a repeated call stops at the check above.
        this.target = null;


        // Nulling the fields is what the fragment's null checks rely on once its view is gone.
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

        // The listeners hold the fragment, so they are removed to keep the views from holding it
        // after unbind.
        view2131361986.setOnClickListener(null);
        view2131361986 = null;
        view2131362247.setOnClickListener(null);
        view2131362247 = null;
        view2131362223.setOnClickListener(null);
        view2131362223 = null;
        view2131362435.setOnClickListener(null);
        view2131362435 = null;
        view2131362164.setOnClickListener(null);
        view2131362164 = null;
        view2131362226.setOnClickListener(null);
        view2131362226 = null;
        view2131362445.setOnClickListener(null);
        view2131362445 = null;
        view2131362443.setOnClickListener(null);
        view2131362443 = null;
        // The name view was given a long-click listener, so that listener is the one cleared here.
        view2131361950.setOnLongClickListener(null);
        view2131361950 = null;
        view2131362433.setOnClickListener(null);
        view2131362433 = null;
    }
}
