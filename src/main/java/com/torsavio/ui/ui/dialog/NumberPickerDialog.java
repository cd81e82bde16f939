/*
 * Shows a list of strings in a NumberPicker dialog with a title, a description and two buttons,
 * and getValue reports the chosen position. Callers build it with the static show and then attach
 * button listeners. Views exist only after onCreateView, so each setter stores its value, and the
 * setup methods run again once the views are found. Typing into the picker is turned off, and the
 * divider takes the theme accent colour by reflection.
 */
package com.torsavio.ui.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torsavio.ui.R;

import java.lang.reflect.Field;
import java.util.List;

public class NumberPickerDialog extends GenericDialog {
    private NumberPicker picker;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button confirmButton;
    private Button cancelButton;
    private List<String> items;
    private View.OnClickListener confirmOnClickListener;
    private View.OnClickListener cancelOnClickListener;
    private String title;
    private String description;

    public static NumberPickerDialog show(Activity activity, String title, String description, List<String> items) {
        NumberPickerDialog dialog = new NumberPickerDialog();

        dialog.items = items;
        dialog.title = title;
        dialog.description = description;

        // The picker is still null here because no view has been created, so this call does
        // nothing and onCreateView repeats it.
        dialog.setupViews();

        if (!dialog.isShown()) {
            // The title also serves as the fragment tag.
            dialog.show(activity.getFragmentManager(), title);
            dialog.setShown(true);
        }

        return dialog;
    }

    public void show(Activity activity) {
        if (!isShown()) {
            this.show(activity.getFragmentManager(), this.title);
            this.setShown(true);
        }
    }

    /**
     * The listener is stored and applied now if the button exists; otherwise onCreateView applies
     * it.
     */
    public NumberPickerDialog setPositiveOnClickListener(View.OnClickListener onClickListener) {
        this.confirmOnClickListener = onClickListener;
        this.setupPositiveClickListener();
        return this;
    }

    private void setupPositiveClickListener() {
        if (this.confirmOnClickListener != null && this.confirmButton != null) {
            this.confirmButton.setOnClickListener(this.confirmOnClickListener);
        }
    }

    public NumberPickerDialog setNegativeOnClickListener(View.OnClickListener onClickListener) {
        this.cancelOnClickListener = onClickListener;
        this.setupNegativeClickListener();
        return this;
    }

    private void setupNegativeClickListener() {
        if (this.cancelOnClickListener != null && this.cancelButton != null) {
            this.cancelButton.setOnClickListener(this.cancelOnClickListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.dialog_number_picker, container, false);

        confirmButton = view.findViewById(R.id.button1);
        cancelButton = view.findViewById(R.id.button2);
        picker = view.findViewById(R.id.numberPicker);
        this.descriptionTextView = view.findViewById(R.id.descriptionTextView);
        this.titleTextView = view.findViewById(R.id.titleTextView);

        // This order matters: the views must be found first, because setupViews uses both text
        // views without a null check.
        this.setDividerColor(view.getContext());
        this.setupViews();
        this.setupPositiveClickListener();
        this.setupNegativeClickListener();
        return view;
    }

    public void setupViews() {
        if (this.picker != null && this.items != null) {
            this.picker.setMinValue(0);
            // Picker values are list indexes, so three items give values 0 to 2, each shown with
            // its string.
            this.picker.setMaxValue(this.items.size() - 1);
            String[] newArray = this.items.toArray(new String[this.items.size()]);
            this.picker.setDisplayedValues(newArray);

            this.titleTextView.setText(this.title);
            this.descriptionTextView.setText(this.description);

            this.enableNumberPickerManualEditing(false);
        }

    }

    public void enableNumberPickerManualEditing(boolean flag) {
        int pickerCount = this.picker.getChildCount();

        // Only the first EditText child has its focus changed; the loop stops there.
        for (int i = 0; i < pickerCount; i++) {
            View child = this.picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setFocusable(flag);
                break;
            }
        }
    }


    /**
     * Uses reflection to change the dividers in the dialog.
     */
    private void setDividerColor(Context context) {
        // Searches the picker's declared fields for the private divider field and replaces its
        // drawable with a ColorDrawable in the accent colour. If no field has that name, nothing
        // changes. Errors are printed and then ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(fetchAccentColor(context));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        // Falls back to 0 when the attribute has no colour; the recycle call releases the
        // TypedArray after use.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }


    /**
     * This returns the index into items, and it needs onCreateView to have run first, because
     * until then the picker is null.
     */
    public int getValue() {
        return this.picker.getValue();
    }
}
