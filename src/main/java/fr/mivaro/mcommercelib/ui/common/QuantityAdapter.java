/*
 * Supplies integer quantities to a spinner and reports quantity changes for an order entry. The
 * adapter's list can be swapped with updateList, and SpinnerOnItemSelectedListener compares each
 * selected value with the entry's current quantity before calling back.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;

import java.util.List;

public class QuantityAdapter extends ArrayAdapter<Integer> {

    public QuantityAdapter (Context context, int resource, List<Integer> objects) {
        super (context, resource, objects);
    }

    public void updateList (List<Integer> list) {
        // Clears and refills the backing list in place, so a spinner using this adapter picks up
        // the new values without being given a new adapter.
        clear();
        addAll(list);
        notifyDataSetChanged();
    }


    public static class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private final OnQuantityChangeListener listener;
        private final OrdersEntryModel.OrderEntryModel product;


        public SpinnerOnItemSelectedListener (OrdersEntryModel.OrderEntryModel product, OnQuantityChangeListener listener) {
            this.listener = listener;
            this.product = product;
        }

        @Override
        public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
            // The cast requires the adapter's items to be Integers.
            int quantity = (Integer) parent.getItemAtPosition (position);
            // Selections equal to the entry's quantity are ignored: with quantity 2, picking 2
            // does nothing, while picking 3 calls onQuantityChange(product, 3).
            if (product.getQuantity().intValue() != quantity) {
                listener.onQuantityChange (product, quantity);
            }
        }

        @Override
        public void onNothingSelected (AdapterView<?> parent) {

        }

        public interface OnQuantityChangeListener {
            /**
             * Implementations receive the selected quantity as the second argument.
             */
            public void onQuantityChange (OrdersEntryModel.OrderEntryModel product, int position);
        }
    }
}
