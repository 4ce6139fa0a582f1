/*
 * Feeds a RecyclerView with one header row followed by one row per address suggested in an
 * address-check response. The constructor pulls the suggestion list out of the response once.
 * getItemCount, getItemViewType and onBindViewHolder then all read that list with positions
 * shifted by one, because position 0 is always the header. The listener is stored alongside; its
 * interface declares callbacks for picking a suggestion, confirming, modifying and going back.
 */
package fr.mivaro.lapostemobile.formaddress.mascadia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.mascadia.viewholders.SuggestedAddressHeaderViewHolder;
import fr.mivaro.lapostemobile.formaddress.mascadia.viewholders.SuggestedAddressViewHolder;
import fr.mivaro.lapostemobile.sercadia.data.network.model.Adresse;
import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse;

import java.util.List;

public class SuggestedAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_SUGGESTED_ADDRESS = 1;

  private SercaCheckAddressResponse addressValidation;
  /**
   * Stays null when the response carries no address block; every count and type check below treats
   * null as no suggestions.
   */
  private List<Adresse> suggestedAddresses;
  private SuggestedAddressListener listener;

  public SuggestedAddressListAdapter(SercaCheckAddressResponse addressValidation, SuggestedAddressListener listener) {
    this.addressValidation = addressValidation;
    this.listener = listener;

    // Each level of the response is null-checked in turn; if any level is missing, the list shows
    // only the header.
    if (addressValidation != null && addressValidation.getReturnedValue() != null && addressValidation.getReturnedValue().getBlocAdresse() != null) {
      this.suggestedAddresses = addressValidation.getReturnedValue().getBlocAdresse().getAdresses();
    }
  }

  public interface SuggestedAddressListener {
    void onSelectSuggestedAddress(Adresse address);

    void onSelectConfirmAddress();

    void onSelectModifyAddress();

    void onBackClicked();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    View view;

    // Header and suggestion rows inflate different layouts, both without attaching to the parent,
    // so that RecyclerView can add them itself.
    switch (viewType) {
      case TYPE_HEADER: {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mascadia_header, parent, false);
        viewHolder = new SuggestedAddressHeaderViewHolder(view);
        break;
      }
      case TYPE_SUGGESTED_ADDRESS: {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mascadia_cell, parent, false);
        viewHolder = new SuggestedAddressViewHolder(view);
        break;
      }
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The view type decides which holder class the recycled holder is cast to, so it must agree
    // with what onCreateViewHolder built for that type.
    switch (getItemViewType(position)) {
      case TYPE_HEADER:
        SuggestedAddressHeaderViewHolder suggestedAddressHeaderViewHolder = (SuggestedAddressHeaderViewHolder) viewHolder;
        populateHeader(suggestedAddressHeaderViewHolder);
        break;
      case TYPE_SUGGESTED_ADDRESS:
        SuggestedAddressViewHolder suggestedAddressViewHolder = (SuggestedAddressViewHolder) viewHolder;
        populateItem(suggestedAddressViewHolder, position);
        break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Suggestion i sits at adapter position i + 1; with three suggestions, positions 1 to 3 are
    // suggestion rows and position 0 is the header.
    if (position == 0) {
      return TYPE_HEADER;
    } else if (position > 0 && (suggestedAddresses != null && position <= suggestedAddresses.size())) {
      return TYPE_SUGGESTED_ADDRESS;
    }

    return -1;
  }

  @Override
  public int getItemCount() {
    // The extra row is the header; with no suggestion list the count is 1, the header alone.
    return (suggestedAddresses != null) ? suggestedAddresses.size() + 1 : 1;
  }

  private void populateHeader(final SuggestedAddressHeaderViewHolder viewHolder) {
  }

  private void populateItem(SuggestedAddressViewHolder viewHolder, final int position) {
  }
}
