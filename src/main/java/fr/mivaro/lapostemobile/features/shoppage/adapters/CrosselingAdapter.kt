/*
 * Shows CrosselingItem products in a carousel, one carousel_item row per item, with a picture,
 * name, destination and weight, price and a status badge. Each holder's click handler is attached
 * once in onCreateViewHolder through the listen extension. That handler reads the holder's adapter
 * position at tap time, looks up the item and passes it to the ICarouselClickListener.
 * setItemListener must be called before any row is tapped, because the listener is lateinit.
 * setData replaces the contents of the same items list in place and redraws every row.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomCarouselView
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CrosselingItem
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import fr.mivaro.lapostemobile.utils.ImageUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CrosselingAdapter(var context: Context, var items: ArrayList<CrosselingItem>) : RecyclerView.Adapter<CrosselingAdapter.CarouselHolder>() {

    /**
     * Reading this before setItemListener has run throws UninitializedPropertyAccessException, so
     * a tap that comes first crashes.
     */
    private lateinit var listener: CustomCarouselView.ICarouselClickListener

    /**
     * A null itemView fails at once on the !! assertion.
     */
    class CarouselHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bind(product: CrosselingItem) {
            // The child views are looked up again on every bind rather than cached in the holder.
            val ivCarouselItem = itemView.findViewById<ImageView>(R.id.ivCrosselingItem)
            val tvStatusBadgeCrosselingItem  = itemView.findViewById<TextView>(R.id.tvStatusCrosselingItem)
            val tvCrosselingItemName  = itemView.findViewById<TextView>(R.id.tvNameCrosselingItem)
            val tvDestinationWeight  = itemView.findViewById<TextView>(R.id.tvDestinationWeightCrosselingItem)
            val tvPrice  = itemView.findViewById<TextView>(R.id.tvPriceCrosselingItem)
            itemView.show()

            // A present thumbnail path is first expanded with getFullUrlImage. Without a
            // thumbnail, loadImageFromUrl is still called with the same placeholder drawable, so
            // every bind sets the image.
            if (product.thumbmailUrl != null) {
                val fullUrl = ImageUtils.getFullUrlImage(product.thumbmailUrl!!)
                ImageUtils.loadImageFromUrl(itemView.context,  fullUrl, ivCarouselItem, R.drawable.ic_place_holder)
            } else  {
                ImageUtils.loadImageFromUrl(itemView.context, "", ivCarouselItem, R.drawable.ic_place_holder)
            }

            tvCrosselingItemName.text = product.productName
            showProductStatus(product.status, tvStatusBadgeCrosselingItem, itemView.context)
            tvDestinationWeight.text = product.destinationWeight
            tvPrice.text = product.price
        }

        private fun showProductStatus(productItemStatus: TypeCellProduct, tvStatusCrosselingItem: TextView,context: Context ) {
            // LimitedStock, OutOfOrder and Nouveau each show the badge with their own text, text
            // colour and background tint. NoCriteria hides it. Any other status falls to the empty
            // else, which leaves the badge as the previous bind set it.
            when(productItemStatus){
                TypeCellProduct.LimitedStock -> {
                    tvStatusCrosselingItem.show()
                    tvStatusCrosselingItem.text = context.resources.getString(R.string.flag_limited_stock)
                    tvStatusCrosselingItem.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvStatusCrosselingItem.backgroundTintList = ContextCompat.getColorStateList(context, R.color.darkgrey)
                }
                TypeCellProduct.OutOfOrder -> {
                    tvStatusCrosselingItem.show()
                    tvStatusCrosselingItem.text = context.resources.getString(R.string.flag_out_of_order)
                    tvStatusCrosselingItem.setTextColor(ContextCompat.getColor(context, R.color.darkgrey))
                    tvStatusCrosselingItem.backgroundTintList = ContextCompat.getColorStateList(context, R.color.neutral_light)
                }
                TypeCellProduct.Nouveau -> {
                    tvStatusCrosselingItem.show()
                    tvStatusCrosselingItem.text = context.resources.getString(R.string.flag_new)
                    tvStatusCrosselingItem.setTextColor(ContextCompat.getColor(context, R.color.darkgrey))
                    tvStatusCrosselingItem.backgroundTintList = ContextCompat.getColorStateList(context, R.color.yellow)
                }
                TypeCellProduct.NoCriteria -> {
                    tvStatusCrosselingItem.hide()
                }
                else -> {}
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselHolder {
        val view = parent.inflate(R.layout.carousel_item)
        val holder = CarouselHolder(view)
        // NO_POSITION is reported when the holder is no longer tied to a position, such as during
        // removal. Such a tap is ignored instead of indexing items.
        return holder.listen { position, _ ->
            if (position == RecyclerView.NO_POSITION) return@listen
            // The item is looked up at tap time, so the tap follows the current contents after
            // setData.
            val item = items[position]
            listener.onProductCrosselingClickListener(item)
        }
    }

    /**
     * Inside this extension, context resolves to the parent ViewGroup's context, not to the
     * adapter's field. Passing false keeps the parent's layout params without attaching the row.
     */
    fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, false)
    }

    /**
     * clear runs before addAll. Passing the adapter's own items list would therefore leave it
     * empty.
     */
    fun setData(data: ArrayList<CrosselingItem>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    fun setItemListener(listener: CustomCarouselView.ICarouselClickListener) {
        this.listener = listener
    }
}

/**
 * Adds a click listener to itemView that reports adapterPosition and itemViewType as read at click
 * time. It returns the holder itself, so it can be chained into the return of onCreateViewHolder.
 */
fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(adapterPosition, itemViewType)
    }
    return this
}
