/*
 * Adapts a Cart to CartModel by reading the wrapped object on each call, with no caching, so
 * results follow any later change to that Cart. Prices are read from Price objects either as
 * getFormattedValue text or as getValue numbers. Where a part of the cart may be missing, several
 * getters return "" or 0.0 instead of reading it; the rest dereference it directly.
 */
package fr.mivaro.lapostemobile.api.data.cart;

import fr.mivaro.lapostemobile.api.data.order.BundleEntryGroups;
import fr.mivaro.lapostemobile.api.data.order.Cart;
import fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel;
import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.data.user.Address;

import java.util.List;
import java.util.Locale;

public class CartModelImpl implements CartModel {

    /**
     * Only getTotalItems tolerates a null cart; every other getter dereferences this field.
     */
    Cart mCart;

    public CartModelImpl(Cart cart) {
        this.mCart = cart;
    }

    @Override
    public Address getDeliveryAddress() {
        return mCart.getDeliveryAddress();
    }

    @Override
    public Address getBillingAddress() {
        // The billing address is the Cart's payment address.
        return mCart.getPaymentAddress();
    }

    @Override
    public List<BundleEntryGroups> getBundleEntryGroups() {
        return mCart.getBundleEntryGroups();
    }

    @Override
    public int getTotalItems() {
        int totalItems = 0;
        // Returns 0 when the cart or its count is null; the count is unboxed only after the null
        // check.
        if (mCart != null && mCart.getTotalItems() != null)
            totalItems = mCart.getTotalItems();
        return totalItems;
    }

    @Override
    public int getTotalUnitCount() {
        return mCart.getTotalUnitCount();
    }

    @Override
    public OrdersEntryModel getEntries() {
        // Builds a new OrdersEntryModel on every call, so callers get separate wrapper objects
        // over the same entries.
        return new OrdersEntryModel(mCart.getEntries());
    }

    @Override
    public String getGuid() {
        return mCart.getGuid();
    }

    @Override
    public String getTotalPrice() {
        return mCart.getTotalPrice().getFormattedValue();
    }

    @Override
    public double getTotalPriceValue() {
        return mCart.getTotalPrice().getValue();
    }

    @Override
    public String getFormattedTax() {
        if (mCart.getTotalTax() == null) {
            return "";
        }
        return mCart.getTotalTax().getFormattedValue();
    }

    @Override
    @Deprecated
    public Double getTotalPriceNotFormatted() {
        return mCart.getTotalNetPrice().getValue();
    }

    @Override
    public String getSubTotal() {
        return mCart.getSubTotal().getFormattedValue();
    }

    @Override
    public String getDeliveryCost() {
        // Falls back to the delivery cost without tax when the taxed cost is null, and to "" when
        // both are null.
        if (mCart.getDeliveryCost() == null) {
            Price deliveryCostWithoutTax = mCart.getDeliveryCostWithoutTax();
            if (deliveryCostWithoutTax == null) {
                return "";
            } else {
                return deliveryCostWithoutTax.getFormattedValue();
            }
        }
        return mCart.getDeliveryCost().getFormattedValue();
    }

    @Override
    public String getDiscountValue() {
        if (mCart.getOrderDiscounts() == null) {
            return "";
        }
        return mCart.getOrderDiscounts().getFormattedValue();
    }

    @Override
    public String getTotalDiscountValue() {
        if (mCart.getTotalDiscounts() == null) {
            return "";
        }
        if (mCart.getOrderDiscounts() != null) {
            // Takes order-level discounts out of the total discounts, leaving the remainder. For
            // example, a total of 15.5 and an order discount of 5.0 give 10.5, formatted as "10,50
            // €". The French locale already writes a comma; the replace turns any dot into one as
            // well.
            Double totalvoucherDiscount = mCart.getTotalDiscounts().getValue() - mCart.getOrderDiscounts().getValue();
            String formattedDiscountPrice = String.format(Locale.FRENCH, "%.2f", totalvoucherDiscount);
            return formattedDiscountPrice.replace(".", ",") + " €";
        } else {
            return mCart.getTotalDiscounts().getFormattedValue();
        }
    }

    @Override
    public VouchersModel getAppliedVouchers() {
        return new VouchersModel(mCart.getAppliedVouchers());
    }

    @Override
    public double getSubTotalValue() {
        if (mCart.getSubTotal() != null) {
            return mCart.getSubTotal().getValue();
        }
        return 0.0;
    }

    @Override
    public double getTotalTaxValue() {
        if (mCart.getTotalTax() != null) {
            return mCart.getTotalTax().getValue();
        }
        return 0.0;
    }

    @Override
    public double getDeliveryCostValue() {
        // Only the taxed delivery cost counts here: if it is null the result is 0.0, even when a
        // cost without tax exists.
        if (mCart.getDeliveryCost() != null) {
            return mCart.getDeliveryCost().getValue();
        }
        return 0.0;
    }

    @Override
    public String getCode() {
        return mCart.getCode();
    }

    @Override
    public String getTotalPriceWithTax() {
        // Unlike getTotalPrice, gives the raw value in Java's default string form, with a dot and
        // no currency; for example, 12.5 becomes "12.5".
        return String.valueOf(mCart.getTotalPriceWithTax().getValue());
    }

    @Override
    @Deprecated
    public String getTotalPriceWithTaxFormatted() {
        return mCart.getTotalPriceWithTax().getFormattedValue();
    }

    @Override
    public Price getTotalNetPrice() {
        return mCart.getTotalNetPrice();
    }

    @Override
    public Boolean getHasOnlyService() {
        return mCart.isHasOnlyEservice();
    }

    @Override
    public String getThresholdForFreeShipment() {
        return mCart.getThresholdForFreeShipment();
    }

    @Override
    public String getEstimateShipmentDateLabel() {
        if (mCart.getEstimateShipmentDateLabel() != null)
            return mCart.getEstimateShipmentDateLabel();
        else
            return "";
    }

    @Override
    public String getRemainingPriceForFreeShipment() {
        return mCart.getRemainingPriceForFreeShipment();
    }

    @Override
    public String getDeliveryMode() {
        // Returns "" when there is no delivery mode or it has no name; getDeliveryMode is called
        // up to three times.
        if (mCart.getDeliveryMode() != null && mCart.getDeliveryMode().getName() != null)
            return mCart.getDeliveryMode().getName();
        else
            return "";
    }
}
