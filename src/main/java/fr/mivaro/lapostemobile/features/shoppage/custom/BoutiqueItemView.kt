/*
 * Shows one shop product as a card by copying a ProductModel into the child views of a
 * ProductItemBinding. The binding is inflated once, and each setData call then fills the name,
 * price, destination, weight, status badge, image and cart state. Any view that a call leaves
 * untouched keeps the state of the previous item. The weight label's visibility is decided twice:
 * first from the item, then from the hosting ShopActivity's selected category.
 */
package fr.mivaro.lapostemobile.features.shoppage.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ProductItemBinding
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import fr.mivaro.lapostemobile.utils.ImageUtils

class BoutiqueItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    FrameLayout(
        context!!, attrs, defStyleAttr
    ) {
    /**
     * Set in the init block before init() runs, and returned to callers by getBinder.
     */
    private lateinit var binder: ProductItemBinding
    fun getBinder(): ProductItemBinding = binder
    /**
     * The last model passed to setData; it is null until the first bind.
     */
    var item: ProductModel? = null

    constructor(context: Context?) : this(context, null)

    /**
     * Inflating with attachToParent true adds the layout as this FrameLayout's child, and it has
     * to happen before any setter reads binder.
     */
    init {
        binder = ProductItemBinding.inflate(LayoutInflater.from(context), this, true)

        init()
    }

    /**
     * Replaces any layout params with full parent width and content height.
     */
    fun init() {
        val w = ViewGroup.LayoutParams.MATCH_PARENT
        val h = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = ViewGroup.LayoutParams(w, h)
    }

    fun setData(item: ProductModel) {
        this.item = item

        // A null name leaves the text null; any other name goes through getCharsPerLineString
        // first.
        binder.productName.text = item.name?.let { getCharsPerLineString(it) }
        binder.productPrice.text = item.price

        binder.apply {
            setDestinationEnvoiLabel(item.destinationEnvoi)
            setWeight(item.poidsMaxEnvoi)
            showProductStatus(item.productItemStatus)
            ImageUtils.loadImageFromUrl(
                context,
                ImageUtils.getFullUrlImage(item.image),
                productImage,
                R.drawable.ic_place_holder
            )
            // This runs after setWeight so that it can hide a weight label that setWeight has just
            // shown. It matches only when the view's context is the ShopActivity itself, and a
            // null category id matches neither listed id.
            if (context is ShopActivity) {
                val shopActivity = (context as ShopActivity)
                when (shopActivity.vm.categoryItem?.id) {
                    "181",
                    "133" -> productPoidEnvoi.visibility = View.GONE
                }
            }
            // INVISIBLE keeps the loader's space, unlike GONE, so the cart area does not shift
            // when stateLoaderCart flips.
            if (item.stateLoaderCart) {
                iconCart.setImageResource(R.drawable.ic_cart_black)
                loaderCartHeaderView.visibility = View.VISIBLE
            } else {
                iconCart.setImageResource(R.drawable.ic_cartadd_black)
                loaderCartHeaderView.visibility = View.INVISIBLE
            }

        }
    }

    private fun setDestinationEnvoiLabel(destinationEnvoi: String?) {
        if (!destinationEnvoi.isNullOrEmpty()) {
            binder.productDestinationEnvoi.text = destinationEnvoi
            binder.productDestinationEnvoi.visibility = View.VISIBLE
        } else {
            binder.productDestinationEnvoi.visibility = View.GONE
        }
    }

    /**
     * Each known status sets badge visibility, text, text colour and tint together. OutOfOrder
     * also hides the cart icon and NoCriteria hides the badge. A null status falls to the empty
     * else branch, which leaves both views as they were.
     */
    private fun showProductStatus(productItemStatus: TypeCellProduct?) {
        when (productItemStatus) {
            TypeCellProduct.LimitedStock -> {
                binder.apply {
                    iconCart.visibility = View.VISIBLE
                    productStatus.visibility = View.VISIBLE

                    productStatus.text = resources.getString(R.string.flag_limited_stock)

                    productStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )

                    productStatus.backgroundTintList = ContextCompat.getColorStateList(
                        context, R.color.darkgrey
                    )
                }
            }

            TypeCellProduct.OutOfOrder -> {
                binder.apply {
                    iconCart.visibility = View.GONE
                    productStatus.visibility = View.VISIBLE

                    productStatus.text = resources.getString(R.string.flag_out_of_order)

                    productStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.darkgrey
                        )
                    )

                    productStatus.backgroundTintList = ContextCompat.getColorStateList(
                        context, R.color.neutral_light
                    )
                }
            }

            TypeCellProduct.Nouveau -> {
                binder.apply {
                    iconCart.visibility = View.VISIBLE
                    productStatus.visibility = View.VISIBLE

                    productStatus.text = resources.getString(R.string.flag_new)

                    productStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.darkgrey
                        )
                    )

                    productStatus.backgroundTintList = ContextCompat.getColorStateList(
                        context, R.color.yellow
                    )
                }
            }
            TypeCellProduct.NoCriteria -> {
                binder.apply {
                    iconCart.visibility = View.VISIBLE
                    productStatus.visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Walks the text in 30-character slices, so 65 characters give two 30-character heads and a
     * 5-character tail. On each round, trimIndent strips the raw string's blank first and last
     * lines and its shared indent, so head is appended directly after txtNew. Text of 30
     * characters or fewer skips the loop.
     */
    fun getCharsPerLineString(text: String): String {
        var txt = text
        var txtNew = ""
        while (txt.length > 30) {
            val head = txt.substring(0, 30)
            txtNew = """
                $txtNew$head
                """.trimIndent()
            txt = txt.substring(30)
        }
        return txtNew + txt.substring(0)
    }

    /**
     * Only a positive weight is shown, passed as the format argument of charter_boutique_weight. A
     * null or 0 weight hides the label.
     */
    private fun setWeight(weight: Int?) {
        if (weight != null && weight > 0) {
            binder.productPoidEnvoi.text =
                resources.getString(R.string.charter_boutique_weight, weight)
            binder.productPoidEnvoi.visibility = View.VISIBLE
        } else {
            binder.productPoidEnvoi.visibility = View.GONE
        }
    }
}
