/*
 * Screen that shows a long CNIL text passed in its arguments, with a close button that pops the
 * back stack. Its overrides turn off the default layout and header parts and supply only
 * rx_fragment_cnil_long_mentions. initViews hides the keyboard, reads the message, fills the
 * TextView and then wires the close button.
 */
package fr.mivaro.lapostemobile.reex.fragments

import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment

const val EXTRA_CNIL_LONG_MESSAGE = "extra_cnil_long_message"

class RXCnilLongMentionsFragment : RXAbstractFragment() {

    override fun showDefaultLayout() = false
    override fun getCommandBtnText() = 0
    override fun getCommandBtnColor() = 0
    override fun getHeaderTitle() = 0
    override fun getHeaderImg() = 0
    override fun getContentAreaLayoutId() = 0
    override fun getLayout() = R.layout.rx_fragment_cnil_long_mentions
    override fun showInFullScreen() = false
    override fun getID() = ID

    override fun initViews() {
        // Hide keyboard
        mHost.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // If the argument is missing, setup fails here, so callers must put the string under
        // EXTRA_CNIL_LONG_MESSAGE.
        val cnilMessage = arguments?.getString(EXTRA_CNIL_LONG_MESSAGE)?:
            throw IllegalArgumentException("CNIL message must be provided!")
        // Fill the TextView
        val tvCnilMessage: TextView = view!!.findViewById(R.id.tvCnilMessage)
        tvCnilMessage.text = cnilMessage
        // Register listeners
        initListeners()
    }

    private fun initListeners() {
        // Go back
        view!!.findViewById<Button>(R.id.buttonCnilLongClose).setOnClickListener {
            // If the fragment has no activity, the click does nothing.
            activity?.supportFragmentManager?.popBackStack() }
    }

    /**
     * The value getID returns to identify this screen.
     */
    companion object { const val ID = "rx_cnil_long_mentions" }
}
