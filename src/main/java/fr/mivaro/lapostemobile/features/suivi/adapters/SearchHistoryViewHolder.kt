/*
 * Holds the title and delete button views of one search history row. It forwards delete taps, with
 * the row's position, to the adapter's listener.
 */
package fr.mivaro.lapostemobile.features.suivi.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R

class SearchHistoryViewHolder(view: View, listener: SearchHistoryViewHolderListener) :
    RecyclerView.ViewHolder(view) {
    val title: TextView

    val deleteBtn: ImageView

    init {
        this.title = itemView.findViewById(R.id.history_word)
        this.deleteBtn = itemView.findViewById(R.id.deleteHistoryBtn)

        // adapterPosition is read when the tap happens, not at bind time, so it reflects the row's
        // current place in the adapter.
        deleteBtn.setOnClickListener { v -> listener.onClickDeleteSearch(v, adapterPosition) }
    }

    interface SearchHistoryViewHolderListener {
        fun onClickDeleteSearch(caller: View, position: Int)
    }
}
