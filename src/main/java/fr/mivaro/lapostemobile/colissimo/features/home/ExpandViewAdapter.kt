/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child items. Group rows show the header parsed as HTML, with an icon that depends on whether the
 * group is expanded. Each child row is a freshly built layout: its title toggles a container of
 * image-and-text views made from the child's items. Positions index into header first, then into
 * the list stored under that header, so the two collections must stay in step.
 */
package fr.mivaro.lapostemobile.colissimo.features.home

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPExpandChildItem
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPImageTextItem
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomImageTextView

class ExpandViewAdapter(private val _context: Context, private val header: List<String>, private val child: HashMap<String, ArrayList<LPExpandChildItem>>) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int {
        return header.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws through !! if a header string has no entry in child, so every header must be a
        // key of the map.
        return child[header[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): String {
        return header[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): LPExpandChildItem {
        return child[header[groupPosition]]!![childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids repeat across groups because only the child position is used; hasStableIds returns
        // false, so the list does not treat them as stable.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, _convertView: View?, parent: ViewGroup): View {
        val headerTitle = getGroup(groupPosition)
        var convertView = _convertView
        // Inflates only when the list has no recycled row to reuse; otherwise the old row's title
        // and icon are overwritten below.
        if (convertView == null) {
            val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.expand_group_header, parent, false)
        }
        val headerText = convertView!!.findViewById<TextView>(R.id.group_header_title)
        val headerImg = convertView.findViewById<ImageView>(R.id.group_header_img)
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            headerText.text = Html.fromHtml(headerTitle, Html.FROM_HTML_MODE_LEGACY)
        } else {
            headerText.text = Html.fromHtml(headerTitle)
        }
        // The icon is set on every bind because a recycled row may still show the other state.
        if (isExpanded) {
            headerImg.setImageResource(R.drawable.ic_less_blue)
        } else {
            headerImg.setImageResource(R.drawable.ic_more_blue)
        }
        return convertView
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
            parent: ViewGroup
    ): View {
        val itemValue = getChild(groupPosition, childPosition)
        val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var detailShown = false
        // A new row is inflated on every call, so the item views added to container below never
        // pile up across binds.
        val view = inflater.inflate(R.layout.custom_expandable_view, parent, false)
        val expandTitle = view.findViewById<TextView>(R.id.expandTitle)
        val container = view.findViewById<LinearLayout>(R.id.expandTitleContainer)
        // Each tap flips the container between VISIBLE and GONE and swaps the end drawable to
        // match. Any starting state other than VISIBLE counts as hidden, so the first tap on such
        // a row shows it.
        expandTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (container?.visibility == View.VISIBLE) {
                    container?.visibility = View.GONE
                    expandTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(_context, R.drawable.ic_arrow_down), null)
                } else {
                    container?.visibility = View.VISIBLE
                    expandTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(_context, R.drawable.ic_arrow_up), null)
                }
            }
        })
        // A null or empty title hides the tap target, which leaves the items without a toggle.
        if (itemValue.text == null || (itemValue?.text?.length ?: 0) == 0) {
            expandTitle?.visibility = View.GONE
        } else {
            expandTitle?.text = itemValue.text
            // Every item is cast to LPImageTextItem, so an element of any other type throws
            // ClassCastException.
            if (itemValue?.items?.size != null && itemValue?.items!!.size > -1) {
                for (i in 0..(itemValue?.items!!.size - 1)) {
                    var item = itemValue?.items!![i] as LPImageTextItem
                    var imgCustomView = CustomImageTextView(_context)
                    imgCustomView.setText(item.text)
                    imgCustomView.setImage(item.image)
                    container.addView(imgCustomView)
                }
            }
            // Records that the items were already added, so the block below does not add them a
            // second time.
            detailShown = true
        }
        // The last child in a group gets a bold title.
        if (isLastChild) {
            expandTitle.setTypeface(Typeface.DEFAULT_BOLD)
        }
        // Reached only when the title was empty, so the items are still listed even though their
        // toggle is hidden.
        if (!detailShown) {
            if (itemValue?.items?.size != null && itemValue?.items!!.size > -1) {
               for (i in 0..(itemValue?.items!!.size - 1)) {
                   var item = itemValue?.items!![i] as LPImageTextItem
                  var imgCustomView = CustomImageTextView(_context)
                   imgCustomView.setText(item.text)
                   imgCustomView.setImage(item.image)
                   container.addView(imgCustomView)
               }
            }
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
