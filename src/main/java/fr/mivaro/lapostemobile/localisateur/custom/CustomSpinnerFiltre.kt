package fr.mivaro.lapostemobile.localisateur.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Spinner
import android.widget.TextView

/**
 * Spinner with an OnSpinnerEventsListener notified when it opens and closes
 */
class CustomSpinnerFiltre : Spinner {

    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: Spinner)
        fun onSpinnerClosed(spinner: Spinner)
    }

    private var mListener: OnSpinnerEventsListener? = null
    private var mOpenInitiated = false

    /**
     * Only the XML inflation constructor exists, so this view must be declared in a layout with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * The flag is set before the listener and super run, so the listener already sees
     * hasBeenOpened() as true.
     */
    override fun performClick(): Boolean {
        // register that the Spinner was opened so we have a status
        // indicator for the activity(which may lose focus for some other
        //reasons)
        mOpenInitiated = true
        if (null != mListener) {
            mListener?.onSpinnerOpened(this)
        }
        return super.performClick()
    }

    fun setSpinnerEventsListener(
        onSpinnerEventsListener: OnSpinnerEventsListener
    ) {
        mListener = onSpinnerEventsListener
    }

    /**
     * Propagate the closed Spinner event to the listener
     */
    fun performClosedEvent() {
        // Clearing the flag first means later focus gains do not send a second closed event.
        mOpenInitiated = false
        if (null != mListener) {
            mListener?.onSpinnerClosed(this)
        }
    }

    /**
     * Get the "open initiated" member variable to know whether the "open"
     * event has
     * already been propagated(from here to the listener
     */
    fun hasBeenOpened(): Boolean {
        return mOpenInitiated
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // when the spinner is opened, a window is show and the focus is lost
        //  once the window is closed. So if we detect a focus change, and if the
        //  "open initiated"  request comes from us, we detect the closing
        //  itself, so the motification of the closed event
        if (hasBeenOpened() && hasFocus) {
            // Closing is reported only when focus comes back after an open started here. Focus
            // changes without a prior performClick are ignored.
            performClosedEvent()
        }
    }

    /**
     * Set the error message of the Spinner
     * @param errorMessage : the error message to set
     */
    fun setError(errorMessage: String) {
        // Precondition: an item is selected and its view is a TextView, otherwise this cast
        // throws.
        var errorText = selectedView as TextView
        errorText.error = ""
        errorText.setTextColor(Color.RED)
        errorText.text = errorMessage
    }

}
