/*
 * Shows one cross-selling product: name, price and image. Taps on the image and on the add control
 * are reported to a callback with the product code. Its views are injected by ButterKnife.bind
 * through the matching _ViewBinding class.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.util.ArrayList;

public class CartCrosselingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mc_cart_crosseling_image)
    ImageView cart_crossell_image;
    @BindView(R.id.mc_cart_crosselling_name)
    CustomTextView cart_crossell_name;
    @BindView(R.id.mc_cart_crosseling_price)
    CustomTextView cart_crossell_price;
    @BindView(R.id.mc_cart_croseling_price_note)
    CustomTextView cart_crossell_pricenote;
    @BindView(R.id.mc_cart_crosseling_add_product)
    ImageView cart_crossell_add_product;

    /**
     * CartCrosselingViewHolder Constructor
     * @param view : item view of a cross-selling product
     */

    public CartCrosselingViewHolder(View view) {
        super(view);
        // Fills the annotated fields from the item view. It must run before bind touches any of
        // them.
        ButterKnife.bind(this, view);
    }

    public void bind(Context context, ProductModel product, final CartCrossSellingCallback cartCrossSellingCallback) {

        // The first image of the wrapped product is loaded only when the gallery is non-null and
        // non-empty.
        if(product.getImagesGallery() != null && product.getImagesGallery().size() > 0) {
            CommonGeneralUtils.loadImage(context, new ArrayList<>(product.getWrappedProduct().getImages()).get(0).getUrl(), cart_crossell_image);
        }
        cart_crossell_name.setText(product.getName());
        cart_crossell_price.setText(product.getPrice());

        // Loads the thumbnail into the same ImageView after the gallery image, for every product.
        CommonGeneralUtils.loadImage(context, product.getImageThumbnailUrl(), cart_crossell_image);

        // Listeners are set again on every bind, so a recycled holder reports the code of the
        // product it currently shows.
        InstrumentationCallbacks.setOnClickListenerCalled(cart_crossell_image, view -> cartCrossSellingCallback.onClickProductCrossSelling(product.getCode()));

        InstrumentationCallbacks.setOnClickListenerCalled(cart_crossell_add_product, view -> cartCrossSellingCallback.onAddProductCrossSelling(product.getCode()));
    }

    /**
     * Package-private, so only code in this package can implement it and pass it through the
     * adapter.
     */
    interface CartCrossSellingCallback {
        void onClickProductCrossSelling(String productCode);

        void onAddProductCrossSelling(String productCode);
    }
}
