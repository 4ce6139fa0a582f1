/*
 * Tappable filter row that inflates its layout, reads an optional image and name from XML
 * attributes, and toggles a checkbox image. A click flips the isActive flag, redraws the checkbox
 * through updateStatus and then notifies the listener. Calling updateStatus directly changes the
 * look without notifying anyone. The init order matters: the binding must exist before views are
 * touched, and attributes must be read before initViews decides what to show.
 */
package fr.mivaro.lapostemobile.ui.facets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomFilterLayoutBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Stays -1 when the XML gives no image, which makes initViews hide the image view.
     */
    private var facetImage: Int? = null
    private var facetName: String? = null
    private var isActive = false
    private var listener: CustomFacetListener? = null
    private lateinit var binding: CustomFilterLayoutBinding

    init {
        binding =
            CustomFilterLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        initListeners()
        initAttributes(attrs)
        initViews()
    }

    private fun initListeners() {
        this.setOnClickListener {
            isActive = !isActive
            updateStatus(isActive)
            // The listener is told after the redraw. If none is set, the toggle still happens
            // silently.
            listener?.onClick(isActive)
        }
    }

    val text: String get() {
        return this.binding.tvFilterName.text.toString()
    }

    fun setFilterListener(filterListener: CustomFacetListener) {
        this.listener = filterListener
    }

    fun updateStatus(status: Boolean) {
        isActive = status
        if (status) {
            this.binding.checkBoxFilter.setImageResource(R.drawable.ic_checkbox_selected)
        }
        else
            this.binding.checkBoxFilter.setImageResource(R.drawable.ic_checkbox_unselect)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomFacet,
            0,
            0
        )

        // initAttributes always assigns an Int here, so the later !! never sees the initial null.
        facetImage = attributes.getResourceId(
            R.styleable.CustomFacet_facetImage,
            -1
        )
        facetName = attributes.getString(
            R.styleable.CustomFacet_facetName
        )

        // The TypedArray must not be read after recycle, so every value is copied into fields
        // first.
        attributes.recycle()
    }

    private fun initViews() {
        // Init image view
        if (facetImage != -1) {
            this.binding.tvFilterImage.show()
            this.binding.tvFilterImage.setImageResource(facetImage!!)
        } else {
            this.binding.tvFilterImage.hide()
        }

        // Init name view
        if (!this.facetName.isNullOrEmpty()) {
            this.binding.tvFilterName.show()
            this.binding.tvFilterName.text = facetName
        } else {
            this.binding.tvFilterName.hide()
        }
    }
}
