/*
 * Base activity that hosts the navigation graph of the LR flow and leaves the status bar color,
 * the closing transition and the loader display to subclasses. onCreate builds a Dagger component,
 * injects the fragment factory and installs it before super.onCreate, so fragments the framework
 * restores are built through it. The exit dialog sends tracking calls through the global accessor
 * and, on confirmation, clears the valid-expeditor-step preference and finishes. onDestroy clears
 * that preference again, and permission results are passed on to the fragment shown in the nav
 * host.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation

import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.di.AppComponent
import fr.mivaro.lapostemobile.lrmobile.di.DaggerAppComponent
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.LRPreferences
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.LoaderCallbacks
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.TrackingFragmentFactory
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import javax.inject.Inject

abstract class MainActivity : AppCompatActivity(), LoaderCallbacks {

    /**
     * Filled by appComponent.inject in inject(), so it is only usable after that call.
     */
    @Inject
    lateinit var fragmentFactory: TrackingFragmentFactory
    /**
     * While this is null, onSupportNavigateUp uses the plain navigateUp().
     */
    private var appBarConfiguration: AppBarConfiguration? = null
    /**
     * Assigned in displayExitDialog; the "no" listener dismisses it by this field, which is set by
     * the time a click can happen.
     */
    private lateinit var exitDialog: CustomDialog

    /**
     * Public and created anew on each onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = this.application
        // The order matters: inject fills fragmentFactory, and the factory must be on the
        // FragmentManager before super.onCreate recreates saved fragments.
        inject(application)
        setFragmentFactory()
        changeStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_lr)
    }

    private fun setFragmentFactory() {
        supportFragmentManager.fragmentFactory = fragmentFactory
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // navigateUp with the configuration honors its top-level destinations; if neither variant
        // moves back, the call falls back to the default activity behavior.
        val navigatedUp = appBarConfiguration?.let { navController.navigateUp(it) } ?: navController.navigateUp()
        return navigatedUp || super.onSupportNavigateUp()
    }

    private fun inject(application: Application) {
        // The component is bound to the application context, not to this activity.
        appComponent = DaggerAppComponent
            .builder()
            .applicationBind(application.applicationContext)
            .build()
        appComponent.inject(this)
    }

    private fun changeStatusBarColor(@ColorInt barColor: Int) {
        // Clearing the translucent flag and enabling system bar backgrounds is needed for
        // statusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = barColor
    }

    fun displayExitDialog() {
        AppAccessorFromLR.appAccessor().trackExitPopinLr()
        // Not cancelable, so the dialog closes only through its two buttons.
        exitDialog = CustomDialog.newInstance(
            getString(R.string.title_attention),
            description = getString(R.string.description_dialog_exit),
            firstButtonText = getString(R.string.yes),
            secondButtonText = getString(R.string.no),
            firstButtonBackgroundResource = AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            firstButtonColor = AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            secondButtonBackgroundResource = R.drawable.bg_round_corners_80_black_stroke,
            isCancelable = false,
            isFullScreen = false,
            customDialogListener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    AppAccessorFromLR.appAccessor().trackClickConfirmExitPopinLr()
                    backToHome()
                }
                override fun onClickSecondButton() {
                    AppAccessorFromLR.appAccessor().trackClickCancelExitPopinLr()
                    exitDialog.dismiss()
                }
                override fun onDismiss() {
                }
            }
        )

        exitDialog.show(supportFragmentManager, "CustomDialogFragment")
    }

    private fun backToHome() {
        // Resets the step flag before leaving so a later launch starts without a validated
        // expeditor step.
        LRPreferences().editIsValidExpeditorStep(applicationContext, false)
        finish()
    }

    abstract fun getStatusBarColor(): Int

    abstract fun overrideEndTransition()

    /**
     * Runs the subclass hook right after super.finish(), the point where a closing transition can
     * still be set.
     */
    override fun finish() {
        super.finish()
        overrideEndTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, configuration changes included, so the flag is false after any
        // teardown even if backToHome already cleared it.
        LRPreferences().editIsValidExpeditorStep(applicationContext, false)
    }

    override fun showLoader() {
        showingLoader()
    }

    abstract fun showingLoader()

    override fun hideLoader() {
        hidingLoader()
    }

    abstract fun hidingLoader()

    /**
     * Returns the first child of the nav host; the null checks cover a missing nav host, and
     * get(0) expects at least one child fragment.
     */
    private fun getForegroundFragment(): Fragment? {
        val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return navHostFragment?.run {
            childFragmentManager.fragments?.run {
                get(0)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so a fragment that asked for a permission through this activity
        // still receives the answer.
        this.getForegroundFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
