/*
 * Binds the fragment's address and city views from the inflated layout and releases them on
 * unbind.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RxResultNewCodeFragment_ViewBinding implements Unbinder {
    private RxResultNewCodeFragment target;

    public RxResultNewCodeFragment_ViewBinding(RxResultNewCodeFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the layout lacks either id.
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", CustomTextView.class);
        target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        RxResultNewCodeFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddress = null;
        target.mCity = null;
    }
}
