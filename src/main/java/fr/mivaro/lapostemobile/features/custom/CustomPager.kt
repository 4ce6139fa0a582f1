/*
 * Shows product images in a view pager with a circle indicator inside this layout. The adapter is
 * created empty and attached in init, together with the indicator. updateImages later refreshes
 * that same adapter's data and may recolor the backgrounds. setPagerListener hands image-click
 * handling to the adapter.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.databinding.CustomPagerBinding
import fr.mivaro.lapostemobile.features.shoppage.adapters.IPagerAdapter
import fr.mivaro.lapostemobile.features.shoppage.adapters.ProductPagerAdapter
import fr.mivaro.lapostemobile.utils.HexColorValidator
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binder: CustomPagerBinding = CustomPagerBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: IPagerAdapter? = null
    /**
     * Starts with an empty list, and updateImages fills it through refresh. The same instance is
     * the one attached to vpPager in init.
     */
    private var pagerAdapter: ProductPagerAdapter = ProductPagerAdapter(context, arrayListOf(), null, true)

    init {
        binder.vpPager.adapter = pagerAdapter
        // The indicator is bound to vpPager only after the adapter has been set on it.
        binder.circleIndicator.setViewPager(binder.vpPager)
    }

    /**
     * Initialize the listener to interact with click on image
     */
    fun setPagerListener(listener: IPagerAdapter) {
        this.listener = listener
        (binder.vpPager.adapter as ProductPagerAdapter).setItemListener(listener)
    }

    fun updateImages(datas: ArrayList<Image>, appBackgroundColor: String?) {
        pagerAdapter.refresh(datas)
        // A null or invalid color string leaves both backgrounds unchanged. A valid one is parsed
        // and applied to both the pager and the container.
        appBackgroundColor?.let {
            if (HexColorValidator().validate(it)) {
                binder.vpPager.setBackgroundColor(Color.parseColor(appBackgroundColor))
                binder.container.setBackgroundColor(Color.parseColor(appBackgroundColor))
            }
        }
        // The indicator is shown only for two or more images and is hidden for zero or one.
        if (datas.size > 1) binder.circleIndicator.show()
        else binder.circleIndicator.hide()
    }
}
