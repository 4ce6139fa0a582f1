/*
 * Holds a BoutiqueItemView as the row view and gives it back typed, so the adapter can fill the
 * row directly.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.mcommercelib.ui.custom.BoutiqueItemView;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    ProductViewHolder(BoutiqueItemView boutiqueItemView) {
        super(boutiqueItemView);
    }

    BoutiqueItemView getBoutiqueView() {
        return (BoutiqueItemView) itemView;
    }
}
