/*
 * Lists candidate addresses as single-choice rows, each with a radio button and up to three
 * address lines. The chosen row is held only as an index. It starts at 0, so the first address
 * stays chosen until the user taps another, and getmSelectedItem lets the caller read it. Tapping
 * a row or its radio button stores that row's position and rebinds every row. Binding then derives
 * each radio's checked state and colours from that index and from the address type given to the
 * constructor. Backgrounds round the top of the first row and the bottom of the last.
 */
package fr.mivaro.lapostemobile.reex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.util.List;

public class RXAdressesMascadiaAdapter extends RecyclerView.Adapter<RXAdressesMascadiaAdapter.AdressesViewHolder> {

    /**
     * Held by reference, not copied. It must be non-null, since getItemCount calls size() on it
     * without a check.
     */
    private List<Adresse> adresses;
    private RXDataModel.RxTypeAddress rxTypeAddress;
    /**
     * Position of the chosen row. It is not adjusted when the list changes. If it ends up at or
     * past the list's size, no position matches it and no row is checked.
     */
    private int mSelectedItem = 0;


    public RXAdressesMascadiaAdapter(List<Adresse> adresses, RXDataModel.RxTypeAddress rxTypeAddress) {
        this.adresses = adresses;
        this.rxTypeAddress = rxTypeAddress;

    }

    @Override
    public void onBindViewHolder(AdressesViewHolder holder, int position) {
        Adresse mascadiaAdresse = adresses.get(position);
        // With three addresses, row 0 gets the top-rounded background, row 1 the plain one and row
        // 2 the bottom-rounded one. A single address only matches this first test, so it gets just
        // the top rounding.
        if (position == 0) {
            // first item
            holder.rx_mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_location_bg_top_radius));
        } else if (position == adresses.size() -1 ) {
            // last item
            holder.rx_mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_location_bottom_radius));
        } else {
            holder.rx_mascadia_cell.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_location_picker_bg));
        }
        // The checked state comes from mSelectedItem, not from the radio's own state, so any
        // rebound row shows the stored choice.
        holder.radioButton_mascadia.setChecked(position == mSelectedItem);

        // The selected row takes the colours of its address type (other types leave its styling
        // unchanged); every other row is reset to black text and the plain radio background.
        if (holder.radioButton_mascadia.isChecked()) {
            // rxTypeAddress must not be null here, because equals is called on it whenever the
            // checked row is bound.
            if (rxTypeAddress.equals(RXDataModel.RxTypeAddress.RX_DESTINATION)) {
                holder.tv_appartment_building.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_green));
                holder.tv_street.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_green));
                holder.tv_cp_city.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_green));
                holder.radioButton_mascadia.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_bg_radio_button_green));
            } else if (rxTypeAddress.equals(RXDataModel.RxTypeAddress.RX_ORIGIN)) {
                holder.tv_appartment_building.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_orange));
                holder.tv_street.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_orange));
                holder.tv_cp_city.setTextColor(ContextCompat.getColor(holder.mContext, R.color.rx_orange));
                holder.radioButton_mascadia.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_bg_radio_button));
            }
        } else {
            holder.tv_appartment_building.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.tv_street.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.tv_cp_city.setTextColor(ContextCompat.getColor(holder.mContext, R.color.black));
            holder.radioButton_mascadia.setBackground(ContextCompat.getDrawable(holder.mContext,R.drawable.rx_bg_radio_button));
        }

        // The third address line is shown only when it exists and has text. Visibility is set in
        // both branches because a reused row may still carry the previous address's setting.
        if (mascadiaAdresse.getLigne3() != null && !mascadiaAdresse.getLigne3().getValue().isEmpty()) {
            holder.tv_appartment_building.setText((mascadiaAdresse.getLigne3().getValue()));
            holder.tv_appartment_building.setVisibility(View.VISIBLE);
        }else {
            holder.tv_appartment_building.setVisibility(View.GONE);
        }

        // getLigne6() fills tv_cp_city and getLigne4() fills tv_street. Neither is null-checked,
        // so every address must carry both.
        holder.tv_cp_city.setText(mascadiaAdresse.getLigne6().getValue());
        holder.tv_street.setText(mascadiaAdresse.getLigne4().getValue());

    }

    @Override
    public int getItemCount() {
        return adresses.size();
    }

    @Override
    public AdressesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rx_mascadia_address_cell, parent, false);
        return new AdressesViewHolder(view);
    }

    public int getmSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Non-static so that its click listener can write the adapter's mSelectedItem and call the
     * adapter's notify methods.
     */
    public class AdressesViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private RadioButton radioButton_mascadia;
        private CustomTextView tv_appartment_building;
        private CustomTextView tv_street;
        private CustomTextView tv_cp_city;
        private RelativeLayout rx_mascadia_cell;
        /**
         * One listener serves both the whole row and its radio button. Rebinding the full range
         * clears the old check as well as setting the new one. For example, with row 0 chosen,
         * tapping row 2 sets mSelectedItem to 2; row 0 then rebinds with black text and row 2 with
         * its type's colours.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedItem = getAdapterPosition();
                notifyItemRangeChanged(0, adresses.size());
            }
        };

        public AdressesViewHolder(View itemView) {
            super(itemView);

            radioButton_mascadia = itemView.findViewById(R.id.rx_mascadia_cell_radio_button);
            tv_appartment_building = itemView.findViewById(R.id.rx_mascadia_appartment_building);
            tv_street = itemView.findViewById(R.id.rx_mascadia_street);
            tv_cp_city = itemView.findViewById(R.id.rx_mascadia_cp_city);
            rx_mascadia_cell = itemView.findViewById(R.id.rx_mascadia_cell);
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, onClickListener);
            InstrumentationCallbacks.setOnClickListenerCalled(radioButton_mascadia, onClickListener);
            // onBindViewHolder uses this item-view context for colour and drawable lookups, so the
            // adapter keeps no context of its own.
            mContext = itemView.getContext();
        }

    }
}
