/*
 * Adapter for a RecyclerView list of past shipment searches that bolds the part of each number
 * matching the typed text. It keeps its own list of entries and the current typed text in textTap,
 * and updateHistoryList replaces both. Row taps go to the OnItemClickListener set through
 * setOnItemClickListener. Delete taps come from each SearchHistoryViewHolder through
 * onClickDeleteSearch and are passed to the SearchHistoryCallback.
 */
package fr.mivaro.lapostemobile.features.suivi.adapters

import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.suivi.modeldb.ShipmentsHistoryRealmObject

class SearchHistoryAdapter(
    fHistoryList: List<ShipmentsHistoryRealmObject>,
    textSaisie: String,
    var listener: SearchHistoryCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SearchHistoryViewHolder.SearchHistoryViewHolderListener {

    /**
     * Holds the adapter's own list, filled from the constructor argument. It is cleared and
     * refilled by updateHistoryList.
     */
    private var historyList: ArrayList<ShipmentsHistoryRealmObject> = ArrayList()

    private var textTap = ""

    /**
     * Must be set through setOnItemClickListener before any row with a non-empty number is tapped.
     */
    private lateinit var itemClickListener: OnItemClickListener

    init {
        historyList.addAll(fHistoryList)
        textTap = textSaisie
    }

    /**
     * The position comes from the holder's adapterPosition at tap time. It is mapped to the entry
     * that is passed to the callback.
     */
    override fun onClickDeleteSearch(caller: View, position: Int) {
        listener.onDeleteHistoryItemClicked(historyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.search_history_item, parent, false)
        return SearchHistoryViewHolder(view, this)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        populateSearchHistory((holder as SearchHistoryViewHolder), historyList[position])
    }

    private fun populateSearchHistory(
        holder: SearchHistoryViewHolder,
        historyItem: ShipmentsHistoryRealmObject
    ) {
        // A highlight happens only with non-empty typed text and a non-empty number that starts
        // with it, ignoring case. For example, textTap "8r" and number "8R12" make characters 0 to
        // 2, "8R", bold. Numbers that do not match are shown in #3C3C3C.
        if (textTap.length > 0) {
            if (!historyItem.shipmentNum.isNullOrEmpty()) {
                if (historyItem.shipmentNum!!.startsWith(textTap, ignoreCase = true)) {
                    val spannableStringBuilder = SpannableStringBuilder(historyItem.shipmentNum)
                    val bold = StyleSpan(BOLD)
                    spannableStringBuilder.setSpan(bold, 0, textTap.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.title.text = spannableStringBuilder

                } else {
                    holder.title.setTextColor(Color.parseColor("#3C3C3C"))
                    holder.title.text = historyItem.shipmentNum
                }
            } else {
                holder.title.text = historyItem.shipmentNum
            }


        } else {
            holder.title.text = historyItem.shipmentNum
        }

        // Taps on rows whose number is null or empty are ignored.
        holder.itemView.setOnClickListener {
            if (!historyItem.shipmentNum.isNullOrEmpty())
                itemClickListener.onItemClicked(historyItem)
        }
    }

    /**
     * Replaces the entries and the highlight text together.
     */
    fun updateHistoryList(
        history: MutableList<out ShipmentsHistoryRealmObject>,
        textSaisie: String
    ) {
        historyList.clear()
        historyList.addAll(history)
        textTap = textSaisie
        // Redraws every row, because both the list and the bolded prefix may have changed.
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClicked(item: ShipmentsHistoryRealmObject)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }


}
