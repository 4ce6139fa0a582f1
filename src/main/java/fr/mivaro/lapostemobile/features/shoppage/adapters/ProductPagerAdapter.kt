/*
 * Supplies ViewPager pages, one per Image in dataList, each a freshly inflated carousel layout
 * whose image is loaded from the full URL with a placeholder. The inflated root is both the added
 * view and the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view. Taps report the page position to an optional listener that setItemListener can
 * replace.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.PagerAdapter

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.utils.ImageUtils
import fr.mivaro.lapostemobile.utils.dpToPx

class ProductPagerAdapter(
    private var mContext: Context,
    private var dataList: ArrayList<Image>,
    private var listener: IPagerAdapter?,
    private var isFromDetails: Boolean = false
) :
    PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layout: ViewGroup = LayoutInflater.from(mContext)
            .inflate(R.layout.product_carousel_image, collection, false) as ViewGroup
        val ivCarousel = layout.findViewById<ImageView>(R.id.ivCarouselProduct)
        // On the details screen the image is forced to a 210dp square; otherwise the layout's own
        // size applies.
        if (isFromDetails){
            ivCarousel.updateLayoutParams {
                width = dpToPx(210).toInt()
                height = dpToPx(210).toInt()
            }
        }
        // mContext is cast to Activity, so the adapter must be built with an Activity context or
        // this throws ClassCastException.
        ImageUtils.loadImageFromUrl(mContext as Activity, ImageUtils.getFullUrlImage(dataList[position].url), ivCarousel, R.drawable.ic_mc_place_holder)
        ivCarousel.setOnClickListener {
            listener?.onClickImageProduct(position)
        }
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Refills the list held since construction rather than swapping it, then notifies the pager of
     * the new count.
     */
    fun refresh(images: ArrayList<Image>){
        dataList.clear()
        dataList.addAll(images)
        notifyDataSetChanged()
    }

    fun setItemListener(listener: IPagerAdapter) {
        this.listener = listener
    }

}
