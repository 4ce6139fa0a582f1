/*
 * Holds the views of the other service row type in the order detail list: a description text,
 * title, price, image, arrow and details layout, each looked up by id once in the constructor. The
 * arrow and description fields are package-private, so only code in this package reaches them,
 * while the rest are public.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class ServiceColissimoViewHolder extends RecyclerView.ViewHolder {
    public TextView title, price;
    public ImageView image;
    ImageView mArrow;
    public Context mContext;
    public RelativeLayout details;
    CustomTextView descriptionColissimo;


    /**
     * findViewById returns null for any id missing from the inflated layout, so each field depends
     * on the row layout containing its id.
     */
    ServiceColissimoViewHolder(View itemView) {
        super(itemView);
        descriptionColissimo = itemView.findViewById(R.id.description_colissimo);
        title = itemView.findViewById(R.id.item_service_colissimo_title);
        details = itemView.findViewById(R.id.item_colissimp_service_details);
        price = itemView.findViewById(R.id.item_service_colissimo_price);
        image = itemView.findViewById(R.id.item_service_image);
        mArrow =  itemView.findViewById(R.id.arrow);
        mContext = itemView.getContext();
    }
}
