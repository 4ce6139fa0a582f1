/*
 * Binds a list of LabelModel orders to RecyclerView rows and reports row taps through
 * OnLabelClickListener. onCreateViewHolder inflates the row layout, and onBindViewHolder hands
 * each model, together with the context and listener, to LabelHolder.bind. bind fills the texts
 * and installs the click handler.
 */
package fr.mivaro.lapostemobile.adapter.ccu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostepro.ui.account.model.LabelModel

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Affiche la liste des étiquettes
 *
 * @param lables : les étiquettes
 * @param labelListener : écouteur sur l'étiquette
 */
class ListLabelsAdapter(private val _context: Context, private var lables: List<LabelModel>, var labelListener: OnLabelClickListener) : RecyclerView.Adapter<ListLabelsAdapter.LabelHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListLabelsAdapter.LabelHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.label_item_layout, parent, false)
        return LabelHolder(v)
    }

    override fun getItemCount(): Int {
        return lables.size
    }

    override fun onBindViewHolder(holder: ListLabelsAdapter.LabelHolder, position: Int) {
        holder.bind(_context, lables[position], labelListener)
    }

    /**
     * Etiquette
     *
     * @param itemView : vue
     */
    class LabelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once when the holder is created, from the layout's own text, so bind can
         * restore it after a recycled row has shown the multi-label text.
         */
        private val defaultDownloadText: CharSequence = itemView.findViewById<TextView>(R.id.label_item_download).text

        fun bind(context: Context, item: LabelModel, labelListener: OnLabelClickListener) {
            val r = context.resources
            // Formats as a two-digit day, the full month name and a four-digit year in French,
            // whatever the device locale.
            val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)

            // With several labels the row shows the order code with the label count and the plural
            // download text. Otherwise it shows the first label, which throws if labels is empty.
            if (item.labels.size > 1) {
                itemView.findViewById<TextView>(R.id.label_item_id).text = r.getString(R.string.label_item_order, item.code, item.labels.size.toString())

                itemView.findViewById<TextView>(R.id.label_item_download).text = r.getString(R.string.download_labels)
            } else {
                itemView.findViewById<TextView>(R.id.label_item_id).text = r.getString(R.string.label_item_order_colis, item.labels[0])
                itemView.findViewById<TextView>(R.id.label_item_download).text = defaultDownloadText
            }

            itemView.findViewById<TextView>(R.id.label_item_date).text = formatter.format(item.getPlaced().time)
            // The listener is set again on every bind, so a recycled row reports its current item.
            itemView.findViewById<ConstraintLayout>(R.id.label_item_main_container).setOnClickListener { labelListener.onLabelClickListener(item) }
        }
    }

    interface OnLabelClickListener {
        fun onLabelClickListener(item: LabelModel)
    }
}
