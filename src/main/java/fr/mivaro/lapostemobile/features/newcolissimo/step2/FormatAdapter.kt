/*
 * Shows a single-choice list of parcel formats and reports the chosen format code to a listener.
 * Each row is bound from a FormatColis item: disabled items are dimmed, and an info block appears
 * only for the VOLUMINEUX code. The selection is kept in the items' own isSelected flags, so the
 * list passed in is changed in place. Tapping a row clears every flag, sets the tapped one,
 * rebinds all rows and then calls the listener.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step2

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FormatItemBinding
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.FormatTypeColis
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.visible
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class FormatAdapter(
    var context: Context,
    var FormatList: List<FormatColis>,
    var formatModeListener: OnFormatModeClickListener
) : RecyclerView.Adapter<FormatAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = FormatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(item)
    }

    /**
     * Binding does more than display data: it also calls the listener for a selected, enabled row,
     * so every rebind of that row reports its code again.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Disabled entries are dimmed: darkest neutral text and the icon at half opacity. Enabled
        // ones get the layout's look back, since a recycled row may still be dimmed.
        if (!FormatList[position].isEnable) {
            holder.bgCell.setBackgroundResource(R.drawable.bg_cell_shadow_disable)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.neutral_darkest))
            holder.iconFormat.alpha = 0.5f
        } else {
            holder.bgCell.setBackgroundResource(R.drawable.bg_cell_shadow)
            holder.title.setTextColor(holder.defaultTitleColors)
            holder.price.setTextColor(holder.defaultPriceColors)
            holder.iconFormat.alpha = 1f
        }

        holder.title.text = FormatList[position].title
        // firstDesc is a string resource id whose text is parsed as HTML.
        holder.firstTxt.text = Html.fromHtml(context.getString(FormatList[position].firstDesc), Html.FROM_HTML_MODE_LEGACY)
        // secondDesc is an optional resource id; when it is null the second line is hidden so a
        // recycled row keeps no stale text.
        if (FormatList[position].secondDesc != null) {
            holder.secondTxt.text = context.getString(FormatList[position].secondDesc!!)
            holder.secondTxt.show()
        } else {
            holder.secondTxt.hide()
        }
        holder.iconFormat.setImageResource(FormatList[position].imgFormat)
        holder.price.text = FormatList[position].formattedValue
        // A row shows as selected only if it is both selected and enabled. For example, after a
        // tap the listener gets the code once from the click handler, then again when
        // notifyDataSetChanged rebinds that row.
        if (FormatList[position].isSelected && FormatList[position].isEnable) {
            holder.tuile.show()
            holder.checkCell.show()
            showBlockInfo(FormatList[position].code, holder)

            formatModeListener.OnFormatModeClickListener(FormatList[position].code)
        } else {
            holder.tuile.hide()
            holder.checkCell.hide()
            holder.blockInfo.gone()
        }


        holder.itemView.setOnClickListener {
            for (modeColis in FormatList) {
                modeColis.isSelected = false
            }
            FormatList[position].isSelected = true

            // Refresh
            refreshList(FormatList)

            formatModeListener.OnFormatModeClickListener(FormatList[position].code)
        }

    }

    /**
     * Only the VOLUMINEUX format code shows the extra info block; every other code hides it
     * without keeping its space.
     */
    private fun showBlockInfo(code : String, holder: ViewHolder){
        if (code == FormatTypeColis.VOLUMINEUX.value){
            holder.blockInfo.visible()
        } else {
            holder.blockInfo.gone()
        }
    }

    /**
     * Called with the same list, so the assignment changes nothing; notifyDataSetChanged rebinds
     * every row to show the new flags.
     */
    private fun refreshList(list: List<FormatColis>) {
        this.FormatList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return FormatList.size
    }

    class ViewHolder(binding: FormatItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val bgCell: ConstraintLayout = binding.blockCell
        val tuile: View = binding.tuile
        val checkCell: ConstraintLayout = binding.checkCell
        val title: TextView = binding.title
        val firstTxt: TextView = binding.firstTxt
        val secondTxt: TextView = binding.secondTxt
        val iconFormat: ImageView = binding.iconFormat
        val price: TextView = binding.price
        val blockInfo: ConstraintLayout = binding.blockInfo
        /**
         * The layout's colour state lists are saved when the holder is created, before any
         * dimming, so enabled rows can get them back.
         */
        val defaultTitleColors = binding.title.textColors
        val defaultPriceColors = binding.price.textColors
    }

    interface OnFormatModeClickListener {
        fun OnFormatModeClickListener(format: String)
    }
}
