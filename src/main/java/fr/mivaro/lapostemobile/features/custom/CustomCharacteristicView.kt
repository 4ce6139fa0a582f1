/*
 * Shows one to three characteristics side by side, each as an image, a title and a label, in views
 * inflated from a generated binding into this LinearLayout. Callers pass a list to
 * fetchingContent, which decides how many cells to fill, sizes them by weight and hands each one
 * to fetchingCharacteristicView. The style and margin methods change fonts, text size, color or
 * top margins on fixed sets of views and do not depend on the content.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fr.mivaro.lapostemobile.databinding.CustomCharacteristicViewBinding
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import java.util.ArrayList

class CustomCharacteristicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * as soon as it is constructed, and every method below reaches them through this binding.
     */
    private val binder = CustomCharacteristicViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * fontFamily and textColor are resource IDs resolved through the context, and textSize is
     * applied in sp. Only the three label views change, and the title views keep their current
     * styling.
     */
    fun updateValueCharacteristicsDesign(
        fontFamily: Int,
        textSize: Int,
        textColor: Int
    ) {
        val customFont = ResourcesCompat.getFont(context, fontFamily)
        binder.tvMainCharacteristicLabel.typeface = customFont
        binder.tvMainCharacteristicLabel2.typeface = customFont
        binder.tvMainCharacteristicLabel3.typeface = customFont

        binder.tvMainCharacteristicLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        binder.tvMainCharacteristicLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        binder.tvMainCharacteristicLabel3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())

        binder.tvMainCharacteristicLabel.setTextColor(ContextCompat.getColor(context, textColor))
        binder.tvMainCharacteristicLabel2.setTextColor(ContextCompat.getColor(context, textColor))
        binder.tvMainCharacteristicLabel3.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Changes only the top margin of the three label views through the margin extension, and
     * passes 0 for the other three sides.
     */
    fun updateMarginsValueCharacteristics(
        marginTop: Float
    ) {
        binder.tvMainCharacteristicLabel.margin(0f, marginTop, 0f, 0f)
        binder.tvMainCharacteristicLabel2.margin(0f, marginTop, 0f, 0f)
        binder.tvMainCharacteristicLabel3.margin(0f, marginTop, 0f, 0f)
    }

    /**
     * Does the same as the label version above, but for the three title views.
     */
    fun updateMaringsTitleCharacteristics(
        marginTop: Float
    ) {
        binder.tvMainCharacteristicTitle.margin(0f, marginTop, 0f, 0f)
        binder.tvMainCharacteristicTitle2.margin(0f, marginTop, 0f, 0f)
        binder.tvMainCharacteristicTitle3.margin(0f, marginTop, 0f, 0f)
    }

    /**
     * In every branch the cells get width 0 and weights that add up to 3, so the filled cells
     * split the same total evenly: one cell gets 3, two cells get 1.5 each and three cells get 1
     * each. A list of any other size, including an empty one, goes to the else branch and calls
     * hide on the whole view without filling any cell.
     */
    fun fetchingContent(content: ArrayList<MainCharacteristicsModel>) {
        when (content.size) {
            1 -> {
                binder.charact1.layoutParams =
                    LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT,
                        3f
                    )
                val characteristic = content[0]
                fetchingCharacteristicView(
                    characteristic,
                    binder.ivMainCharacteristic,
                    binder.tvMainCharacteristicTitle,
                    binder.tvMainCharacteristicLabel
                )
            }
            2 ->{
                binder.charact1.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f)
                val characteristic1 = content[0]
                fetchingCharacteristicView(
                    characteristic1,
                    binder.ivMainCharacteristic,
                    binder.tvMainCharacteristicTitle,
                    binder.tvMainCharacteristicLabel
                )

                binder.charact2.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f)
                val characteristic2 = content[1]
                fetchingCharacteristicView(
                    characteristic2,
                    binder.ivMainCharacteristic2,
                    binder.tvMainCharacteristicTitle2,
                    binder.tvMainCharacteristicLabel2
                )
                // The divider before the second cell is shown only when a second cell is filled.
                // The end divider is shown only in the three-item branch.
                binder.vDiviverStart2.show()
            }
            3->{
                binder.charact1.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                val characteristic1 = content[0]
                fetchingCharacteristicView(
                    characteristic1,
                    binder.ivMainCharacteristic,
                    binder.tvMainCharacteristicTitle,
                    binder.tvMainCharacteristicLabel
                )

                binder.charact2.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                val characteristic2 = content[1]
                fetchingCharacteristicView(
                    characteristic2,
                    binder.ivMainCharacteristic2,
                    binder.tvMainCharacteristicTitle2,
                    binder.tvMainCharacteristicLabel2
                )

                binder.vDiviverStart2.show()
                binder.vDiviverEnd2.show()

                binder.charact3.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                val characteristic3 = content[2]
                fetchingCharacteristicView(
                    characteristic3,
                    binder.ivMainCharacteristic3,
                    binder.tvMainCharacteristicTitle3,
                    binder.tvMainCharacteristicLabel3
                )
            }
            else ->{
                hide()
            }
        }


    }

    /**
     * Fills one cell from a model. The model's image is a drawable resource set as the view's
     * background rather than as its image source.
     */
    private fun fetchingCharacteristicView(
        characteristic: MainCharacteristicsModel,
        imageV: ImageView,
        titleTv: TextView,
        labelTv: TextView
    ) {
        imageV.setBackgroundResource(characteristic.image)

        titleTv.text = characteristic.title

        // A null label is shown as "-" instead of leaving the label text unchanged.
        characteristic.label?.let {
            labelTv.text = it
        } ?: kotlin.run {
            labelTv.text = "-"
        }
    }


}
