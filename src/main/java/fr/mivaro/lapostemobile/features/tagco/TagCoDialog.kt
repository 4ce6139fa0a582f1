/*
 * Shows a dialog that cannot be dismissed, with a scrollable description and three buttons, each
 * of which is reported to a TagCoListener. The listener is resolved at click time, in order: the
 * field set by newInstance, then the parent fragment, then the activity. Because that field is not
 * stored in the arguments Bundle, a recreated dialog still reaches a host that implements the
 * interface.
 */
package fr.mivaro.lapostemobile.features.tagco

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import fr.mivaro.lapostemobile.R

class TagCoDialog : DialogFragment() {

    companion object {
        const val TAG = "TagCoDialog"
        fun newInstance(listener: TagCoListener) = TagCoDialog().apply {
            val args = Bundle()
            this.listener = listener
            this.arguments = args
        }
    }

    var listener: TagCoListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! requires the dialog to exist at this point. This background is replaced in
        // onStart, which runs later, so dialog_inset is the one that finally shows.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_round_white_radius_30)
        return inflater.inflate(R.layout.tagco_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    override fun onStart() {
        super.onStart()
        // Making the dialog non-cancelable blocks touch-outside and back dismissal, and the window
        // spans the full width but only grows as tall as its content.
        dialog?.setCancelable(false)
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_inset)
        // Consume every key event so the back key cannot dismiss the dialog
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    private fun setupView(view: View) {
        val acceptButton = view.findViewById<TextView>(R.id.tvTagCoAllAccept)
        val personalizeButton = view.findViewById<TextView>(R.id.tvTagCoPersonnalize)
        val withoutAcceptButton = view.findViewById<TextView>(R.id.tvTagCoContinueWithoutAccept)
        view.findViewById<TextView>(R.id.tvTagCoDescription).movementMethod = ScrollingMovementMethod()

        // Without a listener from newInstance or the host, a click only closes the dialog.
        acceptButton.setOnClickListener { currentListener()?.onClickAcceptButton() ?: dismiss() }
        // The callbacks return Unit, never null, so when a listener is found the elvis branch
        // never runs and the listener has to close the dialog itself.
        personalizeButton.setOnClickListener { currentListener()?.onClickPersonalizeButton() ?: dismiss() }
        withoutAcceptButton.setOnClickListener { currentListener()?.onClickWithoutAccepting() ?: dismiss() }
    }

    private fun currentListener(): TagCoListener? =
        listener ?: parentFragment as? TagCoListener ?: activity as? TagCoListener

    interface TagCoListener {
        fun onClickAcceptButton()
        fun onClickPersonalizeButton()
        fun onClickWithoutAccepting()
    }
}
