/*
 * Compound view that inflates mc_condition_view and writes a free-shipping condition into its
 * bullet child. The amount is fixed at 25 and is formatted into the mc_validation_delivery_offer
 * string while the view is being built.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fr.mivaro.lapostemobile.R;

public class ConditionView extends LinearLayout {

    // region Variable
    private BulletView mBulletView;
    // endregion

    public ConditionView(Context context) {
        super(context);
        init();
    }

    public ConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mc_condition_view, this);
        // This lookup returns null if the layout has no view with this id, which is why the setter
        // checks before use.
        mBulletView = findViewById(R.id.free_shipment_delivery_cost);
        setConditionViewFreeShipmentAmount();
    }


    private void setFreeShipmentDeliveryCost(String value) {
        if (mBulletView != null) {
            mBulletView.setText(String.format(getContext().getString(R.string.mc_validation_delivery_offer), value));
        }
    }

    private void setConditionViewFreeShipmentAmount() {
        // Fixed threshold; for example, it becomes "25" in the format argument of the offer
        // string.
        int conditionAmount = 25;
        setFreeShipmentDeliveryCost(String.valueOf(conditionAmount));
    }
}
