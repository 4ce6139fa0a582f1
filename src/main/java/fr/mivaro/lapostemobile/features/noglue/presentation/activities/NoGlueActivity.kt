/*
 * Hosts the digital-stamp screens in a navigation host, with the action bar and bottom navigation
 * hidden and a yellow status bar. initUi sets up the header and a yes/no exit dialog, and
 * showNoGlueCloseDialog displays that dialog. Choosing yes opens the home page with the back stack
 * cleared and then finishes this activity.
 */
package fr.mivaro.lapostemobile.features.noglue.presentation.activities

import android.view.ViewStub

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

/**
 * Classe NoGlueActivity
 *
 */

class NoGlueActivity : BaseActivity() {
    /**
     * Assigned in initNoGlueCloseDialog during initUi; calling showNoGlueCloseDialog before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var noGlueCloseDialog: CustomDialog

    companion object {
        const val TAG = "NoGlueActivity"
    }

    override fun initUi() {
        initHeader()
        initDialogs()
        initNoGlueCloseDialog()
        hideBottomNavigationBar()
    }

    /**
     * Looked up again on each access; the cast throws if nav_noglue_host_fragment is missing or is
     * not a NavHostFragment.
     */
    val navigationController: NavController get() {
        val navHostManageTimbers =
            (supportFragmentManager.findFragmentById(R.id.nav_noglue_host_fragment) as NavHostFragment)
        return navHostManageTimbers.navController
    }

    fun showNoGlueCloseDialog() {
        noGlueCloseDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_noglue
    }

    private fun initHeader() {
        hideActionBar()
        changeStatusBarColor(getColor(R.color.yellow_FFE70C))
    }

    private fun initDialogs() {
        initNoGlueCloseDialog()
    }

    /**
     * Sets the stub's layout before inflating it, since a ViewStub needs a layout resource to
     * replace itself.
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        view.layoutResource = layoutResource
        view.inflate()
    }

    private fun initNoGlueCloseDialog() {
        // Taps outside the dialog do not close it, so the user must pick one of the two buttons.
        noGlueCloseDialog =  CustomDialog.newInstance(title = getString(R.string.title_attention),
            description = getString(R.string.noGlue_description_dialog_exit),
            firstButtonText = getString(R.string.product_yes), secondButtonText = getString(R.string.product_non),
            clickOutSideEnabled = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    HomePageActivity.open(this@NoGlueActivity, clearStack = true)
                    finish()
                }

                override fun onClickSecondButton() {
                    noGlueCloseDialog.dismiss()
                }

                override fun onDismiss() {}

            })
    }
}
