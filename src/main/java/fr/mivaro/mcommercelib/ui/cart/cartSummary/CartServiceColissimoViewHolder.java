/*
 * Caches the views of one service row in the cart summary list, with title, price, image,
 * description and details container, and hides its separator. Taps on its delete control are
 * reported to a listener through onServiceClick, with the row's current adapter position.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class CartServiceColissimoViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView price;
    public ImageView image;
    public View delete;
    public View separator;
    public TextView descriptionColissimo;
    public RelativeLayout details;

    public CartServiceColissimoViewHolder(View itemView, final CartServiceColissimoViewHolderListener listener) {
        super(itemView);

        descriptionColissimo = (TextView) itemView.findViewById(R.id.descriptio_colissimo);
        title = (TextView) itemView.findViewById(R.id.item_service_title);
        details = (RelativeLayout) itemView.findViewById(R.id.item_colissimp_service_details);
        price = (TextView) itemView.findViewById(R.id.item_service_price);
        image = (ImageView) itemView.findViewById(R.id.item_service_image);
        delete = itemView.findViewById(R.id.cart_delete_service);
        // The tap goes to onServiceClick, not to the product listener, so service and product
        // deletions arrive through separate interfaces. A null listener ignores taps, and
        // NO_POSITION (-1) passes through unchanged.
        InstrumentationCallbacks.setOnClickListenerCalled(delete, (view) -> {
            if (listener != null) {
                listener.onServiceClick(view, getAdapterPosition());
            }
        });
        separator = itemView.findViewById(R.id.separator);
        // Hidden only when present. A layout without the separator id leaves the field null and
        // skips this step.
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by whoever builds the row. It receives the tapped view and the row's adapter
     * position.
     */
    public interface CartServiceColissimoViewHolderListener {

        void onServiceClick(View view, int position);
    }
}
