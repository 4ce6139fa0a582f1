/*
 * Connects the recapitulation fragment to its inflated layout: the constructor looks up 28 views
 * by resource id in one pass and stores each in a field of the fragment, and unbind later sets
 * every one of those fields back to null. The fragment is kept in a field between the two calls,
 * and that field also works as a flag, so the binding can be cleared only once. The views cover
 * the delivery and billing address blocks, the order total, the terms check box and purchase
 * button, and the payment choice radio buttons.
 */
package fr.mivaro.mcommercelib.ui.recapitulation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomAddressCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RecapitulationFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled. It is non-null from construction until unbind, after which
     * null marks the binding as already cleared.
     */
    private RecapitulationFragment target;

    /**
     * Precondition: source must contain a view for every id below. If one is absent, or is not of
     * the requested class, the ButterKnife lookup throws IllegalStateException with a message that
     * includes the quoted description, for example field 'btnPurchase', so the failing binding
     * shows in the stack trace.
     */
    public RecapitulationFragment_ViewBinding(RecapitulationFragment target, View source) {
        this.target = target;

        // Delivery address block: the add button, the container shown for a default address, and
        // the text views for name, two address lines, phone, post code and the modify link.
        target.btn_add_address_delivery = Utils.findRequiredViewAsType(source, R.id.btn_submit_add_liv, "field 'btn_add_address_delivery'", CustomButton.class);
        target.containerDefault_delivery_address = Utils.findRequiredViewAsType(source, R.id.default_address_delivery, "field 'containerDefault_delivery_address'", LinearLayout.class);
        target.tv_name_address_delivery = Utils.findRequiredViewAsType(source, R.id.name_address_delivery, "field 'tv_name_address_delivery'", CustomTextView.class);
        target.tv_first_line_address_delivery = Utils.findRequiredViewAsType(source, R.id.first_line_address_delivery, "field 'tv_first_line_address_delivery'", CustomTextView.class);
        target.tv_second_line_address_delivery = Utils.findRequiredViewAsType(source, R.id.second_line_address_delivery, "field 'tv_second_line_address_delivery'", CustomTextView.class);
        target.tv_phone_number_delivery = Utils.findRequiredViewAsType(source, R.id.phone_number_delivery, "field 'tv_phone_number_delivery'", CustomTextView.class);
        target.tv_post_code_address_delivery = Utils.findRequiredViewAsType(source, R.id.post_code_address_delivery, "field 'tv_post_code_address_delivery'", CustomTextView.class);
        target.btn_modify_address_delivery = Utils.findRequiredViewAsType(source, R.id.modify_delivery_address, "field 'btn_modify_address_delivery'", CustomTextView.class);
        // Check box for reusing the delivery address as the billing address, followed by the
        // billing block, which has the same views as the delivery one, plus the order total
        // container.
        target.sameAsDeliveryCheckBox = Utils.findRequiredViewAsType(source, R.id.use_same_as_delivery_address_checkbox, "field 'sameAsDeliveryCheckBox'", CustomAddressCheckBox.class);
        target.containerDefault_billing_address = Utils.findRequiredViewAsType(source, R.id.default_billing_address, "field 'containerDefault_billing_address'", LinearLayout.class);
        target.containerTotalCommand = Utils.findRequiredViewAsType(source, R.id.total_commande, "field 'containerTotalCommand'", LinearLayout.class);
        target.tv_name_billing_address = Utils.findRequiredViewAsType(source, R.id.name_billing_address, "field 'tv_name_billing_address'", CustomTextView.class);
        target.tv_first_line_billing_address = Utils.findRequiredViewAsType(source, R.id.first_line_billing_address, "field 'tv_first_line_billing_address'", CustomTextView.class);
        target.tv_second_line_billing_address = Utils.findRequiredViewAsType(source, R.id.second_line_billing_address, "field 'tv_second_line_billing_address'", CustomTextView.class);
        target.tv_phone_number_billing_address = Utils.findRequiredViewAsType(source, R.id.phone_number_billing_address, "field 'tv_phone_number_billing_address'", CustomTextView.class);
        target.tv_post_code_billing_address = Utils.findRequiredViewAsType(source, R.id.post_code_billing_address, "field 'tv_post_code_billing_address'", CustomTextView.class);
        target.btn_modify_billing_address = Utils.findRequiredViewAsType(source, R.id.modify_billing_address, "field 'btn_modify_billing_address'", CustomTextView.class);
        // Total price, terms check box, purchase button and its text, a delivery message, the
        // delivery cost and a read more link.
        target.tv_priceTotalTTC = Utils.findRequiredViewAsType(source, R.id.price_total_ttc, "field 'tv_priceTotalTTC'", CustomTextView.class);
        target.validation_Check = Utils.findRequiredViewAsType(source, R.id.validation_check, "field 'validation_Check'", CustomSquareCheckBox.class);
        target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.commit_purchase_button, "field 'btnPurchase'", CustomButton.class);
        target.tv_validation_text = Utils.findRequiredViewAsType(source, R.id.validation_text, "field 'tv_validation_text'", CustomTextView.class);
        target.mascadia_msg_address_delivery = Utils.findRequiredViewAsType(source, R.id.mascadia_msg_address_delivery, "field 'mascadia_msg_address_delivery'", CustomTextView.class);
        target.deliveryCost = Utils.findRequiredViewAsType(source, R.id.delivery_cost, "field 'deliveryCost'", CustomTextView.class);
        target.readMore = Utils.findRequiredViewAsType(source, R.id.btn_en_savoir_plus, "field 'readMore'", CustomTextView.class);
        // Payment choice group and its radio buttons.
        target.cardsGroup=Utils.findRequiredViewAsType(source, R.id.CardsGroup, "field 'cardsGroup'", RadioGroup.class);
        target.radioPaylib=Utils.findRequiredViewAsType(source, R.id.radioPaylib, "field 'radioPaylib'", RadioButton.class);
        // Looked up without a class, so opacityView is only checked to exist and is held as a
        // plain View.
        target.opacityView=Utils.findRequiredView(source,R.id.opacityView,"field 'opacityView'");
        target.mRadioPaypal = Utils.findRequiredViewAsType(source, R.id.radioPaypal, "field 'mRadioPaypal'", RadioButton.class);
    }

    /**
     * Releases the view references once the fragment's view is gone. The fragment object can
     * outlive its views, so leaving the fields set would keep the whole old hierarchy in memory.
     */
    @Override
    public void unbind() {
        RecapitulationFragment target = this.target;
        // A second call finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding holds no reference to the fragment
        // afterwards.
        this.target = null;

        // Every field set in the constructor is reset here. A field added there must also be added
        // here, or it keeps its stale view.
        target.btn_add_address_delivery = null;
        target.containerDefault_delivery_address = null;
        target.tv_name_address_delivery = null;
        target.tv_first_line_address_delivery = null;
        target.tv_second_line_address_delivery = null;
        target.tv_phone_number_delivery = null;
        target.tv_post_code_address_delivery = null;
        target.btn_modify_address_delivery = null;
        target.sameAsDeliveryCheckBox = null;
        target.containerDefault_billing_address = null;
        target.containerTotalCommand = null;
        target.tv_name_billing_address = null;
        target.tv_first_line_billing_address = null;
        target.tv_second_line_billing_address = null;
        target.tv_phone_number_billing_address = null;
        target.tv_post_code_billing_address = null;
        target.btn_modify_billing_address = null;
        target.tv_priceTotalTTC = null;
        target.validation_Check = null;
        target.btnPurchase = null;
        target.tv_validation_text = null;
        target.mascadia_msg_address_delivery = null;
        target.deliveryCost= null;
        target.readMore=null;
        target.cardsGroup=null;
        target.radioPaylib=null;
        target.opacityView=null;
        target.mRadioPaypal = null;
    }
}
