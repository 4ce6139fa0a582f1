/*
 * Shows filter labels as radio buttons in a RecyclerView and keeps at most one checked, tracked by
 * selectedPosition. A click stores that row's adapter position, redraws every row so the old
 * choice unchecks, then reports the position to the listener. Other code can clear the choice, set
 * it, or read it back through the remaining methods.
 */
package fr.mivaro.lapostemobile.localisateur.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R

class GridFiltersLocAdapter(
    val mContext: Context,
    private val arrayList: Array<String>,
    var listener: FilterItemClickInterface
) : RecyclerView.Adapter<GridFiltersLocAdapter.ViewHolder>() {
    /**
     * -1 means no row is selected; it never matches a real adapter position, so every row binds
     * unchecked.
     */
    var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_custom_row_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(arrayList.get(position))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: String) {
            itemView.findViewById<RadioButton>(R.id.radio_button).text = item
            itemView.findViewById<RadioButton>(R.id.radio_button).isChecked =
                selectedPosition == adapterPosition
            itemView.findViewById<RadioButton>(R.id.radio_button).setOnClickListener {
                selectedPosition = adapterPosition
                // A full redraw is needed because the previously checked row keeps its own stale
                // checked state until rebound.
                notifyDataSetChanged()
                listener.onItemClick(selectedPosition)
            }
        }
    }

    fun uncheckedSelectedPosition(){
        selectedPosition=-1
        notifyDataSetChanged()
    }
    fun checkItemByPosition(position:Int){
        selectedPosition=position
        notifyDataSetChanged()
    }
    fun getSelectedItem():Int{
        // With no selection this returns 0, so callers cannot tell "nothing chosen" from "first
        // item chosen".
        return if (selectedPosition!=-1) selectedPosition else 0
    }
    interface FilterItemClickInterface {
        fun onItemClick(position: Int)
    }
}
