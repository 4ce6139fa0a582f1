/*
 * Binds the six price text views of the purchase summary fragment to its layout and clears them
 * again on unbind, which can run only once.
 */
package fr.mivaro.mcommercelib.ui.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class SummaryPurchaseFragment_ViewBinding implements Unbinder {
    private SummaryPurchaseFragment target;

    /**
     * Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
     * source or the view is not a TextView.
     */
    public SummaryPurchaseFragment_ViewBinding(SummaryPurchaseFragment target, View source) {
        this.target = target;

        target.articleTV = Utils.findRequiredViewAsType(source, R.id.summary_purchase_article, "field 'articleTV'", TextView.class);
        target.deliveryPurchaseTv = Utils.findRequiredViewAsType(source, R.id.summary_purchase_delivery, "field 'deliveryPurchaseTv'", TextView.class);
        target.grossTv = Utils.findRequiredViewAsType(source, R.id.summary_purchase_gross, "field 'grossTv'", TextView.class);
        target.vatTv = Utils.findRequiredViewAsType(source, R.id.summary_purchase_vat, "field 'vatTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.summary_purchase_total, "field 'totalTv'", TextView.class);
        target.totalVatTv = Utils.findRequiredViewAsType(source, R.id.summary_purchase_total_vat, "field 'totalVatTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryPurchaseFragment target = this.target;
        // target also serves as the bound flag, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the detached view hierarchy be collected while the fragment
        // itself stays alive.
        target.articleTV = null;
        target.deliveryPurchaseTv = null;
        target.grossTv = null;
        target.vatTv = null;
        target.totalTv = null;
        target.totalVatTv = null;
    }
}
