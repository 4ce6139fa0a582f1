/*
 * Caches the views of the cart summary's header row: the delivery container, the item counts, the
 * subtotal, delivery and total prices, the voucher link, the continue button and the info control.
 * Callers fill and wire them.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;

/**
 * CartHeaderViewHolder
 */

public class CartHeaderViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container_delivery;
    public TextView subtotalArticles;
    public TextView itemNum;
    public TextView deliveryCost;
    public TextView totalCost;
    public TextView subtotalPrice;
    public TextView addVoucher;
    public TextView deliveryInfoCost;
    public Button continueCheckout;
    public View infoButton;

    public CartHeaderViewHolder(View itemView) {
        super(itemView);

        // Lookups are scoped to this row, so ids also used in the footer, such as cart_total_price
        // and commit_purchase_button, resolve to this row's views. A missing id leaves its field
        // null.
        container_delivery = (LinearLayout) itemView.findViewById(R.id.container_delivery);
        subtotalArticles = (TextView) itemView.findViewById(R.id.cart_subtotal_articles);
        itemNum = (TextView) itemView.findViewById(R.id.cart_item_num);
        deliveryCost = (TextView) itemView.findViewById(R.id.cart_delivery_cost);
        totalCost = (TextView) itemView.findViewById(R.id.cart_total_price);
        subtotalPrice = (TextView) itemView.findViewById(R.id.cart_subtotal_price);
        deliveryInfoCost = (TextView) itemView.findViewById(R.id.delivery_info);
        continueCheckout = (Button) itemView.findViewById(R.id.commit_purchase_button);
        infoButton = itemView.findViewById(R.id.further_info);
        // Uses the add_voucher id, while the footer's voucher text uses voucher_code_text_view.
        addVoucher = (TextView) itemView.findViewById(R.id.add_voucher);
    }
}
