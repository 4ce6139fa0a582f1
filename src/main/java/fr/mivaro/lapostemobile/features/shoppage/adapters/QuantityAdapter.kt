/*
 * Feeds integer quantities to a spinner and reports a pick only when it differs from the cart
 * entry's current quantity.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import fr.mivaro.lapostemobile.api.data.order.OrderEntry

/**
 * Both context and objects must be non-null; the assertions throw otherwise.
 */
class QuantityAdapter(context: Context?, resource: Int, objects: List<Int>?) :
    ArrayAdapter<Int>(context!!, resource, objects!!) {

    class SpinnerOnItemSelectedListener(
        private val product: OrderEntry,
        private val listener: OnQuantityChangeListener,
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val itemAtPosition = parent.getItemAtPosition(position) as Int
            // Spinners call onItemSelected for the initial selection too, so matching the current
            // quantity suppresses a change callback; for quantity 2 and selection 2 nothing is
            // sent.
            if (product.quantity!!.toInt() != itemAtPosition) {
                listener.onQuantityChange(product, itemAtPosition)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        interface OnQuantityChangeListener {
            fun onQuantityChange(cartEntry: OrderEntry, quantity: Int)
        }
    }

    /**
     * list must be non-null; the contents are replaced and the spinner refreshed.
     */
    fun updateList(list: List<Int>?) {
        clear()
        addAll(list!!)
        notifyDataSetChanged()
    }
}
