/*
 * Gives the LR module's MainActivity its host-specific behaviour: one reusable loader fragment, a
 * service-unavailable dialog, slide animations and the status bar color. AppAccessorFromLRImpl
 * calls showDialogDisable on it when the connection is locked, and the companion open starts it
 * with a slide-up entry.
 */
package fr.mivaro.lapostemobile.features.lrmobile

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.ui.customloader.CustomLoader
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

class LRMainActivityImpl : MainActivity() {

    private lateinit var customLoader: CustomLoader
    private lateinit var serviceUnavailableDialog: CustomDialog

    override fun overrideEndTransition() {
        // On exit the screen slides down while the screen beneath stays still, mirroring the
        // slide-up used in open.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_down)
    }

    /**
     * Skips creating a second loader when the one already shown under this tag is still visible.
     * A previous loader whose show is still pending is dismissed before it is replaced.
     */
    override fun showingLoader() {
        val fragment = supportFragmentManager.findFragmentByTag("CustomLoaderFragment")
        // Returns early only when the fragment found under the tag is this same loader and is
        // visible.
        if (fragment != null && ::customLoader.isInitialized && fragment == customLoader && fragment.isVisible)
            return

        if (::customLoader.isInitialized) customLoader.dismiss()
        customLoader = CustomLoader.newInstance()
        customLoader.show(supportFragmentManager, "CustomLoaderFragment")
    }

    override fun hidingLoader() {
       // Calling this before showingLoader throws, because customLoader is lateinit and has not
       // been set yet.
       customLoader.dismiss()
    }

    fun showDialogDisable(message:String?) {
        // A null or empty message falls back to generic_service_error.
        val messageError = if (!message.isNullOrEmpty()) message else resources.getString(R.string.generic_service_error)

        // The local lateinit lets the listener refer to the dialog before it is assigned. The
        // assignment happens before the dialog is shown, so no click can arrive first.
        lateinit var dialog: CustomDialog
        dialog = CustomDialog.newInstance(
            getString(R.string.service_indisponible),
            message = messageError,
            firstButtonText = getString(R.string.ok),
            listener = object : CustomDialog.CustomDialogListener {
                // Dismisses the dialog this listener was created for.
                override fun onClickFirstButton() {
                    dialog.dismiss()
                }

                override fun onClickSecondButton() {}

                override fun onDismiss() {}
            },
        )
        serviceUnavailableDialog = dialog
        serviceUnavailableDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    companion object {
        const val TAG = "LRMainActivityImpl"

        fun open(context: Context) {
            // The context must be an AppCompatActivity, or the cast fails after the activity has
            // already been started.
            context.startActivity(Intent(context, LRMainActivityImpl::class.java))
            (context as AppCompatActivity).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_change,
            )
        }
    }
}
