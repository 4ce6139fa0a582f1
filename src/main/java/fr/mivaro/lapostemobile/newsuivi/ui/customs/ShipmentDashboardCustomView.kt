/*
 * Shows a compact dashboard of the signed-in user's saved shipments, or a connect prompt when
 * nobody is signed in. The host must first inject collaborators and callbacks through the setters
 * and then call layout(). layout() validates them, shows the loading layout and fetches shipments
 * on an IO thread. It then picks one of the Layouts variants through the subclass's inflateLayout
 * and binds up to two shipment rows. Row actions navigate through the router, call host callbacks,
 * or rename a shipment through a dialog, a token refresh and an update call. Every subscription
 * goes into one CompositeDisposable, which is cleared on detach.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.IShipmentClickCallback
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.newsuivi.ui.binder.SuiviListElementBinder
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class ShipmentDashboardCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Used only to show the rename dialog; checkMandatoryParameters requires it before any layout.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Checked in layout() only on the connected path, since only the rename flow uses it.
     */
    internal lateinit var updateShipmentUseCase: UpdateShipmentUseCase

    private lateinit var shipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase

    protected lateinit var userInfoProvider: UserInfoProvider

    private var callbackGoToConnection: (() -> Unit)? = null

    protected lateinit var router: SuiviRouter

    private lateinit var callbackGoToLocator: (String) -> Unit

    private lateinit var callbackGoToReprogramDeliveryForShipment: (String) -> Unit

    protected lateinit var loaderClbacks: LoaderCallbacks

    /**
     * Replaced on each successful fetch; the rename flow reads it by the row position (0 or 1)
     * that layoutShipments passed to the binder.
     */
    internal var shipmentList: List<Shipment> = listOf()

    protected var previousLayout: Layouts? = null

    protected var currentLayout: Layouts? = null

    /**
     * Taken from result.size, which decides between the shipments and no-shipments layouts.
     */
    protected var totalShipmentNumber: Int = 0

    /**
     * clear() in onDetachedFromWindow disposes pending calls but keeps the container usable, so a
     * later layout() can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Callback pour appeler si il y a une erreur lors du rafraîchissement du token
     */
    internal lateinit var refreshTokenFailedCallback: () -> Unit

    /**
     * Runs after a successful connected layout and after the disconnected layout, but not on a
     * fetch error.
     */
    var onSuccessfulLayoutFinished: () -> Unit = {}

    enum class Layouts {
        CONNECTED_SUIVIS,
        CONNECTED_NO_SUIVIS,
        DISCONNECTED,
        LOADING
    }

    /**
     * Can be called more than once; the rename flow calls it again to reload the list after an
     * update.
     */
    fun layout() {
        checkMandatoryParameters()

        // The loading layout stays in place until the asynchronous result or error replaces it.
        inflateLayout(Layouts.LOADING)

        if (userInfoProvider.userConnected()) {
            if (!::shipmentsByCustomerUseCase.isInitialized) {
                throw IllegalArgumentException("Parameter \"shipmentsByCustomerUseCase\" must be set")
            }

            if (!::updateShipmentUseCase.isInitialized) {
                throw IllegalArgumentException("Parameter \"updateShipmentUseCase\" must be set")
            }

            compositeDisposable.add(
                shipmentsByCustomerUseCase
                    .get(getFilterForSeeAllShipments())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        shipmentList = result.shipment
                        // The result is delivered on the main thread, so the views below can be
                        // inflated and bound here.
                        totalShipmentNumber = result.size

                        // For example, a size of 0 shows the no-shipments layout, and a size of 3
                        // shows the first two shipments plus the see-all button.
                        if (result.size > 0)
                            layoutShipments()
                        else
                            layoutNoShipments()

                        onSuccessfulLayoutFinished()
                    }, { throwable ->
                        throwable.printStackTrace()
                        // The raw message goes only to the log; the user sees the fixed French
                        // text.
                        showError(throwable.message, "Il y a eu une erreur lors de l'obtention de vos suivis enregistrés")
                    })
            )
        } else {
            // No network call on this path, so the finished callback fires right away.
            layoutNotConnected()
            onSuccessfulLayoutFinished()
        }
    }

    /**
     * Binds at most two rows; the first always, and the second only when the list has another
     * item.
     */
    private fun layoutShipments() {
        inflateLayout(Layouts.CONNECTED_SUIVIS)
        setSeeAllButtonListener()

        // The trailing 0 and 1 arguments are the row positions that come back in
        // onUpdateNameShipmentClicked.
        SuiviListElementBinder(findViewById(R.id.shipmentDashboardFirst))
            .bind(
                null,
                shipmentList.first(),
                getShipmentCallback(),
                false,
                0
            )

        // With a single shipment the second row view is hidden instead of left empty.
        findViewById<View>(R.id.shipmentDashboardSecond).also { second ->
            if (shipmentList.size > 1) {
                SuiviListElementBinder(second)
                    .bind(
                        null,
                        shipmentList[1],
                        getShipmentCallback(),
                        false,
                        1
                    )
            } else
                second.hide()
        }
    }

    /**
     * The filter is serialized into the extras when the listener is set, not when the button is
     * clicked.
     */
    private fun setSeeAllButtonListener() {
        val extras = Bundle().also { bundle ->
            bundle.putSerializable(
                "extra_filter_apply_to_list",
                getFilterForSeeAllShipments()
            )
        }

        // Destination code 2 goes to the router together with the serialized filter.
        findViewById<View>(R.id.buttonDashboardSeeAll).setOnClickListener {
            router.navigateTo(
                context,
                2,
                extras
            )
        }
    }

    /**
     * A new callback object is built for each bound row; deletion and swipe events do nothing
     * here.
     */
    private fun getShipmentCallback() = object : IShipmentClickCallback {

        // Opens destination 0 with the shipment and a flag marking that the request came from a
        // list click.
        override fun onShipmentClicked(shipment: Shipment) {
            val extras = Bundle().also { bundle ->
                bundle.putSerializable(
                    "extra_shipment_detail",
                    shipment
                )
                bundle.putBoolean(
                    "extra_coming_from_shipment_list_click",
                    true
                )
            }

            router.navigateTo(
                context,
                0,
                extras
            )
        }

        override fun onDeleteShipment(shipment: HomeSuiviViewContent, position: Int) {
        }

        override fun onSwipDeleteBtn(position: Int) {
        }

        // The rename flow shows the loader, sets the new title, refreshes the token, then sends
        // the update.
        override fun onUpdateNameShipmentClicked(position: Int) {
            val fragment = EditShipmentNameDialog.newInstance(position)

            fragment.setNameUpdateCallback { shipmentName: String ->
                loaderClbacks.showLoader()

                val shipment = shipmentList[position]
                // The title is changed on the in-memory shipment before the request, so the object
                // sent by update already carries the new name.
                shipment.title = shipmentName

                // The update runs only through invokeApiCall, after the token refresh step.
                Suivi2MainManager.getInstance(context)?.refreshTokenBeforeApiCall(
                    object : Suivi2BaseCallback {
                        // When the refresh fails, the loader is hidden and the host callback runs;
                        // no update is sent.
                        override fun onRefreshTokenFailed(error: ErrorModel) {
                            loaderClbacks.hideLoader()
                            refreshTokenFailedCallback.invoke()
                        }
                    }, object : ApiCallback {
                        override fun invokeApiCall() {
                            compositeDisposable.add(updateShipmentUseCase
                                .update(shipment)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // On success the list is reloaded through layout() and the
                                    // dialog is closed; on error showError runs and the dialog
                                    // stays open.
                                    loaderClbacks.hideLoader()
                                    layout()
                                    fragment.dismiss()
                                }, { throwable ->
                                    throwable.printStackTrace()
                                    showError(throwable.message, "Il y a eu une erreur lors de la modification du nom")
                                }))
                        }
                    }
                )
            }

            fragment.show(fragmentManager, "shipment_name_fragment")
        }

        override fun onReprogramDelivery(shipment: HomeSuiviViewContent) {
            // Passes only the shipment id to the host.
            callbackGoToReprogramDeliveryForShipment.invoke(shipment.id)
        }

        override fun onCTALocatorShipment(removalPoint: HomeSuiviViewContent.ButtonMode.RemovalPoint) {
            // Hands the removal point type to the host's locator callback.
            callbackGoToLocator.invoke(removalPoint.rpType!!)
        }
    }

    private fun layoutNotConnected() {
        inflateLayout(Layouts.DISCONNECTED)

        // callbackGoToConnection is optional at layout time and is only checked when the button is
        // clicked, which throws if it is missing.
        findViewById<Button>(R.id.btnShipmentDashboardConnect).setOnClickListener {
            callbackGoToConnection?.invoke()
                ?: throw IllegalArgumentException("Parameter \"callbackGoToConnection\" must be set")
        }
    }

    private fun layoutNoShipments() {
        inflateLayout(Layouts.CONNECTED_NO_SUIVIS)
    }

    /**
     * Clearing first stops pending results from touching views after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Subclasses inflate the matching layout, which must hold the view ids that the binding
     * methods look up.
     */
    abstract fun inflateLayout(layout: Layouts)

    /**
     * Throws on the first missing dependency, in this order; the two use cases are checked later,
     * in layout(), only when a user is connected.
     */
    private fun checkMandatoryParameters() {
        if (!::router.isInitialized) {
            throw IllegalArgumentException("Parameter \"router\" must be set")
        }

        if (!::fragmentManager.isInitialized) {
            throw IllegalArgumentException("Parameter \"fragmentManager\" must be set")
        }

        if (!::userInfoProvider.isInitialized) {
            throw IllegalArgumentException("Parameter \"userInfoProvider\" must be set")
        }

        if (!::loaderClbacks.isInitialized) {
            throw IllegalArgumentException("Parameter \"loaderClbacks\" must be set")
        }

        if (!::callbackGoToLocator.isInitialized) {
            throw IllegalArgumentException("Parameter \"callbackGoToLocator\" must be set")
        }
    }

    /**
     * Hides the loader, lets the subclass react through manageError, logs the technical message
     * and toasts the user message.
     */
    internal fun showError(throwableMessage: String?, msgToShow: String) {
        loaderClbacks.hideLoader()
        manageError()
        Log.e("ShipmentDashboardCustom", "Error retrieving saved shipments: $throwableMessage")
        context.toast(msgToShow)
    }

    abstract fun manageError()

    abstract fun getFilterForSeeAllShipments(): GetShipmentsByCustomerFilter

    fun setGetShipmentsUseCase(getShipmentsUseCase: GetShipmentsByCustomerUseCase) {
        this.shipmentsByCustomerUseCase = getShipmentsUseCase
    }

    fun setUpdateShipmentUseCase(updateShipmentUseCase: UpdateShipmentUseCase) {
        this.updateShipmentUseCase = updateShipmentUseCase
    }

    /**
     * The protected property already gives a JVM setter named setUserInfoProvider, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("setUserInfoProviderValue")
    fun setUserInfoProvider(userInfoProvider: UserInfoProvider) {
        this.userInfoProvider = userInfoProvider
    }

    /**
     * Each call wraps the scheme in a new SuiviRouter, replacing the old router.
     */
    fun setRouterScheme(routerScheme: ISuiviRouterSchemeClass) {
        this.router = SuiviRouter(
            routerScheme
        )
    }

    fun setFragmentManager(fm: FragmentManager) {
        this.fragmentManager = fm
    }

    fun setLoaderCallbacks(loaderCallbacks: LoaderCallbacks) {
        this.loaderClbacks = loaderCallbacks
    }

    fun setCallbackGoToConnection(callback: () -> Unit) {
        callbackGoToConnection = callback
    }

    fun setCallbackGoToLocatorWithRetrievalPoint(callback: (String) -> Unit) {
        callbackGoToLocator = callback
    }

    fun setCallbackGoToReprogramDeliveryForShipment(callback: (String) -> Unit) {
        callbackGoToReprogramDeliveryForShipment = callback
    }

    /**
     * Despite its name, this callback also fires after the disconnected layout.
     */
    fun setOnSuccessfulConnectedLayoutFinished(callback: () -> Unit) {
        onSuccessfulLayoutFinished = callback
    }

    fun setRefreshTokenFailedCallback(callback: () -> Unit) {
        refreshTokenFailedCallback = callback
    }
}
