/*
 * Shows a list of LabelModel items, one row per item with its first labels entry and its
 * formattedPlaced text. onCreateViewHolder inflates label_item, and each ViewHolder finds its
 * views and registers itself as the click listener of its download button. onBindViewHolder hands
 * the item to setData, which keeps it for later clicks. A click forwards that item to
 * ItemListener.
 */
package fr.mivaro.lapostemobile.features.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import com.calvitro.mobile.lib.commerce.data.order.LabelModel

class LabelsListAdapter(
    var mContext: Context,
    var mValues: List<LabelModel> = emptyList(),
    protected var mListener: ItemListener?
) : RecyclerView.Adapter<LabelsListAdapter.ViewHolder>() {

    /**
     * Callback that receives the row's item when its download button is tapped.
     */
    interface ItemListener {
        fun onItemClick(item: LabelModel?)
    }

    // Stable ids are always enabled, whatever value is passed in.
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.label_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mValues[position])
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var item: LabelModel? = null
        var labelId: TextView
        var labelDate: TextView
        var btnDownloadLabel: ConstraintLayout

        fun setData(item: LabelModel) {
            this.item = item
            // Each item must hold at least one entry in labels, since only index 0 is read.
            labelId.text = item.labels[0]
            labelDate.text = item.formattedPlaced
        }

        override fun onClick(view: View) {
            // A click is forwarded only when a listener is set and the item's code is non-empty;
            // setData must already have run, or item is still null.
            if (mListener != null && this.item!!.code.isNotEmpty()) {
                mListener!!.onItemClick(this.item)
            }
        }

        init {
            labelId = v.findViewById<View>(R.id.label_id) as TextView
            labelDate = v.findViewById<View>(R.id.label_date) as TextView
            btnDownloadLabel = v.findViewById<View>(R.id.btn_download_label) as ConstraintLayout
            btnDownloadLabel.setOnClickListener(this)
        }
    }
}
