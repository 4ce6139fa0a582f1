/*
 * Restyles the inherited shipment search view for use inside the dashboard. It applies a grey
 * rounded box and button, black search and scan icons, a transparent error area, no top or side
 * margins, and a hint font that grows once the user types. All styling runs once from init. The
 * dashboard calls getSearchBarText and setSearchBarTextAndSetFocus to carry typed text across
 * layout rebuilds.
 */
package fr.mivaro.lapostemobile.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.setTopMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.setMarginTopDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginLeftDp
import fr.mivaro.lapostemobile.utils.extensions.setMarginRightDp

class PartShipmentDashboardSearchCustomView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) :
    CustomSuiviSearchView(context, attrs, defStyleAttr) {

    private val hintTextSizeSp = 12f
    private val searchTextSizeSp = 14f

    /**
     * This block runs after the parent constructor and after the two size fields above are set;
     * placing it above them would make customDesign read 0f sizes.
     */
    init {
        customDesign()
    }

    private fun customDesign() {
        showRoundedSearchButton = true
        containerCustomSearchBox.background = context.getDrawableLegacy(R.drawable.bg_round_corners_20_grey)
        layoutSuiviSearchError.setTopMarginInDpWhenParentConstraintLayout(0)
        ibSearchSuivi.setImageResource(R.drawable.search_24dp_black_default)
        layoutSuiviSearchError.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        tvSuiviCode.hint = context.getString(R.string.hint_search_bar_colissimo)
        ivBarcode.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ivBarcode.setImageResource(R.drawable.scan_24dp_black)
        // These padding values are in pixels, not dp.
        ivBarcode.setPadding(0, 0, 21, 0)

        adaptLayoutForEmbeddedMode()
        removeTopMargin()
        removeSearchBarHorizontalMargins()
        initRoundSearchButton()
        reduceHintTextSize()
    }

    private fun reduceHintTextSize() {
        tvSuiviCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSizeSp)
        tvSuiviCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Typing the first character switches the field from 12sp to 14sp, and clearing it
            // returns it to 12sp.
            override fun onTextChanged(suiviCodeInput: CharSequence, start: Int, before: Int, count: Int) {
                val fontSize = if (suiviCodeInput.isEmpty()) hintTextSizeSp else searchTextSizeSp
                tvSuiviCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            }
        })
    }

    private fun removeTopMargin() {
        labelOtherShipment.setMarginTopDp(0)
    }

    private fun initRoundSearchButton() {
        ibSearchSuivi.background = context.getDrawableLegacy(R.drawable.bg_round_corners_20_grey_transparent_border)
    }

    private fun removeSearchBarHorizontalMargins() {
        layoutSearchError.setMarginLeftDp(0)
        layoutSearchError.setMarginRightDp(0)
    }

    fun getSearchBarText() = tvSuiviCode.text.toString()

    /** Also sets focus when the text is not empty */
    fun setSearchBarTextAndSetFocus(text: String) {
        // setText fires the watcher added in reduceHintTextSize, so the font size follows the
        // restored text.
        tvSuiviCode.setText(text)
        // Restoring empty text leaves focus where it is.
        if (text.isNotEmpty()) {
            tvSuiviCode.isFocusableInTouchMode = true
            tvSuiviCode.requestFocus()
        }
    }
}
