/*
 * Shows a rename prompt for a shipment and passes the typed name to a callback that the caller
 * must register with setNameUpdateCallback before the dialog is created. The window fills the
 * screen with a transparent background and opens the keyboard. Confirming with non-empty text
 * calls the callback, and both confirm and close dismiss the dialog.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import fr.mivaro.lapostemobile.newsuivi.R

class EditShipmentNameDialog : DialogFragment() {

    private lateinit var callback: (String) -> Unit
    /**
     * Read from the SHIPMENT_POSITION argument in onCreate; stays -1 when the fragment was built
     * without that argument.
     */
    private var currentPositionShipment: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPositionShipment = arguments?.getInt(SHIPMENT_POSITION, -1) ?: -1
        // A fragment the system recreates (rotation, restored process) has lost the callback that
        // setNameUpdateCallback gave it, so it closes instead of showing a rename that goes nowhere.
        if (!this::callback.isInitialized) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sizing is applied here, once the dialog and its window exist; MATCH_PARENT in both
        // directions makes the window fill the screen instead of wrapping the layout.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_shipment_name, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.container_close_dialog_shipment).setOnClickListener {
            dismiss()
        }
        val editText = view.findViewById<EditText>(R.id.edit_shipment_name)
        view.findViewById<Button>(R.id.button_validate_shipment_name).setOnClickListener {
            // isEmpty rejects only zero-length text, so a name made of spaces still reaches the
            // callback; in every case the dialog closes afterward.
            if (!TextUtils.isEmpty(editText.text.toString())) {
                callback(editText.text.toString())
            }
            dismiss()
        }
        // Removing the default dialog background leaves only the inflated layout visible, and
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the dialog appears.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * Must run before the fragment reaches onCreate, or the dialog dismisses itself there.
     */
    fun setNameUpdateCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    companion object {
        var SHIPMENT_POSITION = "SHIPMENT_POSITION"
        fun newInstance(position: Int): EditShipmentNameDialog {
            val fragment = EditShipmentNameDialog()
            val args = Bundle()
            args.putInt("SHIPMENT_POSITION", position)
            fragment.arguments = args
            return fragment
        }
    }
}
