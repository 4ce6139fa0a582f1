/*
 * Holds the views of one suggested-address row, a radio button and three text lines, found by id
 * once when the holder is built so that each rebind reuses them.
 */
package fr.mivaro.lapostemobile.formaddress.mascadia.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.formaddress.R;

public class SuggestedAddressViewHolder extends RecyclerView.ViewHolder {
  RadioButton rd_mascadia_cell;
  TextView tv_mascadia_appartment_building;
  TextView tv_mascadia_street;
  TextView tv_mascadia_cp_city;

  /**
   * The line ids match those of the header row but are looked up inside this row's own view.
   */
  public SuggestedAddressViewHolder(View itemView) {
    super(itemView);

    rd_mascadia_cell = (RadioButton) itemView.findViewById(R.id.mascadia_cell_radio_button);
    tv_mascadia_appartment_building = (TextView) itemView.findViewById(R.id.mascadia_appartment_building);
    tv_mascadia_street = (TextView) itemView.findViewById(R.id.mascadia_street);
    tv_mascadia_cp_city = (TextView) itemView.findViewById(R.id.mascadia_cp_city);
  }
}
