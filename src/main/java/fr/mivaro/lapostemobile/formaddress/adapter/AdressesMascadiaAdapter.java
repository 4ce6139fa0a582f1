/*
 * Shows a list of addresses as single-choice rows, where exactly one row is selected at a time and
 * the first row starts selected. The selected index lives in mSelectedItem. A tap on a row or on
 * its radio button stores that row's position and rebinds every row. onBindViewHolder then works
 * out again which radio is checked and colours the text and button with color_2 for the selected
 * row and black for the others. Callers read the chosen index through getmSelectedItem.
 */
package fr.mivaro.lapostemobile.formaddress.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.UiHelper.Utils;
import fr.mivaro.lapostemobile.formaddress.custom.CustomTextView;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;

import java.util.List;

public class AdressesMascadiaAdapter extends RecyclerView.Adapter<AdressesMascadiaAdapter.AdressesViewHolder> {
    private List<Adresse> adresses;
    /**
     * Index of the selected row in the list; starting at 0 means the first address counts as
     * chosen even if the user never taps.
     */
    private int mSelectedItem = 0;
    /**
     * Colour int used for the selected row's text and tinted onto its radio button background.
     */
    private int color_2;
    private Context mContext;

    public AdressesMascadiaAdapter(List<Adresse> adresses, int color_2, Context mContext) {
        this.adresses = adresses;
        this.color_2 = color_2;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(AdressesViewHolder holder, final int position) {
        Adresse mascAdresse = adresses.get(position);
        // With three addresses, row 0 gets the top-rounded background, row 2 the bottom-rounded
        // one and row 1 the plain one; with a single address, row 0 matches the first branch and
        // gets only the top-rounded one.
        if (position == 0)
            holder.mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext, R.drawable.rx_location_bg_top_radius));
        else if (position == adresses.size() - 1)
            holder.mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext, R.drawable.rx_location_bottom_radius));
        else
            holder.mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext, R.drawable.rx_location_picker_bg));
        // The checked state is set on every bind because holders are recycled between rows; the
        // colouring below reads this state back.
        holder.radioButton_mascadia.setChecked(position == mSelectedItem);
        if (holder.radioButton_mascadia.isChecked()) {
            holder.tv_appartment_building.setTextColor(color_2);
            holder.tv_street.setTextColor(color_2);
            holder.tv_cp_city.setTextColor(color_2);
            holder.radioButton_mascadia.setBackground(ContextCompat.getDrawable(holder.mContext, R.drawable.rx_bg_radio_button));
            if(holder.radioButton_mascadia!=null){
                // The drawable tinted with color_2 replaces the untinted background set just
                // above.
                Drawable drawButton = Utils.setDrawableColor(color_2,R.drawable.rx_bg_radio_button, mContext);
                holder.radioButton_mascadia.setBackground(drawButton);
            }

        } else {
            holder.tv_appartment_building.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.tv_street.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.tv_cp_city.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.radioButton_mascadia.setBackground(ContextCompat.getDrawable(holder.mContext, R.drawable.rx_bg_radio_button));
        }

        // The building line is hidden when it is absent or empty, so the row shows only street and
        // postcode/city; when a building object is present, its getValue result must be non-null.
        if (mascAdresse.getBuilding() != null && !mascAdresse.getBuilding().getValue().isEmpty()) {
            holder.tv_appartment_building.setText(mascAdresse.getBuilding().getValue());
            holder.tv_appartment_building.setVisibility(View.VISIBLE);
        } else
            holder.tv_appartment_building.setVisibility(View.GONE);
        holder.tv_cp_city.setText(mascAdresse.getPostCodeAndCity().getValue());
        holder.tv_street.setText(mascAdresse.getStreetNumber().getValue());
    }

    @Override
    public int getItemCount() {
        return adresses.size();
    }

    @Override
    public AdressesMascadiaAdapter.AdressesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mascadia_address_cell, parent, false);
        return new AdressesMascadiaAdapter.AdressesViewHolder(itemView);
    }


    class AdressesViewHolder extends RecyclerView.ViewHolder {
        /**
         * This listener will be activated after click on button or row
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at click time, not the position it
                // had when it was bound.
                mSelectedItem = getAdapterPosition();
                // The whole range is rebound because the previously selected row must also lose
                // its check and its colours.
                notifyItemRangeChanged(0, adresses.size());
            }
        };
        private CustomTextView tv_appartment_building,tv_street,tv_cp_city;
        private RadioButton radioButton_mascadia;
        private RelativeLayout mascadia_cell;
        private Context mContext;


        AdressesViewHolder( View itemView) {
            super(itemView);
            radioButton_mascadia = (RadioButton) itemView.findViewById(R.id.mascadia_cell_radio_button);
            tv_appartment_building = (CustomTextView) itemView.findViewById(R.id.mascadia_appartment_building);
            tv_street = (CustomTextView) itemView.findViewById(R.id.mascadia_street);
            tv_cp_city = (CustomTextView) itemView.findViewById(R.id.mascadia_cp_city);
            mascadia_cell = (RelativeLayout) itemView.findViewById(R.id.mascadia_cell);
            itemView.setOnClickListener(onClickListener);
            radioButton_mascadia.setOnClickListener(onClickListener);
            mContext = itemView.getContext();
        }
    }
    /**
     * Index into the list passed to the constructor, for the row the user last picked, or 0 if
     * none was picked.
     */
    public int getmSelectedItem(){
        return mSelectedItem;
    }
}
