/*
 * Holds the footer row of the simplified cart list; the adapter wires its checkout button to the
 * same continue-checkout callback as the header.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;

public class CartSimplifiedFooterViewHolder extends RecyclerView.ViewHolder {

    Button purchaseButton;

    CartSimplifiedFooterViewHolder(View itemView) {
        super(itemView);

        purchaseButton = itemView.findViewById(R.id.mc_cart_simplified_footer_checkout);
    }
}
