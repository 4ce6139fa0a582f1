/*
 * Builds a list with one header row at position 0, followed by one row per suggested address, so
 * row n shows suggestion n-1. The header shows the address as entered and carries the modify,
 * confirm and close buttons. Each row shows one suggestion and reports it on click. Every user
 * action goes out through SuggestedAddressListener. The suggestion list is read once in the
 * constructor and stays null when any level of the result is missing, which leaves only the
 * header.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Saisie;
import fr.mivaro.mcommercelib.helper.StringHelper;

import java.util.List;

public class SuggestedAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SUGGESTED_ADDRESS = 1;

    private SuggestedAddressListener listener;
    private List<Adresse> suggestedAddresses;
    private AddressValidation addressValidation;

    public interface SuggestedAddressListener {
        void onSelectModifyAddress();
        void onSelectConfirmAddress();
        void onSelectSuggestedAddress(Adresse address);
        void onBackClicked();
    }

    public SuggestedAddressListAdapter(AddressValidation addressValidation, SuggestedAddressListener listener) {
        this.addressValidation = addressValidation;
        this.listener = listener;

        // Checks each nested level for null. If any level is missing, suggestedAddresses stays
        // null and getItemCount returns 1.
        if (addressValidation != null && addressValidation.getRetour() != null && addressValidation.getRetour().getBlocAdresse() != null) {
            this.suggestedAddresses = addressValidation.getRetour().getBlocAdresse().getAdresse();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_suggested_address_header, parent, false);
                holder = new SuggestedAddressHeaderViewHolder(v);
                break;

            case TYPE_SUGGESTED_ADDRESS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_suggested_address_item, parent, false);
                holder = new SuggestedAddressViewHolder(v);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                populateHeader((SuggestedAddressHeaderViewHolder)holder);
                break;

            case TYPE_SUGGESTED_ADDRESS:
                populateItem((SuggestedAddressViewHolder) holder, position);
                break;
        }
    }

    private void populateItem(SuggestedAddressViewHolder holder, int position) {
        // The index is offset by one because the header takes slot 0; position 3 reads suggestion
        // index 2.
        final Adresse address = addressValidation.getRetour().getBlocAdresse().getAdresse().get(position-1);
        // Odd positions (the first, third and later odd suggestions) get a white background, and
        // even positions use the drawable, which alternates the rows.
        if(position % 2 != 0) {
            holder.layout.setBackgroundColor(Color.WHITE);
        } else {
            holder.layout.setBackgroundResource(R.drawable.mc_shape_menu_button);
        }
        holder.address.setText(getTextAddress(address));

        // The lambda captures this binding's address, so a click reports exactly the suggestion
        // shown in the row.
        holder.layout.setOnClickListener(view -> listener.onSelectSuggestedAddress(address));
    }

    private void populateHeader(SuggestedAddressHeaderViewHolder holder) {
        holder.formAddress.setText(getTextFormAddress());

        holder.modifyBtn.setOnClickListener(view -> listener.onSelectModifyAddress());

        holder.confirmBtn.setOnClickListener(view -> listener.onSelectConfirmAddress());

        holder.backBtn.setOnClickListener(view -> listener.onBackClicked());

        // The separator may be null. Separator and title are shown only when at least one
        // suggestion exists.
        if (holder.suggestionsSeparator != null) {
            holder.suggestionsSeparator.setVisibility(suggestedAddresses != null && suggestedAddresses.size() > 0 ? View.VISIBLE : View.GONE);
        }

        if (holder.suggestionsTitle != null) {
            holder.suggestionsTitle.setVisibility(suggestedAddresses != null && suggestedAddresses.size() > 0 ? View.VISIBLE : View.GONE);
        }

        // With no validation result at all, binding the header immediately confirms the entered
        // address, with no user click needed.
        if(addressValidation == null){
            listener.onSelectConfirmAddress();
        }
    }

    private String getTextAddress(Adresse address) {
        String separator = StringHelper.getLineSeparator();
        String line2 = address.getLigne2().getValue();
        String line3 = address.getLigne3().getValue();
        String line4 = address.getLigne4().getValue();
        String line6 = address.getLigne6().getValue();
        String line7 = address.getLigne7().getValue();

        return StringHelper.buildStringWithSpaces(line2.trim(), line3.trim(), line4.trim()) + separator +
                line6.trim() + separator + line7.trim();
    }

    private String getTextFormAddress() {
        // Returns empty text when there is no result. Otherwise apartment, building and street
        // number form the first line, complement and postcode the second, and country the third.
        if(addressValidation == null) return "";
        Saisie address = addressValidation.getSaisie();

        String separator = StringHelper.getLineSeparator();
        String line2 = address.getApartment();
        String line3 = address.getBuilding();
        String line4 = address.getStreetNumber();
        String line5 = address.getComplementAddress();
        String line6 = address.getPostCodeAndAchieving();
        String line7 = address.getCountry();

        return StringHelper.buildStringWithSpaces(line2.trim(), line3.trim(), line4.trim()) + separator +
                StringHelper.buildStringWithSpaces(line5.trim(), line6.trim()) + separator +
                line7.trim();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and positions 1 through the suggestion count are rows.
        // Any other position yields -1.
        int viewType = -1;
        if(position == 0) {
            viewType = TYPE_HEADER;
        } else if(position > 0 && suggestedAddresses != null && position <= suggestedAddresses.size()) {
            viewType = TYPE_SUGGESTED_ADDRESS;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of suggestions, for the header. Three suggestions
        // give 4 rows; a null list gives 1.
        return suggestedAddresses != null ? suggestedAddresses.size() + 1 : 1;
    }
}
