/*
 * Holds the state of the shipment tracking screen and turns UI events into LiveData view states.
 * Events enter through onEvent, which hands each one to a private handler. The register, update,
 * delete and user-shipment refresh paths first ask the Suivi2MainManager instance to refresh the
 * token, run their use case only from the ApiCallback, and map a failed refresh to Disconnected.
 * Every Rx call subscribes on subscribeScheduler, observes on observeScheduler and is added to the
 * inherited compositeDisposable. Results go through SuiviHomeDomainToViewMapper into Content, or
 * into Error with a fixed message. currentShipment is the shared state: layout and reload set it,
 * and register, update and delete read it.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ShipmentQRCodeCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ShipmentTagRepository
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentQRCodeUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UpdateShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseViewModel
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.mapper.SuiviHomeDomainToViewMapper
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewState
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The two schedulers default to io and main thread so tests can inject others. LiveData.setValue
 * must run on the main thread, so observeScheduler has to deliver there in production.
 * getShipmentQRCodeUseCase is optional; without it getShipmentQRCode does nothing.
 */
class SuiviHomeViewModel(
    private val ctx: Context,
    private val userInfoProvider: UserInfoProvider,
    private val getAndRegisterShipmentUseCase: GetAndRegisterShipmentUseCase,
    private val updateShipmentUseCase: UpdateShipmentUseCase,
    private val deleteShipmentUseCase: DeleteShipmentUseCase,
    private val getShipmentUseCase: GetShipmentUseCase,
    routerSchemeClass: ISuiviRouterSchemeClass,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val getShipmentQRCodeUseCase: GetShipmentQRCodeUseCase? = null
) : BaseViewModel(routerSchemeClass) {

    /**
     * Single output channel for the screen. A typical action emits Loading first, then one of
     * Content, Error, Disconnected, SuccessRegister, FinishScreen or a navigation state.
     */
    val viewStateLiveData: MutableLiveData<HomeSuiviViewState> =
        MutableLiveData()
    /**
     * Last content pushed by setViewStateContent; it is written but not read in this class.
     */
    private var currentViewContent: HomeSuiviViewContent? = null

    /**
     * Stored by fetchValidateArguments once the entry arguments pass validation.
     */
    private var comingFromShipmentListClick = false
    /**
     * Reading this before layoutShipment or a successful reload has set it throws
     * UninitializedPropertyAccessException. Title, sender/receiver, register and delete handlers
     * all depend on it.
     */
    private lateinit var currentShipment: Shipment
    private var currentQRCodeShipment: ShipmentQRCode? = null

    /**
     * context is only used as a gate: a ReprogramDeliveryClick with a null context is dropped, and
     * the handler itself never receives it. RefreshShipment always shows the loader and takes the
     * non-user (no token refresh) path.
     */
    fun onEvent(event: ShipmentDetailEvent, context: Context? = null) {
        when (event) {
            is ShipmentDetailEvent.EnterScreen -> onEnterScreen(
                event.shipment, event.comingFromShipmentListClick
            )
            is ShipmentDetailEvent.RegisterShipmentAfterSignIn -> onRegisterShipmentAfterSignIn()
            is ShipmentDetailEvent.RegisterShipmentClick -> onRegisterShipmentClick(event.isThirdParty)
            is ShipmentDetailEvent.UnRegisterShipmentClick -> onUnRegisterShipment()
            is ShipmentDetailEvent.ReprogramDeliveryClick -> context?.run {
                onReprogramDeliveryClick(
                    event.shipmentId
                )
            }
            is ShipmentDetailEvent.HelpButtonClick -> onHelpButtonClick(event.mode)
            is ShipmentDetailEvent.UpdateTitle -> onUpdateTitle(event.title)
            is ShipmentDetailEvent.UpdateSenderReceiver -> updateSenderReceiver(event.senderOrReceiver)
            is ShipmentDetailEvent.GoToShipmentDetails -> onGoToShipmentDetails(
                event.ctx, event.bundle
            )
            is ShipmentDetailEvent.GoToShipmentList -> onGoToShipmentList(
                event.ctx, event.bundle
            )
            is ShipmentDetailEvent.RefreshShipment -> onRefreshingShipment(
                event.idShipment, true
            )
        }
    }

    /**
     * A shipment with Unknown status is registered first, and the emitted shipment is fed back
     * into this method so it passes the same status check again. Otherwise the arguments are
     * validated, which throws on null, so the later !! cannot fail.
     */
    private fun onEnterScreen(shipment: Shipment?, comingFromShipmentListClick: Boolean) {
        // The older screens' searches do not check the saved status: it is checked (and the
        // shipment saved) as the current search does, then the screen is entered.
        if (shipment?.isRegistered == RegisteringStatus.Unknown) {
            // This call runs without a token refresh and shows no Loading state. A failure reports
            // the GET message.
            compositeDisposable.add(getAndRegisterShipmentUseCase.registerShipmentWithoutGettingIt(shipment)
                .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
                .subscribe({ onEnterScreen(it, comingFromShipmentListClick) }, { setErrorViewStateAndPrintTrace(it, ErrorMessages.GET.message) }))
            return
        }
        fetchValidateArguments(shipment, comingFromShipmentListClick)
        layoutShipment(shipment!!, false)
    }

    /**
     * isUserShipment defaults to false, so callers here reach the anonymous get rather than the
     * user-shipment endpoint.
     */
    private fun onRefreshingShipment(shipmentId: String, withLoader: Boolean, isUserShipment: Boolean? = false) {
        if (withLoader)
            viewStateLiveData.value = HomeSuiviViewState.Loading
        doRefreshShipment(shipmentId, isUserShipment)
    }

    /**
     * Resumes the registration that was interrupted by sending the user to sign-in, reusing the
     * shipment kept in currentShipment.
     */
    private fun onRegisterShipmentAfterSignIn() {
        viewStateLiveData.value = HomeSuiviViewState.Loading
        doRegisterShipment(currentShipment)
    }

    private fun onReprogramDeliveryClick(
        shipmentId: String
    ) {
        viewStateLiveData.value = HomeSuiviViewState.GoToReprogramDelivery(
            shipmentId
        )
    }

    /**
     * Hide is rejected up front. The two plain modes share one fixed URL, while the id-carrying
     * mode puts its shipmentId into the query string; for example, a shipmentId of XY123 ends the
     * URL with listeNumerosLT=XY123.
     */
    private fun onHelpButtonClick(mode: HomeSuiviViewContent.HelpButtonMode) {
        if (mode == HomeSuiviViewContent.HelpButtonMode.Hide)
            throw IllegalArgumentException("Hidden button can't be clicked on")

        val action: HomeSuiviViewState.GoToHelpUrl = when (mode) {
            HomeSuiviViewContent.HelpButtonMode.Hide -> throw IllegalArgumentException("Hidden button can't be clicked on")
            HomeSuiviViewContent.HelpButtonMode.Colissimo,
            is HomeSuiviViewContent.HelpButtonMode.Courrier -> {
                HomeSuiviViewState.GoToHelpUrl(
                    "https://help.example/"
                )
            }
            is HomeSuiviViewContent.HelpButtonMode.Chronopost -> {
                HomeSuiviViewState.GoToHelpUrl(
                    "https://www.chronopost.fr/fr/chrono_suivi_search?listeNumerosLT=${mode.shipmentId}"
                )
            }
        }

        viewStateLiveData.value = action
    }

    /**
     * Both edits copy currentShipment and change one field, so the update sends every other field
     * unchanged.
     */
    private fun onUpdateTitle(title: String) {
        updateShipment(currentShipment.copy(title = title))
    }

    private fun updateSenderReceiver(senderOrReceiver: SenderOrReceiver) {
        updateShipment(currentShipment.copy(senderOrReceiver = senderOrReceiver))
    }

    /**
     * Passes the bundle through to the router with fixed destination codes, 0 here and 2 for the
     * list.
     */
    private fun onGoToShipmentDetails(ctx: Context, args: Bundle) {
        router.navigateTo(ctx, 0, args)
    }

    private fun onGoToShipmentList(ctx: Context, args: Bundle) {
        router.navigateTo(ctx, 2, args)
    }

    //region "events handlers"

    fun fetchValidateArguments(shipment: Shipment?, comingFromShipmentListClick: Boolean) {
        // Checks run in order: null, then Unknown status, then list origin. For example, a
        // shipment marked as not registered and opened from the list fails the third check with
        // IllegalStateException; opened any other way it passes.
        if (shipment == null)
            throw IllegalArgumentException("A shipment object must be provided to this screen")

        if (shipment.isRegistered == RegisteringStatus.Unknown)
            throw IllegalArgumentException("Shipment 'isRegistered' status must be known at this point")

        if (comingFromShipmentListClick && shipment.isRegistered != RegisteringStatus.Registered)
            throw IllegalStateException("shipments coming from list must be marked as registered")

        this.comingFromShipmentListClick = comingFromShipmentListClick
    }

    /**
     * Shared by entry and successful update. isAfterUpdate travels with the Content state so the
     * view can tell an edit result from a first display.
     */
    private fun layoutShipment(shipment: Shipment, isAfterUpdate: Boolean) {
        currentShipment = shipment
        setViewStateContent(SuiviHomeDomainToViewMapper(shipment, userInfoProvider.userConnected()).map(), isAfterUpdate)
    }

    /**
     * Signed-in users register at once. Others get GoToSignIn, and the flow resumes through
     * RegisterShipmentAfterSignIn. The save click is tracked in both branches.
     */
    private fun onRegisterShipmentClick(thirdParty: Boolean) {
        if (userInfoProvider.userConnected()) {
            viewStateLiveData.value = HomeSuiviViewState.Loading
            doRegisterShipment(currentShipment)
        } else {
            viewStateLiveData.value = HomeSuiviViewState.GoToSignIn
        }

        // tracking
        ShipmentTagRepository.trackClickSaveShipment(thirdParty)
    }

    /**
     * Loading is set before the token refresh. Because of ?., no request is made when getInstance
     * returns null.
     */
    private fun onUnRegisterShipment() {
        viewStateLiveData.value = HomeSuiviViewState.Loading

        Suivi2MainManager.getInstance(ctx)?.refreshTokenBeforeApiCall(
            object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    viewStateLiveData.value = HomeSuiviViewState.Disconnected
                }
            },
            object : ApiCallback {
                override fun invokeApiCall() {
                    deleteShipment()
                }
            })

    }

    /**
     * On success the screen is asked to close with FinishScreen; there is no reload.
     */
    private fun deleteShipment() {
        compositeDisposable.add(
            deleteShipmentUseCase.delete(currentShipment.id)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    Action { viewStateLiveData.setValue(HomeSuiviViewState.FinishScreen) },
                    Consumer { error -> setErrorViewStateAndPrintTrace(error, ErrorMessages.DELETE.message) }
                ))
    }
    //endregion

    //region "api"
    private fun doRefreshShipment(shipmentId: String, isUserShipment: Boolean? = false) {
        // Only user shipments need the token refresh and the user endpoint. When isUserShipment is
        // false or null, the plain get is subscribed to directly.
        if(isUserShipment == true){
            Suivi2MainManager.getInstance(ctx)?.refreshTokenBeforeApiCall(
                object : Suivi2BaseCallback {
                    override fun onRefreshTokenFailed(error: ErrorModel) {
                        viewStateLiveData.value = HomeSuiviViewState.Disconnected
                    }
                },
                object : ApiCallback {
                    override fun invokeApiCall() {
                        getShipmentResult(
                            getShipmentUseCase.getFromUserShipment(shipmentId)
                        )
                    }
                })
        }else{
            getShipmentResult(
                getShipmentUseCase.get(shipmentId)
            )
        }
    }

    /**
     * Wraps createShipment in the token refresh, so a failed refresh yields Disconnected and no
     * request is sent.
     */
    private fun doRegisterShipment(shipment: Shipment) {
        Suivi2MainManager.getInstance(ctx)?.refreshTokenBeforeApiCall(
            object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    viewStateLiveData.value = HomeSuiviViewState.Disconnected
                }
            },
            object : ApiCallback {
                override fun invokeApiCall() {
                    createShipment(shipment)
                }
            }
        )
    }

    /**
     * On success the local copy is marked Registered and SuccessRegister is emitted before the
     * silent reload starts. The observer therefore sees SuccessRegister, then later a fresh
     * Content or Error. The reload uses the anonymous get path.
     */
    private fun createShipment(shipment: Shipment) {
        compositeDisposable.add(
            getAndRegisterShipmentUseCase.registerShipmentWithoutGettingIt(shipment)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        currentShipment = currentShipment.copy(registeringStatus = RegisteringStatus.Registered)
                        viewStateLiveData.setValue(HomeSuiviViewState.SuccessRegister)

                        // refresh after registering
                        onRefreshingShipment(shipment.id, false)
                    },
                    { error -> setErrorViewStateAndPrintTrace(error, ErrorMessages.CREATE.message) }
                ))
    }

    /**
     * Reports through the callback rather than LiveData: loading first, then success with the
     * result, or failure with the error message, falling back to toString when the message is
     * null.
     */
    fun getShipmentQRCode(shipmentNumber: String, key: String, callback: ShipmentQRCodeCallback) {
        // Returns before onQRCodeLoading, so the callback is never invoked when the use case is
        // absent.
        getShipmentQRCodeUseCase ?: return

        callback.onQRCodeLoading()

        compositeDisposable.add(
            getShipmentQRCodeUseCase.get(shipmentNumber, key)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        callback.onQRCodeLoadSuccess(it)
                    },
                    { error ->
                        callback.onQRCodeLoadFailed(error.message ?: error.toString())
                    }
                )
        )
    }

    /**
     * Common sink for both refresh paths. A loaded shipment replaces currentShipment and is shown
     * with isAfterUpdate false, and any error reports the LOADING message.
     */
    private fun getShipmentResult(
        singleOfShipment: Single<Shipment>,
    ) {
        compositeDisposable.add(
            singleOfShipment
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { shipment ->
                        currentShipment = shipment
                        setViewStateContent(SuiviHomeDomainToViewMapper(shipment, userInfoProvider.userConnected()).map(), false)
                    },
                    { error ->
                        setErrorViewStateAndPrintTrace(error, ErrorMessages.LOADING.message)
                    }
                )
        )
    }

    /**
     * Only registered shipments can be edited. The status check runs before Loading is shown, so a
     * rejected update leaves the view state untouched.
     */
    private fun updateShipment(shipment: Shipment) {
        if (shipment.isRegistered != RegisteringStatus.Registered)
            throw IllegalArgumentException("Can't update an unregistered shipment")

        viewStateLiveData.value = HomeSuiviViewState.Loading

        Suivi2MainManager.getInstance(ctx)?.refreshTokenBeforeApiCall(
            object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    viewStateLiveData.value = HomeSuiviViewState.Disconnected
                }
            },
            object : ApiCallback {
                override fun invokeApiCall() {
                    update(shipment)
                }
            })
    }

    /**
     * On completion the locally edited copy is laid out, not a reloaded one, so the screen shows
     * what was sent.
     */
    private fun update(shipment: Shipment) {
        compositeDisposable.add(
            updateShipmentUseCase.update(shipment)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    Action { layoutShipment(shipment, true) }, // success
                    Consumer<Throwable> { error -> setErrorViewStateAndPrintTrace(error, ErrorMessages.UPDATE.message) })
        )
    }
    //endregion

    private fun setViewStateContent(value: HomeSuiviViewContent, isAfterUpdate: Boolean) {
        // Keeps currentViewContent in step with the last Content emitted.
        currentViewContent = value
        viewStateLiveData.value = HomeSuiviViewState.Content(value, isAfterUpdate)
    }

    /**
     * Every call in this class uses the default finishAndNotifyCaller of false. The stack trace is
     * printed after the Error state is emitted.
     */
    private fun setErrorViewStateAndPrintTrace(
        error: Throwable,
        message: String,
        finishAndNotifyCaller: Boolean = false
    ) {
        viewStateLiveData.value = HomeSuiviViewState.Error(message, finishAndNotifyCaller)
        error.printStackTrace()
    }

    /**
     * Counts the timeline entries whose status is true; for example statuses true, true, false
     * give 2. The list must not be null.
     */
    fun activeStep(timeLineList : List<TimeLine>?) : Int {
        return timeLineList!!.count { it.status }
    }

    fun isUserConnected() : Boolean {
        return userInfoProvider.userConnected()
    }

    /**
     * The JvmName renames this getter so its JVM signature does not clash with the
     * isUserConnected() function, while Java callers can still read it as userConnected().
     */
    val isUserConnected: Boolean @JvmName("userConnected") get() = isUserConnected()
}
