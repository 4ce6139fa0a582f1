/*
 * Displays a list of shipment events in a RecyclerView, with each row showing an event's date and
 * text. Subclasses choose the row layout through getLayoutResource, which onCreateViewHolder
 * inflates. The list lives in datas and may be null, which gives zero rows. setDataSet only swaps
 * the reference, so the caller must trigger any refresh.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent

abstract class SuiviEventsBaseAdapter(
    open var datas: List<HomeSuiviViewContent.ShipmentDetailEvent>?
) :
    RecyclerView.Adapter<SuiviEventsBaseAdapter.ViewHolder>() {

    abstract fun getLayoutResource(): Int

    override fun onCreateViewHolder(viewRoot: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        val view =
            LayoutInflater.from(viewRoot.context).inflate(getLayoutResource(), viewRoot, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never called for it.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        vh.date.text = datas?.get(position)?.date
        vh.desc.text = datas?.get(position)?.text
    }

    fun setDataSet(ds: List<HomeSuiviViewContent.ShipmentDetailEvent>) {
        datas = ds
    }

    class ViewHolder(viewRoot: View) : RecyclerView.ViewHolder(viewRoot) {
        val date: TextView = viewRoot.findViewById(R.id.tvEventsDate)
        val desc: TextView = viewRoot.findViewById(R.id.txEventsDesc)
    }
}
