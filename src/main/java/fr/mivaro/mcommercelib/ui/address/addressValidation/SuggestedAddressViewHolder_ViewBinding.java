/*
 * Assigns the suggestion row's clickable layout and address text from the inflated view and nulls
 * them on unbind. Both use required lookups that fail when an id is missing. A second unbind call
 * throws because the target is cleared first.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class SuggestedAddressViewHolder_ViewBinding implements Unbinder {
    private SuggestedAddressViewHolder target;

    public SuggestedAddressViewHolder_ViewBinding(SuggestedAddressViewHolder target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredView(source, R.id.para_identifiants, "field 'layout'");
        target.address = Utils.findRequiredViewAsType(source, R.id.modify_address_tv_address, "field 'address'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        SuggestedAddressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.address = null;
    }
}
