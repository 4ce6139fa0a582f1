/*
 * Shows a list of SercaAddress entries as selectable cards and passes the tapped position to
 * OnSercaItemCallback. The view type depends on the list size. One address gets a plain layout.
 * Two or more get a layout with a radio button, and the entry whose isSelected is true gets a
 * highlighted background. The adapter never sets isSelected itself, so a new choice appears only
 * after the callback's receiver updates the list and the rows are bound again.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress

class SercaValidationAdapter(
    var sercaAddressesList: List<SercaAddress>?,
    val context: Context,
    var listener: OnSercaItemCallback
) : RecyclerView.Adapter<SercaValidationAdapter.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    var ONE_ITEM = 0
        private set
    val MULTI_ITEM = 1
    /**
     * Copied from listener once in init, so assigning listener later does not change where clicks
     * go.
     */
    private val itemSelected: OnSercaItemCallback


    interface OnSercaItemCallback {
        fun onSercaItemSelected(selectedItem: Int)
    }

    init {
        this.itemSelected = listener
    }

    /**
     * One holder class serves both layouts, so each layout must contain all three ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val container: ConstraintLayout = itemView.findViewById(R.id.serca_item_container)
        val radioGroup: RadioButton = itemView.findViewById(R.id.rgSelected)
        val address: TextView = itemView.findViewById(R.id.txt_address_serca)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ONE_ITEM) {
            val inflater = LayoutInflater.from(parent.context)
            val view: View = inflater.inflate(R.layout.serca_one_item, parent, false)
            ViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view: View = inflater.inflate(R.layout.serca_item, parent, false)
            ViewHolder(view)
        }

    }


    /**
     * A null or empty list gives 0 rows.
     */
    override fun getItemCount(): Int {
        return if (sercaAddressesList == null || sercaAddressesList!!.isEmpty()) 0 else sercaAddressesList!!.size
    }

    /**
     * The type depends on the list size, not on position. With 1 address the row is ONE_ITEM, and
     * with 3 addresses all three rows are MULTI_ITEM. The !! holds because RecyclerView asks only
     * for positions below getItemCount, which is 0 for a null list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sercaAddressesList!!.size == 1) {
            ONE_ITEM
        } else {
            MULTI_ITEM
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType: Int = getItemViewType(position)
        // Builds three lines: the street, then postal code and city separated by a space, then the
        // country.
        val address: String =
            sercaAddressesList!![position].street + "\n" +
                    sercaAddressesList!![position].postalCode + " " +
                    sercaAddressesList!![position].city + "\n" +
                    "${sercaAddressesList!![position].country}"
        holder.address.text = address

        holder.itemView.setOnClickListener {
            itemSelected.onSercaItemSelected(position)
        }
        if (viewType == MULTI_ITEM) {
            // The radio button handles its own taps, so it gets the same callback as the row.
            holder.radioGroup.setOnClickListener {
                itemSelected.onSercaItemSelected(position)
            }
            // Both branches set the background and the check state, because recycled holders would
            // otherwise keep the look of the previous row.
            if (sercaAddressesList!![position].isSelected) {
                holder.container.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_custom_selected_item)
                holder.radioGroup.isChecked = true
            } else {
                holder.container.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_round_corners_5_black_stroke)
                holder.radioGroup.isChecked = false
            }
        }


    }
}
