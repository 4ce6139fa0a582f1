/*
 * Holds the header row of the suggested-address list: the entered address text, the modify and
 * confirm buttons, the close button, and the separator and title shown above the suggestions. The
 * constructor binds all six fields from the inflated view, so they are ready once construction
 * returns.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class SuggestedAddressHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.modify_address_indiquee_btn_modify)
    public CustomButton modifyBtn;

    @BindView(R.id.modify_address_indiquee_btn_confirm)
    public CustomButton confirmBtn;

    @BindView(R.id.modify_info_lastest_adresse)
    public CustomTextView formAddress;

    @BindView(R.id.close_cross_button)
    public ImageView backBtn;

    @BindView(R.id.modify_address_text_OU)
    public View suggestionsSeparator;

    @BindView(R.id.modify_address_text_over_list_address)
    public View suggestionsTitle;

    public SuggestedAddressHeaderViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
