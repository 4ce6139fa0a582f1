/*
 * Shows a collapsible block of up to three news messages under a plural title. addMessages fills
 * either a single text view or a list of CustomAlert rows and then collapses the block. The toggle
 * icon switches between expanded and collapsed. The view is its own animation listener, so the
 * shadow reappears once the list finishes sliding up, and touches go to a gesture detector set
 * from outside.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewCustomAlertsBinding
import fr.mivaro.lapostemobile.utils.AnimationListener
import fr.mivaro.lapostemobile.utils.collapse
import fr.mivaro.lapostemobile.utils.expand
import fr.mivaro.lapostemobile.utils.fromHtml
import fr.mivaro.lapostemobile.utils.slideDown
import fr.mivaro.lapostemobile.utils.slideUp
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import java.util.Locale

class CustomAlerts @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnimationListener {


    private lateinit var binding: ViewCustomAlertsBinding

    private  var mGestureDetector: GestureDetector? = null
    /**
     * Full count of messages received, before trimming to three; a value of 1 selects the
     * single-text layout for collapse and expand.
     */
    private var messagesSize: Int = 0
    /**
     * Starts true and decides which animation the toggle icon triggers next.
     */
    private var isCollapsed: Boolean = true


    init {
        binding = ViewCustomAlertsBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        initListener()
    }


    /**
     * A method to initialize all listeners
     */
    private fun initListener() {
        binding.ivCloseError.setOnClickListener {
            if (isCollapsed) {
                expandView()
            } else {
                collapseView()
            }
        }
    }

    /**
     * A method to set the gesture detector
     * @param gestureDetector the detector that receives this view's touch events
     */
    fun setGestureDetector(gestureDetector: GestureDetector) {
        mGestureDetector = gestureDetector
    }

    /**
     * A method to add list of messages in alert bloc.
     * @param infoMessages list of messages to display, at most the first three are shown
     */
    fun addMessages(infoMessages: List<String>) {
        // Only the first three messages are kept: for five messages the title counts 3 but
        // messagesSize stays 5.
        val messages = if (infoMessages.size > 3) {
            infoMessages.subList(0, 3)
        } else {
            infoMessages
        }

        messagesSize = infoMessages.size
        binding.tvErrorTitle.text = resources.getQuantityString(
            R.plurals.actus_en_cours,
            messages.size, messages.size
        )
        if (messages.isNotEmpty()) {
            if (messages.size == 1) {
                binding.llAlerts.hide()
                // The HTML is parsed to plain text and trimmed; the list and shadow are hidden
                // because the single text view replaces them.
                binding.tvMainAlert.text = messages[0].fromHtml().toString().trim()
                binding.alertShadow.hide()
            } else if (messages.size > 1) {
                binding.tvMainAlert.hide()
                // Old rows are removed first so repeated calls don't stack alerts; each row is
                // titled with its 1-based position.
                binding.llAlerts.removeAllViews()
                for ((index, value) in messages.withIndex()) {
                    binding.llAlerts.addView(
                        CustomAlert(context).setMessage(
                            resources.getString(R.string.actu_title, index + 1),
                            value.fromHtml().toString().trim().lowercase(Locale.getDefault())
                        )
                    )
                }
            }
        }
        // Every call ends collapsed, even when the list is empty.
        collapseView()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Expects setGestureDetector to have been called; all touch handling is left to that
        // detector.
        return mGestureDetector!!.onTouchEvent(event)
    }


    /**
     * A method to collapse error view
     */
    fun collapseView() {
        isCollapsed = true
        binding.ivCloseError.rotation = 0.0f
        if (messagesSize == 1)
            // A single message collapses its text view; otherwise the list slides up and
            // onAnimationFinished restores the shadow.
            binding.tvMainAlert.collapse(300)
        else
            binding.llAlerts.slideUp(this)
    }


    /**
     * A method to expand error view
     */
    fun expandView() {
        // The shadow is hidden while expanding and shows again only after the next slide-up of the
        // list finishes.
        binding.alertShadow.hide()
        isCollapsed = false
        binding.ivCloseError.rotation = 180.0f
        if (messagesSize == 1)
            binding.tvMainAlert.expand(300)
        else
            binding.llAlerts.slideDown()

    }

    override fun onAnimationFinished() {
        binding.alertShadow.show()
    }
}
