/*
 * Provides an abstract Colissimo hub screen: onCreate inflates the layout, wires the tracking
 * search view and the service buttons, then starts the tracker and records the page view. onResume
 * rebuilds the shipment dashboard and the header each time the screen comes back. A successful
 * search puts the shipment in a Bundle and routes through the view model, while a failed one shows
 * the error view. Subclasses supply the Colissimo router scheme and every navigation target
 * through the abstract methods.
 */
package fr.mivaro.lapostemobile.colissimo.features.hub

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.hub.tracking.ColissimoTrackerManager
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviService
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseActivity
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomErrorView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentDashboardCustomView

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Catalog category id and display name passed to navigateToCatalogById by the prepaid labels
 * button.
 */
const val CATEGORIE_ETIQUETTES_PREPAYEES_COLISSIMO_ID = "134"
const val CATEGORIE_ETIQUETTES_PREPAYEES_COLISSIMO_NAME = "étiquettes prépayées Colissimo"

abstract class HubColissimoActivity : BaseActivity(), LoaderCallbacks {


    /**
     * Lazy, so the overridable getters and moduleAllowed() are first called from a click or a
     * search result, after construction, rather than while the subclass is still being built.
     */
    protected val viewModel : HubColissimoViewModel by lazy {
        HubColissimoViewModel(getRouterShemeClass(), getColissimoRouterShemeClass(), moduleAllowed())
    }
    private lateinit var toolbar: Toolbar
    /**
     * Assigned in onCreate after initListeners, which is fine because the click lambdas only read
     * it when a click happens.
     */
    private lateinit var tagsManagerColis: ColissimoTrackerManager

    abstract fun getColissimoRouterShemeClass(): IRouterSchemeClass
    abstract fun goToLoginScreen()
    abstract fun goToLocator()
    abstract fun goToRocsModule()
    abstract fun goToUrlHelpOnline()
    abstract fun navigateToCatalogById(categoryId: String, categoryName: String)
    abstract fun navigateToLocatorWithRetrievalPoint(retrievalPointId: String?)
    abstract fun navigateToReprogramDeliveryForShipment(shipmentId: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hub_colissimo)

        initSearchListener()
        initListeners()
        tagsManagerColis = ColissimoTrackerManager()
        // Must run before trackPageHubColissimo so the page view is sent through an initialised
        // manager.
        tagsManagerColis.initTagsManager(this)
        tagsManagerColis.trackPageHubColissimo()
    }

    /** Surchargeable : autorisation du module transmise au routeur Colissimo **/
    open fun moduleAllowed() : Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the dashboard gets fresh use cases built with the token current
        // at that moment, for example after coming back from the login screen.
        initShipmentsDashboard()
        initHeader()
    }

    private fun initHeader() {
        toolbar = findViewById(R.id.mainToolbarHub)
        this.getHeaderView(toolbar)
    }

    private fun initShipmentsDashboard() {
        findViewById<ShipmentDashboardCustomView>(R.id.shipmentDashboard).apply {
            // Each use case gets its own LPSuiviService instance from getSuiviRepository.
            setGetShipmentsUseCase(GetShipmentsByCustomerUseCase(getSuiviRepository(this@HubColissimoActivity)))
            setUpdateShipmentUseCase(fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase(getSuiviRepository(this@HubColissimoActivity)))
            setRouterScheme(getRouterShemeClass())
            setFragmentManager(supportFragmentManager)
            setLoaderCallbacks(this@HubColissimoActivity)
            setCallbackGoToConnection {
                tagsManagerColis.trackClickToConnect()
                goToLoginScreen()
            }

            // The dashboard reads the connected state and the customer id from the user's info.
            setUserInfoProvider(userInfoProvider())

            // callback lieux de retrait
            setCallbackGoToLocatorWithRetrievalPoint { retrievalPointId ->
                navigateToLocatorWithRetrievalPoint(retrievalPointId)
            }
            // callback reprogrammer livraison
            setCallbackGoToReprogramDeliveryForShipment { shipmentId ->
                navigateToReprogramDeliveryForShipment(shipmentId)
            }
            // Called last, once every use case, callback and provider has been set on the
            // dashboard.
            layout()
        }
    }

    private fun initSearchListener() {
        // The same search view is looked up again for each setter below.
        findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).setGetShipmentUseCase(buildGetShipmentUseCase())
        findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).setRouterScheme(getRouterShemeClass())
        findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).setSearchListener(object : SingleObserver<Shipment> {

            override fun onSubscribe(d: Disposable) {}

            // The loader is hidden before leaving for the tracking module, so it is not left on
            // screen.
            override fun onSuccess(shipment: Shipment) {
                hideLoader()
                launchNewSuiviModule(shipment)
            }

            override fun onError(e: Throwable) {
                hideLoader()
                // Logs the cause's message, or a fixed text when there is no cause or it has no
                // message.
                Log.e("HubColissimo", e.cause?.message ?: "The server did not provide an error code")

                // Falls back to "Erreur inconnue" when the exception has no message.
                findViewById<CustomErrorView>(R.id.errorView).showError(e.message ?: "Erreur inconnue")
                findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).showCross(true)
            }
        })
        findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).loaderCallbacks = this

        // Foreign codes are only switched on here, never off, so the view keeps its own default
        // otherwise.
        if (getAllowForeignCodes()) {
            findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).allowForeignCodes = true
        }
    }

    /**
     * The shipment is stored under "extra_searched_shipment" both in this activity's intent and in
     * the bundle given to route 0; an ActivityNotFoundException is only logged, leaving the user
     * on the hub.
     */
    private fun launchNewSuiviModule(shipment: Shipment) {
        val extra = Bundle().apply {
            putSerializable("extra_searched_shipment", shipment)
        }
        intent.putExtras(extra)

        try {
            viewModel.navigateTo(this, 0, extra)
        } catch (e: ActivityNotFoundException) {
            Log.e("", "Couldn't find activity:", e)
        }
    }

    private fun getSuiviRepository(context : Context): SuiviRepository {
        // A missing CCU token is passed on as an empty string.
        return LPSuiviService(getUserCcuToken() ?: "", context)
    }

    /**
     * Lets subclasses start a tracking search from a scanned barcode through the same search view
     * and listener as a typed search.
     */
    protected fun searchSuiviFromScan(scanBarCode: String) {
        // lance la recherche du suivi pour le code scanné
        findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).searchSuivi(scanBarCode, true)
    }

    private fun initListeners() {
        // envoyer votre colissimo
        findViewById<Button>(R.id.sendColisMiddle).setOnClickListener {
            tagsManagerColis.trackClickToPrintYourColissimoSticker()
            viewModel.navigateToHomeColissimo(this)
        }
        findViewById<View>(R.id.layout_send_colissimo).setOnClickListener {
            tagsManagerColis.trackClickToPrintYourColissimoSticker()
            viewModel.navigateToHomeColissimo(this)
        }

        findViewById<ConstraintLayout>(R.id.btn_modify_delivery).setOnClickListener { goToRocsModule() }
        findViewById<ConstraintLayout>(R.id.btn_find_colissimo).setOnClickListener { goToLocator() }
        findViewById<ConstraintLayout>(R.id.btn_help_colissimo).setOnClickListener { goToUrlHelpOnline() }
        findViewById<ConstraintLayout>(R.id.btn_prepaid_colissimo).setOnClickListener {
            navigateToCatalogById(CATEGORIE_ETIQUETTES_PREPAYEES_COLISSIMO_ID,
                CATEGORIE_ETIQUETTES_PREPAYEES_COLISSIMO_NAME)
        }
    }
}
