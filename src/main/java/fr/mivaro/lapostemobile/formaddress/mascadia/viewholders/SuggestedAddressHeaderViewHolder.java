/*
 * Holds the views of the list's header row, looked up once by id when the holder is created so
 * that binding code can reach them directly. The fields cover a message view, an address container
 * with an icon and address line texts, a suggestion prompt and two buttons.
 */
package fr.mivaro.lapostemobile.formaddress.mascadia.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.formaddress.R;

public class SuggestedAddressHeaderViewHolder extends RecyclerView.ViewHolder {
  TextView tv_no_address_founded;
  LinearLayout mascadia_address_container;
  ImageView alert_mascadia_icon;
  TextView tv_mascadia_text_propositions;
  TextView tv_mascadia_appartment_building;
  TextView tv_mascadia_street;
  TextView tv_mascadia_cp_city;
  TextView tv_mascadia_country;
  TextView tv_mascadia_select_propositions;
  Button btn_mascadia_conserve;
  Button btn_mascadia_modify;

  /**
   * Field names do not always match their ids: alert_mascadia_icon is bound to R.id.mascadia_icon,
   * and the address line ids drop the tv_ prefix. An id missing from the inflated layout leaves
   * its field null.
   */
  public SuggestedAddressHeaderViewHolder(View itemView) {
    super(itemView);
    tv_no_address_founded = (TextView) itemView.findViewById(R.id.tv_no_address_founded);
    mascadia_address_container = (LinearLayout) itemView.findViewById(R.id.mascadia_address_container);
    alert_mascadia_icon = (ImageView) itemView.findViewById(R.id.mascadia_icon);
    tv_mascadia_appartment_building = (TextView) itemView.findViewById(R.id.mascadia_appartment_building);
    tv_mascadia_street = (TextView) itemView.findViewById(R.id.mascadia_street);
    tv_mascadia_cp_city = (TextView) itemView.findViewById(R.id.mascadia_cp_city);
    tv_mascadia_country = (TextView) itemView.findViewById(R.id.mascadia_country);
    btn_mascadia_conserve = (Button) itemView.findViewById(R.id.btn_mascadia_conserve);
    btn_mascadia_modify = (Button) itemView.findViewById(R.id.btn_mascadia_modify);
    tv_mascadia_select_propositions = (TextView) itemView.findViewById(R.id.tv_mascadia_select_propositions);
  }
}
