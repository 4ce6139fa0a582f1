/*
 * Serializable read-only view of a cart: contents, addresses, counts, vouchers, delivery mode and
 * free-shipment details. Amounts come in two forms, display strings and raw numbers, so callers
 * can show them or compute with them. Most amounts come as both, such as getSubTotal and
 * getSubTotalValue.
 */
package fr.mivaro.mcommercelib.base.model.cart;

import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.data.user.Address;

import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.mcm.model.VouchersModel;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Cart Model interface
 */
public interface CartModel extends Serializable {
    /**
     * @return The items of type open_catalog_documents.Order.entries within the
     * open_catalog_user_carts.Cart.
     */
    OrdersEntryModel getEntries();

    String getGuid();

    String getTotalPrice();

    /**
     * Deprecated; new code should read amounts through the other getters.
     */
    @Deprecated
    BigDecimal getTotalPriceNotFormatted();

    /**
     * These return plain doubles, so callers can do arithmetic without parsing the formatted
     * strings.
     */
    double getSubTotalValue();

    double getTotalTaxValue();

    double getDeliveryCostValue();

    String getSubTotal();

    String getDeliveryCost();

    String getDiscountValue();

    String getTotalDiscountValue();

    String getCode();

    Address getDeliveryAddress();

    Address getBillingAddress();

    int getTotalItems();

    int getTotalUnitCount();

    String getTotalPriceWithTax();

    String getTotalPriceWithTaxFormatted();

    String getFormattedTax();

    Price getTotalNetPrice();

    Boolean getHasOnlyService();

    VouchersModel getAppliedVouchers();

    String getThresholdForFreeShipment();

    String getRemainingPriceForFreeShipment();

    String getEstimateShipmentDateLabel();

    String getDeliveryMode();
}
