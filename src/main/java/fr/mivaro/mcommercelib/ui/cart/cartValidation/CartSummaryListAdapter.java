/*
 * Shows a cart being validated as one scrolling list: a header row with costs, the terms checkbox
 * and a validate button, one detailed row per cart entry, and a footer row with the delivery
 * address and a second validate button. Adapter positions map onto the cart's entries with an
 * offset of one, so the header is 0, entries are 1..n and the footer is n+1. The owning screen
 * feeds data through setCart and setAddress and registers listeners, which the rows call back on
 * taps, quantity changes and deletes. Both validate buttons share checkOutCart, which only lets
 * checkout proceed once the header checkbox has set the terms flag.
 */
package fr.mivaro.mcommercelib.ui.cart.cartValidation;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.user.Address;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.ui.cart.cartSummary.CartProductViewHolder;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomSquareCheckBox;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;
import fr.mivaro.lapostemobile.utils.UtilCollection;

public class CartSummaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String REQUEST_ID = "cart_product_image_";
    /**
     * Extra rows around the entries, one header and one footer, added to the entry count in
     * getItemCount.
     */
    private static final int COUNT_HEADER_AND_FOOTER = 2;

    /**
     * View types returned by getItemViewType and switched on when creating and binding rows, so
     * the three values must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_FOOTER = 2;

    private CartCheckoutListener cartCheckoutListener;
    private CartModel cart;
    private OnCostsInfoListener onCostsInfoListener;
    private OnAddressClickListener onAddressClickedListener;
    private Address address;
    private SpannableString termsAndCondtions;
    private QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener onQuantityChangeListener;
    private Context context;
    /**
     * Set only by the header checkbox listener and read by checkOutCart; it starts false, so
     * checkout is refused until the box is ticked.
     */
    private boolean isTermAccepted = false;
    private OnProductClickListener onProductClickListener;

    /**
     * Shared by every product row. The position arrives in adapter terms, so the entry index is
     * position minus one; for example a tap at position 3 removes entry 2. cartCheckoutListener is
     * called without a null check, so it must be set before a delete tap.
     */
    private CartProductViewHolder.CartProductViewHolderListener deleteListener = new CartProductViewHolder.CartProductViewHolderListener() {

        @Override
        public void onClick(View view, int position) {
            OrdersEntryModel productsEntries = cart.getEntries();
            OrdersEntryModel.OrderEntryModel toRemove = productsEntries.get(position - 1);
            int quantity = toRemove.getQuantity().intValue();
            cartCheckoutListener.onDeleteProduct(toRemove, position - 1, quantity); // -1 because of header view
        }

    };

    /**
     * cart may be null here; getItemCount then reports no rows until setCart supplies one.
     * termsAndCondtions is reused for every header bind.
     */
    public CartSummaryListAdapter(Context context, CartModel cart, SpannableString termsAndCondtions) {
        this.cart = cart;
        this.context = context;
        this.termsAndCondtions = termsAndCondtions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown viewType, but getItemViewType only returns the three handled
        // types.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_HEADER) {
            View itemHeaderView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mc_item_validation_purchase_header, parent, false);
            viewHolder = new ValidationHeaderViewHolder(itemHeaderView);
        } else if (viewType == TYPE_PRODUCT) {
            View itemProdView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mc_cart_product_item_detailed, parent, false);
            CartProductViewHolder cartProductViewHolder = new CartProductViewHolder(itemProdView, deleteListener);

            // Each product row gets its own QuantityAdapter with an initial list built for 99;
            // populateProduct replaces that list on every bind, so this size only matters before
            // the first bind.
            QuantityAdapter quantityAdapter = new QuantityAdapter(parent.getContext(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(99));
            cartProductViewHolder.quantity.setAdapter(quantityAdapter);
            viewHolder = cartProductViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View itemFooterView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mc_item_validation_purchase_footer, parent, false);
            viewHolder = new ValidationFooterViewHolder(itemFooterView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the casts below rely on onCreateViewHolder
        // having built the matching holder for that same type.
        int viewholderType = getItemViewType(position);

        if (viewholderType == TYPE_HEADER) {
            ValidationHeaderViewHolder validationHeaderViewHolder = (ValidationHeaderViewHolder) holder;
            populateHeader(validationHeaderViewHolder);

        } else if (viewholderType == TYPE_PRODUCT) {
            OrdersEntryModel.OrderEntryModel orderEntryModel = getItem(position);
            populateProduct((CartProductViewHolder) holder, orderEntryModel);
        } else if (viewholderType == TYPE_FOOTER) {
            populateFooter((ValidationFooterViewHolder) holder);
        }
    }

    /**
     * A null cart is ignored and the previous one kept; otherwise every row is redrawn, since
     * header totals, entries and the footer position all depend on the cart.
     */
    public void setCart(CartModel cart) {
        if (cart == null) {
            return;
        }

        this.cart = cart;
        notifyDataSetChanged();
    }

    /**
     * A null address is ignored, leaving the footer with the last non-null address, or with null
     * if none was ever set.
     */
    public void setAddress(Address address) {
        if (address == null) {
            return;
        }

        this.address = address;
        notifyDataSetChanged();
    }

    public void setOnCostsInfoListener(OnCostsInfoListener onCostsInfoListener) {
        this.onCostsInfoListener = onCostsInfoListener;
    }

    public void setOnCartCheckOutListener(CartCheckoutListener cartCheckoutListener) {
        this.cartCheckoutListener = cartCheckoutListener;
    }

    public void setOnQuantityChangeListener(QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickedListener) {
        this.onAddressClickedListener = onAddressClickedListener;
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    private void populateHeader(ValidationHeaderViewHolder holder) {
        // The unit count feeds the formatted article count string below, while the three price
        // fields are shown as the cart returns them.
        int numUnitArticles = cart.getTotalUnitCount();

        holder.costArticles.setText(cart.getSubTotal());
        holder.costDelivery.setText(cart.getDeliveryCost());
        holder.costTotal.setText(cart.getTotalPrice());
        holder.numArticlesText.setText(context.getString(R.string.mc_validation_num_articles, numUnitArticles));
        // Each bind replaces the earlier handler; the lambda routes to checkOutCart just like the
        // footer button.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.validateButton, view -> checkOutCart());

        // Records the ticked state in the adapter field; the checkbox itself is never set from
        // that field here.
        holder.checkbox.setOnCheckedChangeListener((compoundButton, termAccepted) -> isTermAccepted = termAccepted);

        holder.validationText.setSpannableText(termsAndCondtions);

        // Taps on the costs area are forwarded only when a costs listener is registered, and
        // otherwise do nothing.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.costs, v -> {
            if (onCostsInfoListener != null) onCostsInfoListener.onCostsInfo();
        });
    }

    private void populateProduct(CartProductViewHolder holder, OrdersEntryModel.OrderEntryModel entryModel) {
        ProductModel product = entryModel.getProduct();
        holder.title.setText(product.getName());

        holder.price.setText(entryModel.getBasePriceFormatted());

        CommonGeneralUtils.loadImage(context, product.getImageThumbnailUrl(), holder.image);

        // max becomes the size of the quantity list offered for this entry, derived from the
        // product's stock level.
        long max;
        max = entryModel.getProduct().getStockLevel();

        // Cap the selectable quantity at 999
        if (max > 999) {
            max = 999;
        }

        // A stock level of -1 is also mapped to 999. Example: stock 5000 gives 999, stock -1 gives
        // 999, stock 12 stays 12.
        if (max == -1) {
            max = 999;
        }

        // The list must reach the current quantity so the selection below has an index to land on.
        // Example: stock 3 with quantity 5 gives max 5, and the selection goes to index 4.
        if (max < entryModel.getQuantity()) {
            max = entryModel.getQuantity();
        }

        // The old listener, tied to whatever entry this recycled row showed last, is detached
        // before the list and selection change, and a new one for this entry is attached
        // afterwards.
        holder.quantity.setOnItemSelectedListener(null);

        ((QuantityAdapter) holder.quantity.getAdapter()).updateList(UtilCollection.buildQuantityList((int) max));
        holder.quantity.setSelection(entryModel.getQuantity().intValue() - 1); // -1 because quantity 1 is at index 0
        holder.quantity.setOnItemSelectedListener(new QuantityAdapter.SpinnerOnItemSelectedListener(entryModel, onQuantityChangeListener));

        // Tapping the whole row reports this product's code; OnClickTranslator calls
        // onProductClickListener without a null check, so that listener must be set before rows
        // are tapped.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new OnClickTranslator(product.getCode(), onProductClickListener));

        holder.stock.setAvailability(product);

        holder.weight.setText(holder.itemView.getContext().getString(R.string.mc_charter_boutique_weight, product.getWeight()));
    }

    private void populateFooter(ValidationFooterViewHolder holder) {
        InstrumentationCallbacks.setOnClickListenerCalled(holder.validationButton, view -> checkOutCart());
        // Uses the current address field, which is null until setAddress receives a non-null
        // value.
        holder.AddressText.setText(compoundAddress(address));

        InstrumentationCallbacks.setOnClickListenerCalled(holder.AddressContainer, v -> {
            if (onAddressClickedListener != null) onAddressClickedListener.onAddressClicked();
        });
    }

    private String compoundAddress(Address address) {
        return AddressUtils.compoundAddress(address);
    }

    /**
     * The toast appears both when the terms are not accepted and when no checkout listener is
     * registered, so checkout goes ahead only with both in place.
     */
    private void checkOutCart() {
        if (cartCheckoutListener != null && isTermAccepted) cartCheckoutListener.onContinueCheckout();
        else Toast.makeText(context, R.string.mc_no_terms_accepted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps an adapter position to a cart entry; valid only for product positions 1..n, since
     * position 0 would give index -1.
     */
    private OrdersEntryModel.OrderEntryModel getItem(int position) {
        return cart.getEntries().get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Zero rows, not even header and footer, when there is no cart or no entry list. Example:
        // 3 entries give 5 rows.
        if (cart == null || cart.getEntries() == null) return 0;
        return cart.getEntries().size() + COUNT_HEADER_AND_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_PRODUCT;
    }

    private boolean isPositionFooter(int position) {
        // A null entry list counts as zero products, which puts the footer at position 1; with 3
        // entries the footer is position 4.
        int nbproducts = (cart.getEntries()==null) ? 0 : cart.getEntries().size();
        return position == nbproducts + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /*
    Header and footer view holders
      */
    public static class ValidationHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.validation_check)
        CustomSquareCheckBox checkbox;
        @BindView(R.id.validation_button)
        CustomButton validateButton;
        @BindView(R.id.validation_cost_articles)
        CustomTextView costArticles;
        @BindView(R.id.validation_cost_delivery)
        CustomTextView costDelivery;
        @BindView(R.id.validation_cost_total)
        CustomTextView costTotal;
        @BindView(R.id.validation_costs)
        View costs;
        @BindView(R.id.validation_num_articles)
        TextView numArticlesText;
        @BindView(R.id.validation_text)
        CustomTextView validationText;

        /**
         * The bind call fills the annotated fields at construction, so they are ready before
         * onBindViewHolder uses them.
         */
        public ValidationHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ValidationFooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.validation_button)
        CustomButton validationButton;
        @BindView(R.id.validation_address_body)
        CustomTextView AddressText;
        @BindView(R.id.validation_address_container)
        View AddressContainer;

        public ValidationFooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Captures a product code and listener at bind time so each row reports its own product when
     * clicked.
     */
    private static class OnClickTranslator implements View.OnClickListener {


        private OnProductClickListener productClickListener;
        private String code;

        public OnClickTranslator(String code, OnProductClickListener productClickListener) {
            this.productClickListener = productClickListener;
            this.code = code;
        }

        @Override
        public void onClick(View view) {
            productClickListener.onProductClicked(code);
        }
    }

    /**
     * Implemented by the screen that owns the list; onDeleteProduct receives the entry, its
     * zero-based index and its current quantity.
     */
    public interface CartCheckoutListener {
        void onDeleteProduct(OrdersEntryModel.OrderEntryModel entry, int position, int quantity);

        void onContinueCheckout();
    }

    public interface OnCostsInfoListener {
        void onCostsInfo();
    }

    public interface OnAddressClickListener {
        void onAddressClicked();
    }

    public interface OnProductClickListener {
        void onProductClicked(String productCode);
    }
}
