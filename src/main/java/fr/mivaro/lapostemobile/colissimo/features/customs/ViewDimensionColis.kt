/*
 * Shows three parcel-size choices. Each choice has a cell (first_dimension, second_dimension,
 * third_dimension), a touch strip (step1 to step3) and a marker image (image1 to image3). The user
 * picks a choice by clicking a cell, tapping a strip or swiping vertically over a strip. Every
 * pick goes through changeColisDimension, which reports the index to the listener and then
 * repaints the three rows. Callers fill the cells through the indexed setters, mark which cells
 * are active, and must register the listener before any pick, including setDefaultChoice.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import fr.mivaro.lapostemobile.colissimo.R
import kotlinx.android.synthetic.main.view_dimension_colis.view.*

class ViewDimensionColis @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // Last strip touched. Each touch listener sets it before passing the event to the gesture
    // detector, so the swipe and tap callbacks can read its tag as the current step index.
    var viewStep: View? = null

    // lateinit: changeColisDimension reads it first, so any selection before
    // setOnChoiceDimensionColisListener throws UninitializedPropertyAccessException.
    private lateinit var listener: OnChoiceDimensionColisListener
    // Intrinsic height of the thumb drawable, read once in init. Half of it is used as padding on
    // the grey circles of active, unchosen rows.
    private var drawableHeight: Int? = null

    interface OnChoiceDimensionColisListener {
        /**
         * Receives the picked index; changeColisDimension passes whatever pos it is given, without
         * checking it.
         */
        fun OnItemClickListener(item: Int?)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dimension_colis, this, true)


        // récupération de la hauteur du drawable ( ic_size_selector_thumb)
        val myDrawable: Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the theme-aware overload is used; older versions fall back to the
            // overload without a theme.
            resources.getDrawable(R.drawable.ic_size_selector_thumb, context.theme)
        } else {
            resources.getDrawable(R.drawable.ic_size_selector_thumb)
        }
        drawableHeight = myDrawable.intrinsicHeight


        // la hauteur de scroll_view suit celle de container

        findViewById<LinearLayout>(R.id.container).post {
            // Runs in a post, so container has already been laid out and its height is known. The
            // height is copied only once, so later size changes of container do not resize
            // scroll_view.
            scroll_view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, container.height)
        }


        //Gestion des swipes verticaux
        val mDetector = GestureDetector(context, object : CustomGestureDetector() {
            // A downward swipe moves the selection down. From step 0 it picks 1 if that cell is
            // active, otherwise 2 if active; from step 1 it can only pick 2; from step 2 nothing
            // happens.
            override fun onTopToBottomSwap() {

                // The strip's tag must parse as an Int, or toInt throws NumberFormatException.
                // viewStep is not null here because every touch listener sets it before calling
                // the detector.
                when (viewStep!!.tag.toString().toInt()) {
                    0 -> {
                        when {
                            this@ViewDimensionColis.second_dimension.activieCell -> {
                                this@ViewDimensionColis.changeColisDimension(1)
                            }
                            this@ViewDimensionColis.third_dimension.activieCell -> {
                                this@ViewDimensionColis.changeColisDimension(2)
                            }
                        }
                    }
                    1 -> {
                        if (this@ViewDimensionColis.third_dimension.activieCell) {
                            this@ViewDimensionColis.changeColisDimension(2)
                        }
                    }
                }
            }

            // An upward swipe moves selection up; from step 2 it picks 1 if active, otherwise 0 if
            // active; inactive cells are skipped.
            override fun onBottomToTopSwap() {
                when (viewStep!!.tag.toString().toInt()) {
                    1 -> {
                        if (this@ViewDimensionColis.first_dimension.activieCell) {
                            this@ViewDimensionColis.changeColisDimension(0)
                        }
                    }
                    2 -> {
                        when {
                            this@ViewDimensionColis.second_dimension.activieCell -> {
                                this@ViewDimensionColis.changeColisDimension(1)
                            }
                            this@ViewDimensionColis.first_dimension.activieCell -> {
                                this@ViewDimensionColis.changeColisDimension(0)
                            }
                        }

                    }
                }
            }

            override fun onSingleTap() {
                // A tap selects the strip's own step without checking whether its cell is active.
                changeColisDimension(pos = viewStep!!.tag.toString().toInt())
            }
        })

        // Returning true consumes every event, starting with ACTION_DOWN, so the detector receives
        // the whole gesture. A disabled strip does not pass touches to this listener.
        step1.setOnTouchListener { v, event ->
            viewStep = v
            mDetector.onTouchEvent(event)
            true
        }
        step2.setOnTouchListener { v, event ->
            viewStep = v
            mDetector.onTouchEvent(event)
            true
        }
        step3.setOnTouchListener { v, event ->
            viewStep = v
            mDetector.onTouchEvent(event)
            true
        }



        //Gestion du clic

        first_dimension.setOnClickListener { changeColisDimension(0) }
        // Clicks on the cells themselves skip the detector and select the step directly.
        second_dimension.setOnClickListener { changeColisDimension(1) }
        third_dimension.setOnClickListener { changeColisDimension(2) }

    }

    // The listener is called before repainting, so it also sees a pos outside 0..2, for which
    // nothing is repainted. Only active cells that were not chosen are greyed; inactive cells keep
    // their current look.
    fun changeColisDimension(pos: Int) {
        listener.OnItemClickListener(pos)

        when (pos) {
            0 -> {
                first_dimension.setTitleColor(R.color.orange)
                first_dimension.setDescriptionColor(R.color.black)
                image1.setImageResource(R.drawable.ic_size_selector_thumb)
                image1.setPadding(0, 0, 0, 0)

                if (second_dimension.activieCell) {
                    second_dimension.setTitleColor(R.color.black)
                    second_dimension.setDescriptionColor(R.color.gray)
                    image2.setImageResource(R.drawable.grey_circle)
                }

                if (third_dimension.activieCell) {
                    third_dimension.setTitleColor(R.color.black)
                    third_dimension.setDescriptionColor(R.color.gray)
                    image3.setImageResource(R.drawable.grey_circle)
                    // Greyed markers are shifted by half the thumb height. For example, a 40px
                    // thumb gives 20px: bottom padding on image3 and top padding on image1. The
                    // padding of image2 is never changed.
                    image3.setPadding(0, 0, 0, drawableHeight!! / 2)
                }

            }
            1 -> {
                if (first_dimension.activieCell) {
                    first_dimension.setTitleColor(R.color.black)
                    first_dimension.setDescriptionColor(R.color.gray)
                    image1.setImageResource(R.drawable.grey_circle)
                    image1.setPadding(0, drawableHeight!! / 2, 0, 0)
                }

                second_dimension.setTitleColor(R.color.orange)
                second_dimension.setDescriptionColor(R.color.black)
                image2.setImageResource(R.drawable.ic_size_selector_thumb)

                if (third_dimension.activieCell) {
                    third_dimension.setDescriptionColor(R.color.gray)
                    third_dimension.setTitleColor(R.color.black)
                    image3.setImageResource(R.drawable.grey_circle)
                    image3.setPadding(0, 0, 0, drawableHeight!! / 2)
                }
            }
            2 -> {
                if (first_dimension.activieCell) {
                    first_dimension.setTitleColor(R.color.black)
                    first_dimension.setDescriptionColor(R.color.gray)
                    image1.setImageResource(R.drawable.grey_circle)
                    image1.setPadding(0, drawableHeight!! / 2, 0, 0)
                }

                if (second_dimension.activieCell) {
                    second_dimension.setTitleColor(R.color.black)
                    second_dimension.setDescriptionColor(R.color.gray)
                    image2.setImageResource(R.drawable.grey_circle)

                }

                third_dimension.setTitleColor(R.color.orange)
                third_dimension.setDescriptionColor(R.color.black)
                image3.setImageResource(R.drawable.ic_size_selector_thumb)
                // Zero padding puts the chosen marker back in place after a grey-circle offset.
                image3.setPadding(0, 0, 0, 0)
            }
        }
    }

    // This setter and the other indexed setters below ignore any step other than 0, 1 and 2.
    fun setTitleDimension(title: String, step: Int) {
        when (step) {
            0 -> first_dimension.title.text = title
            1 -> second_dimension.title.text = title
            2 -> third_dimension.title.text = title
        }
    }

    fun setPriceDimension(price: String, step: Int) {
        when (step) {
            0 -> first_dimension.price.text = price
            1 -> second_dimension.price.text = price
            2 -> third_dimension.price.text = price
        }
    }

    fun setDescriptionDimension(description: String, step: Int) {
        when (step) {
            0 -> first_dimension.description.text = description
            1 -> second_dimension.description.text = description
            2 -> third_dimension.description.text = description
        }
    }

    // image must be a drawable resource id. It is resolved with the theme on Lollipop and up, like
    // the thumb in init.
    fun setImageColis(image: Int, step: Int) {

        var drawable: Drawable?

        drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(image, context.theme)
        } else {
            resources.getDrawable(image)
        }


        when (step) {
            0 -> first_dimension.image.setImageDrawable(drawable)
            1 -> second_dimension.image.setImageDrawable(drawable)
            2 -> third_dimension.image.setImageDrawable(drawable)
        }
    }

    // Sets the enabled state of both the strip and the cell, so a disabled step gets neither
    // clicks nor strip touches. It also passes state to the cell's own setActiveCell.
    fun setActiveCell(state: Boolean, step: Int) {
        when (step) {
            0 -> {
                step1.isEnabled = state
                first_dimension.isEnabled = state
                first_dimension.setActiveCell(state)
            }
            1 -> {
                step2.isEnabled = state
                second_dimension.isEnabled = state
                second_dimension.setActiveCell(state)
            }
            2 -> {
                step3.isEnabled = state
                third_dimension.isEnabled = state
                third_dimension.setActiveCell(state)
            }
        }
    }

    // With enabled false nothing happens. With enabled true, the step is selected exactly as a
    // user pick would select it.
    fun setDefaultChoice(enabled: Boolean, step: Int) {
        if (enabled) {
            // changeColisDimension calls the listener with the step.
            changeColisDimension(step)
        }
    }

    // Replaces any earlier listener; only one listener is kept at a time.
    fun setOnChoiceDimensionColisListener(listener: OnChoiceDimensionColisListener) {
        this.listener = listener
    }
}
