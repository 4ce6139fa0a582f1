/*
 * Assigns the confirmation checkbox and validate button of RxNewCodeActivationFragment from the
 * inflated view, and clears both in unbind, which may run only once.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RxNewCodeActivationFragment_ViewBinding implements Unbinder {
    private RxNewCodeActivationFragment target;


    public RxNewCodeActivationFragment_ViewBinding(RxNewCodeActivationFragment target, View source) {
        this.target = target;
        // Throws if either id is missing or the view is of another type.
        target.mCondition = Utils.findRequiredViewAsType(source, R.id.rx_condition, "field 'mCondition'", CheckBox.class);
        target.mValidate = Utils.findRequiredViewAsType(source, R.id.rx_resend_valider, "field 'mValidate'", CustomButton.class);
    }

    @Override
    public void unbind() {
        RxNewCodeActivationFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCondition = null;
        target.mValidate = null;
    }
}
