/*
 * Holds the views of the simplified cart's header row. Only the checkout button is looked up here,
 * by commit_purchase_button, and the adapter attaches its click handler.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;

public class CartSimpliedHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView itemNum;
    public TextView totalCost;
    public TextView subtotalPrice;
    public TextView subtotalArticles;
    public Button continueCheckout;
    public View infoButton;
    public TextView deliveryCost;
    public TextView addVoucher;

    CartSimpliedHeaderViewHolder(View itemView) {
        super(itemView);
        continueCheckout = itemView.findViewById(R.id.commit_purchase_button);
    }
}
