/*
 * A compound LinearLayout cell showing a parcel format's title, price, description and image. Its
 * content is filled from custom XML attributes at inflation time and later reached through view
 * getters. Colors are passed as resource ids, and the cell records an active or inactive state
 * that greys out the title and price when inactive.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fr.mivaro.lapostemobile.colissimo.R

class CellDimensionColis @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * True by default. It changes only through setActiveCell, and callers read it back through
     * activieCell.
     */
    var stateCell = true

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout before
        // the lookups below.
        LayoutInflater.from(context).inflate(R.layout.cell_dimension_colis, this, true)

        // attrs is null when the cell is created from code. In that case title, description and
        // image keep whatever the layout file sets.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.CellDimensionColis,
                    0, 0
            )

            val title = findViewById<TextView>(R.id.title_txt)
            title.text = typedArray.getString(R.styleable.CellDimensionColis_title)

            val desc = findViewById<TextView>(R.id.description_txt)
            desc.text = typedArray.getString(R.styleable.CellDimensionColis_description)

            val image = findViewById<ImageView>(R.id.image_cell)
            // Falls back to -1 when the image attribute is absent from the XML.
            image.setImageResource(typedArray.getResourceId(R.styleable.CellDimensionColis_image, -1))
            // The TypedArray must be recycled after the last read and must not be used afterwards.
            typedArray.recycle()
        }
    }

    /**
     * These getters call findViewById on each access instead of caching the view.
     */
    val title: TextView
        get() = findViewById(R.id.title_txt)

    val price: TextView
        get() = findViewById(R.id.price_txt)

    val description: TextView
        get() = findViewById(R.id.description_txt)

    val image: ImageView
        get() = findViewById(R.id.image_cell)

    /**
     * color is a color resource id, not an ARGB value. On API 23 and up the theme-aware getColor
     * overload is used; older versions use the deprecated one.
     */
    fun setTitleColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.title_txt).setTextColor(resources.getColor(color, context.theme))
            findViewById<TextView>(R.id.price_txt).setTextColor(resources.getColor(color, context.theme))
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.title_txt).setTextColor(resources.getColor(color))
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.price_txt).setTextColor(resources.getColor(color))
        }
    }

    fun setDescriptionColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.description_txt).setTextColor(resources.getColor(color, context.theme))
        } else {
            @Suppress("DEPRECATION")
            findViewById<TextView>(R.id.description_txt).setTextColor(resources.getColor(color))
        }
    }

    /**
     * Passing false turns the title and price gray. Passing true only records the state and leaves
     * the current colors as they are, so restoring them needs setTitleColor. The description color
     * is never changed here.
     */
    fun setActiveCell(activeCell: Boolean) {
        stateCell = activeCell
        if (!activeCell) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.title_txt).setTextColor(resources.getColor(R.color.gray, context.theme))
                findViewById<TextView>(R.id.price_txt).setTextColor(resources.getColor(R.color.gray, context.theme))
            } else {
                @Suppress("DEPRECATION")
                findViewById<TextView>(R.id.title_txt).setTextColor(resources.getColor(R.color.gray))
                @Suppress("DEPRECATION")
                findViewById<TextView>(R.id.price_txt).setTextColor(resources.getColor(R.color.gray))
            }
        }
    }

    /**
     * Read-only view of stateCell.
     */
    val activieCell: Boolean get() = stateCell
}
