/*
 * Holds the views of one service row in the order detail list. The constructor looks up the title,
 * quantity, price, contract status, image, arrow and detail container by id once, so the code that
 * fills the row can set them without repeated lookups. The item view's context is kept so that
 * code can load resources.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;

public class OrderServiceViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitle, mQuantity, mPrice, mContractStatus;
    public ImageView mImage,mArrow;
    public LinearLayout mDetail;
    public Context mContext;

    /**
     * Package-private constructor, so only classes in this package can create the holder.
     */
    OrderServiceViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.item_service_title);
        mQuantity = itemView.findViewById(R.id.item_boutique_service_quantity);
        mPrice = itemView.findViewById(R.id.item_boutique_service_price);
        mContractStatus = itemView.findViewById(R.id.item_service_contract_statut);
        mImage = itemView.findViewById(R.id.item_service_image);
        mArrow =  itemView.findViewById(R.id.arrow);
        mDetail = itemView.findViewById(R.id.item_service_detail);
        mContext = itemView.getContext();
    }
}
