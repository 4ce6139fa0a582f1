/*
 * Adapts a list of arbitrary objects for a Spinner, showing each item's toString in both the
 * closed view and the dropdown rows. The closed view recycles rows through a ViewHolder stored in
 * the view tag. Dropdown rows are inflated fresh on every call. When showDefaultItem is false, the
 * text of row 0 is hidden in the dropdown, so that entry serves as a placeholder seen only in the
 * closed view.
 */
package fr.mivaro.lapostemobile.ui.spinnerwithtwoholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import fr.mivaro.lapostemobile.ui.databinding.CustomCountryItemWithTitleBinding
import fr.mivaro.lapostemobile.ui.databinding.CustomItemWithHintBinding

class SpinnerAdapter(context: Context, private val countries: List<Any>, private val showDefaultItem:Boolean) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return countries.size
    }

    override fun getItem(i: Int): Any {
        return countries[i]
    }

    override fun getItemId(i: Int): Long {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row gets its holder stored in tag; a recycled convertView must carry that tag, so
        // the cast below relies on this branch.
        if (convertView == null) {
            val binding = CustomItemWithHintBinding.inflate(inflater,viewGroup,false)
            view = binding.root
            holder = ViewHolder(binding)
            view.tag = holder
            holder.txtCountry.text = countries[i].toString()
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
            holder.txtCountry.text = countries[i].toString()
        }
        return view
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomViewDownView(position, parent)

    }

    private fun getCustomViewDownView(position: Int, parent: ViewGroup): View {
        val binding = CustomCountryItemWithTitleBinding.inflate(inflater,parent,false)
        val view: View = binding.root
        // Only the text view is set GONE; the row root is still returned and stays in the list.
        if (!showDefaultItem && position == 0) {
            binding.textView.visibility = View.GONE
        } else {
            binding.textView.text = countries[position].toString()
        }
        return view
    }

    inner class ViewHolder(binding: CustomItemWithHintBinding) {
        val txtCountry: TextView = binding.textSpinner
    }
}
