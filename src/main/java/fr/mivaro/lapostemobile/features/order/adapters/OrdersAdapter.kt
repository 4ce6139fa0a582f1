/*
 * Shows a list of orders in a RecyclerView, one row each with date, total, order number, coloured
 * status and a thumbnail. onCreateViewHolder inflates a single row layout, and onBindViewHolder
 * passes the order at each position to ViewHolder.setData. setData fills the texts and leaves the
 * choice of image to getImageItem, which in turn uses isColissimo. All rows share one dateFormat
 * instance. Tapping a row sends the order last bound to that holder to the optional listener.
 */
package fr.mivaro.lapostemobile.features.order.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.ProductRange
import fr.mivaro.lapostemobile.features.order.domain.models.OrderItemModel
import fr.mivaro.lapostemobile.features.order.domain.models.OrderStatus
import fr.mivaro.lapostemobile.features.order.domain.models.OrdersViewState
import fr.mivaro.lapostemobile.utils.ImageUtils
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils
import java.text.SimpleDateFormat
import java.util.Locale

class OrdersAdapter(
    var mContext: Context,
    var mValues: ArrayList<OrdersViewState>,
    private var mListener: IOrdersListener?,
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
) : RecyclerView.Adapter<OrdersAdapter.ViewHolder>() {
    /**
     * getItemViewType returns these values; onCreateViewHolder inflates the same layout whatever
     * viewType it receives.
     */
    private var VIEW_PROG = 0
    private val VIEW_ITEM = 1

    interface IOrdersListener {
        fun onClickOrder(item: OrdersViewState)
    }

    /**
     * Stable ids are switched on whatever argument the caller passes.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.order_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private val orderDate: TextView
        private val orderPrice: TextView
        private val orderNumber: TextView
        private val orderStatus: TextView
        private val orderImg: ImageView
        val ctx: Context = view.context
        /**
         * Set by setData on each bind so that onClick reports the order now shown in this recycled
         * row, not the one it was created for.
         */
        var item: OrdersViewState? = null

        /**
         * The holder is its own click listener, and the child views are looked up once per holder
         * and then reused on every rebind.
         */
        init {
            view.setOnClickListener(this)
            orderDate = view.findViewById(R.id.orderDateCommande)
            orderPrice = view.findViewById(R.id.orderTotal)
            orderNumber = view.findViewById(R.id.orderNumber)
            orderStatus = view.findViewById(R.id.orderStatus)
            orderImg = view.findViewById(R.id.imgOrder)
        }

        fun setData(item: OrdersViewState) {
            this.item = item
            // The placed date is formatted with dateFormat, which is dd/MM/yyyy in the French
            // locale unless the caller supplies another format, and is then inserted into the
            // string resource.
            orderDate.text = ctx.getString(R.string.mc_order_place,dateFormat.format(item.placed))
            orderPrice.text = item.total.formattedValue
            orderNumber.text = ctx.getString(R.string.mc_order_number_prefix, item.code)
            // COMPLETED and PAID show in green; every other status, including any added later,
            // falls to the blue colour.
            when (item.status) {
                OrderStatus.COMPLETED,
                OrderStatus.PAID -> orderStatus.setTextColor(ContextCompat.getColor(ctx, R.color.green_order))
                else -> orderStatus.setTextColor(ContextCompat.getColor(ctx, R.color.blue_loader))
            }
            orderStatus.text = OrderStatus.toText(item.status)
            // Only the first entry decides the thumbnail. With no entries the padding is reset to
            // zero, because a recycled view may still carry the 15dp padding from an icon row.
            if (item.entries.isNotEmpty()) {
                getImageItem(item.entries[0], orderImg, ctx)
            } else {
                orderImg.setPadding(0, 0, 0, 0)
                ImageUtils.loadImageFromDrawable(
                    ctx,
                    R.drawable.ic_place_holder, orderImg, R.drawable.ic_place_holder
                )
            }
        }

        /**
         * Does nothing without a listener; otherwise forwards the order stored by the last
         * setData.
         */
        override fun onClick(view: View) {
            if (mListener != null) {
                mListener!!.onClickOrder(item!!)
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mValues[position])
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mValues[position] != null) {
            VIEW_ITEM
        } else {
            VIEW_PROG
        }
    }

    /**
     * The checks run in order and the first match wins: Colissimo items, then the exact code
     * "FR-FR-20-LV", then any entry with an imageUrl loaded from the network, then Reex codes,
     * then the placeholder. For example, an entry with both an imageUrl and a Reex code shows the
     * remote image. Bundled icons get 15dp padding on all sides; remote and placeholder images get
     * zero padding.
     */
    private fun getImageItem(entrie: OrderItemModel, orderImg: ImageView, ctx: Context) {
        if (isColissimo(entrie)) {
            dpToPx(mContext, 15f).let {
                orderImg.setPadding(it, it, it, it)
            }
            orderImg.setImageResource(R.drawable.ic_colissimo_cart_item)
        } else if (entrie.code == "FR-FR-20-LV") {
            dpToPx(mContext, 15f).let {
                orderImg.setPadding(it, it, it, it)
            }
            orderImg.setImageResource(R.drawable.ic_no_glue)
        } else if (entrie.imageUrl != null) {
            orderImg.setPadding(0, 0, 0, 0)
            ImageUtils.loadImageFromUrl(
                ctx, ImageUtils.getFullUrlImage(entrie.imageUrl), orderImg,
                R.drawable.ic_place_holder
            )
        } else if (ReexUtils.isReex(entrie.code)) {
            dpToPx(mContext, 15f).let {
                orderImg.setPadding(it, it, it, it)
            }
            orderImg.setImageResource(R.drawable.ic_reex)
        } else {
            orderImg.setPadding(0, 0, 0, 0)
            ImageUtils.loadImageFromDrawable(
                ctx,
                R.drawable.ic_place_holder, orderImg, R.drawable.ic_place_holder
            )
        }
    }

    /**
     * A null productType returns false at once, even when the code contains "COLIS". Otherwise the
     * item matches if the range equals COLIS or the code contains any listed substring. The match
     * is case-sensitive, so "colis" in lower case does not count.
     */
    private fun isColissimo(orderItem: OrderItemModel): Boolean {
        val range = orderItem.productType ?: return false
        return range == ProductRange.COLIS.value || orderItem.code.contains("COLIS") || orderItem.code.contains(
            "assurance"
        ) || orderItem.code.contains("STD_ZC_FM_ZC") || orderItem.code.contains("PR_ZC_FM_ZC")
    }
}
