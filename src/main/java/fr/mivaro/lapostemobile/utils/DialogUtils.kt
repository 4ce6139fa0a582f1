/*
 * Builds and shows an AlertDialog in one call. The caller's lambda configures the builder before
 * the dialog is created, typically through the positiveButton and negativeButton extensions. Title
 * and message are applied to the created dialog afterwards.
 */
package fr.mivaro.lapostemobile.utils

import android.app.AlertDialog
import android.content.Context

class DialogUtils {

    companion object {

        fun showAlertDialog(
            context: Context,
            title: String? = null,
            message: String? = null,
            dialogBuilder: AlertDialog.Builder.() -> Unit
        ){
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            // This runs before create(), so buttons set in the lambda end up in the dialog.
            builder.dialogBuilder()
            val dialog: AlertDialog = builder.create()
            // These are applied after creation, so non-null values here replace any title or
            // message set in the lambda.
            title?.let { dialog.setTitle(it) }
            message?.let { dialog.setMessage(it) }
            dialog.show()
        }

        fun AlertDialog.Builder.positiveButton(
            text: String = "Ok",
            handleClick: (Int) -> Unit = {}
        ) {
            // The value i is the clicked button's id, which here is
            // DialogInterface.BUTTON_POSITIVE.
            setPositiveButton(text) { _, i -> handleClick(i) }
        }

        fun AlertDialog.Builder.negativeButton(
            text: String = "Cancel",
            handleClick: (Int) -> Unit = {}
        ) {
            setNegativeButton(text) { _, i -> handleClick(i) }
        }

    }
}
