/*
 * Shows a horizontal stepper with one fixed-width cell per entry in the shared StepperManager's
 * step list, each cell holding a bar (blueView) and a circle image. Binding a cell first hides the
 * circle at selectedItemPosition and flags that step as already selected, then colours the bar and
 * circle from the step's completed flag. A completed step that is not flagged grows its bar from
 * zero over three seconds. The adapter writes isAlreadySelected on the shared Step objects, so
 * those flags stay set across rebinds.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomStepperItemBinding

class CustomStepperAdapter (
    private val context: Context,
    private val stepperManager: StepperManager,
    private val itemWidth: Int,
    private val selectedItemPosition: Int
) : RecyclerView.Adapter<CustomStepperAdapter.ViewHolder>() {

    inner class ViewHolder(binding: CustomStepperItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val blueView: View = binding.blueView
        val stepCircle: ImageView = binding.stepCircle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CustomStepperItemBinding.inflate(inflater, parent, false)
        // Width comes from itemWidth and height fills the parent, replacing the params set at
        // inflate time, since the view is not attached there.
        val layoutParams = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT)
        binding.root.layoutParams = layoutParams
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val step = stepperManager.steps[position]
        // This must run before updateStepAppearance because it can set isAlreadySelected. For
        // example, if selectedItemPosition is 2 and step 2 is completed, step 2 gets the solid
        // active colour and no animation.
        updateStepCircleVisibility(holder, position, step)

        updateStepAppearance(holder, step, position)
    }

    private fun updateStepCircleVisibility(holder: ViewHolder, position: Int, step: StepperManager.Step) {
        if (position == selectedItemPosition) {
            holder.stepCircle.visibility = View.GONE
            step.isAlreadySelected = true
        } else {
            holder.stepCircle.visibility = View.VISIBLE
        }
    }

    private fun updateStepAppearance(holder: ViewHolder, step: StepperManager.Step, position: Int) {
        // Completed steps already flagged get a plain colour; the others get the active drawable
        // and then the grow animation.
        if (step.isCompleted) {
            if(step.isAlreadySelected){
                holder.blueView.setBackgroundColor(ContextCompat.getColor(context, R.color.colissiomo_color_stepper_actif))
            } else {
                holder.blueView.setBackgroundResource(R.drawable.bg_stepper_active)
            }
            animateProgressBar(holder.blueView, holder.stepCircle, position)
            holder.stepCircle.setImageResource(R.drawable.cercle_stepper_actif)
        } else {
            // Clearing the flag lets a step animate again if it is later completed, unless it sits
            // at selectedItemPosition.
            step.isAlreadySelected = false
            holder.blueView.setBackgroundResource(R.drawable.bg_stepper_inactive)
            holder.stepCircle.setImageResource(R.drawable.ic_circle_default)
        }
    }

    private fun animateProgressBar(view: View, circle: ImageView, position: Int) {
        val step = stepperManager.steps[position]


        // Only completed steps without the flag animate, so rebinding a flagged step leaves its
        // bar at its laid-out width.
        if (step.isCompleted && !step.isAlreadySelected) {
            val displayMetrics = context.resources.displayMetrics
            // The target is in raw pixels, not dp: on a 1080-pixel-wide screen the bar grows from
            // 0 to 1048.
            val finalWidth = displayMetrics.widthPixels - 32

            val animator = ValueAnimator.ofInt(0, finalWidth)
            animator.duration = ANIMATION_DURATION
            animator.interpolator = DecelerateInterpolator()

            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                view.layoutParams.width = value
                // Reassigning layoutParams requests a new layout, so each frame's width is
                // actually drawn.
                view.layoutParams = view.layoutParams
            }

            animator.start()

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    circle.setImageResource(R.drawable.cercle_stepper_actif)
                }
            })
        }
    }

    override fun getItemCount(): Int = stepperManager.steps.size

    companion object {
        private const val ANIMATION_SCALE_X = "translationX"
        private const val ANIMATION_BACKGROUND_COLOR = "backgroundColor"
        private const val ANIMATION_DURATION = 3000L
    }
}
