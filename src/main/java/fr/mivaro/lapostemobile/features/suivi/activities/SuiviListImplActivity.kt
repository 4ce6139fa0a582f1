/*
 * Shipment list screen built on SuiviListActivity. It supplies the router scheme, the user info
 * provider and the get-and-register shipment use case, and it wires the header's back button. It
 * also handles the loading dialog and opens browsers for rescheduling a delivery or locating a
 * pickup point. showLoaderView and dissmisLoaderView work as a pair through the fragment tag
 * "CustomLoaderFragment". The error view hooks and deconnect are left empty.
 */
package fr.mivaro.lapostemobile.features.suivi.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.ui.customloader.CustomLoader
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

class SuiviListImplActivity : SuiviListActivity() {

    private var customLoader: CustomLoader? = null

    override fun goToMenuSuivi() {
        // Overwrites the activity's own intent property with one targeting SuiviActivity, then
        // starts that screen.
        intent = Intent(this, SuiviActivity::class.java)
        startActivity(intent)
    }

    override val allowForeignCodes = true

    override fun getRouterShemeClass(): ISuiviRouterSchemeClass
        = SuiviRouterSchemeImpl()

    override fun userInfoProvider(): UserInfoProvider {
        return UserInfoProviderImpl(this)
    }


    /**
     * Each call creates a new factory and, through userInfoProvider(), a new UserInfoProviderImpl.
     * The current activity is passed as the last argument.
     */
    override fun buildGetShipmentUseCase(): GetAndRegisterShipmentUseCase {
        return UseCasesFactory().makeGetAndRegisterShipmentUseCase(
            true,
            userInfoProvider(),
            this
        )
    }

    /**
     * The toolbar argument is not used. The layout must contain shipmentsListHeader with
     * btnBackShipmentList inside it, or the lookups fail. Tapping the back icon finishes this
     * activity.
     */
    override fun getHeaderView(toolbar: Toolbar) {
        val headerLayout = findViewById<ConstraintLayout>(R.id.shipmentsListHeader)
        val backIcon = headerLayout.findViewById<ImageView>(R.id.btnBackShipmentList)
        backIcon.setOnClickListener {
            finish()
        }
        includeStatusBarView(this, headerLayout)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns a bare, empty View, so the list gets no footer content.
     */
    override fun getFooterView(): View {
        return View(this)
    }

    /**
     * Each call creates a new loader and replaces the stored reference. All loaders share the same
     * tag.
     */
    override fun showLoaderView() {
        customLoader = CustomLoader.newInstance()
        customLoader?.show(supportFragmentManager, "CustomLoaderFragment")
    }

    /**
     * Dismisses by scanning for the tag instead of using customLoader, so every fragment with that
     * tag is closed. The cast assumes only CustomLoader instances use the tag.
     */
    override fun dissmisLoaderView() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.tag == "CustomLoaderFragment") {
                (fragment as CustomLoader).dismiss()
            }
        }
    }

    override fun dismissErrorView() {
    }

    override fun showErrorView() {
    }

    /**
     * Returns the first name only when userInfo exists and firstName is not null or blank. For
     * example, a firstName of "  " gives "".
     */
    override fun getCustomerUsername(): String {
        return if (UserSetting.getInstance()
                .userInfo != null && !UserSetting.getInstance().userInfo.firstName.isNullOrBlank()
        ) UserSetting.getInstance().userInfo.firstName else ""
    }

    override fun reprogramDelivery(shipment: HomeSuiviViewContent) {
        // Appends the shipment id as a code query parameter. For example, id "AB1" gives
        // updateDeliveryUrl + "?code=AB1".
        ViewUtils.openInAppBrowser(this, LPConfigProvider.get().updateDeliveryUrl + "?code=" + shipment.id)
    }

    /**
     * When isChronopost is true, the external browser opens a parcel search for shipId. Otherwise
     * the in-app browser opens the locator page with rpId appended to the path.
     */
    override fun goToLocator(removalPoint: HomeSuiviViewContent.ButtonMode.RemovalPoint) {
        if (removalPoint.isChronopost) {
            fr.mivaro.lapostemobile.newsuivi.ui.utils.loadUrlInBrowser(
                this,
                "https://www.express-parcels.example/fr/parcel_search?listeNumerosLT=${removalPoint.shipId}"
            )
        } else {
            ViewUtils.openInAppBrowser(
                this,
                "https://app.locator.example/" + removalPoint.rpId
            )
        }
    }


    override fun deconnect() {
    }
}
