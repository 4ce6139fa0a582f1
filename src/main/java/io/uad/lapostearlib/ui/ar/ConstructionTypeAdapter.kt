/*
 * Backs a RecyclerView listing three fixed construction types, highlighting the one equal to
 * currentType and reporting taps through onClick. The adapter never changes the selection itself;
 * the owner must assign currentType, whose setter redraws every cell. Each cell's width is forced
 * to cellSize when its view is created.
 */
package io.uad.lapostearlib.ui.ar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.uad.lapostearlib.R
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType

class ConstructionTypeAdapter(var cellSize: Int, currentType: LpConstructionType, val onClick: (LpConstructionType) -> Unit) :
    RecyclerView.Adapter<ConstructionTypeAdapter.ConstructionTypeViewHolder>() {

    /**
     * The order here is the display order, since adapter positions index straight into this list.
     */
    private val items = arrayListOf(
        ConstructionTypeCell(R.drawable.ic_rectangle_blue, R.string.title_2d, LpConstructionType.RECTANGLE),
        ConstructionTypeCell(R.drawable.ic_cube_blue, R.string.title_3d, LpConstructionType.CUBE),
        ConstructionTypeCell(R.drawable.ic_ruler_blue, R.string.title_ruler, LpConstructionType.RULER))

    data class ConstructionTypeCell(
        val icon: Int,
        val title: Int,
        val constructionType: LpConstructionType
    )

    /**
     * Assigning this re-binds all rows, which moves the selected background to the matching cell.
     */
    var currentType: LpConstructionType = currentType
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstructionTypeViewHolder {
        return ConstructionTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_contruction_type, parent, false)
        ).apply {
            // This is applied only when a holder is created, so changing cellSize later leaves
            // existing and recycled cells at their old width.
            itemView.layoutParams.width = cellSize
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ConstructionTypeViewHolder, position: Int) {
        val cell = items[position]

        if(cell.constructionType == currentType) {
            holder.bgCell.setBackgroundResource(R.drawable.bg_contruction_type_selected)
        } else {
            holder.bgCell.setBackgroundResource(R.drawable.bg_contruction_type_unselected)
        }

        holder.icon.setImageResource(cell.icon)
        holder.title.setText(cell.title)

        // The type is looked up by the holder's position at tap time, not captured when the row is
        // bound.
        holder.itemView.setOnClickListener {
            onClick(items[holder.adapterPosition].constructionType)
        }
    }

    inner class ConstructionTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        /**
         * This view receives the selected or unselected background chosen in onBindViewHolder.
         */
        val bgCell: View = itemView.findViewById(R.id.bgContructionType)
    }
}
