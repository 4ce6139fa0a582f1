/*
 * Draws a five-step horizontal progress timeline. The init block inflates a layout and gathers its
 * five circle cards and five cursor cards into parallel arrays. setStep colours the circles up to
 * the given step and keeps only that step's cursor visible. It also stretches a highlight line to
 * that step's container. setAleaIncidentPicto pins an incident icon over one step's container and
 * shows it. Both methods clone the inner ConstraintLayout's current constraints, change a few
 * connections and apply them back, so the layout's other constraints are kept.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.TimelineStepperBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class TimeLineStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: TimelineStepperBinding
    private val circles: Array<CardView>
    private val cursors: Array<CardView>

    init {
        binding = TimelineStepperBinding
            .inflate(LayoutInflater.from(context), this@TimeLineStepper, true)

        // Index i in both arrays belongs to step i + 1, and setStep relies on both arrays holding
        // exactly five entries in this order.
        circles = arrayOf(
            binding.firstStepCircle, binding.secondStepCircle, binding.thirdStepCircle,
            binding.forthStepCircle, binding.fiveStepCircle
        )
        cursors = arrayOf(
            binding.cursor1, binding.cursor2, binding.cursor3,
            binding.cursor4, binding.cursor5
        )
    }

    fun setStep(step: Int) {
        val root: ConstraintLayout = binding.timelineCircleInside
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)

        // A step outside 1..5 returns before any view is touched, so the stepper keeps whatever
        // state it had.
        val containerToUse: Int = when (step) {
            1 -> R.id.firstStep_container
            2 -> R.id.secondStep_container
            3 -> R.id.thirdStep_container
            4 -> R.id.forthStep_container
            5 -> R.id.fiveStep_container
            else -> return
        }

        // For step 3, this shows cursors[2]. The first loop colours circles 0..2 orange and hides
        // cursors 0 and 1. The second loop greys circles 3 and 4 and hides their cursors, so only
        // the current step's cursor stays visible.
        cursors[step - 1].show()
        for (i in 0..<step) {
            circles[i].setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_loader))
            if (i < step - 1)
                cursors[i].hide()
        }
        for (i in step..circles.lastIndex) {
            circles[i].setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_949494))
            cursors[i].hide()
        }

        // Tying the highlight line's end to the chosen container's end makes the highlight run up
        // to and including that step.
        constraintSet.connect(
            R.id.line_bg_highlight,
            ConstraintSet.END,
            containerToUse,
            ConstraintSet.END
        )

        constraintSet.applyTo(root)
    }

    fun setAleaIncidentPicto(step: TimeLine) {
        val root = findViewById<ConstraintLayout>(R.id.timeline_circle_inside)
        val aleaOverlay = findViewById<AppCompatImageView>(R.id.icon_indicent)
        // init contraint set
        val cs = ConstraintSet()
        cs.clone(root)
        // get id of current step container
        val idContainerCurrentStep = when (step.id) {
            1 -> findViewById<ConstraintLayout>(R.id.firstStep_container).id
            2 -> findViewById<ConstraintLayout>(R.id.secondStep_container).id
            3 -> findViewById<ConstraintLayout>(R.id.thirdStep_container).id
            4 -> findViewById<ConstraintLayout>(R.id.forthStep_container).id
            5 -> findViewById<ConstraintLayout>(R.id.fiveStep_container).id
            else -> throw IllegalArgumentException("Step id ${step.id} not allowed")
        }
        // set constaint
        cs.connect(
            aleaOverlay.id,
            ConstraintSet.START,
            idContainerCurrentStep,
            ConstraintSet.START,
            dpToPx(2f)
        )
        // Binding all four sides to one container centres the icon on that step. The 2 dp start
        // margin and 5 dp bottom margin nudge it inside those bounds.
        cs.connect(
            aleaOverlay.id,
            ConstraintSet.END,
            idContainerCurrentStep,
            ConstraintSet.END,
            0
        )
        cs.connect(
            aleaOverlay.id,
            ConstraintSet.TOP,
            idContainerCurrentStep,
            ConstraintSet.TOP,
            0
        )
        cs.connect(
            aleaOverlay.id,
            ConstraintSet.BOTTOM,
            idContainerCurrentStep,
            ConstraintSet.BOTTOM,
            dpToPx(5f)
        )
        // apply constraint
        cs.applyTo(root)
        // Nothing in this class hides the icon again, so once shown it stays visible through later
        // calls.
        aleaOverlay.visibility = VISIBLE
    }

}
