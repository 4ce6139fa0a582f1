/*
 * Feeds a list of cross-selling products into a RecyclerView. It inflates one item per product,
 * fixes each item's width to 40% of the parent's measured width, and hands each holder its
 * product, the stored context and the shared tap callback.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;

import java.util.List;

/**
 * CartCrosselingAdapter
 */
public class CartCrosselingAdapter extends RecyclerView.Adapter<CartCrosselingViewHolder> {
    /**
     * Kept by reference. A null list is allowed and counts as zero items.
     */
    private List<ProductModel> products;
    private Context context;
    private CartCrosselingViewHolder.CartCrossSellingCallback cartCrossSellingCallback;

    /**
     * CartCrosselingAdapter Constructor
     * @param productsList : list of crosselingproduct to be added show the crosseling products in the appropirate ViewHolder
     * @param activeContext : actual context
     * @param callback : Interface to interact with ViewHolder
     */

    CartCrosselingAdapter(List<ProductModel> productsList, Context activeContext, CartCrosselingViewHolder.CartCrossSellingCallback callback) {
        products = productsList;
        context = activeContext;
        cartCrossSellingCallback = callback;
    }

    @Override
    public CartCrosselingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_crosselling_item, parent, false);

        // Multiplying before dividing keeps integer precision. A parent 1075 px wide gives
        // 40*1075/100 = 430, whereas 1075/100*40 would give 400. The width is fixed when the
        // holder is created.
        int itemWidth = 40 * (parent.getMeasuredWidth()) / 100;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        itemView.setLayoutParams(lp);

        return new CartCrosselingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartCrosselingViewHolder holder, final int position) {
        ProductModel product = products.get(position);
        // All view filling is delegated to the holder. The adapter's stored context is used for
        // image loading rather than the item view's.
        holder.bind(context, product, cartCrossSellingCallback);
    }

    @Override
    public int getItemCount() {
        // Keeps onBindViewHolder from ever being called when the list is null.
        return products != null ? products.size() : 0;
    }
}
