/*
 * Binds each widget of the payment result layout to its field on PaymentResultFragment and clears
 * the fields again on unbind. The constructor does all lookups at once, so every listed view id
 * must exist in the inflated layout. unbind can run once per binding.
 */
package fr.mivaro.mcommercelib.ui.payment.paymentResult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class PaymentResultFragment_ViewBinding implements Unbinder {
    private PaymentResultFragment target;

    /**
     * Any missing id or wrong widget type makes the lookup fail, so the layout and these field
     * types must change together.
     */
    public PaymentResultFragment_ViewBinding(PaymentResultFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the failure message, so it should match the target
        // field if that field is renamed.
        target.mPaymentHeader = Utils.findRequiredViewAsType(source, R.id.payment_result_header, "field 'mPaymentHeader'", CustomTextView.class);
        target.mPaymentStatus = Utils.findRequiredViewAsType(source, R.id.payment_result_status, "field 'mPaymentStatus'", CustomTextView.class);
        target.mPaymentDesc = Utils.findRequiredViewAsType(source, R.id.payment_result_desc, "field 'mPaymentDesc'", CustomTextView.class);
        target.mPaymentThanks = Utils.findRequiredViewAsType(source, R.id.payment_result_thanks, "field 'mPaymentThanks'", CustomTextView.class);
        // The divider is bound as a plain View, so the layout may use any widget type for it.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.paymentResultImage = Utils.findRequiredViewAsType(source, R.id.payment_result_image, "field 'paymentResultImage'", ImageView.class);
        target.returnHomeBtn = Utils.findRequiredViewAsType(source, R.id.return_to_home, "field 'returnHomeBtn'", CustomButton.class);
        target.mLayoutResultImage = Utils.findRequiredViewAsType(source, R.id.layout_result_image, "field 'mLayoutResultImage'", LinearLayout.class);
        target.colisContainer = Utils.findRequiredViewAsType(source, R.id.colis_container, "field 'colisContainer'", ConstraintLayout.class);
        target.colisText = Utils.findRequiredViewAsType(source, R.id.colis_text, "field 'colisText'", TextView.class);
        target.mTxtRefund = Utils.findRequiredViewAsType(source, R.id.refund_text, "field 'mTxtRefund'", TextView.class);
        target.mDowloadSlip = Utils.findRequiredViewAsType(source, R.id.download_slip, "field 'mDowloadSlip'", Button.class);
    }

    /**
     * Nulls every field that the constructor set, so the fragment stops holding its views once
     * they are gone.
     */
    @Override
    public void unbind() {
        PaymentResultFragment target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPaymentHeader = null;
        target.mPaymentStatus = null;
        target.mPaymentDesc = null;
        target.mPaymentThanks = null;
        target.mDivider = null;
        target.paymentResultImage = null;
        target.returnHomeBtn = null;
        target.mLayoutResultImage = null;
        target.colisContainer = null;
        target.colisText = null;
        target.mTxtRefund = null;
        target.mDowloadSlip = null;
    }
}
