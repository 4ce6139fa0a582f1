/*
 * Shows a horizontal RecyclerView carousel of CrosselingItem with an optional header text. The
 * header comes from XML attributes at construction or from setCarouselTitle later, and a null or
 * empty title hides it. The adapter is created in init with an empty list, and setData then fills
 * it. The click listener is kept here and also passed to the adapter. The scrollable flag is only
 * stored and reported through isScrollable.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomCarouselViewBinding
import fr.mivaro.lapostemobile.features.shoppage.adapters.CrosselingAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CrosselingItem
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    var binder: CustomCarouselViewBinding
    lateinit var crosselingAdapter: CrosselingAdapter

    private var listener: ICarouselClickListener? = null
    private var scrollable = true

    interface ICarouselClickListener {
        fun onProductCrosselingClickListener(item: CrosselingItem)
    }

    init {
        binder = CustomCarouselViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Without attributes, the header keeps whatever visibility the layout gives it.
        attrs?.let {
            val attributesArray =
                context.theme.obtainStyledAttributes(it, R.styleable.CustomHomeHeader, 0, 0)

            // Index 0 of CustomHomeHeader holds the carousel title
            val attributeValue =
                attributesArray.getString(0)

            // A missing attribute (null) and an empty string are treated the same way, and both
            // hide the header.
            if (!attributeValue.isNullOrEmpty()) {
                binder.tvCarouselHeader.show()
                binder.tvCarouselHeader.text =
                    attributesArray.getString(0)
            } else {
                binder.tvCarouselHeader.hide()
            }
            attributesArray.recycle()
        }
        // This runs after the attribute block, so the adapter exists before any call to setData or
        // setCarouselClickListener.
        initCarousel()
    }

    private fun initCarousel() {
        crosselingAdapter = CrosselingAdapter(context, arrayListOf<CrosselingItem>())
        // Items are laid out left to right, since reverseLayout is false.
        binder.rvCarousel.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binder.rvCarousel.adapter = crosselingAdapter
    }


    fun setData(data: ArrayList<CrosselingItem>) {
        // An empty list is ignored. For example, calling setData with no items after three were
        // shown leaves those three visible, and the carousel's visibility is not changed.
        if (data.isNotEmpty()) {
            binder.rvCarousel.show()
            (binder.rvCarousel.adapter as CrosselingAdapter).setData(data)
        }
    }

    fun setCarouselTitle(title: String) {
        if (title.isNotEmpty()) {
            binder.tvCarouselHeader.show()
            binder.tvCarouselHeader.text = title
        } else {
            binder.tvCarouselHeader.hide()
        }
    }

    fun setScrollingEnabled(enabled: Boolean) {
        // The view itself never reads this flag. Callers query it through isScrollable.
        scrollable = enabled
    }

    fun notifyData() {
        // The adapter is set in initCarousel during init, so the non-null assertion holds once
        // construction is done.
        binder.rvCarousel.adapter!!.notifyDataSetChanged()
    }

    fun isScrollable(): Boolean {
        return scrollable
    }

    fun setCarouselClickListener(listener: ICarouselClickListener) {
        // Item clicks are handled by the adapter, so the listener has to reach it as well as the
        // field.
        this.listener = listener
        (binder.rvCarousel.adapter as CrosselingAdapter).setItemListener(listener)
    }
}
