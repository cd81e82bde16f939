/*
 * Draws one lookup result row and reports it back on tap. The adapter inflates rows through
 * newInstance, bind fills the three text views from a DeviceRegistrationModel and keeps that
 * model, and selectedRow later hands the kept model to the listener.
 */
package com.mitenia.agilelink.shared.lookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.ui.state.SelectionResultListener;

public class UnitLookupViewHolder extends BaseViewHolder<DeviceRegistrationModel> {

  TextView modelNumberText;
  TextView serialNumberText;
  TextView nameText;

  /**
   * The model from the latest bind, so a tap reports what the row currently shows.
   */
  private DeviceRegistrationModel heater;

  public static UnitLookupViewHolder newInstance(ViewGroup parent) {
    View row
        = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unit_registration, parent, false);
    return new UnitLookupViewHolder(row);
  }

  public UnitLookupViewHolder(View itemView) { super(itemView); }

  @Override
  public void bind(DeviceRegistrationModel heater) {
    this.heater = heater;
    System.out.println(heater);
    serialNumberText.setText(heater.getSerial());
    modelNumberText.setText(heater.getModel());
    if (heater.isRegistered()) {
      String deviceOwnerText = heater.getOwnerFirstName() + " " + heater.getOwnerLastName();
      nameText.setText(deviceOwnerText);
      modelNumberText.setText(heater.getModel());
    } else {
      nameText.setText(heater.getModelName());
      modelNumberText.setText(heater.getModelNum());
    }
  }

  @Override
  public void bindViews(Object source, View itemView) {
    // Looks up the three text views by id within the row, so the row layout must define
    // serialNumber, modelNumber and name.
    serialNumberText = itemView.findViewById(R.id.serialNumber);
    modelNumberText = itemView.findViewById(R.id.modelNumber);
    nameText = itemView.findViewById(R.id.name);
  }

  /**
   * Called from the adapter's click listener; passes the held model, or null if bind has not run
   * yet.
   */
  public void selectedRow(SelectionResultListener<DeviceRegistrationModel> listener) {
    listener.onSelection(heater);
  }
}
