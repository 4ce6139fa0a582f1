/*
 * Draws a shipment's delivery progress as a date header, a row of arrow markers and a five-step
 * progress track, above a delivery block. timeLineType chooses the track: PART_TIMELINE paints the
 * circle-and-line timeline, and PRO_TIMELINE swaps it for a stepper view. setStepAndUpdateTimeline
 * paints the track for steps 0 to 5. The header's show, hide and text methods implement
 * ICustomTimeLineView, and layoutHeader passes the shipment to a view model built with this view.
 * Most other public methods forward straight to the delivery block.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomTimeLineViewBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.RemovalPoint
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.viewmodel.CustomTimeLineViewModel
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.showOrHide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Painting is additive. No update hides an arrow, little circle or colour set by an earlier step,
 * so lowering the step leaves the higher step's marks visible. Set timeLineType before updating,
 * because it is read at call time.
 */
class CustomTimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ICustomTimeLineView {

    /**
     * Read only by the update that init posts. That update does nothing while this is null.
     */
    private var shipment: Shipment? = null

    /**
     * @param step is step or stage to show in timeline, -1 when not set
     */
    private var step = -1
    /**
     * Property initializers and init blocks run in declaration order, so this view model is built
     * before init inflates the binding. Its constructor must not reach the lateinit binding, which
     * would throw UninitializedPropertyAccessException.
     */
    private val viewModel = CustomTimeLineViewModel(this)
    /**
     * PART_TIMELINE by default. Other values change behaviour only in handleTimeLineStepper,
     * showButtonAndSetBehaviour and setCurrentStepBlock.
     */
    var timeLineType: TimeLineType = TimeLineType.PART_TIMELINE

    private lateinit var binding: CustomTimeLineViewBinding

    init {
        // attachToRoot is true, so the inflated layout's views become children of this
        // LinearLayout.
        binding = CustomTimeLineViewBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // Styled attributes are read only when the view is inflated from XML with attributes.
            // A view built in code keeps step at -1.
            val attributes = context.theme.obtainStyledAttributes(
                it, R.styleable.CustomTimeLineView, 0, 0
            )

            try {
                // An absent stepPos yields the default -1, which skips the deferred update.
                step = attributes.getInteger(R.styleable.CustomTimeLineView_stepPos, -1)
                if (step != -1) {
                    // The update is posted to the timeline view's message queue, so it runs after
                    // the current work, not inside the constructor.
                    binding.customTimeline.post {
                        shipment?.let {
                            setStepAndUpdateTimeline(step, shipment!!)
                        }

                    }
                }
            } finally {
                // The TypedArray is recycled in finally, so it is released even if reading the
                // step throws.
                attributes.recycle()
            }
        }
    }

    /** Call this method to force update the timeline
     *  @param nbSteps the step or stage of Timeline
     *  @param shipment the shipment
     *  @param specifyColor the triangle's and lines' color
     *  @param smallCircleColor the little circle's color
     *  @param circleDrawableId the BackGround for big circles, helps to change icon of big circles
     * */
    fun setStepAndUpdateTimeline(step: Int,
                                 shipment: Shipment,
                                 colorWhenActive: Int? = null,
                                 textColor: Int? = null,
                                 icon: Int? = R.drawable.yellow_event_circle) {
        // The step is stored before painting, so the field holds the requested step even if
        // painting throws.
        this.step = step
        // Arguments map by position: colorWhenActive becomes specifyColor, textColor becomes
        // smallCircleColor, and icon becomes circleDrawableId. Callers must leave icon at its
        // default or pass a non-null id, because of the non-null assertion.
        updateTimelineByStep(step, shipment, colorWhenActive, textColor, icon!!)
    }

    /**
     * @param step number of step or stage
     * @param shipment the shipment
     * @param circleDrawableId the BackGround for big circles, helps to change icon of big circles
     */
    private fun updateTimelineByStep(step: Int,
                                     shipment: Shipment,
                                     specifyColor: Int? = null,
                                     smallCircleColor: Int? = null,
                                     circleDrawableId: Int) {

        // This tinting happens only when a colour is given. Without one, the divider and arrows
        // keep their current look.
        specifyColor?.let{
            binding.dividerDate.setBackgroundColor(it)
            if (step > 0) {
                // The arrow for step n is child n-1 of lineTriangle, so step 1 uses child 0 and
                // step 5 uses child 4. Each child must be a RelativeLayout whose first child is
                // the triangle, or the cast throws.
                val arrowTimelineLinearLayout = binding.lineTriangle.getChildAt(step - 1) as RelativeLayout
                arrowTimelineLinearLayout.getChildAt(0).backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(it)
                )
            }
        }
        // The arrow is made visible even when no colour is passed.
        if (step > 0) {
            // Show triangle arrow for steps above 0
            val childAt = binding.lineTriangle.getChildAt(step - 1)
            childAt.show()
        }

        // Runs before the when block on purpose. For step 0 with PART_TIMELINE, this call makes
        // the timeline VISIBLE, and the step-0 branch below then sets it GONE again.
        handleTimeLineStepper(step)

        // Stays null when smallCircleColor is null. Assigning null as a tint list removes any
        // earlier tint on that little circle.
        var smallCircle: ColorStateList? = null

        // Only steps 0 to 5 have a branch. Any other step gets only the arrow and stepper handling
        // above.
        when(step) {
            0 -> {
                // Step 0 hides the whole track and header and keeps only the arrow row.
                binding.headerTimeline.visibility = View.GONE
                binding.timeline.visibility = View.GONE
                binding.timeLineStepper.visibility = View.GONE
                // Step 0 shows child 2, the same middle arrow that step 3 uses.
                putTimelineArrowInTheMiddle()
                specifyColor?.let {
                    val arrowTimelineLinearLayout = binding.lineTriangle.getChildAt(2) as RelativeLayout
                    arrowTimelineLinearLayout.getChildAt(0).backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(it)
                    )
                }
            }
            1 -> {
                // Step n sets the icon drawable on big circles 1 to n and shows only little circle
                // n. For example, step 1 paints the first big circle and shows the first little
                // circle.
                binding.firstBigCircle.setBackgroundResource(circleDrawableId)

                smallCircle = smallCircleColor?.let {
                    ColorStateList.valueOf(it)
                }
                // A null smallCircleColor clears this circle's tint.
                binding.firstLittleCircle.backgroundTintList = smallCircle
                binding.firstLittleCircle.show()
            }

            2 -> {
                binding.firstBigCircle.setBackgroundResource(circleDrawableId)
                binding.secondBigCircle.setBackgroundResource(circleDrawableId)
                specifyColor?.let {
                    // Step 2 colours the two line segments that join circles 1 and 2.
                    binding.vLineSuperior1.setBackgroundColor(it)
                    binding.vLineInferior2.setBackgroundColor(it)
                }
                smallCircle = smallCircleColor?.let {
                    ColorStateList.valueOf(it)
                }
                binding.secondLittleCircle.backgroundTintList = smallCircle

                binding.secondLittleCircle.show()
            }

            3 -> {
                binding.firstBigCircle.setBackgroundResource(circleDrawableId)
                binding.secondBigCircle.background = ContextCompat.getDrawable(context, circleDrawableId)
                binding.thirdBigCircle.setBackgroundResource(circleDrawableId)

                // Step 3 colours four segments, the two between each pair of circles from 1 to 3.
                specifyColor?.let {
                    binding.vLineSuperior1.setBackgroundColor(it)
                    binding.vLineInferior2.setBackgroundColor(it)
                    binding.vLineInferior3.setBackgroundColor(it)
                    binding.vLineSuperior2.setBackgroundColor(it)
                }

                smallCircle = smallCircleColor?.let {
                    ColorStateList.valueOf(it)
                }
                binding.thirdLittleCircle.backgroundTintList = smallCircle
                binding.thirdLittleCircle.backgroundTintList = smallCircle

                binding.thirdLittleCircle.show()
            }

            4 -> {
                binding.firstBigCircle.setBackgroundResource(circleDrawableId)
                binding.vLineSuperior1.background = ContextCompat.getDrawable(context, circleDrawableId)
                binding.secondBigCircle.setBackgroundResource(circleDrawableId)
                binding.thirdBigCircle.setBackgroundResource(circleDrawableId)
                binding.fourthBigCircle.setBackgroundResource(circleDrawableId)
                specifyColor?.let {
                    // With a colour, step 4 also tints the fifth little circle white without
                    // showing it.
                    binding.fifthLittleCircle.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                    )
                    binding.vLineSuperior1.setBackgroundColor(it)
                    binding.vLineInferior2.setBackgroundColor(it)
                    binding.vLineSuperior2.setBackgroundColor(it)
                    binding.vLineInferior3.setBackgroundColor(it)
                    binding.vLineInferior4.setBackgroundColor(it)
                    binding.vLineSuperior3.setBackgroundColor(it)
                }

                smallCircle = smallCircleColor?.let {
                    ColorStateList.valueOf(it)
                }
                binding.fourthLittleCircle.backgroundTintList = smallCircle
                binding.fourthLittleCircle.backgroundTintList = smallCircle

                binding.fourthLittleCircle.show()
            }

            5 -> {
                binding.firstBigCircle.setBackgroundResource(circleDrawableId)
                binding.secondBigCircle.setBackgroundResource(circleDrawableId)
                binding.vLineInferior2.background = ContextCompat.getDrawable(context, circleDrawableId)
                binding.thirdBigCircle.setBackgroundResource(circleDrawableId)
                binding.fourthBigCircle.setBackgroundResource(circleDrawableId)
                binding.fifthBigCircle.setBackgroundResource(circleDrawableId)

                // Step 5 colours all eight segments: Superior1 to Superior4 and Inferior2 to
                // Inferior5.
                specifyColor?.let {
                    binding.vLineSuperior1.setBackgroundColor(it)
                    binding.vLineInferior2.setBackgroundColor(it)
                    binding.vLineSuperior2.setBackgroundColor(it)
                    binding.vLineInferior3.setBackgroundColor(it)
                    binding.vLineSuperior3.setBackgroundColor(it)
                    binding.vLineInferior4.setBackgroundColor(it)
                    binding.vLineSuperior4.setBackgroundColor(it)
                    binding.vLineInferior5.setBackgroundColor(it)
                }

                smallCircle = smallCircleColor?.let {
                    ColorStateList.valueOf(it)
                }
                binding.fifthLittleCircle.backgroundTintList = smallCircle
                binding.fifthLittleCircle.show()
            }
        }
    }

    fun handleTimeLineStepper(step: Int, specifyColor: Int?=null) {
        // PRO_TIMELINE with a positive step shows the stepper in place of the circle timeline and
        // passes it the step unchanged.
        if (timeLineType == TimeLineType.PRO_TIMELINE && step > 0) {
            binding.timeline.visibility = View.GONE
            binding.timeLineStepper.visibility = View.VISIBLE
            binding.timeLineStepper.setStep(step)
        } else if (timeLineType == TimeLineType.PRO_TIMELINE && step == 0) {
            // PRO_TIMELINE at step 0 hides both tracks.
            binding.timeline.visibility = View.GONE
            binding.timeLineStepper.visibility = View.GONE
            // The colour branch runs only when a caller passes specifyColor directly.
            // updateTimelineByStep never passes it.
            specifyColor?.let {
                binding.dividerDate.setBackgroundColor(it)

                binding.headerTimeline.visibility = View.GONE
                binding.timeline.visibility = View.GONE
                binding.timeLineStepper.visibility = View.GONE
                putTimelineArrowInTheMiddle()
                val arrowTimelineLinearLayout = binding.lineTriangle.getChildAt(2) as RelativeLayout
                arrowTimelineLinearLayout.getChildAt(0).backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(it)
                )
            }
            // Shown whenever this PRO step-0 branch runs, whether or not a colour was given.
            binding.secondLittleCircle.show()
        } else{
            // Any PART_TIMELINE step, and any negative PRO step, restores the circle timeline and
            // hides the stepper.
            binding.timeline.visibility = View.VISIBLE
            binding.timeLineStepper.visibility = View.GONE
        }
    }

    fun setRemovalPoint(removalPoint: RemovalPoint) {
        // A removal point with a null name leaves the previous text in the delivery block.
        removalPoint.name?.let {
            binding.deliveryCustomBlock.setRemovalPointText(it)
        }
    }

    fun putTimelineArrowInTheMiddle() {
        // Index 2 is the middle of the five arrow slots in lineTriangle.
        val childAt = binding.lineTriangle.getChildAt(2)
        childAt.show()
    }

    fun setStatusTitle(data: String?){
        binding.deliveryCustomBlock.setTitle(data)
    }

    fun setCountry(data: String?, geographicCoverage: String?, checkCustoms: Boolean?){
        binding.deliveryCustomBlock.setCountry(data, geographicCoverage,checkCustoms)
    }

    fun showImageDelivery(show: Boolean, deliveryStatusImageId: Int){
        binding.deliveryCustomBlock.setImageId(show, deliveryStatusImageId)
    }


    fun setDescriptionStep(data: String?){
        binding.deliveryCustomBlock.setInstruction(data)
    }

    fun setDescriptionBold(){
        binding.deliveryCustomBlock.setInstructionBold()
    }

    fun setDescriptionFont(fontId: Int){
        binding.deliveryCustomBlock.setInstructionFont(fontId)
    }


    fun setInstructionMarginTop(fontId: Float){
        binding.deliveryCustomBlock.setInstructionMarginTop(fontId)
    }

    fun setDescriptionSize(size: Float){
        binding.deliveryCustomBlock.setInstructionSize(size)
    }

    /**
     * By default the date prints as weekday, day and month name in French, with a prefix.
     */
    fun setDateDelivery(data: Date?, dateFormat: SimpleDateFormat? = SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE),
                        withPrefix: Boolean? = true){
        // The non-null assertion throws if a caller passes null as dateFormat explicitly. Omitting
        // the argument uses the default.
        binding.deliveryCustomBlock.setDate(data,dateFormat!!, withPrefix)
    }

    fun showButtonAndSetBehaviour(show: Boolean, buttonText: String? = null, buttonImageId: Int? = null, listener: OnClickListener? = null,){
        // The current timeLineType goes to the delivery block, so set the type first.
        binding.deliveryCustomBlock.showButtonAndSetBehaviour(show, buttonText, buttonImageId, listener, timeLineType)
    }

    /** The detail screen's form: the click is a plain function. */
    fun showButtonAndSetBehaviour(isVisible: Boolean, buttonText: String? = null, iconResId: Int? = null, onClick: (() -> Unit)? = null) =
        showButtonAndSetBehaviour(isVisible, buttonText, iconResId, onClick?.let { f -> OnClickListener { f() } })

    fun setAdditionalInformation(data: String?){
        binding.deliveryCustomBlock.setBottomText(data)
    }

    fun showButtonsGroup(btn1CickListener: OnClickListener? = null, btn2CickListener: OnClickListener? = null){
       binding.deliveryCustomBlock.showButtonsGroup(btn1CickListener, btn2CickListener)
    }

    fun hideBtn2(){
        binding.deliveryCustomBlock.hideBtn2()
    }

    fun showBtn2(cickListener: OnClickListener) {
        binding.deliveryCustomBlock.showBtn2(cickListener)
    }

    fun hideButtonsGroup(){
        binding.deliveryCustomBlock.hideButtonsGoup()
    }

    fun showBtn1(cickListener: OnClickListener) {
        binding.deliveryCustomBlock.showBtn1(cickListener)
    }

    fun hideBtn1() {
        binding.deliveryCustomBlock.hideBtn1()
    }
    fun makeBtn2FillDesign(){
        binding.deliveryCustomBlock.makeBtn2FillDesign()
    }

    fun makeBtn1FillDesign(){
        binding.deliveryCustomBlock.makeBtn1FillDesign()
    }

    fun makeBtn2OutlineDesign(){
        binding.deliveryCustomBlock.makeBtn2OutlineDesign()
    }

    fun makeBtn1OutlineDesign(){
        binding.deliveryCustomBlock.makeBtn1OutlineDesign()
    }

    fun isReloadBtnVisible(data: Boolean) {
        // Only the visibility flag is passed. Every other parameter of the block's method falls
        // back to its default.
        binding.deliveryCustomBlock.showButtonAndSetBehaviour(show = data)
    }

    fun showShipmentStatusBottomText(show: Boolean){
        binding.deliveryCustomBlock.showBottomText(show)
    }

    fun updateDeliveryColors(color:Int) {
        binding.deliveryCustomBlock.setDeliveryColors(color)
    }

    fun layoutHeader(shipment: Shipment) {
        // Hands the shipment to the view model, which was given this view at construction.
        viewModel.layoutHeader(shipment)
    }

    fun showTimelineBlock(show: Boolean) {
        binding.timelineBlock.showOrHide(show)
    }

    override fun showHeader() {
        binding.headerTimeline.show()
    }

    override fun hideHeader() {
        binding.headerTimeline.hide()
    }

    override fun showStartDeliveryContainer() {
        binding.startDeliveryContainer.show()
    }

    override fun hideStartDeliveryContainer() {
        binding.startDeliveryContainer.hide()
    }

    override fun showEndDeliveryContainer() {
        binding.endDeliveryContainer.show()
    }

    override fun hideEndDeliveryContainer() {
        // Unlike the other hide methods, this one uses invisibilize. showOrHideDateContainer
        // checks this container for INVISIBLE, not GONE.
        binding.endDeliveryContainer.invisibilize()
    }

    override fun setStartDeliveryMessage(msg: String) {
        // An empty message hides the header with GONE. A later non-empty message sets the text and
        // makes it visible again.
        if (msg.isEmpty()) {
            binding.startDeliverDateHeader.setVisibility(View.GONE)
        }
        else if(msg == "Votre colis est pris en charge"){
            // This exact message is shown with a line break before its last words.
            // setEndDeliveryMessage compares against that rewritten text.
            binding.startDeliverDateHeader.show()
            binding.startDeliverDateHeader.setText("Votre colis est pris\nen charge")
        }else{
            binding.startDeliverDateHeader.show()
            binding.startDeliverDateHeader.text = msg
        }
    }

    override fun setStartDeliveryDate(date: String) {
        if (date.isEmpty()) {
            // An empty date hides the view but keeps its old text. A later non-empty date sets the
            // text without making it visible, so showStartDate must be called too.
            binding.startDeliveryDate.setVisibility(View.GONE)
        }
        else {
            binding.startDeliveryDate.text = date
        }
    }

    override fun setEndDeliveryMessage(msg: String) {
        binding.endDeliveryDateHeader.text = msg
        // lineCount is only meaningful after layout, so the check is posted to run once the new
        // text has been measured.
        binding.endDeliveryDateHeader.post {
            // The message is reformatted only when the start header holds the rewritten two-line
            // text and the end message fits on one line. It is then passed through
            // string_with_charriot.
            if (binding.startDeliverDateHeader.text == "Votre colis est pris\nen charge"  && binding.endDeliveryDateHeader.lineCount == 1 )
                binding.endDeliveryDateHeader.text = context.getString(R.string.string_with_charriot, msg)
        }
    }

    override fun setEndDeliveryDate(date: String) {
        if (date.isEmpty()) {
            // Same rule as the start date: clearing hides the view, and setting text again does
            // not show it.
            binding.endDeliveryDate.setVisibility(View.GONE)
        }
        else {
            binding.endDeliveryDate.text = date
        }
    }

    override fun setEndDeliveryMessageExpectedDate() {
        // Replaces any message set by setEndDeliveryMessage. A posted reformat from that method
        // can still run after this.
        binding.endDeliveryDateHeader.text = resources.getString(R.string.header_txt_last_step_delivery)
    }

    override fun showEndDate() {
        binding.endDeliveryDate.show()
    }

    override fun hideEndDate() {
        binding.endDeliveryDate.hide()
    }

    override fun showStartDate() {
        binding.startDeliveryDate.show()
    }

    override fun hideStartDate() {
        binding.startDeliveryDate.hide()
    }

    override fun showOrHideDateContainer() {
        // The header hides only when both hold: the end container is INVISIBLE, and the start date
        // text is empty. A start date hidden by setStartDeliveryDate("") still keeps its earlier
        // text, which keeps the header shown.
        if (binding.endDeliveryContainer.visibility == View.INVISIBLE &&
                binding.startDeliveryDate.text.isEmpty()) {
            binding.headerTimeline.hide()
        } else {
            binding.headerTimeline.show()
        }
    }

    private fun convertDpToPixel(padding_shadow: Int): Int {
        return (resources.getDimension(padding_shadow) * context.resources.displayMetrics.density).toInt()
    }

    fun changeColorsDate(color: Int){
        // color is a colour resource id resolved through the context, not a colour value.
        // updateDeliveryColors and the update methods take colour values instead.
        binding.endDeliveryDate.setTextColor(ContextCompat.getColor(context,color))
        binding.startDeliveryDate.setTextColor(ContextCompat.getColor(context, color))
    }

    fun changeColorsDividerHeader(triangle:Int , line:Int){
        // Both arguments are drawable resource ids. Each of the five triangles gets its own
        // getDrawable call with the same id.
        binding.dividerDate.setBackground(ContextCompat.getDrawable(context,line))
        binding.triangle1.setBackground(ContextCompat.getDrawable(context,triangle))
        binding.triangle2.setBackground(ContextCompat.getDrawable(context,triangle))
        binding.triangle3.setBackground(ContextCompat.getDrawable(context,triangle))
        binding.triangle4.setBackground(ContextCompat.getDrawable(context,triangle))
        binding.triangle5.setBackground(ContextCompat.getDrawable(context,triangle))
    }

    fun setCurrentStepBlock(){
        // Only PRO_TIMELINE changes the block's design. Other types leave whatever design it
        // already has.
        if (timeLineType == TimeLineType.PRO_TIMELINE) {
            binding.deliveryCustomBlock.setAppProDesign()
        }
    }

    fun setAleaIncidentPicto(step: TimeLine) {
        // Forwards to the stepper whether or not it is visible, so the icon may only show once
        // PRO_TIMELINE and a positive step make the stepper visible.
        binding.timeLineStepper.setAleaIncidentPicto(step)
    }

}
