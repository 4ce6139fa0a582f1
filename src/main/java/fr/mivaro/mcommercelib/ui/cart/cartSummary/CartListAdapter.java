/*
 * Shows a shopping cart in a RecyclerView as one header row, one row per cart entry and one footer
 * row, and turns row clicks into calls on the listeners and callbacks it is given. getItemCount
 * and getItemViewType map adapter position 0 to the header and the last position to the footer.
 * Each position in between maps to cart entry position − 1 and becomes a product, REEX service or
 * AELC service row, which onBindViewHolder hands to the matching populate method. The footer
 * holder is kept in holderFooter so the voucher state methods can restyle it later without a
 * rebind. Binding the footer also counts units of product 018202 to offer lots of product 018203,
 * and fills a horizontal suggestion list from asynchronous product-manager lookups.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.cart.CartUtils;
import fr.mivaro.mcommercelib.helper.StringHelper;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.common.QuantityAdapter;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;
import fr.mivaro.lapostemobile.utils.UtilCollection;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the three holder listener interfaces so each holder can report delete clicks back
 * here with its adapter position; onClick and onServiceClick map that position to a cart entry.
 */
class CartListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartProductViewHolder.CartProductViewHolderListener, CartServiceViewHolder.CartServiceViewHolderListener, CartServiceColissimoViewHolder.CartServiceColissimoViewHolderListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the five values must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_SERVICE = 3;
    private static final int TYPE_SERVICE_COLISSIMO = 4;
    /**
     * One header row plus one footer row, added to the entry count in getItemCount.
     */
    private static final int COUNT_HEADER_AND_FOOTER = 2;

    /**
     * Replaced by setCart; every bind and position calculation reads the current value.
     */
    private CartModel cart;
    private CartCheckoutListener listener;
    private View.OnClickListener onInfoClickListener;
    private View.OnClickListener onAddVoucherClickListener;
    private QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener onQuantityChangeListener;
    private Context context;
    /**
     * Set by setPromoCodeActive and read by populateHeader to choose the text of the add-voucher
     * view.
     */
    private Voucher voucherApplied;
    private ConfirmVoucherCallback confirmVoucherCallback;
    private PackagingStickerCallback confirmPackagingCallback;
    /**
     * Last footer holder created by onCreateViewHolder; the voucher state methods do nothing while
     * it is null.
     */
    private RecyclerView.ViewHolder holderFooter = null;
    /**
     * Unit count from getNumberSticker; the sticker click lambdas read this field when clicked,
     * not when bound, so a later footer bind changes the value they pass.
     */
    private int numberOfStickersUnit;
    /**
     * Filled only by the sticker lookups in populateStickers and getProductsModelsStickers;
     * populateCrosselingBlock reuses both when both are set.
     */
    private ProductModel sticker_unite_model;
    private ProductModel sticker_lot_12_model;
    private CartCrosselingViewHolder.CartCrossSellingCallback cartCrossSellingCallback;

    private OnProductClickListener onProductClickListener;

    /**
     * The info, add-voucher, quantity and product-click listeners are not set here; the setters
     * below supply them.
     */
    CartListAdapter(Context context, CartModel cart, CartCheckoutListener cartCheckoutListener, ConfirmVoucherCallback confirmVoucherCallback, PackagingStickerCallback confirmPackagingCallback, CartCrosselingViewHolder.CartCrossSellingCallback cartCrossSellingCallback) {
        this.cart = cart;
        this.context = context;
        this.listener = cartCheckoutListener;
        this.confirmVoucherCallback = confirmVoucherCallback;
        this.confirmPackagingCallback = confirmPackagingCallback;
        this.cartCrossSellingCallback = cartCrossSellingCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the five constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_header_item, parent, false);
            holder = new CartHeaderViewHolder(header);
        } else if (viewType == TYPE_PRODUCT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_product_item_detailed, parent, false);
            CartProductViewHolder itemProduct = new CartProductViewHolder(itemView, this);
            // The spinner adapter is made once per holder with the list from buildQuantityList(0);
            // populateProduct replaces its list on every bind, including when the holder is
            // recycled.
            QuantityAdapter adapter = new QuantityAdapter(parent.getContext(), android.R.layout.simple_spinner_item, UtilCollection.buildQuantityList(0));

            itemProduct.quantity.setAdapter(adapter);
            holder = itemProduct;
        } else if (viewType == TYPE_SERVICE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rx_cart_service_item_detailed, parent, false);
            holder = new CartServiceViewHolder(itemView, this);
        } else if (viewType == TYPE_SERVICE_COLISSIMO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.colissimo_cart_service_item_detailed, parent, false);
            holder = new CartServiceColissimoViewHolder(itemView, this);
        } else if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_cart_footer_item, parent, false);
            holder = new CartFooterViewHolder(footer);
            // Only the most recently created footer holder is kept, so voucher restyling targets
            // that one.
            holderFooter = holder;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the position, so the cast in each branch matches
        // the holder that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            populateHeader((CartHeaderViewHolder) holder);
        } else if (viewType == TYPE_PRODUCT) {
            OrdersEntryModel.OrderEntryModel item = getItem(position);
            populateProduct((CartProductViewHolder) holder, item);
        } else if (viewType == TYPE_SERVICE) {
            OrdersEntryModel.OrderEntryModel item = getItem(position);
            populateService((CartServiceViewHolder) holder, item);
        } else if (viewType == TYPE_SERVICE_COLISSIMO) {
            OrdersEntryModel.OrderEntryModel item = getItem(position);
            populateColissimoService((CartServiceColissimoViewHolder) holder, item);
        } else if (viewType == TYPE_FOOTER) {
            populateFooter((CartFooterViewHolder) holder);
        }
    }

    /**
     * Fills an AELC service row. Price, type and description come from the entry's options; when
     * those options are null the price is empty and the description view is left untouched.
     */
    private void populateColissimoService(CartServiceColissimoViewHolder holder, final OrdersEntryModel.OrderEntryModel model) {
        String title = model.getProduct().getTitle();
        holder.title.setText(title);
        // With options present, the formatted total net price is shown; otherwise an empty string
        // is shown.
        String price = model.getOrderEntry().getOptions() != null ? model.getOrderEntry().getOptions().getColissimoColisData().getTotalNetPriceColis().getFormattedValue() : "";
        holder.price.setText(price);
        holder.image.setImageResource(R.drawable.ic_colissimo);
        if (model.getOrderEntry().getOptions() != null) {
            // A type of ROULEAU is shown as TUBE, a null or empty type as STANDARD, and any other
            // type as given.
            String type = model.getOrderEntry().getOptions().getColissimoColisData().getTypeColis();
            if (type != null && !type.isEmpty()) {

                if (type.equals("ROULEAU")) {
                    type = "TUBE";
                }
            } else {
                type = "STANDARD";

            }
            // Two lines: the delivery country name, then type, weight and the weight_kilogram
            // string; for example type TUBE and weight 2 give "TUBE - 2 " followed by that string.
            String description = model.getOrderEntry().getOptions().getColissimoColisData().getDeliveryAddress().getCountry().getName() + "\n" + type + " - " + model.getOrderEntry().getOptions().getColissimoColisData().getPoidsColis() + " " + context.getResources().getString(R.string.weight_kilogram);
            holder.descriptionColissimo.setText(description);
        }
        // onProductClickListener is read when the row is clicked, so a listener set after binding
        // still receives the call, tagged "AELC".
        InstrumentationCallbacks.setOnClickListenerCalled(holder.details, view -> {
            if (onProductClickListener != null) {
                onProductClickListener.onServiceClicked(model.getOrderEntry(), "AELC");
            }
        });
    }

    /**
     * Fills a REEX service row with title, base price, a flag image and, when the contract carries
     * both dates, the start and end lines.
     */
    private void populateService(CartServiceViewHolder holder, final OrdersEntryModel.OrderEntryModel model) {
        ProductModel product = model.getProduct();
        String titleProduct = getTitleProduct(product);
        holder.title.setText(titleProduct);
        String price = model.getBasePriceFormatted();
        holder.price.setText(price);

        // The france drawable is used when ReexUtils.isReexNational accepts the wrapped product;
        // every other product gets the monde drawable.
        if (ReexUtils.isReexNational(product.getWrappedProduct())) {
            holder.image.setImageResource(R.drawable.france);
        } else {
            holder.image.setImageResource(R.drawable.monde);
        }
        // Dates are written only when the contract and both its start and end dates are non-null;
        // otherwise neither date view is touched.
        if (model.getOrderEntry().getOptions().getReexContract() != null && model.getOrderEntry().getOptions().getReexContract().getStartDate() != null && model.getOrderEntry().getOptions().getReexContract().getEndDate() != null) {
            String startDateFormatted = getformattedDate(model.getOrderEntry().getOptions().getReexContract().getStartDate());
            String endDateFormatted = getformattedDate(model.getOrderEntry().getOptions().getReexContract().getEndDate());
            // Codes containing DN or DI get a duration line above the start date; all other codes
            // get the start date alone.
            if (product.getCode().contains("DN") || product.getCode().contains("DI")) {
                int duration = model.getOrderEntry().getOptions().getReexContract().getDuration();
                String durationText;
                // A duration of -1 gives an empty text, 6 gives "6 mois", and any other value, 12
                // included, gives "12 mois".
                if (duration == -1) {
                    durationText = "";
                } else {
                    if (duration == 6) {
                        durationText = "6 mois";
                    } else {
                        durationText = "12 mois";
                    }
                }
                String startDateText = context.getString(R.string.rx_date_start, startDateFormatted);
                // The duration line comes first, then a line break, then the start-date line, all
                // in the startDate view.
                String description = context.getString(R.string.rx_date_duration, durationText) + "\n" + startDateText;
                holder.startDate.setText(description);

            } else {

                holder.startDate.setText(context.getString(R.string.rx_date_start, startDateFormatted));
            }

            holder.endDate.setText(context.getString(R.string.rx_date_end, endDateFormatted));
        }
        // Same click handling as the AELC row, but tagged "REEX".
        InstrumentationCallbacks.setOnClickListenerCalled(holder.details, view -> {
            if (onProductClickListener != null) {
                onProductClickListener.onServiceClicked(model.getOrderEntry(), "REEX");
            }
        });
    }

    /**
     * Chooses the row title from the product code, testing DN, DI, TN and TI contracts in that
     * order with ReexUtils. The first match returns its string resource, and a code matching none
     * falls back to the product name.
     */
    private String getTitleProduct(ProductModel model) {

        if (model != null) {

            if (ReexUtils.isRxDefNational(model.getCode())) {
                return context.getString(R.string.rx_contract_dn_title);
            } else {
                if (ReexUtils.isRxDefInternational(model.getCode())) {
                    return context.getString(R.string.rx_contract_di_title);

                } else {
                    if (ReexUtils.isRxTempNational(model.getCode())) {
                        return context.getString(R.string.rx_contract_tn_title);
                    } else {

                        if (ReexUtils.isRxTempInternational(model.getCode())) {
                            return context.getString(R.string.rx_contract_ti_title);
                        } else {
                            return model.getName();
                        }
                    }
                }

            }
        }
        // A null model gives an empty title.
        return "";
    }

    /**
     * Turns a "dd/MM/yyyy" string into day, month name and year separated by spaces, keeping the
     * day and year text as received. Input that SimpleDateFormat cannot parse is logged and
     * returned unchanged.
     */
    private String getformattedDate(String apiDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        boolean formatRespected = false;
        try {
            Date date = dateFormat.parse(apiDate);
            cal.setTime(date);
            formatRespected = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month name follows the default locale through DateFormat.format; it is worked out
        // before the success check but is used only when parsing succeeded.
        String monthName = (String) DateFormat.format("MMMM", cal);
        if (formatRespected) {
            // The split relies on the slash layout the parse just accepted: index 0 is the day
            // text and index 2 the year text.
            String[] splittedApi = apiDate.split("/");
            apiDate = splittedApi[0] + " " + monthName + " " + splittedApi[2];

        }
        return apiDate;
    }

    /**
     * Binds the footer: totals, checkout button, voucher controls, delivery date, the sticker
     * offer and the suggestion list. It runs on every footer bind, so all listeners are set again
     * each time.
     */
    private void populateFooter(final CartFooterViewHolder holder) {
        InstrumentationCallbacks.setOnClickListenerCalled(holder.infoButton, onInfoClickListener);
        // A null or empty subtotal is shown as an empty string; otherwise the subtotal is trimmed.
        String price_ttc = !(TextUtils.isEmpty(cart.getSubTotal()) == true) ? cart.getSubTotal().trim() : "";

        holder.subtotalPrice.setText(price_ttc);

        // The delivery cost row is shown only when the cart holds at least one non-service entry
        // and the delivery cost value is nonzero; its text is set either way.
        if (!isCartOnlyServices(cart) && cart.getDeliveryCostValue() != 0) {
            holder.table_row_delivery_cost.setVisibility(View.VISIBLE);

        } else {
            holder.table_row_delivery_cost.setVisibility(View.GONE);
        }
        holder.deliveryCost.setText(cart.getDeliveryCost());
        holder.price_HT.setText(cart.getTotalNetPrice().getFormattedValue());
        holder.totalCost.setText(cart.getTotalPrice());
        // The listener field is checked at click time, so a null listener makes the button do
        // nothing.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.purchaseButton, v -> {
            if (listener != null) {
                listener.onContinueCheckout();
            }

        });

        // Reapplies the applied-voucher styling on every bind from the cart's main voucher; this
        // depends on holderFooter already pointing at a footer holder.
        if (cart.getAppliedVouchers().mainVoucher() != null) {
            activatedVoucherStatement(cart.getAppliedVouchers().mainVoucher().getVoucherCode());
        }

        InstrumentationCallbacks.setOnClickListenerCalled(holder.addVoucher, onAddVoucherClickListener);
        // The button's current text decides the action. Add is tested first and needs a non-empty
        // code with the button showing mc_ok. Delete needs the button showing mc_supprimer,
        // whatever the field holds. The error styling applies only when the field is empty and
        // neither action matched.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.voucherButton, view -> {
            if (isActionVoucherAdd(holder)) {
                confirmVoucherCallback.onConfirmAddVoucher(holder.voucher_code_Edittext.getText().toString());
            } else if (isActionDeleteVoucher(holder)) {
                confirmVoucherCallback.onConfirmDeleteVoucher();
            } else if (isVoucherBtnClickedWithEmptyValue(holder)) {
                // Marks the empty field with the required-field message, the wrong-voucher
                // background and the error label colour.
                holder.wrong_voucher_status.setText(R.string.mc_msg_error_field_requried);
                holder.wrong_voucher_status.setVisibility(View.VISIBLE);
                holder.voucher_code_Edittext.setBackgroundResource(R.drawable.mc_voucher_wrong);
                holder.label_code_avantage.setTextColor(ContextCompat.getColor(context, R.color.mcommerce_button_voucher_wrong));
            }

        });

        holder.deliveryDate.setText(cart.getEstimateShipmentDateLabel());

        // The sticker offer and the suggestion list each start their own asynchronous product
        // lookups.
        shouldPopulatePratiqueEtMalin(holder);
        populateCrosselingBlock(holder);
    }

    /**
     * Builds the suggestion list. When both sticker models are cached it uses them at once.
     * Otherwise it chains three requests: product 018202, then 018203, then a product query,
     * showing the list only once the chain completes.
     */
    private void populateCrosselingBlock(CartFooterViewHolder viewHolder) {
        ArrayList<ProductModel> crossProducts = new ArrayList<>();
        // Either model being null sends the code down the network chain; the models loaded here
        // are not stored in the fields.
        if (sticker_unite_model == null || sticker_lot_12_model == null) {
            Injection.provideProductManager().getProduct("018202", new IProductsManager.GetProductCallback() {
                @Override
                public void onProductLoaded(ProductModel product) {
                    crossProducts.add(product);
                    Injection.provideProductManager().getProduct("018203", new IProductsManager.GetProductCallback() {
                        @Override
                        public void onProductLoaded(ProductModel product) {
                            crossProducts.add(product);

                            // call MCM service to get best seller products
                            MCMProductQuery options = new MCMProductQuery();
                            // The filter string is passed to the query as given.
                            options.setFilter(":nombreCommandes-desc:allCategories:121");
                            Injection.provideProductManager().getProducts(options, new IProductsManager.GetProductsCallback() {
                                @Override
                                public void onProductsLoaded(List<Product> data, long totalResults, int currentPage, int pageSize, List<Sort> sortableOptions, List<Facet> facetOptions) {
                                    if (data != null) {
                                        Log.i("MeilleursVentes", data.size() + "");
                                        // At most the first seven results are kept; 20 results
                                        // give 7 and 3 give 3, so the list holds at most nine
                                        // products before removal.
                                        List<Product> mainProducts = data.subList(0, Math.min(7, data.size()));
                                        for (Product p : mainProducts) {
                                            crossProducts.add(new ProductModel(p));
                                        }
                                        initializeCrosselingList(viewHolder, crossProducts);
                                    }
                                }

                                @Override
                                public void onErrorLoadingProducts(ErrorResponse error) {
                                    // A failed query still shows the two products already loaded
                                    // in the chain.
                                    initializeCrosselingList(viewHolder, crossProducts);
                                }
                            });
                        }

                        // A failed lookup of either product ends the chain without touching the
                        // block, so it keeps its previous visibility.
                        @Override
                        public void onErrorLoadingProduct(ErrorResponse error) {
                        }
                    });
                }

                @Override
                public void onErrorLoadingProduct(ErrorResponse error) {
                }
            });
        } else {
            // The cached path makes no request, so the list holds just the two sticker products.
            crossProducts.add(sticker_unite_model);
            crossProducts.add(sticker_lot_12_model);
            initializeCrosselingList(viewHolder, crossProducts);
        }
    }

    /**
     * Shows the suggestion block only when at least two products arrive; the count is checked
     * before products already in the cart are removed.
     */
    private void initializeCrosselingList(CartFooterViewHolder holder, ArrayList<ProductModel> crossProducts) {

        if (crossProducts != null && crossProducts.size() >= 2) {
            holder.block_cart_crosseling.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.crosseling_products.setLayoutManager(llm);
            // The spacing decoration is added only once per RecyclerView, so rebinding the footer
            // does not stack extra spacing.
            if (holder.crosseling_products.getItemDecorationCount() == 0) {
                holder.crosseling_products.addItemDecoration(new EqualSpacingItemDecoration(5, 0));
            }
            // Products already in the cart are removed from the list in place before it reaches
            // the adapter.
            removeProductAlreadyAdd(crossProducts);
            CartCrosselingAdapter adapter = new CartCrosselingAdapter(crossProducts, context, cartCrossSellingCallback);
            holder.crosseling_products.setAdapter(adapter);
        } else
            holder.block_cart_crosseling.setVisibility(View.GONE);
    }


    /**
     * Counts the cart's 018202 units into the shared field and shows the offer block when there
     * are 12 or more; below 12 the block is hidden.
     */
    private void shouldPopulatePratiqueEtMalin(CartFooterViewHolder holder) {
        numberOfStickersUnit = getNumberSticker();
        if (numberOfStickersUnit >= 12) {
            populatePratiqueEtMalinBlock(holder);
        } else {
            holder.pratique_et_malin.setVisibility(View.GONE);
        }
    }

    /**
     * Sums quantities over entries whose product code equals 018202 ignoring case; entries of 10
     * and 5 units give 15.
     */
    private int getNumberSticker() {
        int number = 0;
        for (OrdersEntryModel.OrderEntryModel entryModel : cart.getEntries()) {
            if (entryModel.getOrderEntry().getProduct().getCode().equalsIgnoreCase("018202")) {
                number += entryModel.getOrderEntry().getQuantity();
            }
        }
        return number;
    }

    private void populatePratiqueEtMalinBlock(CartFooterViewHolder holder) {
        holder.pratique_et_malin.setVisibility(View.VISIBLE);
        getProductsModelsStickers(holder);
    }

    /**
     * Loads the 018203 model into sticker_lot_12_model before anything that reads it, then fills
     * the lot-only offer or the lot-plus-units offer.
     */
    private void getProductsModelsStickers(final CartFooterViewHolder holderFooter) {
        Injection.provideProductManager().getProduct("018203", new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                sticker_lot_12_model = productModel;
                // A count that is an exact multiple of 12 offers lots alone: 24 gives two lots. 30
                // leaves a remainder, so the unit part is shown as well.
                if (numberOfStickersUnit % 12 == 0) {
                    populateOnlyCarnet12(context, holderFooter);
                } else {
                    populateStickers(holderFooter);
                }
            }

            // On a failed lookup the block stays visible but is not filled.
            @Override
            public void onErrorLoadingProduct(ErrorResponse error) {
            }
        });
    }

    /**
     * Fills the lot-only offer and hides both unit views. The context parameter shadows the field.
     */
    private void populateOnlyCarnet12(Context context, final CartFooterViewHolder holder) {
        // Integer division: 24 units give 2 lots.
        final int numberOfStickerLotde12 = numberOfStickersUnit / 12;
        final boolean isUserLoggedIn = LPAccountManager.getInstance().isUserConnected(context);
        populateBlockCarnet12(holder, numberOfStickerLotde12);

        holder.mc_sticker_more.setVisibility(View.GONE);
        holder.container_sticker_unite.setVisibility(View.GONE);

        // "No thanks" only hides the offer block.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.btn_sticker_btn_non_merci, view -> holder.pratique_et_malin.setVisibility(View.GONE));

        // The login state and lot count are taken at bind time, while numberOfStickersUnit is read
        // from the field at click time.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.btn_sticker_btn_profite, view -> confirmPackagingCallback.onConfirmPackagingStickerOnlyLot12(isUserLoggedIn, numberOfStickersUnit, numberOfStickerLotde12));
    }

    /**
     * Fills the lot part at once, then loads the 018202 model and fills the unit part and both
     * buttons only after that lookup succeeds.
     */
    private void populateStickers(final CartFooterViewHolder holderFooter) {
        final int numberOfStickerLotde12 = numberOfStickersUnit / 12;
        final boolean isUserLoggedIn = LPAccountManager.getInstance().isUserConnected(context);
        populateBlockCarnet12(holderFooter, numberOfStickerLotde12);
        Injection.provideProductManager().getProduct("018202", new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel productModel) {
                sticker_unite_model = productModel;
                // The units left after whole lots: 30 units give 2 lots and a rest of 6.
                int restQuantity = numberOfStickersUnit % 12;
                populateBlockStickerUnity(holderFooter, restQuantity);
                InstrumentationCallbacks.setOnClickListenerCalled(holderFooter.btn_sticker_btn_non_merci, view -> holderFooter.pratique_et_malin.setVisibility(View.GONE));

                InstrumentationCallbacks.setOnClickListenerCalled(holderFooter.btn_sticker_btn_profite, view -> confirmPackagingCallback.onConfirmPackagingStickers(isUserLoggedIn, numberOfStickersUnit, numberOfStickerLotde12, restQuantity));
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse error) {
            }
        });
    }

    /**
     * Shows the unit views with the first gallery image and the name of sticker_unite_model, which
     * must be loaded and have at least one gallery image.
     */
    private void populateBlockStickerUnity(CartFooterViewHolder holder, int restQuantity) {
        holder.mc_sticker_more.setVisibility(View.VISIBLE);
        holder.container_sticker_unite.setVisibility(View.VISIBLE);
        CommonGeneralUtils.loadImage(context, sticker_unite_model.getImagesGallery().get(0).getUrl(), holder.img_sticker_unite);
        holder.tv_sticker_suivi_unite.setText(sticker_unite_model.getName());
        // The mc_sticker_qte resource is a format string filled with the quantity through
        // String.format.
        String quantiteTimbres = context.getResources().getString(R.string.mc_sticker_qte);
        quantiteTimbres = String.format(quantiteTimbres, restQuantity);
        holder.tv_quantite_unite.setText(quantiteTimbres);
    }

    /**
     * Shows the lot views from sticker_lot_12_model, which must be loaded with at least one
     * gallery image, and the lot count in the same format as the unit quantity.
     */
    private void populateBlockCarnet12(CartFooterViewHolder holder, int numberOfStickerLotde12) {
        holder.container_sticker_12.setVisibility(View.VISIBLE);
        holder.tv_sticker_suivi_en_lot_de.setText(sticker_lot_12_model.getName());
        holder.container_sticker_12.setVisibility(View.VISIBLE);
        CommonGeneralUtils.loadImage(context, sticker_lot_12_model.getImagesGallery().get(0).getUrl(), holder.img_sticker);
        String quantiteTimbres = context.getResources().getString(R.string.mc_sticker_qte);
        quantiteTimbres = String.format(quantiteTimbres, numberOfStickerLotde12);
        holder.mc_tv_quantite_lot_12.setText(quantiteTimbres);
    }

    /**
     * True when the code field is empty; only reached after the add and delete checks have failed.
     */
    private boolean isVoucherBtnClickedWithEmptyValue(CartFooterViewHolder holder) {
        return TextUtils.isEmpty(holder.voucher_code_Edittext.getText().toString());
    }

    /**
     * Delete is chosen by comparing the button text with the mc_supprimer string, which the
     * activated state writes.
     */
    private boolean isActionDeleteVoucher(CartFooterViewHolder holder) {

        return holder.voucherButton.getText().equals(context.getResources().getString(R.string.mc_supprimer));
    }

    /**
     * Add needs both a typed code and the button showing the mc_ok string, which the default and
     * wrong states write.
     */
    private boolean isActionVoucherAdd(CartFooterViewHolder holder) {
        return !TextUtils.isEmpty(holder.voucher_code_Edittext.getText().toString()) && holder.voucherButton.getText().equals(context.getResources().getString(R.string.mc_ok));
    }

    /**
     * Adapts an OnInfoClickListener to View.OnClickListener so it can be set directly on the info
     * buttons.
     */
    private static class InfoTriggerListener implements View.OnClickListener {
        private final OnInfoClickListener listener;

        InfoTriggerListener(OnInfoClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onInfoClick();
        }
    }

    /**
     * Returns the footer voucher controls to their empty state: cleared field enabled, status
     * messages hidden, plain total title and an enabled blue OK button. It does nothing before a
     * footer holder exists.
     */
    void defaultVoucherStatement() {
        if (holderFooter instanceof CartFooterViewHolder) {
            // Supprimer le background red de voucher code
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setBackgroundResource(R.drawable.mc_voucher_edit);
            // Effacer le message view
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setText("");
            ((CartFooterViewHolder) holderFooter).wrong_voucher_status.setVisibility(View.GONE);
            ((CartFooterViewHolder) holderFooter).good_voucher_status.setVisibility(View.GONE);
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setEnabled(true);
            ((CartFooterViewHolder) holderFooter).totalTitle.setSpannableText(buildTotalTTCText(false));

            ((CartFooterViewHolder) holderFooter).voucherButton.post(() -> {
                ((CartFooterViewHolder) holderFooter).voucherButton.setEnabled(true);
                ((CartFooterViewHolder) holderFooter).voucherButton.setBackgroundResource(R.drawable.mc_shape_blue_button);
                ((CartFooterViewHolder) holderFooter).voucherButton.setTextColor(ContextCompat.getColor(context, R.color.mc_white));
                ((CartFooterViewHolder) holderFooter).voucherButton.setText(R.string.mc_ok);
            });
        }
    }

    /**
     * Shows an applied voucher: the code is written into the disabled field, the success status is
     * shown and the total title gains the discount suffix. The button is turned into a delete
     * button.
     */
    void activatedVoucherStatement(String voucherCode) {
        if (holderFooter instanceof CartFooterViewHolder) {
            // Désactiver le champ
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setText(voucherCode);
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setEnabled(false);
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setBackgroundResource(R.drawable.mc_voucher_validate);
            ((CartFooterViewHolder) holderFooter).wrong_voucher_status.setVisibility(View.GONE);
            ((CartFooterViewHolder) holderFooter).good_voucher_status.setVisibility(View.VISIBLE);
            ((CartFooterViewHolder) holderFooter).totalTitle.setSpannableText(buildTotalTTCText(true));
            ((CartFooterViewHolder) holderFooter).label_code_avantage.setTextColor(ContextCompat.getColor(context, R.color.mcommerce_button_voucher));
            ((CartFooterViewHolder) holderFooter).voucherButton.post(() -> {
                ((CartFooterViewHolder) holderFooter).voucherButton.setBackgroundResource(R.drawable.mc_voucher_btn_delete);
                ((CartFooterViewHolder) holderFooter).voucherButton.setTextColor(ContextCompat.getColor(context, R.color.mcommerce_button_voucher));
                ((CartFooterViewHolder) holderFooter).voucherButton.setText(R.string.mc_supprimer);
            });
        }
    }


    /**
     * Shows a rejected voucher: error background, label colour and message, with the field left
     * enabled so the code can be edited. The button is set back to OK.
     */
    private void wrongVoucherStatement() {
        if (holderFooter instanceof CartFooterViewHolder) {
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setBackgroundResource(R.drawable.mc_voucher_wrong);
            ((CartFooterViewHolder) holderFooter).label_code_avantage.setTextColor(ContextCompat.getColor(context, R.color.mcommerce_button_voucher_wrong));
            ((CartFooterViewHolder) holderFooter).wrong_voucher_status.setVisibility(View.VISIBLE);
            ((CartFooterViewHolder) holderFooter).good_voucher_status.setVisibility(View.GONE);
            ((CartFooterViewHolder) holderFooter).wrong_voucher_status.setText(R.string.mc_error_applying_voucher);
            ((CartFooterViewHolder) holderFooter).voucher_code_Edittext.setEnabled(true);
            ((CartFooterViewHolder) holderFooter).totalTitle.setSpannableText(buildTotalTTCText(false));
            ((CartFooterViewHolder) holderFooter).voucherButton.post(() -> {
                ((CartFooterViewHolder) holderFooter).voucherButton.setBackgroundResource(R.drawable.mc_shape_blue_button);
                ((CartFooterViewHolder) holderFooter).voucherButton.setTextColor(ContextCompat.getColor(context, R.color.mc_white));
                ((CartFooterViewHolder) holderFooter).voucherButton.setText(R.string.mc_ok);

            });
        }
    }

    /**
     * Builds the bold total title, adding the discount text and colouring it when the flag is
     * true.
     */
    private SpannableString buildTotalTTCText(boolean isClickVoucherBadge) {
        String spannableString;
        String totalprice = context.getString(R.string.mc_cart_total_price);
        // The discount text follows the base label after one space.
        if (isClickVoucherBadge)
            spannableString = totalprice + " " + context.getString(R.string.mc_cart_total_price_discount);
        else
            spannableString = totalprice;

        SpannableString total = new SpannableString(spannableString);

        // The flags argument 0 is passed for both spans.
        total.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);

        if (isClickVoucherBadge) {
            // The colour starts at the base label's length, so the joining space and the discount
            // text are coloured; with a nine-character label it covers index 9 to the end.
            total.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mcommerce_button_voucher)), context.getString(R.string.mc_cart_total_price).length(), spannableString.length(), 0);

        }
        return total;
    }

    /**
     * Binds the header. Each optional view is null-checked, so a header layout without it is still
     * bound.
     */
    private void populateHeader(CartHeaderViewHolder holder) {
        int numberItemEntry = getCountEntry();
        // The count is a sum of quantities; exactly 1 uses the one-item string, and every other
        // count, 0 included, uses the plural one.
        if (numberItemEntry == 1) {
            holder.itemNum.setText(String.format(context.getString(R.string.mc_cart_number_one_item), numberItemEntry));
        } else {
            holder.itemNum.setText(String.format(context.getString(R.string.mc_cart_number_items), numberItemEntry));
        }

        // The plural form and the number shown both come from the same count.
        String updateSubtotalArticles = context.getResources().getQuantityString(R.plurals.number_subtotal_articles, numberItemEntry, numberItemEntry);
        if (holder.subtotalArticles != null) {
            holder.subtotalArticles.setText(updateSubtotalArticles);
        }

        if (holder.subtotalPrice != null) {
            holder.subtotalPrice.setText(cart.getSubTotal().trim());
        }

        // Y a t il que des services dans le panier, si oui, ne pas afficher les frais de livraison
        if (holder.container_delivery != null) {
            // The delivery container is hidden when every entry is a service by isService,
            // including when the cart has no entries.
            if (isCartOnlyServices(cart)) {
                holder.container_delivery.setVisibility(View.GONE);
            } else { // Dans ce cas, le panier contient des produits et/ou des services
                holder.container_delivery.setVisibility(View.VISIBLE);
            }
        }


        if (holder.deliveryCost != null) {
            holder.deliveryCost.setText(cart.getDeliveryCost());
        }

        if (holder.totalCost != null) {
            holder.totalCost.setText(cart.getTotalPrice());
        }

        InstrumentationCallbacks.setOnClickListenerCalled(holder.continueCheckout, view -> {
            if (listener != null) {
                listener.onContinueCheckout();
            }
        });

        if (holder.infoButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(holder.infoButton, onInfoClickListener);
        }

        if (holder.addVoucher != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(holder.addVoucher, onAddVoucherClickListener);
            // With an active voucher the text is the active-voucher message, plus its description
            // on a new line when there is one; otherwise the enter-code prompt is shown.
            if (voucherApplied != null) {
                StringBuilder voucherCodeText = new StringBuilder(context.getString(R.string.mc_one_voucher_active));
                String description = voucherApplied.getDescription();
                if (description != null) {
                    voucherCodeText.append(StringHelper.getLineSeparator()).append(voucherApplied.getDescription());
                }

                holder.addVoucher.setText(voucherCodeText);
            } else {
                holder.addVoucher.setText(R.string.mc_cart_promotion_enter_code);
            }
        }




        if (holder.deliveryInfoCost != null) {
            // A delivery cost value of zero shows the free-shipment text and skips the threshold
            // calculation.
            if (cart.getDeliveryCostValue() == 0f) {
                holder.deliveryInfoCost.setText(context.getString(R.string.free_shipment));
            } else {
                double cartTotalPrice;
                BigDecimal totalPrice = new BigDecimal(0, MathContext.DECIMAL64);
                // Sums entry total prices with BigDecimal, then converts the sum to a double for
                // the comparison.
                for (int i = 0; i < cart.getEntries().size(); i++) {

                    // Only entries whose product code has nothing but letters and digits, per
                    // commons-lang3 StringUtils.isAlphanumeric, are added.
                    if (StringUtils.isAlphanumeric(cart.getEntries().get(i).getProduct().getCode())) {

                        totalPrice = totalPrice.add(cart.getEntries().get(i).getTotalPrice());
                    }
                }

                cartTotalPrice = totalPrice.doubleValue();

                // The threshold string is parsed with Double.parseDouble, so a null or non-numeric
                // threshold throws here. The message appears only for a positive sum below it.
                if (cartTotalPrice < Double.parseDouble(cart.getThresholdForFreeShipment()) && cartTotalPrice > 0) {
                    // With a threshold of 49 and a sum of 30.5, remaining is 18.5 and is formatted
                    // to exactly two decimals, 18.50, in the default locale.
                    double remaining = Double.parseDouble(cart.getThresholdForFreeShipment()) - cartTotalPrice;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setMinimumFractionDigits(2);
                    String remainingStr = df.format(remaining);

                    holder.deliveryInfoCost.setText(buildRemainingPriceForFreeShipmentText(context.getString(R.string.remaining), remainingStr, context.getString(R.string.to_take), context.getString(R.string.delivery), context.getString(R.string.free)));
                } else {
                    // At or above the threshold, or with a zero sum, the text is cleared.
                    holder.deliveryInfoCost.setText("");
                }
            }
        }
    }

    /**
     * Counts units, not entries: quantities 3 and 1 give 4.
     */
    private int getCountEntry() {
        int number = 0;
        for (int i = 0; i < cart.getEntries().size(); i++) {
            number += cart.getEntries().get(i).getQuantity().intValue();
        }
        return number;
    }

    /**
     * True when the code contains TN, TI, DN or DI anywhere in it.
     */
    private boolean isService(String entryCode) {
        return entryCode.contains("TN") || entryCode.contains("TI") || entryCode.contains("DN") || entryCode.contains("DI");
    }

    /**
     * Returns false at the first non-service entry; an empty entry list returns true.
     */
    private boolean isCartOnlyServices(CartModel cart) {

        for (OrdersEntryModel.OrderEntryModel entry : cart.getEntries()) {

            if (!isService(entry.getProduct().getCode()))
                return false;
        }

        return true;

    }

    /**
     * Appends five pieces, each with a trailing space except the last: label, amount with the euro
     * string, take label, delivery label and free label. The amount and the delivery label are
     * coloured and bold, and the free label is bold.
     */
    private SpannableString buildRemainingPriceForFreeShipmentText(String remainingLabel, String totalRemaining, String toTake, String deliveryLabel, String deliveryFreeLabel) {
        int customColor = ContextCompat.getColor(context, R.color.mcommerce_button_voucher);
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString remaining = new SpannableString(remainingLabel + " ");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text appended after it.
        remaining.setSpan(new StyleSpan(Typeface.NORMAL), 0, remaining.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserting at the current length appends, and the piece's spans are copied into the
        // builder.
        text.insert(text.length(), remaining);

        SpannableString remainingPrice = new SpannableString(totalRemaining + context.getString(R.string.euro) + " ");
        remainingPrice.setSpan(new ForegroundColorSpan(customColor), 0, remainingPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainingPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, remainingPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(text.length(), remainingPrice);

        SpannableString takeLabel = new SpannableString(toTake + " ");
        takeLabel.setSpan(new StyleSpan(Typeface.NORMAL), 0, takeLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(text.length(), takeLabel);

        SpannableString deliveryLabelText = new SpannableString(deliveryLabel + " ");
        deliveryLabelText.setSpan(new ForegroundColorSpan(customColor), 0, deliveryLabelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deliveryLabelText.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveryLabelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(text.length(), deliveryLabelText);

        SpannableString deliveryFreeSpannable = new SpannableString(deliveryFreeLabel);
        deliveryFreeSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveryFreeSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.insert(text.length(), deliveryFreeSpannable);

        return SpannableString.valueOf(text);
    }

    /**
     * Binds a product row. The spinner offers quantities up to the stock plus the quantity already
     * in the cart, capped at 999. The old selection listener is detached while the spinner is
     * reset.
     */
    private void populateProduct(CartProductViewHolder holder, OrdersEntryModel.OrderEntryModel entryModel) {
        ProductModel product = entryModel.getProduct();
        holder.title.setText(product.getName());
        holder.price.setText(entryModel.getBasePriceFormatted());
        CommonGeneralUtils.loadImage(context, product.getImageThumbnailUrl(), holder.image);
        // Stock over 999 becomes 999 and -1 becomes 0. The cart quantity is then added unless that
        // passes 999: stock 5 with 3 in the cart gives 8, and stock 2000 with 3 gives 999.
        long totalQuantity = entryModel.getProduct().getStockLevel();
        if (totalQuantity > 999) {
            totalQuantity = 999;
        }
        if (totalQuantity == -1) {
            totalQuantity = 0;
        }
        if (totalQuantity + entryModel.getQuantity().intValue() <= 999) {
            totalQuantity = totalQuantity + entryModel.getQuantity().intValue();
        } else {
            totalQuantity = 999;
        }
        // Removing the listener before updating the list and selection stops this reset from
        // reaching the previous entry's listener.
        holder.quantity.setOnItemSelectedListener(null);
        QuantityAdapter listAdapter = (QuantityAdapter) holder.quantity.getAdapter();
        listAdapter.updateList(UtilCollection.buildQuantityList((int) totalQuantity));
        // Selects index quantity − 1, so a quantity of 3 selects the third item of the list.
        holder.quantity.setSelection(entryModel.getQuantity().intValue() - 1);
        // The new listener is tied to this entry and to the quantity listener held when binding.
        holder.quantity.setOnItemSelectedListener(new SpinnerOnItemSelectedListener(entryModel, onQuantityChangeListener));

        // A click on the whole row reports the product code; the listener field is read at click
        // time.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, view -> {
            if (onProductClickListener != null) {
                onProductClickListener.onProductClicked(entryModel.getProduct().getCode());
            }
        });
        // set availability status view
        holder.stock.setAvailability(product);

        // set destination
        holder.destination.setText(getDestination(product.getDestinationEnvoi(), product.getWeight(), product.getLevelStatus()));

        // show availability view only if product is not in stock
        if ((null == product.getLevelStatus()) || (product.getLevelStatus().equals("inStock"))) {
            // A null status or "inStock" hides the availability view; any other status shows it.
            holder.availability.setVisibility(View.GONE);
        } else {
            holder.availability.setVisibility(View.VISIBLE);
        }

        // show weight view only if exists
        if (null != product.getWeight()) {
            // The weight is passed as the argument of the mc_charter_boutique_weight format
            // string.
            String weight = context.getResources().getString(R.string.mc_charter_boutique_weight, product.getWeight());
            holder.weight.setText(weight);
            holder.weight.setVisibility(View.VISIBLE);
        } else {
            holder.weight.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the cart and rebinds every row, header and footer included.
     */
    public void setCart(CartModel cart) {
        this.cart = cart;
        notifyDataSetChanged();
    }

    /**
     * Builds the destination text with separators for its neighbours. Destination "X", a status
     * other than "inStock" and a non-null weight give " - X - ". An empty destination uses the
     * sample string.
     */
    private String getDestination(String destination, Integer weight, String availability) {
        if (TextUtils.isEmpty(destination)) {
            destination = context.getResources().getString(R.string.mc_product_detail_destination_sample);
        }

        // Put a separator between an availability label (ex: Not in stock) and other details.
        if (availability != null && !availability.equals("inStock")) {
            destination = " - " + destination;
        }

        if (weight != null) {
            destination = destination + " - ";
        }

        return destination;
    }

    @Override
    public int getItemCount() {
        // A null cart or entry list gives 0 rows, with no header or footer; 3 entries give 5 rows.
        return cart != null && cart.getEntries() != null ? cart.getEntries().size() + COUNT_HEADER_AND_FOOTER : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            // CartUtils is asked first, so an entry it reports as a service is a REEX row even if
            // its product type is AELC.
            if (CartUtils.hasServiceAtPosition(cart, position - 1))
                return TYPE_SERVICE;
            // Entries of product type "AELC" get their own row type; everything else is a product
            // row.
            if (cart.getEntries().get(position - 1).getOrderEntry().getProductType().equals("AELC"))
                return TYPE_SERVICE_COLISSIMO;

            return TYPE_PRODUCT;
        }
    }

    private boolean isPositionFooter(int position) {
        // With n entries the footer sits at position n + 1; a null list puts it at 1.
        int itemCount = cart.getEntries() == null ? 0 : cart.getEntries().size();
        return position == itemCount + 1;
    }

    /**
     * Converts an adapter position to an entry index by skipping the header row.
     */
    private OrdersEntryModel.OrderEntryModel getItem(int position) {
        return cart.getEntries().get(position - 1);
    }

    /**
     * Wraps the listener for the info buttons. The populate methods read this field when binding,
     * so it must be set before binding, or before a rebind, to take effect.
     */
    void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = new InfoTriggerListener(onInfoClickListener);
    }

    /**
     * Like the info listener, this is read when binding, so it reaches the buttons only on the
     * next bind.
     */
    void setOnAddVoucherClickListener(View.OnClickListener onAddVoucherClickListener) {
        this.onAddVoucherClickListener = onAddVoucherClickListener;
    }


    /**
     * Handed to each spinner listener made in populateProduct, so it must be set before product
     * rows are bound.
     */
    void setOnQuantityChangeListener(QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }

    /**
     * Read at click time by the row lambdas, so it can be set at any point.
     */
    void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    @Override
    public void onClick(View view, int position) {
        OrdersEntryModel.OrderEntryModel item = getItem(position);
        if (listener != null) {
            listener.onDeleteProduct(item, position, item.getQuantity().intValue());
        }
    }

    /**
     * Stores the voucher for the header, queues a rebind of all rows, then restyles the footer at
     * once. The rebind happens later and reapplies the cart's main voucher in populateFooter.
     */
    void setPromoCodeActive(Voucher voucherApplied) {
        this.voucherApplied = voucherApplied;


        notifyDataSetChanged();

        if (voucherApplied != null && voucherApplied.getCode() != null) {

            // A non-empty code other than the mc_wrong_voucher_code string shows the applied
            // state.
            if (!voucherApplied.getCode().isEmpty() && !voucherApplied.getCode().equals(context.getString(R.string.mc_wrong_voucher_code))) {
                activatedVoucherStatement(voucherApplied.getVoucherCode());
            } else if (voucherApplied.getCode().equals(context.getString(R.string.mc_wrong_voucher_code))) {
                wrongVoucherStatement();
            }
        } else if (voucherApplied == null) {
            defaultVoucherStatement();
        }
    }

    @Override
    public void onServiceClick(View view, int position) {
        OrdersEntryModel.OrderEntryModel item = getItem(position);
        if (listener != null) {
            listener.onDeleteService(item, position);
        }
    }

    /**
     * Removes, in place through the iterator, every suggested product whose code matches a cart
     * entry's product code; with 018202 in the cart the list loses that product. A null entry list
     * leaves it unchanged.
     */
    private void removeProductAlreadyAdd(ArrayList<ProductModel> productCodes) {
        if (cart.getEntries() != null) {
            ArrayList<String> codes = new ArrayList<>();
            for (int i = 0; i < cart.getEntries().size(); i++) {
                codes.add(cart.getEntries().get(i).getProduct().getCode());
            }
            for (Iterator<ProductModel> iterator = productCodes.iterator(); iterator.hasNext();) {
                ProductModel product = iterator.next();
                if (codes.contains(product.getCode())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Position 0 is always the header, whether or not the cart has entries.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Row-click events. onServiceClicked receives the entry with the tag "REEX" or "AELC".
     */
    interface OnProductClickListener {
        void onProductClicked(String productId);

        void onServiceClicked(final OrderEntry model, String type);
    }

    interface OnInfoClickListener {
        void onInfoClick();
    }

    /**
     * Checkout and delete events; adapterPosition includes the header row.
     */
    interface CartCheckoutListener {
        void onContinueCheckout();

        void onDeleteProduct(OrdersEntryModel.OrderEntryModel entryModel, int adapterPosition, int quantity);

        void onDeleteService(OrdersEntryModel.OrderEntryModel entryModel, int adapterPosition);
    }

    /**
     * Voucher button actions: add passes the typed code, delete passes nothing.
     */
    interface ConfirmVoucherCallback {
        void onConfirmAddVoucher(String voucherCode);

        void onConfirmDeleteVoucher();
    }

    /**
     * Sticker offer acceptance. numberOfStickers is the unit count read at click time, with the
     * lot count and, when there is one, the remainder.
     */
    interface PackagingStickerCallback {
        void onConfirmPackagingStickers(boolean isUserLoggedIn, int numberOfStickers, int numberOfStickerLotde12, int restQuantity);

        void onConfirmPackagingStickerOnlyLot12(boolean isUserLoggedIn, int numberOfStickers, int numberOfStickerLotde12);
    }

    /**
     * Reports quantity changes made in a product row's spinner for the entry the row was bound to.
     */
    private static class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private final QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener listener;
        private final OrdersEntryModel.OrderEntryModel product;

        SpinnerOnItemSelectedListener(OrdersEntryModel.OrderEntryModel product, QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener listener) {
            this.listener = listener;
            this.product = product;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Casting the item to int unboxes it, so the list must hold Integer values.
            int selectedQuantity = (int) parent.getItemAtPosition(position);
            // Selecting the entry's current quantity, as the spinner does after setSelection,
            // produces no call; only a different quantity reaches the listener.
            if (this.product.getQuantity().intValue() != selectedQuantity) {
                listener.onQuantityChange(product, selectedQuantity);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
