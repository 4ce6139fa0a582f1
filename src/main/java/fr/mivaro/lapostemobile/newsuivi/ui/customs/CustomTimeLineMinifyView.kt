/*
 * Draws a compact five-step timeline and colors it to match a step count. A caller passes the step
 * to setStepAndUpdateTimeline, which hands it to updateTimelineByStep. Each branch there paints
 * the circles and connecting lines up to that step, reveals the current step's small circle, and
 * enlarges its big circle through changeDimenView. The view keeps no state beyond the inflated
 * binding. A call only adds paint and never clears earlier changes, so a lower step after a higher
 * one leaves the higher step's colors and sizes in place.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomTimelineMinifyViewBinding
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * This class is used to define a compact five-step timeline
 *
 * @see LinearLayout
 */
class CustomTimeLineMinifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToParent set to true, so its views become children of this
     * LinearLayout and can be reached through the binding.
     */
    private val binding =
        CustomTimelineMinifyViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set the number of steps and update the timeline
     *
     * @param nbSteps The number of steps that are to be displayed on the timeline.
     */
    fun setStepAndUpdateTimeline(nbSteps: Int) {
        // The value is passed on without any check, so a step outside 0 to 5 matches no branch
        // below and leaves the view unchanged.
        updateTimelineByStep(nbSteps)
    }

    /**
     * Set the background color of the timeline based on the number of steps
     *
     * @param step The number of step of the timeline
     */
    private fun updateTimelineByStep(step: Int) {
        // Branches 2 to 4 repaint every earlier circle and line as well as their own, so a single
        // call fully draws its step even on a freshly inflated view.
        when (step) {
            // Step 0 only makes the timeline container visible and colors nothing.
            0 -> binding.timeline.visibility = VISIBLE
            1 -> {
                // At step 1 only the first small circle is revealed, and the first big circle
                // turns yellow and is enlarged.
                binding.firstLittleCircle.show()
                binding.firstBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                changeDimenView(binding.firstBigCircle)
            }
            2 -> {
                // The first big circle is repainted yellow here, but firstLittleCircle is not
                // shown again, so at step 2 only the second small circle appears.
                binding.firstBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineSuperior1.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.secondLittleCircle.show()
                binding.secondBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior2.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                changeDimenView(binding.secondBigCircle)
            }
            3 -> {
                binding.firstBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineSuperior1.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.secondBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior2.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.vLineSuperior2.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                // At step 3 the third small circle appears and the third big circle is the one
                // resized, marking it as the current step.
                binding.thirdLittleCircle.show()
                binding.thirdBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior3.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                changeDimenView(binding.thirdBigCircle)
            }
            4 -> {
                binding.firstBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineSuperior1.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.secondBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior2.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.vLineSuperior2.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.thirdBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior3.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                binding.vLineSuperior3.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                // At step 4 the fourth small circle appears and the fourth big circle is resized;
                // the fifth circle and vLineSuperior4 keep their layout colors.
                binding.fourthLittleCircle.show()
                binding.fourthBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.yellow_event_circle)
                binding.vLineInferior4.background =
                    ContextCompat.getDrawable(context, R.color.yellow_FFC928)
                changeDimenView(binding.fourthBigCircle)
            }
            // Step 5 turns every big circle green and every line second_success. Unlike the other
            // branches, it shows no small circle and resizes no circle.
            5 -> {
                binding.firstBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.green_event_circle)
                binding.vLineSuperior1.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.secondBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.green_event_circle)
                binding.vLineInferior2.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.vLineSuperior2.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.thirdBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.green_event_circle)
                binding.vLineInferior3.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.vLineSuperior3.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.fourthBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.green_event_circle)
                binding.vLineInferior4.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.vLineSuperior4.background =
                    ContextCompat.getDrawable(context, R.color.second_success)
                binding.fifthBigCircle.background =
                    ContextCompat.getDrawable(context, R.drawable.green_event_circle)
            }
        }
    }

    /**
     * Change the dimensions of a view
     *
     * @param view The view to change
     */
    private fun changeDimenView(view: View) {
        // The layout params are null until the view has been given some, and the safe calls below
        // then skip the sizing.
        val params = view.layoutParams
        val widthDP = 20
        val density = context.resources.displayMetrics.density
        // The 20 dp size is converted to pixels and truncated. For example, density 2.0 gives 40
        // px, and density 2.625 gives 52.5, which toInt truncates to 52.
        val widthPx = (widthDP * density).toInt()
        val heightPX = (widthDP * density).toInt()
        // Width and height come from the same dp value, so the enlarged circle is always a 20 dp
        // square.
        params?.width = widthPx
        params?.height = heightPX
        // Assigning the params back through the setter requests a new layout, which makes the new
        // size take effect.
        view.layoutParams = params
    }
}
