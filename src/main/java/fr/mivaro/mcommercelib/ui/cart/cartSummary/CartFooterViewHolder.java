/*
 * Caches the views of the cart summary's footer row by looking up each id inside the item view.
 * The groups are the sticker offer block with its buttons, the cross-selling block and its product
 * list, the voucher entry and status views, and the totals, delivery and purchase controls. It
 * sets no listeners and fills no data, so callers populate these public fields themselves.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

/**
 * CartFooterViewHolder
 */

public class CartFooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields from here to btn_sticker_btn_profite belong to the sticker offer views named in
     * the layout. Two containers, sticker_12 and sticker_unite, each have their own image and text
     * fields.
     */
    public LinearLayout pratique_et_malin;
    public LinearLayout container_sticker_12;
    public ImageView img_sticker;
    public TextView tv_conditionnement_en_lot_de;
    public TextView tv_lot_de;
    public TextView mc_tv_quantite_lot_12;
    public TextView tv_sticker_suivi_en_lot_de;
    public ImageView mc_sticker_more;
    public LinearLayout container_sticker_unite;
    public ImageView img_sticker_unite;
    public TextView tv_sticker_suivi_unite;
    public TextView tv_quantite_unite;
    public Button btn_sticker_btn_non_merci;
    public Button btn_sticker_btn_profite;
    /**
     * Container and RecyclerView for the cross-selling products. This holder attaches no adapter,
     * so the caller must set one.
     */
    public LinearLayout block_cart_crosseling;
    public RecyclerView crosseling_products;
    /**
     * Voucher views: the label, a success container and a failure text. Callers toggle them.
     */
    public CustomTextView label_code_avantage;
    public LinearLayout good_voucher_status;
    public CustomTextView wrong_voucher_status;
    /**
     * Package-private: only classes in this package can reach the voucher input and its validate
     * button.
     */
    EditText voucher_code_Edittext;
    CustomButton voucherButton;
    /**
     * Declared as TextView but filled with CustomTextView casts below. This compiles because
     * CustomTextView is assignable to TextView, and callers see only the TextView API.
     */
    public TextView subtotalPrice;
    public TextView deliveryCost;
    public TextView totalCost;
    public CustomTextView totalTitle;
    public CustomTextView deliveryDate;
    public TextView addVoucher;
    public Button purchaseButton;
    /**
     * Kept as a plain View, so the further_info id may be any widget type in the layout.
     */
    public View infoButton;
    public TableRow discountRow;
    public TableRow table_row_delivery_cost;
    public TextView discountValue;
    public TextView date_estimated;
    public TextView price_HT;
    /**
     * Every lookup is scoped to this row's item view. Ids shared with the header row therefore
     * resolve separately per row. An id absent from the layout leaves its field null. A view of
     * the wrong type throws ClassCastException when the holder is created.
     */
    public CartFooterViewHolder(View itemView) {
        super(itemView);
        pratique_et_malin = (LinearLayout) itemView.findViewById(R.id.mc_block_pratique_et_malin);
        container_sticker_12 = (LinearLayout) itemView.findViewById(R.id.mc_container_sticker_12);
        img_sticker = (ImageView) itemView.findViewById(R.id.mc_img_sticker);
        tv_conditionnement_en_lot_de = (TextView) itemView.findViewById(R.id.mc_tv_conditionnement_en_lot_de);
        tv_lot_de = (TextView) itemView.findViewById(R.id.mc_tv_lot_de);
        mc_tv_quantite_lot_12 = (TextView) itemView.findViewById(R.id.mc_tv_quantite_lot_12);
        tv_sticker_suivi_en_lot_de = (TextView) itemView.findViewById(R.id.mc_tv_sticker_suivi_en_lot_de);
        mc_sticker_more = (ImageView) itemView.findViewById(R.id.mc_sticker_more);
        container_sticker_unite = (LinearLayout) itemView.findViewById(R.id.mc_container_sticker_unite);
        img_sticker_unite = (ImageView) itemView.findViewById(R.id.mc_img_sticker_unite);
        tv_sticker_suivi_unite = (TextView) itemView.findViewById(R.id.mc_tv_sticker_suivi_unite);
        tv_quantite_unite = (TextView) itemView.findViewById(R.id.mc_tv_quantite_unite);
        btn_sticker_btn_non_merci = (Button) itemView.findViewById(R.id.mc_sticker_btn_non_merci);
        btn_sticker_btn_profite = (Button) itemView.findViewById(R.id.mc_sticker_btn_profite);
        block_cart_crosseling = (LinearLayout) itemView.findViewById(R.id.mc_cart_crosseling);
        crosseling_products = (RecyclerView) itemView.findViewById(R.id.mc_cart_crosseling_product_list);
        label_code_avantage = (CustomTextView) itemView.findViewById(R.id.label_code_avantage);
        good_voucher_status = (LinearLayout) itemView.findViewById(R.id.good_voucher_status);
        wrong_voucher_status = (CustomTextView) itemView.findViewById(R.id.wrong_voucher_status);
        voucher_code_Edittext = (EditText) itemView.findViewById(R.id.voucher_code_edit_text);
        voucherButton = (CustomButton) itemView.findViewById(R.id.validate_voucher_button);
        subtotalPrice = (CustomTextView) itemView.findViewById(R.id.cart_subtotal_price);
        deliveryCost = (CustomTextView) itemView.findViewById(R.id.cart_delivery_cost);
        // Assigned among the totals, but declared last. Field order and lookup order are
        // unrelated.
        price_HT = (CustomTextView) itemView.findViewById(R.id.cart_total_price_ht);
        totalCost = (CustomTextView) itemView.findViewById(R.id.cart_total_price);
        totalTitle = (CustomTextView) itemView.findViewById(R.id.cart_total_title);
        deliveryDate = (CustomTextView) itemView.findViewById(R.id.cart_delivery_date);
        discountValue = (CustomTextView) itemView.findViewById(R.id.remise_value);
        date_estimated = (TextView) itemView.findViewById(R.id.date_delivery_estimated);
        purchaseButton = (Button) itemView.findViewById(R.id.commit_purchase_button);
        discountRow = (TableRow) itemView.findViewById(R.id.row_discount);
        // The delivery-cost row is kept apart from its value view, so callers can hide the whole
        // row.
        table_row_delivery_cost = (TableRow) itemView.findViewById(R.id.tableRow_delivery_cost);
        infoButton = itemView.findViewById(R.id.further_info);
        addVoucher = (TextView) itemView.findViewById(R.id.voucher_code_text_view);
    }
}
