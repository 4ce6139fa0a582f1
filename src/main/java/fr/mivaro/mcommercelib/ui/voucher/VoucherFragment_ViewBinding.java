/*
 * Binds the voucher fragment's title, code, description, code input, action button, info text and
 * content container to its layout. Unbind resets those seven fields to null and may run only once.
 */
package fr.mivaro.mcommercelib.ui.voucher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;

public class VoucherFragment_ViewBinding implements Unbinder {
    private VoucherFragment target;

    /**
     * A missing id, or a view of the wrong class for the typed lookups, makes the lookup throw
     * IllegalStateException naming the quoted field.
     */
    public VoucherFragment_ViewBinding(VoucherFragment target, View source) {
        this.target = target;

        target.voucherTitle = Utils.findRequiredViewAsType(source, R.id.voucher_title, "field 'voucherTitle'", CustomTextView.class);
        target.voucherCode = Utils.findRequiredViewAsType(source, R.id.voucher_code, "field 'voucherCode'", CustomTextView.class);
        target.voucherDescription = Utils.findRequiredViewAsType(source, R.id.voucher_description, "field 'voucherDescription'", CustomTextView.class);
        target.validatedEditText = Utils.findRequiredViewAsType(source, R.id.voucher_code_edit_text, "field 'validatedEditText'", ValidatedEditText.class);
        target.validateButton = Utils.findRequiredViewAsType(source, R.id.validate_voucher_button, "field 'validateButton'", CustomButton.class);
        // These two are looked up without a class, so they only need to exist and are held as
        // plain View.
        target.infoText = Utils.findRequiredView(source, R.id.voucher_info_text, "field 'infoText'");
        target.contentView = Utils.findRequiredView(source, R.id.content_voucher, "field 'contentView'");
    }

    @Override
    public void unbind() {
        VoucherFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the destroyed hierarchy is not kept alive by the fragment.
        target.voucherTitle = null;
        target.voucherCode = null;
        target.voucherDescription = null;
        target.validatedEditText = null;
        target.validateButton = null;
        target.infoText = null;
        target.contentView = null;
    }
}
