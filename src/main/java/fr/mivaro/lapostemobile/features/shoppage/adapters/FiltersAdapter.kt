/*
 * Backs an expandable list of filter facets, where each group is a header string and its children
 * are the FacetCategoryModel list stored under that string in the child map. Group rows are
 * recycled and show an up or down arrow plus a separator based on expansion. Child rows are built
 * anew on every bind with a count badge, a display name, a checkbox icon and a separator under the
 * last facet. A tap on a child only tells IFacetListener the requested new state. Selection
 * changes reach the screen when the caller passes fresh data to updateSections, which refills the
 * same collections given to the constructor and notifies the list.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FacetItemLayoutBinding
import fr.mivaro.lapostemobile.features.shoppage.domain.models.FacetCategoryModel
import fr.mivaro.lapostemobile.utils.FilterUtils
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class FiltersAdapter(
    private var ctx: Context,
    private var header: ArrayList<String>,
    private var child: HashMap<String, ArrayList<FacetCategoryModel>>,
    private val listener: IFacetListener
) : BaseExpandableListAdapter() {
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return header.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Every header must have an entry in child: a missing key throws here through the not-null
        // assertion, and getChild relies on the same rule.
        val facetList = child[header[groupPosition]]!!
        return facetList.size
    }

    override fun getGroup(groupPosition: Int): String {
        return header[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): FacetCategoryModel {
        val facetList = child[header[groupPosition]]!!
        return facetList[childPosition]
    }

    /**
     * Group IDs come from their header key, so expanded state follows the group. Child IDs are
     * their positions.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return header[groupPosition].hashCode().toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        if (convertView == null) {
            val infalInflater = ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.facet_parent_item_layout, parent, false)
        }
        // The row's tag is set to its group position on every bind, so a recycled view always
        // carries the position it currently shows.
        convertView!!.tag = groupPosition

        val tvFacetParent: TextView = convertView.findViewById(R.id.tvFacetParent)
        val ivFacetParent = convertView.findViewById<ImageView>(R.id.ivFacetParent)
        val vSeparatorFacetParent = convertView.findViewById<View>(R.id.vSeparatorFacetParent)
        if (isExpanded) {
            ivFacetParent.setImageResource(R.drawable.ic_24dp_arrow_up)
            vSeparatorFacetParent.hide()
        } else {
            ivFacetParent.setImageResource(R.drawable.ic_24dp_arrow_down)
            vSeparatorFacetParent.show()
        }
        ivFacetParent.setColorFilter(ContextCompat.getColor(ctx, R.color.darkgrey), PorterDuff.Mode.SRC_IN)
        tvFacetParent.text = header[groupPosition]
        return convertView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val facetCategoryModel: FacetCategoryModel = getChild(groupPosition, childPosition)
        val inflater = ctx
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The convertView argument is ignored: each call inflates a new binding, so child rows are
        // never reused and every bind pays a full inflate.
        val binding = FacetItemLayoutBinding.inflate(inflater, parent, false)
        val root = binding.root
        // Counts of 1 to 9 get an oval badge with 3dp side padding, and counts of 10 or more get a
        // rounded pill with 6dp padding; for example, 12 takes the radius-8 background. A count of
        // zero or below keeps whatever background the layout declares.
        if (facetCategoryModel.facetCount in 1..9) {
            binding.rlFilterCountProducts.background =
                ContextCompat.getDrawable(ctx, R.drawable.bg_solid_oval_neutral_light)
            binding.tvFilterCountProducts.setPadding(dpToPx(3).toInt(), 0, dpToPx(3).toInt(), 0)
        } else if (facetCategoryModel.facetCount >= 10) {
            binding.rlFilterCountProducts.background =
                ContextCompat.getDrawable(ctx, R.drawable.bg_solid_neutral_light_radius_8)
            binding.tvFilterCountProducts.setPadding(dpToPx(6).toInt(), 0, dpToPx(6).toInt(), 0)
        }
        binding.tvFilterCountProducts.text = facetCategoryModel.facetCount.toString()
        binding.tvFilterChildName.text =
            FilterUtils.getFilterCustomNameForChild(facetCategoryModel.facetName)
        if (facetCategoryModel.isSelected) {
            binding.checkBoxFilter.setImageResource(R.drawable.ic_checkbox_selected)
        } else {
            binding.checkBoxFilter.setImageResource(R.drawable.ic_checkbox_unselect)
        }
        // The list is looked up by the facet's categoryName, not by header[groupPosition], so that
        // name must match a header key. With four facets, only childPosition 3 shows the
        // separator.
        val facetList: ArrayList<FacetCategoryModel> = child[facetCategoryModel.categoryName]!!
        if (childPosition == facetList.size - 1) {
            binding.vSeparatorFacetChild.show()
        } else {
            binding.vSeparatorFacetChild.hide()
        }
        binding.llChildFacetContainer.setOnClickListener {
            // The adapter leaves isSelected untouched and passes the inverted value, so the
            // checkbox icon changes only after the listener's owner updates the model and the list
            // is rebound.
            listener.onCheckingFilter(facetCategoryModel, !facetCategoryModel.isSelected)
        }
        return root
    }

    interface IFacetListener {
        fun onCheckingFilter(item: FacetCategoryModel, isChecked: Boolean)
    }

    fun updateSections(
        titles: ArrayList<String>,
        sections: HashMap<String, ArrayList<FacetCategoryModel>>
    ) {
        header.clear()
        header.addAll(titles)
        child.clear()
        child.putAll(sections)
        notifyDataSetChanged()
    }

}
