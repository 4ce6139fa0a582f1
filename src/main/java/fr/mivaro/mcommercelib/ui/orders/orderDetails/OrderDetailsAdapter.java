/*
 * Shows one Order as a RecyclerView list: a header at position 0, one row per order entry at
 * positions 1 to n, and a footer at n+1. setOrder stores the order, strips entries whose product
 * type is COLISSIMO_ASSURANCE or COLISSIMO_SURCOUT, and refreshes the list. getItemViewType then
 * picks a service row, an AELC service row or a plain product row for each entry, and
 * onBindViewHolder routes to the matching bind method. The header buttons and the service rows'
 * detail controls report to two listener interfaces set by the owner. The return and renew buttons
 * first remove AELC entries from mOrder and refresh the list.
 */
package fr.mivaro.mcommercelib.ui.orders.orderDetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.Order;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.custom.BoutiqueItemView;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.utilities.CommonGeneralUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * It is responsible of feeding current order details view data.
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any value other than 1,
     * 2, 4 or 5 as a footer.
     */
    private static final int HEADER_TYPE = 1;
    private static final int ROW_ORDER_TYPE = 2;
    private static final int FOOTER_TYPE = 3;
    private static final int SERVICE_TYPE = 4;
    private static final int TYPE_SERVICE_COLISSIMO = 5;
    /**
     * Two-digit day, month and year, formatted by sdf with the French locale.
     */
    private static final String DATE_FORMAT = "dd/MM/yy";
    /**
     * Twenty days in milliseconds: 20 × 24 × 3600 × 1000 = 1,728,000,000, subtracted from the
     * current time in before20days.
     */
    private static final long TWENTY_DAYS = 1728000000L;

    /**
     * Built once in the constructor and reused for every header bind.
     */
    private SimpleDateFormat sdf;
    private Order mOrder;
    /**
     * Set through setOnActionsClickListener; the return and bill buttons call it without a null
     * check, so it must be set before those buttons are clicked.
     */
    private OnActionsClickListener onActionsClickListener;
    /**
     * May stay null, in which case clicks on service rows do nothing.
     */
    private OnCommandeDetailClickListener onCommandeDetailClickListener;

    public OrderDetailsAdapter() {
        sdf = new SimpleDateFormat(DATE_FORMAT, Locale.FRANCE);
    }

    /**
     * order must be non-null because its entries are filtered right away. The filter edits the
     * list returned by getEntries before notifyDataSetChanged, so the item count already excludes
     * the removed entries.
     */
    public void setOrder(Order order) {
        this.mOrder = order;
        removeFromCartAdditionalProductColis(order);
        notifyDataSetChanged();
    }

    void setOnActionsClickListener(OnActionsClickListener onActionsClickListener) {
        this.onActionsClickListener = onActionsClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each type gets its own layout, except product rows, which are built directly as a
        // BoutiqueItemView with false passed to its constructor.
        if (viewType == HEADER_TYPE) {
            View v = inflater.inflate(R.layout.mc_item_order_detail_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType== SERVICE_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rx_service_command_item, parent, false);
            return new OrderServiceViewHolder(v);

        } else if (viewType== TYPE_SERVICE_COLISSIMO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.colissimo_service_command_item, parent, false);
            return new ServiceColissimoViewHolder(v);

        } else if (viewType == ROW_ORDER_TYPE) {
            BoutiqueItemView itemView = new BoutiqueItemView(parent.getContext(), false);
            return new OrderViewHolder(itemView);

        } else {
            View v = inflater.inflate(R.layout.mc_item_order_detail_footer, parent, false);
            return new FooterViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so the casts
        // below rely on getItemViewType giving the same answer as when the holder was created.
        int viewType = getItemViewType(position);

        if (viewType == HEADER_TYPE) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            bindHeader(holder.itemView.getContext(), headerViewHolder);

        } else if (viewType== SERVICE_TYPE) {
                OrderEntry orderEntry = getItem(position);
                populaterService((OrderServiceViewHolder) holder, orderEntry);
        } else if (viewType ==ROW_ORDER_TYPE) {
            OrderViewHolder orderRowHolder = (OrderViewHolder) holder;
            // Product rows take the entry index, position minus one, while the service branches
            // pass the adapter position to getItem, which subtracts one itself.
            bindOrderRow(orderRowHolder,position -1 );
        } else if (viewType==TYPE_SERVICE_COLISSIMO) {
            OrderEntry orderEntry = getItem(position);
            populateColissimoService((ServiceColissimoViewHolder) holder, orderEntry);
        } else {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            bindFooter(footerViewHolder);

        }

    }

    @Override
    public int getItemViewType(int position) {

        // With 3 entries the count is 5: position 4 gives 3 < 4 and so the footer, and positions 1
        // to 3 fall through to the entry checks. A service match wins over an AELC match when an
        // entry satisfies both.
        if (position == 0) {
            return HEADER_TYPE;
        } else if (mOrder.getEntries().size() < position) {
            return FOOTER_TYPE;
        } else if (isService(position)){
            return SERVICE_TYPE;
        }else if (isColissimoService(position)){
            return TYPE_SERVICE_COLISSIMO;
        }else{
            return ROW_ORDER_TYPE;
        }
    }

    /**
     * Takes an adapter position, so the entry index is position minus one. True when the product
     * code contains TN, TI, DN or DI anywhere, not only as a prefix, and the entry has options.
     */
    private boolean isService(int position){
        return ((mOrder.getEntries().get(position -1 ).getProduct().getCode().contains("TN")
                || mOrder.getEntries().get(position -1).getProduct().getCode().contains("TI")
                || mOrder.getEntries().get(position -1).getProduct().getCode().contains("DN")
                || mOrder.getEntries().get(position -1).getProduct().getCode().contains("DI"))
                && mOrder.getEntries().get(position -1).getOptions()!=null);
    }

    /**
     * Uses the same position convention as isService; true when the product type contains AELC and
     * options are present.
     */
    private boolean isColissimoService(int position){
        return ( mOrder.getEntries().get(position -1).getProductType().contains("AELC") && mOrder.getEntries().get(position -1).getOptions()!=null);
    }

    @Override
    public int getItemCount() {
        return getOrderEntriesCount();
    }

    /**
     * Indicates how many entries the order has.
     */
    private int getOrderEntriesCount() {

        // A null order yields an empty list, so no bind method, all of which read mOrder
        // unchecked, runs before setOrder.
        if (mOrder == null) {
            return 0;
        }

        // header + footer + order rows
        return (mOrder.getEntries() != null) ? mOrder.getEntries().size() + 2 : 0;
    }

    /**
     * Binds header view with order header data.
     *
     * @param context    the current context object to retrieve string resources.
     * @param headerView the view to perform binding on.
     */
    private void bindHeader(Context context, HeaderViewHolder headerView) {


        // Return is offered only for orders created within the last twenty days that contain at
        // least one entry whose product code has no letter.
        headerView.returnButton.setVisibility(before20days() && checkProductExist() ? View.VISIBLE : View.GONE);

        headerView.returnButton.setOnClickListener(view -> {
                    // AELC entries are removed from the order, and the list is refreshed, before
                    // the listener runs.
                    if(isHasColissimo()){
                        removeFromOrderColissimoService(mOrder);
                    }
                    onActionsClickListener.onReturnClicked();
                }
        );
        headerView.billButton.setOnClickListener(view -> onActionsClickListener.onBillClicked());
        // Skips everything, including the AELC removal, while no listener is set. Otherwise the
        // removal runs first, then onRenewClicked and refreshCartView in that order.
        headerView.renewButton.setOnClickListener(view -> {
            if (null != onActionsClickListener) {
                if(isHasColissimo()){
                    removeFromOrderColissimoService(mOrder);
                }
                onActionsClickListener.onRenewClicked();
                onActionsClickListener.refreshCartView();

            }
        });
        // getCreated must be non-null here and in before20days.
        headerView.date.setText(sdf.format(this.mOrder.getCreated()));
        headerView.number.setText(this.mOrder.getCode());
        // A status whose display text equals the mc_completed string is shown as mc_valid; any
        // other status text is shown unchanged.
        headerView.status.setText(this.mOrder.getStatusDisplay().equals(context.getString(R.string.mc_completed)) ? context.getString(R.string.mc_valid) : this.mOrder.getStatusDisplay());
        headerView.total.setText(this.mOrder.getTotalPriceWithTax().getFormattedValue());

        // articles number is the sum of the quantities of all entries.
        int articlesNumber = 0;
        for (int index = 0; index < this.mOrder.getEntries().size(); index++) {
            OrderEntry entry = this.mOrder.getEntries().get(index);
            articlesNumber += entry.getQuantity();
        }
        // The total is both the plural selector and the format argument; for example, entries with
        // quantities 1 and 3 give 4.
        headerView.numOfArt.setText(context.getResources().getQuantityString(R.plurals.mc_order_header,
                articlesNumber, articlesNumber));

        // Bill only available when order.getInvoiceID() != null
        if (this.mOrder.getInvoiceID() == null) {
            headerView.billButton.setVisibility(View.GONE);
        }


        // Hides renew when not every entry is a service and some product code contains a letter,
        // or when every entry is a service and no code contains a letter.
        if ((!isHasOnlyEservice() && !checkValidityCommand()) || (isHasOnlyEservice() && checkValidityCommand())) {
            headerView.renewButton.setVisibility(View.GONE);

        }

        // Any letter-free product code forces renew visible again, overriding the check above;
        // otherwise an all-service order gets the rx_text_new_contract_idetnical label.
        if(checkProductExist()) {
            headerView.renewButton.setVisibility(View.VISIBLE);
        }else{
            if(isHasOnlyEservice())
                    headerView.renewButton.setText(R.string.rx_text_new_contract_idetnical);
        }
    }


    /**
     * Walks the entries in order and stops at the first non-service entry; with no entries the
     * loop never runs and the result stays true.
     */
    private boolean isHasOnlyEservice(){
        boolean hasEservice = true;
         int index = 0;
         while(index < mOrder.getEntries().size()){
             hasEservice = isService(index+1);
             if(!hasEservice){
                 break;
             }
             index++;
         }
        return hasEservice;
    }

    /**
     * The pre-increment turns the entry index into an adapter position before calling
     * isColissimoService, so index 0 checks position 1, the first entry. The loop ends at the
     * first AELC entry or after the last entry.
     */
    private boolean isHasColissimo(){
        boolean has=false;
               int  index = 0;
             while(index< mOrder.getEntries().size()){
                 has=isColissimoService(++index);
                    if(has){
                        break;
                    }

             }


        return has;
    }


    /**
     * True as soon as one product code has no ASCII letter, for example a purely numeric code, and
     * false for an empty entry list. The header and footer use it to decide on return, renew and
     * the delivery address.
     */
    private boolean checkProductExist() {
        boolean checkValidity = false;
        for (int index = 0; index < this.mOrder.getEntries().size(); index++) {
            OrderEntry entry = this.mOrder.getEntries().get(index);
            String productCode = entry.getProduct().getCode();
            if (!productCode.matches(".*[a-zA-Z].*")) {
                checkValidity = true;
                break;
            }
        }

        return checkValidity;
    }

    /**
     * Mirror of checkProductExist: true only when no product code contains an ASCII letter, and
     * true for an empty list.
     */
    private boolean checkValidityCommand() {
        boolean checkValidity = true;
        for (int index = 0; index < this.mOrder.getEntries().size(); index++) {
            OrderEntry entry = this.mOrder.getEntries().get(index);
            String productCode = entry.getProduct().getCode();
            if (productCode.matches(".*[a-zA-Z].*")) {
                checkValidity = false;
                break;
            }
        }

        return checkValidity;
    }

    private boolean before20days() {
        // An order created 19 days ago is after the cutoff and gives true; one created 21 days ago
        // gives false.
        Date twentyDaysAgoDate = new Date(System.currentTimeMillis() - TWENTY_DAYS);
        return this.mOrder.getCreated().after(twentyDaysAgoDate);
    }

    /**
     * binds main items order view the given order data.
     *
     * @param orderRowHolder the view to perform binding on.
     * @param adapterPosition the index of the order entry to bind.
     */
    private void bindOrderRow(OrderViewHolder orderRowHolder, int adapterPosition) {
        // adapterPosition is already the entry index here; a new ProductModel is built from the
        // entry's product on every bind.
        ProductModel productModel = new ProductModel(this.mOrder.getEntries().get(adapterPosition).getProduct());

        // update ui
        BoutiqueItemView boutiqueItemView = orderRowHolder.getBoutiqueView();
        boutiqueItemView.setTitle(productModel.getTitle());
        boutiqueItemView.setPrice(productModel.getPrice());
        boutiqueItemView.setDestination(productModel.getDestinationEnvoi(), productModel.getWeight(), productModel.getLevelStatus());
        boutiqueItemView.setAvailability(productModel);
        boutiqueItemView.setAmount(this.mOrder.getEntries().get(adapterPosition).getQuantity());
        // TextUtils.isEmpty skips image loading for both a null and an empty URL.
        if (!TextUtils.isEmpty(productModel.getImageThumbnailUrl())) {
            CommonGeneralUtils.loadImage(orderRowHolder.itemView.getContext(), productModel.getImageThumbnailUrl(), boutiqueItemView.getImageView());
        }
        boutiqueItemView.setWeight(productModel.getWeight());
        boutiqueItemView.hideAddProductBadge();

    }

    /**
     * Binds the footer view with other order's data.
     *
     * @param footerView the view to perform binding on.
     */
    private void bindFooter(FooterViewHolder footerView) {

        // set delivery address
        if (this.mOrder.getDeliveryAddress() != null) {
            footerView.deliveryAddress.setText(AddressUtils.compoundAddress(this.mOrder.getDeliveryAddress()));
        }

        //  set bill address
        if (this.mOrder.getPaymentInfo() != null && mOrder.getPaymentInfo().getBillingAddress() != null) {
            footerView.billAddress.setText(AddressUtils.compoundAddress(this.mOrder.getPaymentInfo().getBillingAddress()));
        }

        //  set number of articles
        if (mOrder.getSubTotal() != null) {
            footerView.numOfArticles.setText(this.mOrder.getSubTotal().getFormattedValue());
        }

        //  set delivery price
        if (mOrder.getDeliveryCost() != null) {
            footerView.deliveryCost.setText(this.mOrder.getDeliveryCost().getFormattedValue());
        } else {
            // Without a delivery cost the whole table row is hidden, not just the value.
            footerView.tb_delivery_cost.setVisibility(View.GONE);
        }

        //  set gross price
        if (mOrder.getTotalPriceWithTax() != null) {
            footerView.grossCost.setText(this.mOrder.getTotalPriceWithTax().getFormattedValue());
        }

        //  set tax fields
        if (mOrder.getTotalTax() != null) {
            footerView.taxCost.setText(this.mOrder.getTotalTax().getFormattedValue());
        }

        //  set total price field
        if (this.mOrder.getTotalPrice() != null) {
            footerView.totalCost.setText(this.mOrder.getTotalPrice().getFormattedValue());
        }

        //LayoutDeliveyAdress gone when eservice command

        if(!checkProductExist()){
            // Hidden when no product code is letter-free, that is, when every code contains a
            // letter.
            footerView.LayoutDeliveryAddress.setVisibility(View.GONE);
        }
    }

    /**
     * returns the order entry matching the given adapter position (header excluded).
     */
    private OrderEntry getItem(int position) {
             OrderEntry orderEntry = null;
                    // There is no bounds check, so position must lie in 1 to entries.size();
                    // getItemViewType keeps the service branches in that range.
                    orderEntry = mOrder.getEntries().get(position - 1);

        return orderEntry;
    }

    private void populaterService(OrderServiceViewHolder orderServiceViewHolder, OrderEntry orderEntry) {
        if (orderEntry != null) {
            ReexContract reexContract;
            String reex_status = "";
            // The status is looked up only when options, contract and a non-empty status are all
            // present, and it is upper-cased before ReexUtils.getReexStatus. An empty result
            // leaves mContractStatus untouched.
            if ((orderEntry.getOptions() != null) && (orderEntry.getOptions().getReexContract() != null) && (!TextUtils.isEmpty(orderEntry.getOptions().getReexContract().getStatus()))) {
                reexContract = orderEntry.getOptions().getReexContract();
                reex_status = ReexUtils.getReexStatus(reexContract.getStatus().toUpperCase());
            }
            if (orderEntry.getProduct() != null) {
                orderServiceViewHolder.mTitle.setText(ReexUtils.getAbonnementTitleByType(orderEntry.getProduct().getCode()));

                if (orderEntry.getTotalPrice() != null) {
                    orderServiceViewHolder.mPrice.setText(orderEntry.getTotalPrice().getFormattedValue());
                }

                if (!TextUtils.isEmpty(reex_status)) {
                    orderServiceViewHolder.mContractStatus.setText(orderServiceViewHolder.mContext.getString(R.string.contract_statut, reex_status));
                }


                if (!TextUtils.isEmpty(orderEntry.getProduct().getCode())) {
                    // Codes starting with TN or DN get the france drawable; any other non-empty
                    // code, such as one starting with TI or DI, gets the international one.
                    if(orderEntry.getProduct().getCode().startsWith("TN") || orderEntry.getProduct().getCode().startsWith("DN")){
                        orderServiceViewHolder.mImage.setImageResource(R.drawable.france);

                    }else{
                        orderServiceViewHolder.mImage.setImageResource(R.drawable.international);
                    }
                }

                orderServiceViewHolder.mDetail.setEnabled(true);
                // The code is captured now, while options are read only when mDetail is clicked,
                // so the click sees the entry's options as they are at that moment.
                String logigueProduct = orderEntry.getProduct().getCode();

                orderServiceViewHolder.mDetail.setOnClickListener(view -> {
                    if (null != onCommandeDetailClickListener) {
                        onCommandeDetailClickListener.onServiceClicked(orderEntry.getOptions().getReexContract(),logigueProduct);
                    }
                });
            }
        }
    }

    private void populateColissimoService(ServiceColissimoViewHolder orderServiceViewHolder, OrderEntry orderEntry) {
        if (orderEntry != null) {

            String title = orderEntry.getProduct().getName();
            orderServiceViewHolder.title.setText(title);
            if (orderEntry.getTotalPrice() != null) {
                orderServiceViewHolder.price.setText(orderEntry.getOptions().getColissimoColisData().getTotalNetPriceColis().getFormattedValue());
            }
            orderServiceViewHolder.image.setImageResource(R.drawable.ic_colissimo);

            if (orderEntry.getOptions() != null) {

                // Type label rule: null or empty gives STANDARD, ROULEAU is shown as TUBE, and any
                // other value is shown as is.
                String typeColis = orderEntry.getOptions().getColissimoColisData().getTypeColis() != null  && !orderEntry.getOptions().getColissimoColisData().getTypeColis().isEmpty() ?
                        orderEntry.getOptions().getColissimoColisData().getTypeColis().equals("ROULEAU")?"TUBE":orderEntry.getOptions().getColissimoColisData().getTypeColis(): "STANDARD";
                // Country name X, type ROULEAU and weight 2 give X, a line break, then TUBE - 2
                // followed by the weight_kilogram string.
                String desciption = orderEntry.getOptions().getColissimoColisData().getDeliveryAddress().getCountry().getName()
                        + "\n" + typeColis + " - " + orderEntry.getOptions().getColissimoColisData().getPoidsColis()+orderServiceViewHolder.mContext.getString(R.string.weight_kilogram);
                orderServiceViewHolder.descriptionColissimo.setText(desciption);
            }


            // The click reports the whole entry with the fixed code AELC rather than the entry's
            // product code.
            orderServiceViewHolder.mArrow.setOnClickListener(view -> {
                if (null != onCommandeDetailClickListener) {
                    onCommandeDetailClickListener.onServiceColissimoClicked(orderEntry,"AELC");
                }
            });
        }
    }


    void setOnCommandeClickListener(OnCommandeDetailClickListener onCommandeDetailClickListener) {
        this.onCommandeDetailClickListener = onCommandeDetailClickListener;


    }

    /**
     * Callbacks for the service rows: onServiceClicked receives the entry's reex contract and
     * product code, and onServiceColissimoClicked receives the entry itself.
     */
    public interface OnCommandeDetailClickListener {
        void onServiceClicked(ReexContract reexContract, String logisticCodeProduct);
		void onServiceColissimoClicked(OrderEntry orderEntry, String logisticCodeProduct);
    }




    /**
     * Removes entries in place. i advances only when the current entry stays, so back-to-back
     * matches shift into slot i and are all removed: types A, COLISSIMO_ASSURANCE,
     * COLISSIMO_SURCOUT, B leave A, B. The test uses equals, an exact match, unlike the contains
     * tests elsewhere.
     */
    private void removeFromCartAdditionalProductColis(Order order){
        int i = 0;
        while(i < order.getEntries().size()){
            if(order.getEntries().get(i).getProductType().equals("COLISSIMO_ASSURANCE") || order.getEntries().get(i).getProductType().equals("COLISSIMO_SURCOUT")){
                order.getEntries().remove(i);
            } else{
                i++;
            }
        }
    }

    /**
     * Uses the same in-place removal for product types containing AELC. The test reads mOrder
     * while the removal acts on order; both callers pass mOrder, so they walk the same list. The
     * closing refresh makes positions match the shorter entry list.
     */
    private void removeFromOrderColissimoService(Order order){
        int i = 0;
        while(i < order.getEntries().size()){
            if(mOrder.getEntries().get(i).getProductType().contains("AELC")){
                order.getEntries().remove(i);
            } else{
                i++;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Header view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.return_button)
        public CustomButton returnButton;
        @BindView(R.id.renew_button)
        public CustomButton renewButton;
        @BindView(R.id.bill_button)
        public TextView billButton;

        @BindView(R.id.order_date)
        public CustomTextView date;
        @BindView(R.id.order_number)
        public CustomTextView number;
        @BindView(R.id.order_status)
        public CustomTextView status;
        @BindView(R.id.order_total)
        public CustomTextView total;
        @BindView(R.id.order_num_of_articles)
        public CustomTextView numOfArt;

        /**
         * Binding in the constructor sets every field before onBindViewHolder reads them.
         */
        HeaderViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
        }
    }

    /**
     * Order main products view.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * itemView must be a BoutiqueItemView, as onCreateViewHolder creates it, because
         * getBoutiqueView casts it.
         */
        OrderViewHolder(View v) {
            super(v);

            // hides unused view.
            getBoutiqueView().hideAvailability();
        }

        BoutiqueItemView getBoutiqueView() {
            return (BoutiqueItemView) itemView;
        }
    }

    /**
     * Holder footer view.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_delivery_address)
        public LinearLayout LayoutDeliveryAddress;
        @BindView(R.id.delivery_address)
        public CustomTextView deliveryAddress;
        @BindView(R.id.bill_address)
        public CustomTextView billAddress;
        @BindView(R.id.num_of_articles)
        public CustomTextView numOfArticles;
        /**
         * Package-private unlike the other fields; the binding class assigns it from the same
         * package.
         */
        @BindView(R.id.tb_delivery_cost)
        TableRow tb_delivery_cost;
        @BindView(R.id.delivery_cost)
        public CustomTextView deliveryCost;
        @BindView(R.id.gross_cost)
        public CustomTextView grossCost;
        @BindView(R.id.tax_cost)
        public CustomTextView taxCost;
        @BindView(R.id.total_cost)
        public CustomTextView totalCost;

        FooterViewHolder(View footerView) {
            super(footerView);
            ButterKnife.bind(this, footerView);
        }
    }

    /**
     * Handles callbacks definition for header's button actions.
     */
    public interface OnActionsClickListener {
        void onReturnClicked();

        void onBillClicked();

        void onRenewClicked();

		/**
		 * Called by the renew button right after onRenewClicked.
		 */
		void refreshCartView();
    }
}
