/*
 * Shows shop categories as RecyclerView rows built from category_item, each row showing a name, an
 * optional picture, a "new" badge and an optional arrow. onCreateViewHolder inflates a row and
 * wraps it in a ViewHolder, which finds its child views once. onBindViewHolder passes the
 * CategoryModel at that position to ViewHolder.setData, which stores it for later clicks. A tap
 * reaches mListener only when a listener was given and the stored item's id is not empty.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CategoryModel
import fr.mivaro.lapostemobile.utils.ImageUtils

class CategoryAdapter(
    var mContext: Context,
    var mValues: List<CategoryModel>,
    protected var mListener: ItemListener?
) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    interface ItemListener {
        fun onItemClick(item: CategoryModel?)
    }

    // Stable ids are always enabled, whatever value is requested
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.category_item, parent, false)
        return ViewHolder(view)
    }


    /**
     * The loop appends the text to toReturn in 30-character chunks. trimIndent drops the raw
     * string's blank first and last lines and its indent, leaving toReturn followed by newText.
     * The remainder of 30 characters or fewer is appended after the loop. For example, a
     * 65-character name makes two passes, leaving 35 and then 5 characters, and the last 5 are
     * then appended.
     */
    fun getCharsPerLineString(text: String) :String{
        var tmpName = text
        var toReturn = ""
        while (tmpName.length > 30) {
            val newText = tmpName.substring(0,30)
            toReturn = """
                $toReturn$newText
                """.trimIndent()
            tmpName = tmpName.substring(30)
        }
        toReturn += tmpName.substring(0)

        return toReturn
    }

    override fun onBindViewHolder(Vholder: ViewHolder, position: Int) {
        with(mValues[position]) {
            Vholder.setData(this)
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Acts as its own click listener and caches the row's child views in init, so setData only
     * assigns values.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var item: CategoryModel? = null
        var layoutContainer: ConstraintLayout
        var name: TextView
        var isNew: TextView
        var backgroundImageView: ImageView
        var arrowImageView: ImageView

        init {
            v.setOnClickListener(this)
            layoutContainer = v.findViewById(R.id.category_item_container)
            name = v.findViewById(R.id.category_name)
            isNew = v.findViewById(R.id.category_new)
            backgroundImageView = v.findViewById(R.id.category_image)
            arrowImageView = v.findViewById(R.id.category_arrow)
        }

        fun setData(item: CategoryModel) {
            this.item = item

            name.text = getCharsPerLineString(item.name)
           // With a null picto no load is started, and the image view keeps whatever it already
           // showed.
           if (item.picto != null) {
                ImageUtils.loadImageFromUrl(
                    mContext,
                    item.picto,
                    backgroundImageView,
                    R.drawable.ic_placeholder_category
                )
            }

            if (item.isNew) {
               isNew.visibility = View.VISIBLE
            } else {
               // INVISIBLE keeps the badge's space in the layout, while the arrow below uses GONE
               // and gives up its space.
               isNew.visibility = View.INVISIBLE
            }

            if (item.showArrow) {
                arrowImageView.visibility = View.VISIBLE
            } else {
                arrowImageView.visibility = View.GONE
            }
        }

        override fun onClick(view: View) {
            // item is set by setData. A tap is only forwarded when a listener exists and the id is
            // not empty.
            if (mListener != null && this.item!!.id.isNotEmpty()) {
                mListener!!.onItemClick(item!!)
            }
        }
    }
}
