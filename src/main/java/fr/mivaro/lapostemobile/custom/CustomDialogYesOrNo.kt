/*
 * Shows a yes/no pop-up whose text comes from setMessage and whose answer goes to the observer set
 * with setYesOrNoObserver: OK sends true, cancel sends false, and each then dismisses the dialog.
 */
package fr.mivaro.lapostemobile.custom

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import fr.mivaro.lapostemobile.R
import io.reactivex.SingleObserver

class CustomDialogYesOrNo : DialogFragment() {

    /**
     * Must be set before either button is tapped, because the listeners dereference it with !! and
     * a missing observer throws there.
     */
    private var yesOrNoObserver : SingleObserver<Boolean>? = null

    private lateinit var labelDialogMessage: TextView

    /**
     * Copied into the label only in onCreateView, so setMessage must be called before the view is
     * created; later calls leave the shown text unchanged.
     */
    private var message: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?)
        : View? {

        val customDialogView = inflater.inflate( R.layout.custom_dialog_yes_no, container, false ).apply {
            labelDialogMessage = findViewById(R.id.labelDialogMessage)
            labelDialogMessage.text = message

            findViewById<Button>(R.id.buttonDialogOk).setOnClickListener {
                /** renvoyer vrai */
                yesOrNoObserver!!.onSuccess(true)
                dismiss()
            }

            findViewById<Button>(R.id.buttonDialogCancel).setOnClickListener {
                yesOrNoObserver!!.onSuccess(false)
                dismiss()
            }
        }

        return customDialogView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setYesOrNoObserver(observer : SingleObserver<Boolean>) {
        yesOrNoObserver = observer;
    }

    /** Ne marche pas lors d'un ecran orientation changement, garder `arguments`? */
    fun setMessage(popUpMessage : String) {
        message = popUpMessage
    }
}
