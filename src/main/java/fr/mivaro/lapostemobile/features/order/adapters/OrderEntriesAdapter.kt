/*
 * Shows the entries of an order, one row per CartItemModel, all from the single layout
 * order_item_entry_layout. getItemViewType maps each entry's ProductType to one of the view type
 * constants, and onBindViewHolder uses that constant to pick a populate method on the shared
 * ViewHolder. Each populate method fills the row's text and image and sets which of the shared
 * views are shown for that product kind. A tap on a row passes the bound entry and an image-load
 * flag to the IOrderListener given to the constructor.
 */
package fr.mivaro.lapostemobile.features.order.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexStatus
import fr.mivaro.lapostemobile.utils.IPicassoErrorListener
import fr.mivaro.lapostemobile.utils.ImageUtils
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * Orders Adapter which populates the list of order entries
 */
class OrderEntriesAdapter(var ctx: Context, var entries: List<CartItemModel>, private var orderEntriesListener: IOrderListener) :
    RecyclerView.Adapter<OrderEntriesAdapter.ViewHolder>() {

        /**
         * View type codes returned by getItemViewType and matched in onBindViewHolder; the values
         * only need to be distinct from each other.
         */
        companion object{
            const val ReexType = 0
            const val ColissimoType = 1
            const val PhysiqueType = 2
            const val GenericType = 3
            const val NoGlueType = 4
            const val MtelType = 5
        }


    /**
     * One holder class serves every product kind, so a recycled row keeps the text, visibility and
     * padding of its previous bind unless the populate method it gets next sets them again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Set by every populate method; onClick dereferences it with !!, so a click on a row that
         * has not been bound would throw.
         */
        var item: CartItemModel? = null
        // Declaration of UI elements
        private val productName: TextView
        private val productPrice: TextView
        private val productAmount: TextView
        private val productImg: ImageView
        private val blockQuantite: LinearLayout
        private val countryColissimo: TextView
        private val typePoidColissimo: TextView
        private val statusReex: TextView
        private val imgChevron: ImageView

        /**
         * Only physicalProduct writes this flag; every other populate method leaves whatever value
         * the recycled holder already had.
         */
        var isCorrectlyLoaded : Boolean = true // false if the product image could not be loaded

        init {
            // Load the UI elements
            productName = view.findViewById(R.id.productName)
            productPrice = view.findViewById(R.id.productPrice)
            productAmount = view.findViewById(R.id.productAmount)
            productImg = view.findViewById(R.id.productImg)
            blockQuantite = view.findViewById(R.id.blockQuantite)
            countryColissimo = view.findViewById(R.id.countryColissimo)
            typePoidColissimo = view.findViewById(R.id.typePoid)
            statusReex = view.findViewById(R.id.statusReex)
            imgChevron = view.findViewById(R.id.chevron_two)

            // The whole row is the click target, and the holder is its own listener.
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Reports the entry currently bound to this row, together with the image flag.
            orderEntriesListener.onClickProduct(item!!, isCorrectlyLoaded)
        }

        /**
         * Fallback layout: placeholder image and total price, with chevron, quantity block and
         * contract status hidden.
         */
        fun genericProduct(orderEntry: CartItemModel) {
            item = orderEntry
            productName.text = orderEntry.name

            productImg.show()
            productImg.setImageResource(R.drawable.ic_mc_place_holder)

            productPrice.show()
            productPrice.text = orderEntry.totalPriceFormatted
            imgChevron.hide()
            blockQuantite.hide()

            statusReex.hide()
        }

        /**
         * Same layout as genericProduct, but the name comes from a fixed string resource, not from
         * the entry.
         */
        fun populateMtel(orderEntry: CartItemModel) {
            item = orderEntry
            productName.text = ctx.getString(R.string.product_mtel_name)
            productImg.show()
            productImg.setImageResource(R.drawable.ic_mc_place_holder)
            productPrice.show()
            productPrice.text = orderEntry.totalPriceFormatted
            imgChevron.hide()
            blockQuantite.hide()

            statusReex.hide()
        }

        /**
         * The only populate method that shows the quantity block and loads a remote image.
         */
        fun physicalProduct(orderEntry: CartItemModel) {
            item = orderEntry
            productName.text = orderEntry.name
            productPrice.text = orderEntry.totalPriceFormatted
            blockQuantite.show()
            productAmount.text = orderEntry.quantity.toString()
            statusReex.hide()

            // The listener sets the flag when the load finishes, so it reflects the outcome only
            // once that has happened.
            if (!TextUtils.isEmpty(orderEntry.image)) {
                ImageUtils.loadImageFromUrlWithPicasso(ImageUtils.getFullUrlImage(orderEntry.image), productImg,
                    object : IPicassoErrorListener {
                        override fun onSuccessLoadingImage() {
                            isCorrectlyLoaded = true
                        }

                        override fun onErrorLoadingImage() {
                            isCorrectlyLoaded = false
                        }
                    })
            } else {
                // With no image path there is nothing to load, so the placeholder is shown and the
                // row counts as not loaded.
                productImg.setImageResource(R.drawable.ic_mc_place_holder)
                isCorrectlyLoaded = false
            }

            blockQuantite.show()
        }

        /**
         * Shows a Colissimo parcel: fixed icon, tax-included price, destination country and the
         * parcel type with weight.
         */
        fun populateColissimo(orderEntry: CartItemModel) {
            item = orderEntry

            statusReex.hide()

            productName.text = orderEntry.name

            // The price is the toString() of pricetaxincluded followed by the euro string
            // resource; a null price leaves the text empty.
            if (orderEntry.pricetaxincluded != null) {
                productPrice.text = orderEntry.pricetaxincluded.toString() + ctx.getString(R.string.euro)
            } else {
                productPrice.text = ""
            }
            // 15 dp is converted to pixels and applied on all four sides, so the parcel icon is
            // drawn inset within the image view.
            val dpValue = ctx.dpToPx(15f)
            productImg.setPadding(dpValue, dpValue, dpValue, dpValue)
            productImg.setImageResource(R.drawable.ic_colissimo_cart_item)
            countryColissimo.show()
            // The country line is shown only when both the delivery address and its country are
            // present; otherwise it is hidden.
            val country = orderEntry.colissimoDeliveryAddress?.country
            if (country != null) countryColissimo.text = country.name
            else countryColissimo.hide()

            //get the colis type, and prettify it
            val typeFromResponse = orderEntry.colisType

            // "COLIS" becomes "Colis", shown as "Colis - " followed by weightWithUnit; a
            // one-letter type gives just the capital letter. Null or blank types hide this line.
            if(!typeFromResponse.isNullOrBlank()){
                val typeString = typeFromResponse.substring(0,1).uppercase().plus(typeFromResponse.substring(1).lowercase())
                typePoidColissimo.show()
                typePoidColissimo.text = typeString.plus(" - ").plus(orderEntry.weightWithUnit)
            } else {
                typePoidColissimo.hide()
            }

            blockQuantite.hide()
        }

        /**
         * Shows a Reex contract row with its name, icon and, when known, the contract status.
         */
        fun populateReex(orderEntry: CartItemModel) {
            item = orderEntry

            typePoidColissimo.invisibilize()

            // A Reex entry must carry a reexContrat; a null one throws here.
            val order = orderEntry.reexContrat!!
            productName.text = order.reexName
            val dpValue = ctx.dpToPx(15f)
            productImg.setPadding(dpValue, dpValue, dpValue, dpValue)
            productImg.setImageResource(R.drawable.ic_reex)
            // A null formatted price leaves the price text as the previous bind left it.
            if (orderEntry.totalPriceFormatted != null) productPrice.text =
                orderEntry.totalPriceFormatted
            // A known status reuses the country line as a label and shows the status text; UNKNOWN
            // hides the label, the status and the type line.
            if (orderEntry.reexContrat!!.status != ReexStatus.UNKNOWN) {
                countryColissimo.show()
                countryColissimo.text = "Statut du contrat :"

                statusReex.show()
                statusReex.text = ReexStatus.toText(orderEntry.reexContrat!!.status)
            } else {
                countryColissimo.hide()
                statusReex.hide()
                typePoidColissimo.hide()
            }

            imgChevron.show()
            blockQuantite.hide()
        }

        /**
         * Shows a NoGlue stamp row whose title, subtitle and availability line all come from fixed
         * string resources, not from the entry.
         */
        fun populateNoGlue(orderEntry: CartItemModel) {
            item = orderEntry

            //Set the "title"
            productName.text = ctx.getString(R.string.noGlue_digital_stamp)

            countryColissimo.show()
            countryColissimo.text = ctx.getString(R.string.noGlue_green_letter_j3_subtitle)

            productImg.show()
            // 8 dp of padding on each side, smaller than the 15 dp used for the Colissimo and Reex
            // icons.
            val dpPaddingValue = ctx.dpToPx(8f)
            productImg.setPadding(
                dpPaddingValue,
                dpPaddingValue,
                dpPaddingValue,
                dpPaddingValue
            )

            productImg.setImageResource(R.drawable.ic_no_glue)
            typePoidColissimo.show()
            typePoidColissimo.text = ctx.getString(R.string.noGlue_code_availability)

            productPrice.show()
            productPrice.text = orderEntry.totalPriceFormatted

            imgChevron.show()
            statusReex.hide()
            blockQuantite.hide()
        }
    }

    /**
     * Callback for row taps; imageCorrectlyLoaded defaults to true when a caller omits it.
     */
    interface IOrderListener {
        fun onClickProduct(item: CartItemModel, imageCorrectlyLoaded : Boolean = true)
    }

    /**
     * Inflates with the adapter's ctx, not the parent's context, and does not attach the row to
     * the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(ctx).inflate(R.layout.order_item_entry_layout, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every constant that getItemViewType can return has a branch here, so each row goes to
        // exactly one populate method.
        when (getItemViewType(position)) {
            ReexType -> {
                holder.populateReex(entries[position])
            }
            ColissimoType -> {
                holder.populateColissimo(entries[position])
            }
            PhysiqueType -> {
                holder.physicalProduct(entries[position])
            }
            NoGlueType -> {
                holder.populateNoGlue(entries[position])
            }
            MtelType -> {
                holder.populateMtel(entries[position])
            }
            GenericType -> {
                //fall back in case it is not correctly handled
                holder.genericProduct(entries[position])
            }
        }
    }

    /**
     * Checks the entry's ProductType class; any type not listed falls through to GenericType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (entries[position].type) {
            is ProductType.PhysicalProduct -> {PhysiqueType}
            is ProductType.ReexService -> ReexType
            is ProductType.ColissimoService -> ColissimoType
            is ProductType.NoGlueService -> NoGlueType
            is ProductType.MtelService -> {MtelType}
            else -> GenericType
        }
    }

    override fun getItemCount(): Int {
        return entries.size
    }


}
