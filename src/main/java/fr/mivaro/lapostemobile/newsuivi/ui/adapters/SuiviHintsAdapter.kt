/*
 * Shows hint strings in a RecyclerView. Each bound row displays one hint and forwards taps through
 * the two observers given at construction. The whole list is replaced with setDataSet.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.newsuivi.databinding.SuiviHintItemBinding

import io.reactivex.SingleObserver

/**
 * Rows of recent searches: tapping the text passes the hint to clickObserver, tapping the delete
 * area passes it to deleteObserver.
 */
class SuiviHintsAdapter(
    private val deleteObserver: SingleObserver<String>,
    private val clickObserver: SingleObserver<String>
) : RecyclerView.Adapter<SuiviHintsAdapter.HintViewHolder>() {

    private var hints: List<String> = emptyList()

    /**
     * Only swaps the list; rows redraw only after the caller notifies the adapter of the change.
     */
    fun setDataSet(dataSet: List<String>) {
        hints = dataSet
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder =
        HintViewHolder(SuiviHintItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        // The hint is captured at bind time, so both listeners pass the text the row shows even if
        // the list is replaced later.
        val hint = hints[position]
        holder.binding.tvHint.text = hint
        // Each tap calls onSuccess again on the same observer, so the observer must accept
        // repeated calls.
        holder.binding.tvHint.setOnClickListener { clickObserver.onSuccess(hint) }
        holder.binding.containerDeleteHint.setOnClickListener { deleteObserver.onSuccess(hint) }
    }

    override fun getItemCount(): Int = hints.size

    class HintViewHolder(val binding: SuiviHintItemBinding) : RecyclerView.ViewHolder(binding.root)
}
