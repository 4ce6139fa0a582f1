/*
 * Shows a list of product images full screen in a swipeable pager, with a header giving the
 * current position and total count and, when there is more than one image, a page indicator. The
 * images and the starting index arrive as intent extras built by newIntent. gettingExtras reads
 * them and render fills the header and the pager. Page changes from the pager feed
 * changeHeaderPosition. The close button, a downward swipe and back all finish with the same
 * slide-down transition. initUi needs binder already set by onChildInflated, because initListeners
 * reads its views.
 */
package fr.mivaro.lapostemobile.features.shoppage.activities

import android.content.Context
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewStub
import androidx.viewpager.widget.ViewPager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.databinding.ProductImageFragmentBinding
import fr.mivaro.lapostemobile.features.shoppage.CustomGestureDownListener
import fr.mivaro.lapostemobile.features.shoppage.adapters.ProductPagerAdapter
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.utils.IGestureListener
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import java.io.Serializable

/**
 * Activity to show in full screen the product images
 */
class ProductGalleryActivity : BaseActivity(), IGestureListener {

    override fun getLayoutResource(): Int = R.layout.product_image_fragment

    override fun initUi() {
        hideActionBar()
        hideBottomNavigationBar()
        initListeners()
        gettingExtras()
    }

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        // Inflates the stub with the layout it already holds and keeps the binding, which every
        // later view access goes through.
        binder = ProductImageFragmentBinding.bind(view.inflate())
    }

    // ---------------------------------------------------------------------------------------------
    // region BINDING
    // ---------------------------------------------------------------------------------------------
    private lateinit var binder: ProductImageFragmentBinding
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region FIELDS
    // ---------------------------------------------------------------------------------------------
    lateinit var pagerAdapter: ProductPagerAdapter

    private lateinit var gestureDetector: GestureDetector

    /**
     * The list of image product
     */
    lateinit var images: ArrayList<Image>

    /**
     * Zero-based index of the image to show first; it is overwritten from the intent extra before
     * render uses it.
     */
    var currentPos = 0
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region InitListeners
    // ---------------------------------------------------------------------------------------------
    private fun initListeners() {
        binder.ivCloseProductImage.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
        }

        // The listener is given this activity, which implements IGestureListener and supplies the
        // swipe callbacks below.
        gestureDetector = GestureDetector(this, CustomGestureDownListener(this))

        binder.vpProductPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the header in step with each page the pager settles on.
                changeHeaderPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every touch first. When it reports the event as handled, returning
        // true keeps the event from the pager and other views; otherwise normal dispatch
        // continues.
        return if (gestureDetector.onTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region Gettings extras
    // ---------------------------------------------------------------------------------------------
    private fun gettingExtras() {
        if (intent.extras != null) {
            if (intent.extras!!.get(IMAGES_PRODUCT_SERIALIZABLE) != null) {
                try {
                    // The cast only checks that the extra is an ArrayList; the element types are
                    // not checked at runtime.
                    images = intent.extras!!.get(IMAGES_PRODUCT_SERIALIZABLE) as ArrayList<Image>
                    currentPos = intent.extras!!.get(IMAGE_SHOWING_POSITION) as Int
                    render()
                } catch (e: ClassCastException) {
                    // A wrongly typed image list or position closes the gallery with the usual
                    // exit animation instead of crashing.
                    finish()
                    overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
                }
            } else {
                // With extras present but no image list, the screen closes at once instead of
                // showing an empty pager.
                finish()
                overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
            }
        }
    }
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region Render
    // ---------------------------------------------------------------------------------------------
    private fun render() {
        // The header is set before the pager is built, so it shows the starting index before any
        // page change event arrives.
        changeHeaderPosition(currentPos)
        initPagerAdapter()
    }

    private fun changeHeaderPosition(pos: Int) {
        // Converts the zero-based index to a one-based count; for example, pos 0 with 3 images
        // passes 1 and 3 to the position_carousel format.
        binder.tvPosProductImage.text = resources.getString(R.string.position_carousel,
            (pos + 1), images.size)
    }

    private fun initPagerAdapter() {
        // The adapter gets its own copy of the list, so later changes to images do not reach it.
        pagerAdapter = ProductPagerAdapter(this, ArrayList(images), null, false)
        binder.vpProductPager.adapter = pagerAdapter
        // A single image gets no indicator, because there is nothing to page through.
        if (images.size > 1) {
            binder.circleProductIndicator.setViewPager(binder.vpProductPager)
            binder.circleProductIndicator.show()
        } else {
            binder.circleProductIndicator.hide()
        }
        // Set after the adapter is attached, because the pager can only move to a page its adapter
        // provides.
        binder.vpProductPager.currentItem = currentPos
    }
    // endregion

    // ---------------------------------------------------------------------------------------------
    // region Gestures listeners
    // ---------------------------------------------------------------------------------------------
    override fun onSwipeRight() {
    }

    override fun onSwipeLeft() {
    }

    override fun onSwipeUp() {
    }

    /**
     * A downward swipe closes the gallery by sliding it out downwards; the other swipe directions
     * do nothing here.
     */
    override fun onSwipeDown() {
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }
    // endregion
    // ---------------------------------------------------------------------------------------------
    // region Overrides
    // ---------------------------------------------------------------------------------------------
    override fun onBackPressed() {
        // After the default back handling, the slide-down transition is applied, so leaving by
        // back looks the same as the close button.
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }
    // endregion
    companion object {
        // ---------------------------------------------------------------------------------------------
        // region NewIntent
        // ---------------------------------------------------------------------------------------------
        const val IMAGES_PRODUCT_SERIALIZABLE = "IMAGES_PRODUCT_SERIALIZABLE"
        const val IMAGE_SHOWING_POSITION = "IMAGE_SHOWING_POSITION"

        /**
         * Builds the launch intent. position should be a valid index into images, since it becomes
         * both the header number and the pager's first page.
         */
        fun newIntent(ctx: Context, images: ArrayList<Image>, position: Int): Intent {
            val intent = Intent(ctx, ProductGalleryActivity::class.java)
            // ArrayList is Serializable, so the cast lets the whole list travel as one extra,
            // which gettingExtras reads back under the same key.
            intent.putExtra(IMAGES_PRODUCT_SERIALIZABLE, images as Serializable)
            intent.putExtra(IMAGE_SHOWING_POSITION, position)
            return intent
        }
        // endregion
    }
}
