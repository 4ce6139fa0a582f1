/*
 * Binds Insurance entries into rows of two text columns: a label built from the entry's max on the
 * left and its formatted price on the right. posList is fixed for the whole adapter and picks one
 * of two label formats. The row views are looked up again on each bind instead of being cached in
 * the holder.
 */
package fr.mivaro.lapostemobile.colissimo.features.step6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Insurance

import java.text.DecimalFormat

class PricesListAdapter(var context: Context, var prices: List<Insurance>?, var posList: Int) : RecyclerView.Adapter<PricesListAdapter.PriceItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_price_compensation_view,
                parent, false)
        return PriceItemHolder(view)
    }

    override fun getItemCount(): Int {
        // prices must be non-null by the time the RecyclerView asks for the count.
        return prices!!.size
    }

    override fun onBindViewHolder(holder: PriceItemHolder, position: Int) {
        holder.bind(context, prices!![position], position, posList)
    }


    class PriceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * position is used only by the list-1 label, where it becomes a 1-based row number.
         */
        fun bind(context: Context, item: Insurance?, position: Int, posList: Int) {
            //init views
            val formatter = DecimalFormat("#0.00")
            val itemView = itemView
            val leftTextView = itemView.findViewById<TextView>(R.id.left_text)
            val rightTextView = itemView.findViewById<TextView>(R.id.right_text)

            //Feed the insured value label
            if (posList == 1) {
                // With max 500 at position 0, the label is "500 " plus the euro string, followed
                // by the inclusive string with 1 filled into its placeholder. max is printed with
                // its plain toString, not with the formatter.
                leftTextView.text = "${item!!.max} ${itemView.resources.getString(R.string.euro)} " + String.format(itemView.context.resources.getString(R.string.inclusive), position + 1)
            } else {
                leftTextView.text = "${itemView.context.resources.getString(R.string.until)} ${item!!.max} ${itemView.resources.getString(R.string.euro)}"
            }

            // price
            rightTextView.text = formatter.format(item!!.price) + " " + itemView.resources.getString(R.string.euro)


        }

    }


}
