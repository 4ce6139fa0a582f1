/*
 * Fills each view field of RXCommandeDetailsActivity from a root view and clears those fields
 * again. The constructor looks up every id under the source view, checks that the view has the
 * expected type, and writes it into the activity's package-visible field. unbind sets all the
 * fields back to null and may run only once per instance.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RXCommandeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private RXCommandeDetailsActivity target;

    public RXCommandeDetailsActivity_ViewBinding(RXCommandeDetailsActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of another type throws, and the quoted
     * field name appears in that error message.
     */
    public RXCommandeDetailsActivity_ViewBinding(RXCommandeDetailsActivity target, View source) {
        this.target = target;

        // Order of assignment does not matter; each field is independent of the others.
        target.mServiceHonorTxt = Utils.findRequiredViewAsType(source, R.id.service_honor_txt, "field 'mServiceHonorTxt'", CustomTextView.class);
        target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.item_service_title, "field 'mServiceTitle'", CustomTextView.class);
        target.mServiceResending = Utils.findRequiredViewAsType(source, R.id.item_service_resending, "field 'mServiceResending'", CustomTextView.class);
        target.mServicePeriod = Utils.findRequiredViewAsType(source, R.id.service_period, "field 'mServicePeriod'", CustomTextView.class);
        target.mOriginAddress = Utils.findRequiredViewAsType(source, R.id.service_origin_address, "field 'mOriginAddress'", CustomTextView.class);
        target.mDestinationAddress = Utils.findRequiredViewAsType(source, R.id.service_destination_address, "field 'mDestinationAddress'", CustomTextView.class);
        target.mBeneficiaries = Utils.findRequiredViewAsType(source, R.id.service_beneficiaries, "field 'mBeneficiaries'", CustomTextView.class);
        target.mActivation = Utils.findRequiredViewAsType(source, R.id.service_activation, "field 'mActivation'", CustomTextView.class);
        target.mCodeActivation = Utils.findRequiredViewAsType(source, R.id.rx_code_activation, "field 'mCodeActivation'", EditText.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.service_image, "field 'mImage'", ImageView.class);
        target.mValidate = Utils.findRequiredViewAsType(source, R.id.validate_new_code, "field 'mValidate'", Button.class);
        target.mRenewContract = Utils.findRequiredViewAsType(source, R.id.renew_contract, "field 'mRenewContract'", CustomButton.class);
        // After this line all thirteen view fields used by the activity are non-null.
        target.mRxactivation = Utils.findRequiredViewAsType(source, R.id.rx_activation, "field 'mRxactivation'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied locally so the field can be cleared before the activity's fields are reset.
        RXCommandeDetailsActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; any access to them
        // after this point throws a NullPointerException.
        target.mServiceHonorTxt = null;
        target.mServiceTitle = null;
        target.mServiceResending = null;
        target.mServicePeriod = null;
        target.mOriginAddress = null;
        target.mDestinationAddress = null;
        target.mBeneficiaries = null;
        target.mActivation = null;
        target.mCodeActivation = null;
        target.mImage = null;
        target.mValidate = null;
        target.mRenewContract = null;
        target.mRxactivation = null;
    }
}
