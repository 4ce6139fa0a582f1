/*
 * Declares a read-only view of a shopping cart: item counts, entries, vouchers, addresses,
 * delivery details and prices. Most amounts come in two forms, a display String and a numeric
 * double, so callers can use text for display and numbers for arithmetic. It extends Serializable,
 * so an implementation's fields must themselves be serializable for a cart to be written out.
 */
package fr.mivaro.lapostemobile.api.data.cart;

import fr.mivaro.lapostemobile.api.data.order.BundleEntryGroups;
import fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel;
import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.data.user.Address;

import java.io.Serializable;
import java.util.List;

public interface CartModel extends Serializable {
    int getTotalItems();

    int getTotalUnitCount();

    OrdersEntryModel getEntries();

    String getGuid();

    String getTotalPrice();

    double getTotalPriceValue();

    String getFormattedTax();

    Double getTotalPriceNotFormatted();

    String getSubTotal();

    String getDeliveryCost();

    String getDiscountValue();

    String getTotalDiscountValue();

    VouchersModel getAppliedVouchers();

    double getSubTotalValue();

    double getTotalTaxValue();

    double getDeliveryCostValue();

    String getCode();

    String getTotalPriceWithTax();

    String getTotalPriceWithTaxFormatted();

    Price getTotalNetPrice();

    Address getDeliveryAddress();

    Address getBillingAddress();

    Boolean getHasOnlyService();

    String getThresholdForFreeShipment();

    String getEstimateShipmentDateLabel();

    String getRemainingPriceForFreeShipment();

    String getDeliveryMode();

    List<BundleEntryGroups> getBundleEntryGroups();
}
