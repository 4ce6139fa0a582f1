/*
 * Shows an ErrorModel as an alert, with its message as the title, its description as the body and
 * a single close button.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

import android.app.AlertDialog
import android.content.Context
import com.training.lpmcv3library.R
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

class DialogUtils {

    companion object {
        fun manageMcv3Error(context: Context, error: ErrorModel) {
            // Both branches make the same call, so the comparison with the expired_refresh_token
            // resource does not change what the user sees.
            if (error.code == context.getString(R.string.expired_refresh_token)) {
                showDialog(context, error)
            } else {
                showDialog(context, error)
            }
        }

        //******************** Show Dialog error *******************/

        private fun showDialog(context: Context, error: ErrorModel) {
            val builder =  AlertDialog.Builder(context)

            // Display a message on alert dialog
            builder.setTitle(error.message)
            builder.setMessage(error.description)

            // Dismissing is the only action, and nothing is reported back to the caller.
            builder.setNegativeButton(context.getString(R.string.close)){ dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }


    }
}
