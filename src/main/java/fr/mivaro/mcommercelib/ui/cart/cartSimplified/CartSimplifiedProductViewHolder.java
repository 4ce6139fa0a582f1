/*
 * Caches the views of one product row in the simplified cart list and forwards taps on its delete
 * control to a listener, together with the row's current adapter position.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.common.AvailablePresenter;
import fr.mivaro.mcommercelib.ui.common.TextAvailablePresenter;

public class CartSimplifiedProductViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;
    public TextView price;
    public Spinner quantity;
    public AvailablePresenter stock;
    public View delete;
    public TextView weight;

    CartSimplifiedProductViewHolder(View itemView, final CartProductViewHolderListener listener) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.item_boutique_title);
        image = (ImageView) itemView.findViewById(R.id.item_boutique_image);
        price = (TextView) itemView.findViewById(R.id.item_boutique_price);
        quantity = (Spinner) itemView.findViewById(R.id.cart_products_quantity);
        // Wraps the availability text in a TextAvailablePresenter, so binders set stock through
        // the AvailablePresenter type.
        stock = new TextAvailablePresenter((TextView) itemView.findViewById(R.id.item_boutique_availability));
        delete = itemView.findViewById(R.id.cart_delete_product);
        // The position is read when the tap happens, so it follows rebinding. A null listener
        // means taps are ignored. RecyclerView reports NO_POSITION (-1) while a layout is pending,
        // and that value is passed on unchanged.
        InstrumentationCallbacks.setOnClickListenerCalled(delete, (view) -> {
            if (listener != null) {
                listener.onClick(view, getAdapterPosition());
            }
        });
        weight = (TextView) itemView.findViewById(R.id.item_boutique_weight);
    }

    public interface CartProductViewHolderListener {

        void onClick(View view, int position);
    }
}
