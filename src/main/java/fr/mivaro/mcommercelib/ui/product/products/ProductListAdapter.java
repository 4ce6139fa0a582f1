/*
 * Feeds a RecyclerView with one row per product plus a single trailing footer. getItemViewType
 * compares each position with the product count, onCreateViewHolder builds either a
 * BoutiqueItemView row or the inflated footer, and onBindViewHolder wraps each Product in a
 * ProductModel and fills the row. The two listeners are stored on the adapter and handed to each
 * row as it is bound, so they should be set before rows are shown. The product list is kept by
 * reference, and addProducts and cleanProductsList change the caller's list directly.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitro.mobile.lib.commerce.data.product.Product;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.product.ProductUtils;
import fr.mivaro.mcommercelib.ui.custom.BoutiqueItemView;
import fr.mivaro.mcommercelib.ui.custom.ConditionViewHolder;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only two view types getItemViewType returns: product rows and the footer.
     */
    private static final int ROW_ITEM_TYPE = 1;
    private static final int FOOTER_ITEM_TYPE = 2;

    private Context context;
    /**
     * Shared with the caller by reference; a null list counts as zero products when sizing the
     * adapter.
     */
    private List<Product> products;

    /**
     * Read at bind time, so rows bound before a setter is called keep a null listener until they
     * are bound again.
     */
    private BoutiqueItemView.OnItemSelectedListener onItemSelectedListener;
    private BoutiqueItemView.OnProductAddListener onProductAddListener;

    ProductListAdapter(Context context, List<Product> products) {
        this.products = products;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_ITEM_TYPE) {
            return new ProductViewHolder(new BoutiqueItemView(parent.getContext(), true));

        } else if (viewType == FOOTER_ITEM_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mc_footer_product_list, parent, false);
            return new ConditionViewHolder(v);
        }
        // Not reached in practice, because getItemViewType only produces the two handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer needs no binding. Colissimo products are not bound here either; their row is left blank.
        if (getItemViewType(position) == ROW_ITEM_TYPE) {
            // A new ProductModel is built on every bind; nothing is cached per position.
            ProductModel product = new ProductModel(products.get(position));
            // Products matched by ProductUtils.CheckIsColissimo are not filled in and their row is
            // made invisible below.
            if (!ProductUtils.CheckIsColissimo(product)) {
                // The visibility must be reset here because a recycled holder may have been made
                // INVISIBLE by an earlier bind.
                holder.itemView.setVisibility(View.VISIBLE);
                BoutiqueItemView boutiqueProductItem = ((ProductViewHolder) holder).getBoutiqueView();

                boutiqueProductItem.setTitle(product.getTitle());
                boutiqueProductItem.setPrice(product.getPrice());
                boutiqueProductItem.setDestination(product.getDestinationEnvoi(), product.getWeight(), product.getLevelStatus());
                boutiqueProductItem.setWeight(product.getWeight());
                boutiqueProductItem.setAvailability(product);
                boutiqueProductItem.setOnAddProductListener(new BoutiqueItemView.OnAddProduct(product, onProductAddListener));
                boutiqueProductItem.setOnDetailClickListener(new BoutiqueItemView.OnItemSelect(product, onItemSelectedListener));
                boutiqueProductItem.setStock(product.getStockLevel());

                CommonGeneralUtils.loadImage(context, product.getImageThumbnailUrl(), boutiqueProductItem.getImageView());

                // The add badge may be absent from the row; when present, it is hidden for
                // unavailable products.
                if (boutiqueProductItem.getAddProductBadge() != null) {
                    if (!product.isAvailable()) {
                        boutiqueProductItem.getAddProductBadge().setVisibility(View.GONE);
                    } else {
                        boutiqueProductItem.getAddProductBadge().setVisibility(View.VISIBLE);
                    }
                }

                // The availability label shows for any non-null status other than "inStock" (for
                // example "lowStock") and is hidden for "inStock" or a null status.
                if (product.getLevelStatus() != null) {
                    if (product.getLevelStatus().equals("inStock")) {
                        boutiqueProductItem.getAvailabilityTv().setVisibility(View.GONE);
                    } else {
                        boutiqueProductItem.getAvailabilityTv().setVisibility(View.VISIBLE);
                    }
                } else {
                    boutiqueProductItem.getAvailabilityTv().setVisibility(View.GONE);
                }

                if (boutiqueProductItem.getItem_boutique_degressivite_TV() != null) {
                    if (product.isDegressivite()) {
                        boutiqueProductItem.getItem_boutique_degressivite_TV().setVisibility(View.VISIBLE);
                    } else {
                        boutiqueProductItem.getItem_boutique_degressivite_TV().setVisibility(View.GONE);
                    }
                }
            } else {
                // INVISIBLE rather than GONE, so the row still takes its space in the list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Position p is a row while p is less than the product count. For example, with 3 products,
     * positions 0 to 2 are rows and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //ajoute footer
        return position < getProductCount() ? ROW_ITEM_TYPE : FOOTER_ITEM_TYPE;
    }

    /**
     * A null list counts as empty, so the adapter still shows the footer.
     */
    private int getProductCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * The count is never below 1, because the footer is always present, even with no products.
     */
    @Override
    public int getItemCount() {
        //ajoute du 1 pour le FOOTER
        return getProductCount() + 1;
    }

    /**
     * Appends to the shared list and redraws everything; a null argument is ignored and nothing is
     * notified.
     */
    void addProducts(List<Product> products) {
        if (products != null) {
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list without notifying the RecyclerView, so the rows on screen stay until a later
     * notify, such as the one in addProducts.
     */
    void cleanProductsList() {
        this.products.clear();
    }

    public void setOnItemClickListener(BoutiqueItemView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    void setOnProductAddListener(BoutiqueItemView.OnProductAddListener listener) {
        this.onProductAddListener = listener;
    }

}
