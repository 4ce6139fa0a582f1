/*
 * Connects the activity's six TextView fields to views found by id under a source view, and clears
 * them again. The one-argument constructor uses the window's decor view as source. Each lookup
 * goes through Utils.findRequiredViewAsType with a description naming the field it fills. unbind
 * checks the stored target before clearing anything, so it works only once.
 */
package fr.mivaro.mcommercelib.ui.product.productDetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class ServiceColissimoDetailsActivity_ViewBinding implements Unbinder {
    private ServiceColissimoDetailsActivity target;

    @UiThread
    public ServiceColissimoDetailsActivity_ViewBinding(ServiceColissimoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceColissimoDetailsActivity_ViewBinding(ServiceColissimoDetailsActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_service, "field 'mTitle'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.prix_service, "field 'mPrice'", TextView.class);
        target.mSenderAddress = Utils.findRequiredViewAsType(source, R.id.sender_address, "field 'mSenderAddress'", TextView.class);
        target.mRecipientAddress = Utils.findRequiredViewAsType(source, R.id.recipent_address, "field 'mRecipientAddress'", TextView.class);
        target.mDepositMode = Utils.findRequiredViewAsType(source, R.id.deposit_mode, "field 'mDepositMode'", TextView.class);
        target.mDeliveryMode = Utils.findRequiredViewAsType(source, R.id.delivery_mode, "field 'mDeliveryMode'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceColissimoDetailsActivity target = this.target;
        // A second unbind finds the target already nulled and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mPrice = null;
        target.mSenderAddress = null;
        target.mRecipientAddress = null;
        target.mDepositMode = null;
        target.mDeliveryMode = null;
    }
}
