/*
 * Binds the views of one service row in the cart list and reports taps on its delete control to a
 * listener, with the row's adapter position. The row's separator is hidden whenever the layout has
 * one.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class CartServiceViewHolder extends RecyclerView.ViewHolder {

    public View delete;

    public TextView startDate;
    public TextView endDate;

    public TextView title;
    public TextView details;
    public TextView price;
    public View separator;
    public ImageView image;


    public CartServiceViewHolder(
            View view, final CartServiceViewHolderListener listener) {
        super(view);
        startDate = (TextView) view.findViewById(R.id.item_service_start_date);
        endDate = (TextView) view.findViewById(R.id.item_service_end_date);

        title = (TextView) view.findViewById(R.id.item_service_title);
        details = (TextView) view.findViewById(R.id.item_service_details);
        price = (TextView) view.findViewById(R.id.item_service_price);
        image = (ImageView) view.findViewById(R.id.item_service_image);
        delete = view.findViewById(R.id.cart_delete_service);
        // The position is read when the click happens, not when the holder is built, so it follows
        // the row after the adapter moves or rebinds it.
        InstrumentationCallbacks.setOnClickListenerCalled(delete, v -> {
            if (listener != null) listener.onServiceClick(v,getAdapterPosition());
        });

        separator = view.findViewById(R.id.separator);
        // Layouts without a separator view give null here, and the check keeps the holder usable
        // with them.
        if(separator!=null)  separator.setVisibility(View.GONE);
    }


    public interface CartServiceViewHolderListener {

        void onServiceClick(View view, int position);

    }
}
