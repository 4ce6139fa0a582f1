/*
 * Wraps a list of OrderEntry objects so callers can index, remove and iterate them as
 * OrderEntryModel views. Each view is built on demand around the same OrderEntry held in the list,
 * so changes made through a view's getOrderEntry reach this list. The list is kept by reference,
 * never copied, and getOrdersEntries hands back that same list. Only size tolerates a null list;
 * get, remove and iterator read it directly.
 */
package fr.mivaro.lapostemobile.api.data.order;

import fr.mivaro.lapostemobile.api.data.product.ProductModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class OrdersEntryModel implements Iterable<OrdersEntryModel.OrderEntryModel>, Serializable {

    private List<OrderEntry> mOrdersEntries;

    public OrdersEntryModel(List<OrderEntry> ordersEntries) {

        mOrdersEntries = ordersEntries;
    }

    public int size() {
        return (mOrdersEntries == null) ? 0 : mOrdersEntries.size();
    }

    /**
     * Removes by value through List.remove(Object), so the first entry equal to the one at
     * position goes, which is position itself unless an earlier equal entry exists; it returns
     * true whenever get does not throw.
     */
    public boolean remove(int position) {
        mOrdersEntries.remove(mOrdersEntries.get(position));
        return true;
    }

    /**
     * Builds a fresh wrapper on each call, so two calls give distinct objects around the same
     * entry.
     */
    public OrderEntryModel get(int position) {
        return new OrderEntryModel(mOrdersEntries.get(position));
    }

    public List<OrderEntry> getOrdersEntries() {
        return mOrdersEntries;
    }

    @Override
    public Iterator<OrderEntryModel> iterator() {
        return new Iterator<OrderEntryModel>() {

            // Removal through this iterator goes to the list's own iterator, so it shrinks
            // mOrdersEntries itself.
            private Iterator<OrderEntry> iter = mOrdersEntries.iterator();

            @Override
            public boolean hasNext() {
                return iter.hasNext();
            }

            @Override
            public OrderEntryModel next() {
                return new OrderEntryModel(iter.next());
            }

            @Override
            public void remove() {
                iter.remove();
            }
        };
    }

    public static class OrderEntryModel implements Serializable {

        private OrderEntry mOrderEntry;

        public OrderEntryModel(OrderEntry orderEntry) {
            mOrderEntry = orderEntry;
        }

        /**
         * Only the entry number is set on the new entry, so the wrapper is meant for uses that
         * need just that number.
         */
        public static OrderEntryModel buildOrderEntryModelByNumber(int orderNumber) {
            OrderEntry entry = new OrderEntry();
            entry.setEntryNumber(orderNumber);
            return new OrderEntryModel(entry);
        }

        public ProductModel getProduct() {
            return new ProductModel(mOrderEntry.getProduct());
        }

        public Long getQuantity() {
            return mOrderEntry.getQuantity();
        }

        public double getBasePrice() {
            return mOrderEntry.getBasePrice().getValue();
        }

        public String getBaseNetPrice() {
            return mOrderEntry.getBaseNetPrice();
        }

        public String getTotalNetPrice() {
            return mOrderEntry.getTotalNetPrice().getFormattedValue();
        }

        public String getBasePriceFormatted() {
            return mOrderEntry.getBasePrice().getFormattedValue();
        }

        public Integer getEntryNumber() {
            return mOrderEntry.getEntryNumber();
        }

        public Double getTotalPrice() {
            return mOrderEntry.getTotalPrice().getValue();
        }

        public OrderEntry getOrderEntry() {
            return mOrderEntry;
        }
    }
}
