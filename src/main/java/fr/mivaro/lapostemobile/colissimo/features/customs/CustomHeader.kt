/*
 * Inflates a step header into this ConstraintLayout and fills its image, step number and title
 * from the XML attributes it was declared with. Only the view built from XML with attributes is
 * configured. A missing image or a step number of 0 hides that child, and the title can be
 * replaced later through setText.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.colissimo.R
import kotlinx.android.synthetic.main.custom_header.view.*

class CustomHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated children belong to this view and the synthetic
        // accessors step_image, step_number and step_title resolve against it.
        LayoutInflater.from(context).inflate(
                R.layout.custom_header,
                this,
                true
        )

        // A view created in code without attributes skips this block, so its children keep the
        // layout's defaults.
        attrs?.let {
            val typedArray =
                    context.theme.obtainStyledAttributes(
                            attrs,
                            R.styleable.CustomHeader,
                            defStyleAttr,
                            0
                    )

            typedArray.getBoolean(R.styleable.CustomHeader_isImageVector, false)

            // 0 is returned when stepImage is absent, which hides the image below.
            val resourceId = typedArray.getResourceId(R.styleable.CustomHeader_stepImage, 0)

            if (resourceId == 0)
                step_image.visibility = View.GONE
            else
                step_image.setImageResource(
                        resourceId
                )


            val stepNumber = typedArray.getInteger(R.styleable.CustomHeader_stepNumber, 0)


            // A stepNumber of 0, whether absent or set to 0, hides the label; for example 3 is
            // formatted into the step_number_text string.
            if (stepNumber == 0)
                step_number.visibility = View.GONE
            else {
                step_number.text = String.format(
                        this.context.getString(R.string.step_number_text),
                        stepNumber
                )

            }

            // getString gives null when stepTitle is absent, which leaves the title empty.
            step_title.text = typedArray.getString(R.styleable.CustomHeader_stepTitle)

            // The typed array is returned to the pool after the last read and must not be used
            // after this line.
            typedArray.recycle()

        }
    }

    fun setText(title: String) {
        step_title.text = title
    }
}
