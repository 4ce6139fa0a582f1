/*
 * Binds the fragment's nine annotated view fields by looking up each id in the inflated view and
 * casting the result, then clears those fields again on unbind. The constructor does all the
 * binding at once, and a missing or wrongly typed view makes ButterKnife fail right there rather
 * than later. The target reference doubles as the "still bound" flag used by unbind.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class ServiceDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings have been cleared.
     */
    private ServiceDetailsFragment target;

    public ServiceDetailsFragment_ViewBinding(ServiceDetailsFragment target, View source) {
        this.target = target;

        // The quoted field description only appears in the error ButterKnife raises when the view
        // is missing or of another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.service_title, "field 'mTitle'", CustomTextView.class);
        target.mStartDate = Utils.findRequiredViewAsType(source, R.id.service_start_date, "field 'mStartDate'", CustomTextView.class);
        target.mEndDate = Utils.findRequiredViewAsType(source, R.id.service_end_date, "field 'mEndDate'", CustomTextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'mPrice'", CustomTextView.class);
        target.mOriginAddress = Utils.findRequiredViewAsType(source, R.id.service_origin_address, "field 'mOriginAddress'", CustomTextView.class);
        target.mDestinationAddress = Utils.findRequiredViewAsType(source, R.id.service_destination_address, "field 'mDestinationAddress'", CustomTextView.class);
        target.mBeneficiaries = Utils.findRequiredViewAsType(source, R.id.service_beneficiaries, "field 'mBeneficiaries'", CustomTextView.class);
        target.mActivation = Utils.findRequiredViewAsType(source, R.id.service_activation, "field 'mActivation'", CustomTextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.service_image, "field 'mImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ServiceDetailsFragment target = this.target;
        // A second unbind call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the destroyed view
        // hierarchy.
        target.mTitle = null;
        target.mStartDate = null;
        target.mEndDate = null;
        target.mPrice = null;
        target.mOriginAddress = null;
        target.mDestinationAddress = null;
        target.mBeneficiaries = null;
        target.mActivation = null;
        target.mImage = null;
    }
}
