/*
 * Looks up the header row's views, assigns them to the holder's fields, and clears them again on
 * unbind. Lookups through Utils.findRequired* fail when the id is absent from the layout, so a
 * missing view surfaces at bind time. unbind may run only once; the target reference is dropped
 * first, so a second call throws.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class SuggestedAddressHeaderViewHolder_ViewBinding implements Unbinder {
    private SuggestedAddressHeaderViewHolder target;

    public SuggestedAddressHeaderViewHolder_ViewBinding(SuggestedAddressHeaderViewHolder target, View source) {
        this.target = target;

        target.formAddress = Utils.findRequiredViewAsType(source, R.id.modify_info_lastest_adresse, "field 'formAddress'", CustomTextView.class);
        target.modifyBtn = Utils.findRequiredViewAsType(source, R.id.modify_address_indiquee_btn_modify, "field 'modifyBtn'", CustomButton.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.modify_address_indiquee_btn_confirm, "field 'confirmBtn'", CustomButton.class);
        // The separator uses a plain findViewById, so it can be null when the layout lacks it. The
        // adapter checks for null before touching it.
        target.suggestionsSeparator = source.findViewById(R.id.modify_address_text_OU);
        target.suggestionsTitle = Utils.findRequiredView(source, R.id.modify_address_text_over_list_address, "field 'suggestionsTitle'");
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.close_cross_button, "field 'backBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        SuggestedAddressHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formAddress = null;
        target.modifyBtn = null;
        target.confirmBtn = null;
        target.suggestionsSeparator = null;
        target.suggestionsTitle = null;
        target.backBtn = null;
    }
}
