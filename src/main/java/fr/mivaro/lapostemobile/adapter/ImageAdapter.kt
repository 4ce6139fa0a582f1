/*
 * Feeds a ViewPager home carousel with four slides, each pairing an image with a text, shuffled
 * once per adapter instance. The init block reorders both arrays together, then the pager calls
 * getCount, instantiateItem and destroyItem as pages come and go. Each slide's image and button
 * get the same click handler, chosen by the slide's drawable id. That handler either starts
 * RXMainActivity when a module flag is on or forwards to the SliderCallback.
 */
package fr.mivaro.lapostemobile.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity

import java.util.Random

class ImageAdapter(private val mContext: Context, private val mSliderCallback: SliderCallback) : PagerAdapter() {

    /**
     * Paired with mTextsId by index: entry i of both arrays describes the same slide, so the two
     * must keep equal length and be shuffled together.
     */
    private val mImagesId = intArrayOf(
            R.drawable.slider_new_home, R.drawable.slider_new_home_2, R.drawable.slider_new_home_3, R.drawable.slider_new_home_4)

    private val mTextsId = intArrayOf(
            R.string.vous_partez_conges, R.string.vous_demenagez, R.string.commandez_nvos_timbres_nen_quelques_clics, R.string.absent_modif_livraison)

    override fun getCount(): Int {
        return mImagesId.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This works because instantiateItem returns the inflated view itself as the page key.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = layoutInflater.inflate(R.layout.home_slider_image, container, false)
        val imageView = itemView.findViewById<ImageView>(R.id.slider_image)
        imageView.setImageResource(mImagesId[position])
        imageView.visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.slider_textView).setText(mTextsId[position])
        val button = itemView.findViewById<Button>(R.id.button_slider)
        // The handler is keyed on the drawable id rather than the pager position, so it still
        // matches the right action after shuffling.
        setCtaCarrousel(mImagesId[position], imageView)
        setCtaCarrousel(mImagesId[position], button)
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The inflated layout's root must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        container.removeView(`object` as RelativeLayout)
    }

    private fun setCtaCarrousel(position: Int, view: View) {
        view.setOnClickListener { view ->
            when (position) {
                R.drawable.slider_new_home -> {
                    // When the flag is off the tap does nothing, and no other action is taken.
                    if (AppModuleViewProvider.getInstance(mContext).isEnabledReexModuleAndroid) {
                        val intent = Intent(mContext.applicationContext, RXMainActivity::class.java)
                        intent.putExtra("arg_reex_type_id", "53")
                        mContext.startActivity(intent)
                    }
                }
                R.drawable.slider_new_home_2 -> {
                    if (AppModuleViewProvider.getInstance(mContext).isEnabledReexDefModuleAndroid) {
                        val intent = Intent(mContext, RXMainActivity::class.java)
                        intent.putExtra("arg_reex_type_id", "54")
                        mContext.startActivity(intent)
                    }

                }
                R.drawable.slider_new_home_3 -> mSliderCallback.onSliderItemClicked()
                R.drawable.slider_new_home_4 -> mSliderCallback.onSliderItem2Clicked()
            }
        }
    }

    companion object {
        /**
         * Fisher-Yates shuffle that applies each swap to both arrays so image and text pairs stay
         * aligned. With size 4, i runs 3, 2, 1 and each step swaps slot i with a random index in
         * 0..i.
         */
        internal fun shuffleArray(mImagesId: IntArray, mTextsId: IntArray) {
            val rnd = Random()
            for (i in mImagesId.size - 1 downTo 1) {
                val index = rnd.nextInt(i + 1)
                // Simple swap
                val imageId = mImagesId[index]
                val textId = mTextsId[index]
                mImagesId[index] = mImagesId[i]
                mTextsId[index] = mTextsId[i]
                mImagesId[i] = imageId
                mTextsId[i] = textId
            }
        }
    }

    interface SliderCallback {
        fun onSliderItemClicked()
        fun onSliderItem2Clicked()
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the two array
     * properties it shuffles.
     */
    init {
        shuffleArray(mImagesId, mTextsId)
    }


}
