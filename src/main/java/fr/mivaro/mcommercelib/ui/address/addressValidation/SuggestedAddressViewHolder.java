/*
 * Holds one suggestion row: the text view showing the formatted address and the clickable layout
 * whose background alternates by position. Both fields are bound in the constructor.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class SuggestedAddressViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.modify_address_tv_address)
    public CustomTextView address;

    @BindView(R.id.para_identifiants)
    public View layout;

    public SuggestedAddressViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
