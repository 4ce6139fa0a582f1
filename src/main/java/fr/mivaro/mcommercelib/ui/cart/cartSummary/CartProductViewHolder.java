/*
 * Caches the views of one product row in the cart summary list and hides its separator. Taps on
 * the delete control go to a listener with the row's current adapter position. Stock display goes
 * through an AvailablePresenter that wraps the row's availability text.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.common.AvailablePresenter;
import fr.mivaro.mcommercelib.ui.common.TextAvailablePresenter;

public class CartProductViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView price;
    public TextView availability;
    public ImageView image;
    public Spinner quantity;
    public AvailablePresenter stock;
    public View delete;
    public TextView destination;
    /**
     * Stored, but the click lambda uses the constructor parameter captured at creation, not this
     * field.
     */
    private CartProductViewHolderListener listener;
    public TextView weight;
    public View separator;

    public CartProductViewHolder(View itemView, final CartProductViewHolderListener listener) {
        super(itemView);

        this.listener = listener;

        availability = (TextView) itemView.findViewById(R.id.item_boutique_availability);
        title = (TextView) itemView.findViewById(R.id.item_boutique_title);
        price = (TextView) itemView.findViewById(R.id.item_boutique_price);
        image = (ImageView) itemView.findViewById(R.id.item_boutique_image);
        quantity = (Spinner) itemView.findViewById(R.id.cart_products_quantity);
        // Wraps the same TextView held in availability, so writes through stock and through
        // availability reach one view.
        stock = new TextAvailablePresenter(availability);
        delete = itemView.findViewById(R.id.cart_delete_product);
        // The position is read at tap time, so it follows rebinding. NO_POSITION (-1) is passed on
        // unchanged while a layout is pending. A null listener ignores taps.
        InstrumentationCallbacks.setOnClickListenerCalled(delete, (view) -> {
            if (listener != null) {
                listener.onClick(view, getAdapterPosition());
            }
        });
        separator = itemView.findViewById(R.id.separator);
        // The separator is hidden when the layout has one. Layouts without it yield null and are
        // skipped.
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
        // Looked up last and not checked. A layout lacking these ids leaves the fields null for
        // the binder to handle.
        weight = (TextView) itemView.findViewById(R.id.item_boutique_weight);
        destination = (TextView) itemView.findViewById(R.id.item_boutique_destination);
    }

    public interface CartProductViewHolderListener {

        void onClick(View view, int position);
    }
}
