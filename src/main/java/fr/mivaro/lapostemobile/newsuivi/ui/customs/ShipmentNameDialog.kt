/*
 * Rename prompt built on the platform DialogFragment that reports the typed name to its hosting
 * activity through EditNameDialogListener. On confirm with non-empty text, the two-argument
 * callback is used when a position is known, and the one-argument callback is used when the
 * position is -1.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import fr.mivaro.lapostemobile.newsuivi.R

class ShipmentNameDialog : DialogFragment() {

    var currentPositionShipment = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! requires the fragment to be built through newInstance or given arguments
        // otherwise; -1 also serves as the no-position marker, so newInstance(-1) behaves as if no
        // position was given.
        currentPositionShipment = arguments!!.getInt(SHIPMENT_POSITION, -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_shipment_name, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.container_close_dialog_shipment).setOnClickListener {
            dismiss()
        }
        val editText = view.findViewById<EditText>(R.id.edit_shipment_name)
        view.findViewById<Button>(R.id.button_validate_shipment_name).setOnClickListener {
            // The cast runs on every confirm tap, before the empty check, so the hosting activity
            // must implement EditNameDialogListener even when nothing was typed.
            val listener = activity as EditNameDialogListener
            if (!TextUtils.isEmpty(editText.text.toString())) {
                // Example: with newInstance(3), confirming a name calls onFinishEditDialog(name,
                // 3); with position -1, the one-argument overload gets the name alone.
                if (currentPositionShipment != -1) {
                    listener.onFinishEditDialog(editText.text.toString(), currentPositionShipment)
                } else {
                    listener.onFinishEditDialog(editText.text.toString())
                }
            }
            dismiss()
        }
        // dialog!! assumes the fragment is shown as a dialog, not embedded as a plain fragment.
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    interface EditNameDialogListener {
        fun onFinishEditDialog(inputText: String, currentPositionShipment: Int)
        fun onFinishEditDialog(inputText: String)
    }

    companion object {
        var SHIPMENT_POSITION = "SHIPMENT_POSITION"
        fun newInstance(position: Int): ShipmentNameDialog {
            val frag = ShipmentNameDialog()
            val args = Bundle()
            args.putInt("SHIPMENT_POSITION", position)
            frag.arguments = args
            return frag
        }
    }
}
