/*
 * Builds one favorite office row as a standalone view: it inflates item_loc_favorite into itself,
 * fills name, address and the postal code joined to the locality by a space, and switches the
 * status badge to a closed style when the office is not open. The id and URL are kept for the
 * caller to read back, and a click on the row hands the URL to the optional selection callback.
 */
package fr.mivaro.lapostemobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;

public class LocFavoriteAdapter extends LinearLayout {

    private String favoriteId;
    private String favoriteUrl;

    public LocFavoriteAdapter(Context context) {
        super(context);
    }

    public LocFavoriteAdapter(Context context, String favoriteId, String location_name, String location_adress, String location_code, String location_localite, final String loaction_url, boolean ouvert, FavorisItemSelected favorisItemSelected) {
        super(context);

        setOnClickListener((View v) -> {
            if (favorisItemSelected != null)
                favorisItemSelected.onFavorisItemSelected(loaction_url);
        });
        this.favoriteId = favoriteId;
        this.favoriteUrl = loaction_url;

         LayoutInflater inflater =
                 (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_loc_favorite, this, true);

        CustomTextView txt_loc_name = (CustomTextView) view.findViewById(R.id.txt_loc_name);
        txt_loc_name.setText(location_name);

        CustomTextView txt_loc_address = (CustomTextView) view.findViewById(R.id.txt_loc_address);
        txt_loc_address.setText(location_adress);

        CustomTextView txt_loc_code = (CustomTextView) view.findViewById(R.id.txt_loc_code);
        txt_loc_code.setText(location_code + " " + location_localite);


        CustomTextView txt_status = (CustomTextView) view.findViewById(R.id.txt_status);
        CustomTextView txt_time = (CustomTextView) view.findViewById(R.id.txt_time);
        // Only the closed case changes the layout; an open office keeps the layout's default badge
        // and visible time text.
        if (!ouvert) {
            txt_status.setBackgroundResource(R.drawable.shape_button_loc_favorite_close);
            txt_status.setText("FERM\u00c9");
            txt_time.setVisibility(GONE);
        }
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    /**
     * Receives the URL given to the constructor, not the id.
     */
    public interface FavorisItemSelected {
        public void onFavorisItemSelected(String url);
    }
}
