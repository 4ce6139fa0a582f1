/*
 * Shows shipment events as a vertical timeline in a RecyclerView, one row per event with a date, a
 * description and connecting line and circle views. One design, held in appDesign, applies to
 * every row. getItemViewType turns it into a view type, and onBindViewHolder sets the texts,
 * paints the row in that design and then adjusts the first row's upper line and extra circle. None
 * of the three setters calls a notify method, so the list only changes on screen once the caller
 * refreshes it.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.utils.dpToPx

/**
 * Adapter for Events list in row
 *
 */
class SuiviEventsAdapter(
    var datas: List<HomeSuiviViewContent.ShipmentDetailEvent>?,
    var isFinished : Boolean = false,
    var appDesign : TimeLineType? = TimeLineType.PART_TIMELINE
) :
    RecyclerView.Adapter<SuiviEventsAdapter.ViewHolder>() {

    /**
     * Set only through setThirdParty and never reset; it greys out the part and serenity designs
     * and is not read by the pro design.
     */
    private var isThirdParty: Boolean = false

    /**
     * The position is ignored: every row gets the type of the current appDesign, and both a null
     * design and PART_TIMELINE give TYPE_PART.
     */
    override fun getItemViewType(position: Int): Int {
        return when (appDesign) {
            TimeLineType.PRO_TIMELINE -> TYPE_PRO
            TimeLineType.PART_TIMELINE_SERINITE -> TYPE_SERENITE
            else -> TYPE_PART
        }
    }

    /**
     * Each value selects a bind method in onBindViewHolder; all three types inflate the same
     * layout.
     */
    companion object {
        const val TYPE_PART = 0
        const val TYPE_PRO = 1
        const val TYPE_SERENITE = 2
    }

    /**
     * ViewHolder hold every view of  single item List Event
     */
    class ViewHolder(viewRoot: View) : RecyclerView.ViewHolder(viewRoot) {
        /**
         * Each of these views must exist in suivi_events_row_item_ng, since the lookups run when
         * every holder is created.
         */
        val date: TextView = viewRoot.findViewById(R.id.tvEventsDate)
        val desc: TextView = viewRoot.findViewById(R.id.txEventsDesc)
        val vCircleFirst: View = viewRoot.findViewById(R.id.vCircleLinearEvent0)
        val vLinearSuperior: View = viewRoot.findViewById(R.id.vLinearEventSuperior)
        val vLinearEventInferior: View = viewRoot.findViewById(R.id.vLinearEventInferior)
        val vCircleLinearEvent: View = viewRoot.findViewById(R.id.vCircleLinearEvent)


    }

    override fun onCreateViewHolder(viewRoot: ViewGroup, viewType: Int): ViewHolder {
        // One layout serves every view type; the designs differ only in what the bind methods set.
        val v = LayoutInflater.from(viewRoot.context).inflate(R.layout.suivi_events_row_item_ng, viewRoot, false)
        return ViewHolder(v)
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = datas?.size ?: 0

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        val context = vh.itemView.context
        val itemType = getItemViewType(position)
        vh.date.text = datas?.get(position)?.date
        vh.desc.text = datas?.get(position)?.text
        // The design is applied first, so the first-row handling below can override the upper
        // line's visibility and, for an unfinished list, its background.
        when (itemType) {
            TYPE_PRO -> bindProDesign(vh)
            TYPE_SERENITE -> bindPartSereniteDesign(vh)
            else -> bindPartDesign(vh)
        }

        // The first row shows its extra circle. When finished, it hides the line above it;
        // otherwise the line stays, with a gradient in the pro design and the neutral colour in
        // the others.
        if (position == 0) {
            if(isFinished) {
                vh.vLinearSuperior.visibility = View.GONE
            }else{
                vh.vLinearSuperior.visibility = View.VISIBLE
                vh.vLinearSuperior.background = if (itemType == TYPE_PRO) {
                    AppCompatResources.getDrawable(context, R.drawable.ic_linear_gradient)
                } else {
                    ContextCompat.getDrawable(context, R.color.neutral_light)
                }
            }
            vh.vCircleFirst.visibility = View.VISIBLE
        } else {
            // Both visibilities are set again on later rows because a recycled holder may have
            // been bound at row 0.
            vh.vLinearSuperior.visibility = View.VISIBLE
            vh.vCircleFirst.visibility = View.GONE
        }


    }

    private fun bindPartDesign(vh: ViewHolder) {
        val context = vh.itemView.context
        // Third-party mode paints the lines, circle and date border in neutral grey; otherwise
        // they are yellow.
        when (isThirdParty) {
            true -> {
                vh.vLinearSuperior.background = ContextCompat.getDrawable(context, R.color.neutral_light)
                vh.vLinearEventInferior.background = ContextCompat.getDrawable(context, R.color.neutral_light)
                vh.vCircleLinearEvent.background =
                    ContextCompat.getDrawable(context, R.drawable.grey_circle)
                vh.date.background = ContextCompat.getDrawable(context, R.drawable.bg_border_grey_corners)
            }
            else -> {
                vh.vLinearSuperior.background = ContextCompat.getDrawable(context, R.color.yellow_medium)
                vh.vLinearEventInferior.background = ContextCompat.getDrawable(context, R.color.yellow_medium)
                vh.vCircleLinearEvent.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                vh.date.background = ContextCompat.getDrawable(context, R.drawable.bg_border_yellow_event)
            }
        }
        vh.date.setTextColor(Color.BLACK)
        vh.desc.setTextColor(Color.BLACK)

    }

    private fun bindProDesign(vh: ViewHolder) {
        val context = vh.itemView.context
        vh.vLinearSuperior.background = ContextCompat.getDrawable(context, R.color.yellow_ng)
        vh.vLinearEventInferior.background = ContextCompat.getDrawable(context, R.color.yellow_ng)
        // The event circle uses the grey drawable tinted orange, so its colour comes from the
        // tint, not from the drawable.
        vh.vCircleFirst.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        vh.vCircleLinearEvent.backgroundTintList = ColorStateList.valueOf((ContextCompat.getColor(vh.date.context , R.color.orange_loader)))
        vh.vCircleLinearEvent.background = ContextCompat.getDrawable(context, R.drawable.grey_circle)
        vh.date.setTextColor(ContextCompat.getColor(context, R.color.blue_003DA5))
        // Pads the date 10 dp left and right and 3 dp top and bottom inside its rounded
        // background, converted to pixels by dpToPx.
        vh.date.setPadding(
            dpToPx(10).toInt(),
            dpToPx(3).toInt(),
            dpToPx(10).toInt(),
            dpToPx(3).toInt()
        )
        vh.date.background = ContextCompat.getDrawable(context, R.drawable.bg_rect_corner_25)
        vh.desc.setTextColor(Color.BLACK)
    }


    private fun bindPartSereniteDesign(vh: ViewHolder) {
        val context = vh.itemView.context
        // Only the non-third-party branch tints the first-row circle white; in both branches the
        // date text ends up white, unlike the part design.
        if(isThirdParty){
            vh.vLinearSuperior.background = ContextCompat.getDrawable(context,R.color.neutral_light)
            vh.vLinearEventInferior.background = ContextCompat.getDrawable(context,R.color.neutral_light)
            vh.vCircleLinearEvent.background = ContextCompat.getDrawable(context,R.drawable.grey_circle)
            vh.date.background = ContextCompat.getDrawable(context,R.drawable.bg_border_grey_corners)
        }else{
            vh.vCircleFirst.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            vh.vLinearSuperior.background = ContextCompat.getDrawable(context, R.color.orange)
            vh.vLinearEventInferior.background = ContextCompat.getDrawable(context, R.color.orange)
            vh.vCircleLinearEvent.background = ContextCompat.getDrawable(context, R.drawable.orange_event_circle)
            vh.date.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_round)
        }
        vh.date.setTextColor(Color.WHITE)
        vh.desc.setTextColor(Color.BLACK)

    }
    /**
     * Replaces the list and the finished flag without notifying the RecyclerView.
     */
    fun setDataSet(ds: List<HomeSuiviViewContent.ShipmentDetailEvent>, finished: Boolean) {
        this.datas = ds
        this.isFinished = finished
    }


    fun setThirdParty() {
        isThirdParty = true
    }

    /**
     * Changes the view type reported for every row at once.
     */
    fun setDesingType(des : TimeLineType){
        appDesign = des
    }
}
