/*
 * Shows home-page shortcut tiles in a RecyclerView from a mutable list of ShortcutModel. The
 * layout depends on spanCount, and each ViewHolder binds a model's text, icon and status badge. A
 * click hands the bound model to the optional listener. The holder reads the adapter's context,
 * list and spanCount, and it uses the list size to centre a two-item last row in a three-column
 * grid. update refills the same list instance, so callers holding that list see it change.
 */
package fr.mivaro.lapostemobile.features.homepage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel
import fr.mivaro.lapostemobile.utils.extensions.setWidthDp

class ShortcutsAdapter(
    var mContext: Context,
    var shortcuts: ArrayList<ShortcutModel>,
    val spanCount: Int,
    var mListener: ShortcutListener?
) : RecyclerView.Adapter<ShortcutsAdapter.ViewHolder>() {

    interface ShortcutListener {

        fun onItemClick(item: ShortcutModel?)

    }

    /**
     * Replaces the contents of the list passed at construction rather than swapping references,
     * then redraws every row, since no finer change events are sent.
     */
    fun update(shortcutsList: List<ShortcutModel>) {
        shortcuts.clear()
        shortcuts.addAll(shortcutsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A span of 2 picks the larger tile layout; any other span uses the regular one.
        val i = if(spanCount == 2)
            R.layout.shortcut_big_item
        else
            R.layout.shortcut_item

        val view = LayoutInflater.from(mContext).inflate(i, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(shortcuts[position], position)
    }

    override fun getItemCount(): Int {
        return shortcuts.size
    }


    /**
     * Inner so it can read mContext, shortcuts, spanCount and mListener. Views are looked up once
     * per holder, and both layouts must contain every id below or the casts fail.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        /**
         * Stays null until the first setData; onClick forwards whatever is here.
         */
        var item: ShortcutModel? = null
        var textView: TextView = v.findViewById<View>(R.id.text_menu) as TextView
        var imageView: ImageView = v.findViewById<View>(R.id.shortcut_menu_img) as ImageView
        var newModule: RelativeLayout = v.findViewById<View>(R.id.new_shortcut) as RelativeLayout
        var newModuleText: TextView = v.findViewById<View>(R.id.tv_new_shortcut) as TextView
        var bgNewModule: RelativeLayout = v.findViewById<View>(R.id.item_image) as RelativeLayout
        var recyclerItem: RelativeLayout = v.findViewById<View>(R.id.shortcut_container) as RelativeLayout

        init {
            v.setOnClickListener(this)
        }

        fun setData(item: ShortcutModel, position: Int) {
            this.item = item

            textView.text = item.text
            // A drawable of -1 means no icon; INVISIBLE rather than GONE keeps the icon's space so
            // labels stay aligned.
            if (item.drawable != -1) {
                imageView.setImageResource(item.drawable)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.INVISIBLE
            }

            if (!item.isNewModule) {
                newModule.visibility = View.GONE
                bgNewModule.setBackgroundResource(R.drawable.bg_shape_orange)
            }
            // The badge is reused as a status label. When a module is both coming soon and
            // disabled, the second assignment leaves the unavailable text.
            if (item.comingSoon || !item.isEnableModule) {
                // These padding values are raw pixels, unlike the width in dp.
                bgNewModule.setPadding(0, 5, 0, 5)
                bgNewModule.setWidthDp(75)
                newModule.visibility = View.VISIBLE
                newModuleText.text = mContext.getString(R.string.coming_soon)
                if (!item.isEnableModule)
                    newModuleText.text = mContext.getString(R.string.indispo)
                newModule.setBackgroundResource(R.drawable.bg_news_dark_gray)
                bgNewModule.setBackgroundResource(R.drawable.bg_shape_white_transparent_50)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.darkgrey_opacity))
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.darkgrey))
            }

            // Centres the two items of an incomplete last row in a three-column grid
            if (shortcuts.size % 3 == 2 && spanCount == 3) {
                val displayMetrics = mContext.resources.displayMetrics
                val deviceWidth = displayMetrics.widthPixels
                val itemWidth = deviceWidth / 3

                val s1 = deviceWidth - (40 * displayMetrics.density)
                val s2 = itemWidth - (s1 / 2) / 2

                val s3 = itemWidth - (80 * displayMetrics.density)
                val s4 = (s3 / 6) * 2

                // For example, at 1080 px wide and density 3: itemWidth 360, s1 = 1080 - 120 =
                // 960, s2 = 360 - 240 = 120, s3 = 360 - 240 = 120, s4 = 40, so sAdd = 160 px.
                val sAdd = s2 + s4
                // The second-to-last item gets a start margin and the last an end margin, pushing
                // the pair toward the middle; other positions keep their parameters.
                if(position == shortcuts.size - 2) {
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.marginStart = sAdd.toInt()
                    recyclerItem.layoutParams = params
                } else if (position == shortcuts.size - 1) {
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.marginEnd = sAdd.toInt()
                    recyclerItem.layoutParams = params
                }
            }
        }

        /**
         * Does nothing without a listener; the item may be null if the holder was never bound.
         */
        override fun onClick(view: View) {
            if (mListener != null) {
                mListener!!.onItemClick(item)
            }
        }
    }
}
