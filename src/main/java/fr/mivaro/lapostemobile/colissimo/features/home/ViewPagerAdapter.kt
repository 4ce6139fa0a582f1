/*
 * Supplies a ViewPager with one page per drawable id in slideImages. instantiateItem inflates a
 * page, sets the drawable as the background of its image, adds the page to the pager and returns
 * the view itself as the page key. isViewFromObject then matches views against that key, and
 * destroyItem uses it to remove the page.
 */
package fr.mivaro.lapostemobile.colissimo.features.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import fr.mivaro.lapostemobile.colissimo.R

class ViewPagerAdapter(val context: Context, val slideImages: IntArray) : PagerAdapter() {
    /**
     * Assigned on each instantiateItem call, so it must not be read before the first page is
     * created.
     */
    lateinit var inflater: LayoutInflater

    override fun getCount(): Int {
        return slideImages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast requires every page key to be a ConstraintLayout, so the root of
        // viewpager_item_colissimo must be one.
        return view == `object` as ConstraintLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.viewpager_item_colissimo, container, false)
        val slideImage = view.findViewById(R.id.slideimage) as ImageView
        // Uses the background rather than the image source, so the drawable is stretched to the
        // view's bounds.
        slideImage.background = ContextCompat.getDrawable(context, slideImages[position])
        (container as ViewPager).addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as ConstraintLayout)
    }
}
