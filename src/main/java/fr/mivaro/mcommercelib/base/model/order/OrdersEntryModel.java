package fr.mivaro.mcommercelib.base.model.order;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;

import fr.mivaro.mcommercelib.base.model.product.ProductModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Orders Entry Model
 */
public class OrdersEntryModel implements Iterable<OrdersEntryModel.OrderEntryModel>, Serializable {
    /**
     * The list passed in, not a copy; changes made here reach the owner of the list.
     */
    private List<OrderEntry> mOrdersEntries;

    /**
     * Public constructor
     */
    public OrdersEntryModel(List<OrderEntry> ordersEntries) {
        this.mOrdersEntries = ordersEntries;
    }

    /**
     * @return The size of orders entries
     */
    public int size() {
        // A null list counts as empty.
        if(mOrdersEntries == null) return 0;
        return mOrdersEntries.size();
    }

    /**
     * Remove by index
     * @param position Position of the entry that will be removed
     */
    public boolean remove(int position){
         // Removes the element found at position; the result is always true. Out-of-range
         // positions throw from List.get.
         mOrdersEntries.remove(mOrdersEntries.get(position));
         return true;
    }

    /**
     * Returns the order entry at the given index position
     * @return Order entry class
     */
    public OrderEntryModel get(int position) {
        // Wraps on every call, so two calls return separate wrappers around the same entry.
        return new OrderEntryModel(mOrdersEntries.get(position));
    }

    public List<OrderEntry> getOrdersEntries() {
        return mOrdersEntries;
    }

    @Override
    public Iterator< OrderEntryModel > iterator() {
        return new Iterator< OrderEntryModel >() {
            // Created on each iterator call; remove on this iterator changes the underlying list. A
            // null list, which size() counts as empty, yields no elements.
            private Iterator< OrderEntry > iter = mOrdersEntries == null
                    ? Collections.<OrderEntry>emptyIterator() : mOrdersEntries.iterator();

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

    /**
     * Order entry model class
     */
    public static class OrderEntryModel implements Serializable{
        private OrderEntry mOrderEntry;

        /**
         * Public constructor
         */
        public OrderEntryModel(OrderEntry orderEntry) {
            this.mOrderEntry = orderEntry;
        }

        /**
         * Build an order entry model by given entry number
         * @param entryNumber The entry number
         * @return OrderEntryModel
         */
        public static OrderEntryModel buildOrderEntryModelByNumber(int entryNumber){
                // Only entryNumber is set; every other field keeps the default of a new
                // OrderEntry.
                OrderEntry entry = new OrderEntry();
                entry.setEntryNumber(entryNumber);
                return new OrderEntryModel(entry);
        }

        public ProductModel getProduct() {
            return new ProductModel(mOrderEntry.getProduct());
        }

        public Long getQuantity() {
            return mOrderEntry.getQuantity();
        }

        public double getBasePrice() {
            // Converted to double, so a BigDecimal value may lose exactness.
            return mOrderEntry.getBasePrice().getValue().doubleValue();
        }

        public String getBaseNetPrice() {
            // Already a String here, unlike the other price getters, which read a Price.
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

        public BigDecimal getTotalPrice() {
            return BigDecimal.valueOf(mOrderEntry.getTotalPrice().getValue());
        }

        public OrderEntry getOrderEntry(){
            return mOrderEntry;
        }
    }
}
