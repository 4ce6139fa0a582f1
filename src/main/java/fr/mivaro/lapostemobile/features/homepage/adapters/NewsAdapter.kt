/*
 * Shows homepage news cards in a RecyclerView, one card per NewsModel, with the layout picked by
 * position: one for the first row, one for the second, and one for every later row. When a row is
 * bound, ViewHolder.setData sets an icon and text for the news type. Shipment cards count the
 * shipments that need action, Colissimo label cards show the days left before expiry, and cart
 * cards show the product count. A tap is passed to the ItemListener. updateItems and resetAdapter
 * change entries in place and redraw the whole list.
 */
package fr.mivaro.lapostemobile.features.homepage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvitro.mobile.lib.commerce.data.order.LabelModel
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.models.NewsModel
import fr.mivaro.lapostemobile.features.homepage.models.NewsType
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.ViewBinderHelper
import fr.mivaro.lapostemobile.utils.DateUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

import java.time.temporal.ChronoUnit
import java.util.Date

class NewsAdapter(
    var ctx: Context,
    var entries: ArrayList<NewsModel>,
    var mListener: ItemListener?
) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder to pick a
     * layout.
     */
    private var First_Item: Int = 0
    private val Middle_Item: Int = 1
    private val Last_Item: Int = 2

    /**
     * Set to keep only one swipe layout open at a time, in onCreateViewHolder.
     */
    private val binderHelper: ViewBinderHelper = ViewBinderHelper()
    /**
     * Scratch strings shared by every holder of this adapter; setData writes each one just before
     * reading it, so they only hold the text of the row bound most recently.
     */
    private lateinit var number: String
    private lateinit var actionsNumber: String

    interface ItemListener {
        fun onItemClick(news: NewsModel)
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener {

        /**
         * Set by setData; a click before the first bind would throw because the property is still
         * uninitialized.
         */
        private lateinit var newsModel: NewsModel
        init {
            item.setOnClickListener(this)
        }

        private val picture: ImageView = item.findViewById(R.id.img)
        private val tvNumber: TextView = item.findViewById(R.id.tv_number)
        private val tvInProgress: TextView = item.findViewById(R.id.tv_in_progress)
        private val tvMiddleTxt: TextView = item.findViewById(R.id.tv_middle_txt)
        private val tvOtherInformation: TextView = item.findViewById(R.id.tv_other_info)

        fun setData(entry: NewsModel) {
            this.newsModel = entry

            // PICTURE
            when (entry.type) {
                NewsType.SHIPMENT -> {
                    picture.setImageResource(R.drawable.ic_suivi)
                }

                NewsType.CART -> {
                    picture.setImageResource(R.drawable.ic_cart_48)
                }

                else -> {
                    picture.setImageResource(R.drawable.ic_colis_news)
                }
            }

            // Same value as entry.type, since newsModel was just set to entry.
            when (newsModel.type) {
                NewsType.SHIPMENT -> {
                    tvInProgress.show()
                    tvMiddleTxt.hide()
                    var shipmentInCondition = 0
                    // Counts shipments that need action: either the delivery choice equals 1, or a
                    // removal point is set and fewer than 5 timeline steps are done. For example,
                    // with three shipments where one has choice 1 and one has a removal point with
                    // 4 done steps, the count is 2. A null view state or shipment list throws
                    // here.
                    for (value in entry.mainSuiviViewState?.shipments!!) {
                        if ((value.contextData != null &&
                            value.contextData!!.deliveryChoice != null &&
                            value.contextData!!.deliveryChoice!!.deliveryChoice != null &&
                            value.contextData!!.deliveryChoice!!.deliveryChoice == 1) || (
                                value.contextData != null && value.contextData!!.removalPoint != null &&
                                        activeStep(value.timeLines) < 5
                                )
                        )
                            shipmentInCondition++
                    }
                    // Plural forms are chosen by the count, so 1 and 3 shipments give different
                    // wording.
                    number = ctx.resources.getQuantityString(
                        R.plurals.shipments, newsModel.number, (newsModel.number)
                    )
                    actionsNumber = ctx.resources.getQuantityString(
                        R.plurals.shipments_actions, shipmentInCondition, shipmentInCondition
                    )

                    tvOtherInformation.text = actionsNumber
                    tvNumber.text = number
                }

                NewsType.LABELS_COLISSIMO -> {
                    tvMiddleTxt.show()
                    tvMiddleTxt.text = ctx.resources.getQuantityString(
                        R.plurals.valid_colis, newsModel.number, (newsModel.number)
                    )
                    tvInProgress.hide()
                    number = ctx.resources.getQuantityString(
                        R.plurals.labels, newsModel.number, (newsModel.number)
                    )
                    tvNumber.text = number

                    // 0 means the labels expire today, and -1 means the date has passed. Zero
                    // picks the singular or plural 'today' string; every other value, including
                    // -1, goes to a plural resource with that count.
                    val dayToExpire = getDayToExpire(newsModel.labelModel)
                    val expiredText = when {
                        dayToExpire == 0 ->
                            if (newsModel.number == 1) ctx.resources.getString(
                                R.string.label_colissimo_expired_today
                            )
                            else ctx.resources.getString(
                                R.string.labels_colissimo_expired_today
                            )
                        else ->
                            if (newsModel.number == 1) ctx.resources.getQuantityString(
                                R.plurals.label_colissimo_expired, dayToExpire.toInt(),
                                dayToExpire.toInt()
                            )
                            else ctx.resources.getQuantityString(
                                R.plurals.labels_colissimo_expired, dayToExpire.toInt(),
                                dayToExpire.toInt()
                            )
                    }
                    tvOtherInformation.text = expiredText
                }

                NewsType.CART -> {
                    tvMiddleTxt.show()
                    tvMiddleTxt.text = "dans votre panier"
                    tvInProgress.hide()
                    number = ctx.resources.getQuantityString(
                        R.plurals.products, newsModel.number, (newsModel.number)
                    )
                    tvOtherInformation.text = ctx.getString(R.string.validate_cart)
                    tvNumber.text = number
                }

                else -> {}
            }
        }

        /**
         * Reports the model bound last to this holder, not one looked up by adapter position.
         */
        override fun onClick(view: View?) {
            mListener?.onItemClick(newsModel)
        }
    }

    /**
     * The layout comes from getItemViewType, so a recycled holder is only reused for rows with the
     * same first/middle/last role.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View? = when (viewType) {
            First_Item -> {
                LayoutInflater.from(ctx).inflate(R.layout.news_first_item_layout, parent, false)
            }
            Middle_Item -> {
                LayoutInflater.from(ctx).inflate(R.layout.news_middle_item_layout, parent, false)
            }
            else -> {
                LayoutInflater.from(ctx).inflate(R.layout.news_last_item_layout, parent, false)
            }
        }
        val holder = ViewHolder(view as View)
        binderHelper.setOpenOnlyOne(true)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        holder.setData(entry)
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    /**
     * With five entries the types are first, middle, last, last, last; a single entry gets only
     * the first layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> First_Item
            1 -> Middle_Item
            else -> Last_Item
        }
    }

    /**
     * Parses the placed date of the last order, adds 7 days and counts whole calendar days from
     * today to that date. An order placed 3 days ago gives 4, one placed today gives 7, and one
     * placed 9 days ago gives -2, which is clamped to -1. A null model, null orders or an empty
     * order list throws.
     */
    private fun getDayToExpire(labelModel: LabelsModel?): Int {
        val list: List<LabelModel>? = labelModel!!.orders
        val date = DateUtils().convertFormatStringToDate(list!![list.size - 1].placed)
        // labels expire 7 days after the last order was placed
        val calendar1 = DateUtils().addDaysToDate(
            DateUtils().toCalendar(date),
            7
        )
        val dayToExpire = ChronoUnit.DAYS.between(
            DateUtils().convertToLocalDateViaInstant(Date()),
            DateUtils().convertToLocalDateViaInstant(calendar1)
        ).toInt()
        if (dayToExpire < 0) return -1
        return dayToExpire
    }

    /**
     * entries is the same ArrayList the caller passed in, so the caller's list grows too;
     * notifyDataSetChanged rebinds every row.
     */
    fun updateItems(item: NewsModel) {
        entries.add(item)
        notifyDataSetChanged()
    }

    /**
     * Empties the shared list in place and redraws the now empty adapter.
     */
    fun resetAdapter() {
        this.entries.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts timeline entries whose status is true, wherever they sit in the list, so [true,
     * false, true] gives 2. A null list throws.
     */
    fun activeStep(timeLineList: List<TimeLine>?): Int {
        var i = 0
        for (j in timeLineList!!.indices) {
            if (timeLineList[j].status) i++
        }
        return i
    }
}
