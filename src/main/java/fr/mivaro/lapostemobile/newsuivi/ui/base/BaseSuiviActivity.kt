/*
 * Gives tracking activities a common base. It builds shipment use cases from UseCasesFactory with
 * the user info provider that UserAware supplies, and it declares the loader, error, header,
 * footer and routing hooks that each subclass must implement. It also offers helpers that extend
 * the layout under a transparent status bar and push the toolbar down by an estimated bar height.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.base

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetNotifiedShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.utils.user.UserAware
import kotlin.math.ceil

/**
 * Base activity for suivi
 */
abstract class BaseSuiviActivity: AppCompatActivity(), UserAware{

    /**
     * Open so a subclass can substitute its own use case; each call builds a new factory and a new
     * use case instance.
     */
    open fun buildGetShipmentUseCase(): GetShipmentUseCase {
        return UseCasesFactory().makeGetShipmentUseCase(true, userInfoProvider(), this)
    }

    open fun buildGetNotifiedShipmentUseCase(): GetNotifiedShipmentUseCase {
        return UseCasesFactory().makeGetNotfiedShipmentUseCase(userInfoProvider(), this)
    }

    open fun buildGetAndRegisterShipmentUseCase(): GetAndRegisterShipmentUseCase {
        return UseCasesFactory().makeGetAndRegisterShipmentUseCase(true, userInfoProvider(), this)
    }

    /**
     * Calls the parent's `onRequestPermissionsResult()` directly, so that subclasses which
     * override it without calling super can still reach the parent implementation.
     * @param requestCode the request code passed on to the parent
     * @param permissions the requested permissions
     * @param grantResults the grant result of each requested permission
     */
    fun callParentResultRequestPermission(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Supplies the activity classes that a SuiviRouter opens for each screen.
     */
    abstract fun getRouterShemeClass(): ISuiviRouterSchemeClass

    abstract fun showLoaderView()

    abstract fun dissmisLoaderView()

    abstract fun showErrorView()

    abstract fun dismissErrorView()

    abstract fun getHeaderView(toolbar: Toolbar)

    abstract fun getFooterView(): View?

    fun includeStatusBarView(activity: AppCompatActivity, toolbar: ConstraintLayout, colorStatusBar: Int = Color.TRANSPARENT){
        // Content is laid out fullscreen so it runs under the status bar, which then shows
        // colorStatusBar, transparent by default.
        activity.window.run{
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = colorStatusBar
        }
        // The bar height is added on top of the existing top padding, so each call pushes the
        // toolbar down again.
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + getStatusBarHeight(activity), toolbar.paddingRight, toolbar.paddingBottom)
    }

    fun getStatusBarHeight(activity: AppCompatActivity): Int {
        // Converts a fixed 25 dp to pixels and rounds up, without reading the real inset: at
        // density 2.75 this gives ceil(68.75) = 69 px.
        return ceil(STATUS_BAR_OFFSET_DP * activity.resources.displayMetrics.density).toInt()
    }
}

private const val STATUS_BAR_OFFSET_DP = 25
