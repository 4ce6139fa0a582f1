/*
 * Shows a list of customs article forms, where each form is a map from a field number to its
 * value. itemList holds those maps in display order, and items says which field numbers each form
 * has. Each holder is set up with items when created and bound to its map. extractData copies
 * values back from on-screen holders, and handleErrors sends them per-position error pairs. The
 * add, remove and reset methods edit itemList, using getEmptyMap for new defaults.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country

import kotlin.Pair

class CustomsFormalitiesAdapter(
        var itemList: MutableList<MutableMap<Int, Any>>,
        var items: Array<Int>,
        var deleteClickListener: CustomsFormalitiesVH.OnDeleteClickListener
) : RecyclerView.Adapter<CustomsFormalitiesVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomsFormalitiesVH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.customs_formalities_item, parent, false)
        val vh = CustomsFormalitiesVH(v)
        // Holders get the items array current at creation, so a later setItemsArray only reaches
        // new holders and new empty maps.
        vh.create(items, ArrayList())
        return vh
    }

    override fun onBindViewHolder(holder: CustomsFormalitiesVH, position: Int) {
        holder.bind(itemList[position])
        holder.article_title.text =
                String.format(holder.itemView.context.getString(R.string.article_number), position + 1)
        // Visibility is decided only here, so the last remaining article never shows a delete
        // button.
        if (itemCount > 1) {
            holder.delete_article.visibility = View.VISIBLE
        } else {
            holder.delete_article.visibility = View.GONE
        }
        // The lambda keeps the position from bind time; removeItem rebinds every row so these
        // captured positions stay in step with itemList.
        holder.delete_article.setOnClickListener {
            deleteClickListener.deleteClickListener(position)
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * errors is indexed by adapter position and needs at least itemCount entries; rows without an
     * attached holder are skipped and get no errors.
     */
    fun handleErrors(
            recyclerView: RecyclerView,
            errors: MutableList<Pair<Boolean, MutableMap<Int, Int>>>
    ) {
        (0..(itemCount - 1)).forEach {
            (recyclerView.findViewHolderForAdapterPosition(it) as CustomsFormalitiesVH?)?.handleErrors(
                    errors[it]
            )
        }
    }

    /**
     * Rows with no attached holder, or whose holder returns null, keep their stored map; the same
     * list instance is returned.
     */
    fun extractData(recyclerView: RecyclerView): MutableList<MutableMap<Int, Any>> {
        (0..(itemCount - 1)).forEach {
            (recyclerView.findViewHolderForAdapterPosition(it) as CustomsFormalitiesVH?)?.extractData()?.let { map ->
                itemList[it] = map
            }
        }
        return itemList
    }

    fun addItem() {
        itemList.add(getEmptyMap())
        notifyItemInserted(itemList.size - 1)
        // Rebinding row 0 shows its delete button once a second article exists, e.g. when the
        // count goes from 1 to 2.
        notifyItemChanged(0)
    }

    fun removeItem(position: Int) {
        itemList.removeAt(position)
        // A full refresh renumbers every article title and refreshes each captured delete position
        // after the shift.
        notifyDataSetChanged()
    }

    /**
     * No notify call here, so the caller must refresh the view after resetting.
     */
    fun reset() {
        itemList.clear()
        itemList.add(
                getEmptyMap()
        )
    }

    fun setItemsArray(itemsList: Array<Int>) {
        this.items = itemsList
    }

    // Builds a form map with a default value for each configured field
    private fun getEmptyMap(): MutableMap<Int, Any> {
        val mutableMap: MutableMap<Int, Any> = mutableMapOf()
        items.forEach {
            when (it) {
                0 -> mutableMap.put(0, "")
                1 -> mutableMap.put(1, "")
                2 -> mutableMap.put(2, 0.0)
                3 -> mutableMap.put(3, 0)
                4 -> mutableMap.put(4, 0.0)
                // With departureCountryId "FR" the default is Country("FR", "", 0.0, 0.0); with it
                // null or empty the id is "".
                5 -> {
                    var country = Country("", "", 0.0, 0.0)
                    if (!ColissimoDataManager.colissimo.departureCountryId.isNullOrEmpty()) {
                        country = Country(ColissimoDataManager.colissimo.departureCountryId, "", 0.0, 0.0)
                    }
                    mutableMap.put(5, country)
                }
            }
        }
        return mutableMap
    }

    /**
     * Each result pair is a shallow copy with first set to false, so the maps are shared with
     * validateForms. Key 2 is rewritten to 3 in both lists, e.g. (true, {2→1, 0→1}) becomes
     * (false, {2→3, 0→1}).
     */
    fun updateWeightError(validateForms: MutableList<Pair<Boolean, MutableMap<Int, Int>>>): MutableList<Pair<Boolean, MutableMap<Int, Int>>> {
        val listValidated = mutableListOf<Pair<Boolean, MutableMap<Int, Int>>>()
        (0..(itemCount - 1)).forEach { item ->
            listValidated.add(validateForms[item].copy(first = false))
            validateForms[item].second.forEach { (erroType, _) ->
                when (erroType) {
                    2 -> listValidated[item].second[2] = 3
                }
            }
        }

        return listValidated
    }

}
