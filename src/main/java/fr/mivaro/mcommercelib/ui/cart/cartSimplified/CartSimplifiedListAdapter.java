/*
 * Builds the simplified cart list as one header row, one row per cart entry and one footer row,
 * and binds each product row's title, price, image, stock, weight and quantity spinner. The header
 * and footer buttons both call onContinueCheckout. The product holder's onClick callback reports
 * onDeleteProduct with the entry and its quantity. A spinner selection that differs from the
 * entry's quantity is sent to the OnQuantityChangeListener. Positions are shifted by one for the
 * header, so entry i sits at adapter position i + 1.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSimplified;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;
import fr.mivaro.lapostemobile.utils.UtilCollection;

public class CartSimplifiedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartSimplifiedProductViewHolder.CartProductViewHolderListener {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Extra rows around the entries: one header plus one footer.
     */
    private static final int COUNT_HEADER_AND_FOOTER = 2;
    private CartModel cart;
    private Context context;
    private CartCheckoutListener cartCheckoutListener;
    private QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener onQuantityChangeListener;

    /**
     * The cart may be null; getItemCount then reports no rows.
     */
    CartSimplifiedListAdapter(Context context, CartModel cart, CartCheckoutListener cartCheckoutListener) {
        this.cart = cart;
        this.context = context;
        this.cartCheckoutListener = cartCheckoutListener;
    }

    @Override
    public void onClick(View v, int position) {
        // The position is the adapter position, so getItem subtracts one for the header; the
        // entry's current quantity is passed along with it.
        OrdersEntryModel.OrderEntryModel orderEntryModel = getItem(position);
        if (cartCheckoutListener != null) {
            cartCheckoutListener.onDeleteProduct(orderEntryModel, position, orderEntryModel.getQuantity().intValue());
        }
    }

    void setOnQuantityChangeListener(QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener listener) {
        this.onQuantityChangeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_simplified_header_item, parent, false);
            holder = new CartSimpliedHeaderViewHolder(v);
        } else if (viewType == TYPE_PRODUCT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_product_item, parent, false);
            CartSimplifiedProductViewHolder productHolder = new CartSimplifiedProductViewHolder(v, this);
            // Each product holder starts with a list built for 99, which is replaced with a
            // stock-based list every time a row is bound.
            QuantityAdapter quantityAdapter = new QuantityAdapter(parent.getContext(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(99));
            productHolder.quantity.setAdapter(quantityAdapter);
            holder = productHolder;
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_simplified_footer_item, parent, false);
            holder = new CartSimplifiedFooterViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            populateHeader((CartSimpliedHeaderViewHolder) holder);
        } else if (type == TYPE_PRODUCT) {
            OrdersEntryModel.OrderEntryModel orderEntryModel = getItem(position);
            populateProduct((CartSimplifiedProductViewHolder) holder, orderEntryModel);
        } else if (type == TYPE_FOOTER) {
            populateFooter((CartSimplifiedFooterViewHolder) holder);
        }
    }

    private void populateFooter(CartSimplifiedFooterViewHolder holder) {
        InstrumentationCallbacks.setOnClickListenerCalled(holder.purchaseButton, v -> {
            if (cartCheckoutListener != null) {
                cartCheckoutListener.onContinueCheckout();
            }
        });
    }

    private void populateHeader(CartSimpliedHeaderViewHolder holder) {
        InstrumentationCallbacks.setOnClickListenerCalled(holder.continueCheckout, v -> {
            if (cartCheckoutListener != null) {
                cartCheckoutListener.onContinueCheckout();
            }
        });
    }

    private void populateProduct(CartSimplifiedProductViewHolder holder, OrdersEntryModel.OrderEntryModel orderEntryModel) {
        ProductModel product = orderEntryModel.getProduct();
        holder.title.setText(product.getName());
        holder.price.setText(orderEntryModel.getBasePriceFormatted());
        CommonGeneralUtils.loadImage(context, product.getImageThumbnailUrl(), holder.image);
        long stockLevel = orderEntryModel.getProduct().getStockLevel();
        // Cap the selectable quantity; -1 means an unknown stock level
        if (stockLevel > 999L || stockLevel == -1L) stockLevel = 999L;
        // The bound never drops below the current quantity, which keeps that quantity selectable.
        // Stock 5 with 7 in the cart gives 7; with 2 in the cart it stays 5.
        if (stockLevel < orderEntryModel.getQuantity().intValue()) stockLevel = orderEntryModel.getQuantity().intValue();
        // The listener is removed while the list is replaced and the selection set, so rebinding a
        // recycled holder does not report the old or new selection as a quantity change.
        holder.quantity.setOnItemSelectedListener(null);
        ((QuantityAdapter) holder.quantity.getAdapter())
                .updateList(UtilCollection.buildQuantityList((int) stockLevel));
        // Reattached through post so it takes effect after this bind finishes; it captures this
        // row's entry, so a recycled holder reports changes for the entry it now shows.
        holder.quantity.post(() -> holder.quantity.setOnItemSelectedListener(new SpinnerOnItemSelectedListener(orderEntryModel, onQuantityChangeListener)));
        // The spinner index is the quantity minus one: quantity 3 selects index 2.
        holder.quantity.setSelection(orderEntryModel.getQuantity().intValue() - 1);
        holder.stock.setAvailability(product);

        holder.weight.setText(holder.itemView.getContext().getString(R.string.mc_charter_boutique_weight, product.getWeight()));
    }

    /**
     * Replaces the cart and redraws every row, header and footer included.
     */
    public void setCart(CartModel cart) {
        this.cart = cart;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null cart or null entries give an empty list with no header or footer; 3 entries give
        // 5 rows.
        if (cart != null && cart.getEntries() != null)
            return cart.getEntries().size() + COUNT_HEADER_AND_FOOTER;
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, the position after the last entry is the footer, and all
        // others are products; with 3 entries, position 4 is the footer.
        int type = TYPE_PRODUCT;
        if (isPositionHeader(position)) type = TYPE_HEADER;
        else if (isPositionFooter(position)) type = TYPE_FOOTER;
        return type;
    }

    private boolean isPositionFooter(int position) {
        int nbItem = 0;
        if (cart.getEntries() != null) {
            nbItem = cart.getEntries().size();
        }
        return position == nbItem + 1;
    }

    private OrdersEntryModel.OrderEntryModel getItem(int position) {
        // Valid only for product positions 1 through the entry count.
        return cart.getEntries().get(position - 1);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public interface CartCheckoutListener {
        void onDeleteProduct(OrdersEntryModel.OrderEntryModel model, int position, int quantity);

        void onContinueCheckout();
    }

    /**
     * Selection listener bound to one entry. It reads the chosen value as an Integer from the
     * spinner's adapter and reports it only if it differs from the entry's stored quantity. For an
     * entry at 2, picking 5 calls onQuantityChange(entry, 5), and picking 2 again does nothing.
     */
    private static class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private final OrdersEntryModel.OrderEntryModel product;
        private final QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener listener;

        SpinnerOnItemSelectedListener(OrdersEntryModel.OrderEntryModel orderEntry, QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener listener) {
            this.listener = listener;
            this.product = orderEntry;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            int newQuantity = (Integer) adapterView.getItemAtPosition(i);
            if (product.getQuantity().intValue() != newQuantity) {
                this.listener.onQuantityChange(product, newQuantity);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    }
}
