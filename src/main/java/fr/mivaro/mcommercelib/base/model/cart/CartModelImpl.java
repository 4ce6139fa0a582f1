/*
 * Wraps one Cart and answers each CartModel call by reading it, building small wrappers for
 * entries and vouchers on each call. Most formatted getters return an empty string when the source
 * price is absent, and the numeric ones return 0.0. Others read their price object unchecked and
 * need it present. getTotalDiscountValue is the only getter that computes: it formats a difference
 * of two discount values itself.
 */
package fr.mivaro.mcommercelib.base.model.cart;

import fr.mivaro.lapostemobile.api.data.order.Cart;
import fr.mivaro.lapostemobile.api.data.product.Price;
import fr.mivaro.lapostemobile.api.data.user.Address;

import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.mcm.model.VouchersModel;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Cart model implementation
 */
public class CartModelImpl implements CartModel {
    /**
     * Every getter reads through this reference and none checks it, so the constructor needs a
     * non-null cart.
     */
    Cart mCart;

    /**
     * public constructor
     */
    public CartModelImpl(Cart cart) {
        this.mCart = cart;
    }


    /**
     * @return The items of type open_catalog_documents.Order.deliveryAddress within
     * the open_catalog_user_carts.Cart.
     */
    public Address getDeliveryAddress() {
        return mCart.getDeliveryAddress();
    }

    /**
     * @return The items of type open_catalog_documents.Order.paymentAddress within
     * the open_catalog_user_carts.Cart.
     */
    public Address getBillingAddress() {
        return mCart.getPaymentAddress();
    }

    /**
     * @return the items of type open_catalog_documents.Order.totalItems.
     */
    public int getTotalItems() {
        return mCart.getTotalItems();
    }


    /**
     * @return The items of type open_catalog_documents.Order.totalUnitCount.
     */
    public int getTotalUnitCount() {
        return mCart.getTotalUnitCount();
    }


    /**
     * @return The items of type open_catalog_documents.Order.entries within the
     * open_catalog_user_carts.Cart.
     */
    public OrdersEntryModel getEntries() {
        // A new wrapper on each call; OrdersEntryModel keeps the list it is given, so its remove
        // acts on the list returned here.
        return new OrdersEntryModel(mCart.getEntries());
    }

    public String getGuid() {
        return mCart.getGuid();
    }


    /**
     * @return the items of type open_catalog_documents.Order.totalPrice within the
     * open_catalog_user_carts.Cart.
     */
    @Override
    public String getTotalPrice() {
        // Needs a total price on the cart; there is no null guard here, unlike getFormattedTax.
        return mCart.getTotalPrice().getFormattedValue();
    }


    @Override
    public String getFormattedTax() {
        if(mCart.getTotalTax()==null)  return "";
        return mCart.getTotalTax().getFormattedValue();
    }

    @Deprecated
    @Override
    public BigDecimal getTotalPriceNotFormatted() {
        // Built from the total net price value, not from the formatted total price above.
        return BigDecimal.valueOf(mCart.getTotalNetPrice().getValue());
    }

    /**
     * @return The items of type open_catalog_documents.Order.subTotal within the
     * open_catalog_user_carts.Cart.
     */
    @Override
    public String getSubTotal() {
        return mCart.getSubTotal().getFormattedValue();
    }

    /**
     * @return The formatted value of the delivery cost.
     */
    @Override
    public String getDeliveryCost() {
        if(mCart.getDeliveryCost()==null) return "";
        return mCart.getDeliveryCost().getFormattedValue();
    }

    @Override
    public String getDiscountValue() {
        if (mCart.getOrderDiscounts() == null)
            return "";
        return mCart.getOrderDiscounts().getFormattedValue();
    }
    @Override
    public String getTotalDiscountValue() {
        if (mCart.getTotalDiscounts() == null)
            return "";
        if (mCart.getOrderDiscounts() != null) {
            // The result is the part of the total discounts that is not order-level. For example,
            // totals of 12.50 and 5.00 give 7.5, which formats as "7,50 €". It goes negative if
            // order discounts exceed the total.
            Double totaldiscount = mCart.getTotalDiscounts().getValue().doubleValue() - mCart.getOrderDiscounts().getValue().doubleValue();
            return String.format(Locale.FRENCH, "%.2f", totaldiscount).replace(".", ",") + " €";
        }
        // With no order-level discounts, the server's formatted total is shown unchanged.
        return mCart.getTotalDiscounts().getFormattedValue();
    }

    @Override
    public VouchersModel getAppliedVouchers() {
        return new VouchersModel(mCart.getAppliedVouchers());
    }

    @Override
    public double getSubTotalValue() {
        // Returns 0.0 when either the subtotal or its value is missing, so callers always get a
        // usable number.
        if (mCart.getSubTotal() == null || mCart.getSubTotal().getValue() == null)
            return 0.0d;
        return mCart.getSubTotal().getValue().doubleValue();
    }

    @Override
    public double getTotalTaxValue() {
        // Only the tax object is checked; a present tax with a null value is not guarded.
        if (mCart.getTotalTax() == null)
            return 0.0d;
        return mCart.getTotalTax().getValue().doubleValue();
    }

    @Override
    public double getDeliveryCostValue() {
        if (mCart.getDeliveryCost() == null || mCart.getDeliveryCost().getValue() == null)
            return 0.0d;
        return mCart.getDeliveryCost().getValue().doubleValue();
    }

    @Override
    public String getDeliveryMode() {
        // Returns an empty string when either the delivery mode or its name is absent.
        if(mCart.getDeliveryMode() == null || mCart.getDeliveryMode().getName() == null)
            return "";
        return mCart.getDeliveryMode().getName();
    }


    /**
     * @return the items of type open_catalog_documents.Order.code within the
     * open_catalog_user_carts.Cart.
     */
    @Override
    public String getCode() {
        return mCart.getCode();
    }


    /**
     * @return the total price with taxes
     */
    @Override
    public String getTotalPriceWithTax() {
        // The plain text form of the number, unlike the formatted value returned by
        // getTotalPriceWithTaxFormatted.
        return mCart.getTotalPriceWithTax().getValue().toString();
    }
    @Override
    public String getTotalPriceWithTaxFormatted() {
        return mCart.getTotalPriceWithTax().getFormattedValue();
    }

    /**
     * @return the total price without tax
     */
    @Override
    public Price getTotalNetPrice() {
        return mCart.getTotalNetPrice();
    }

    /**
     * @return true if total cart contains only e-services
     */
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
        return mCart.getEstimateShipmentDateLabel();
    }

    @Override
    public String getRemainingPriceForFreeShipment() {
        return mCart.getRemainingPriceForFreeShipment();
    }
}
