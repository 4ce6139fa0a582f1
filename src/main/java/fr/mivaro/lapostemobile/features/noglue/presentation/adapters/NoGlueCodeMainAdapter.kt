/*
 * Shows each string of codes in its own cell, with its characters spaced apart and a gap before
 * every cell except the first. Assigning a new list to codes does not refresh the list on screen
 * by itself.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.databinding.NoglueCodeBinding
import fr.mivaro.lapostemobile.utils.extensions.setMarginLeftDp

/** The digital stamp code, one cell per group of characters (the callers pass the code in pairs). */
class NoGlueCodeMainAdapter(var codes: List<String>) : RecyclerView.Adapter<NoGlueCodeMainAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: NoglueCodeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(item: String, isFirstElement: Boolean) {
            // Puts a space between the characters: "AB" becomes "A B".
            binding.root.text = item.chunked(1).joinToString(" ")
            // The cell at position 0 gets no left margin and every later cell gets 12 dp, so the
            // codes ["AB", "CD"] read as "A B", then a gap, then "C D".
            binding.root.setMarginLeftDp(if (isFirstElement) 0 else 12)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(NoglueCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(codes[position], position == 0)
    }

    override fun getItemCount(): Int = codes.size
}
