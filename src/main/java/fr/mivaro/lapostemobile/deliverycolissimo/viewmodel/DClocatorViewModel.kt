/*
 * Drives a pickup-point locator screen: the UI sends events through onEvent, which routes each one
 * to a handler that updates several LiveData streams for locator state, detail choice, map, detail
 * content and one-off camera effects. A search address comes from reverse geocoding a coordinate,
 * a Places lookup or the deliveryAddress setter, and is stored in currentDeliveryAddress. The
 * repository is then queried on subscribeScheduler, results are handled on observeScheduler, and
 * the returned points are mapped into locator and map view states. The isColissimo flag picks the
 * query: one calls the repository directly, the other first refreshes a token through Mcv3Manager.
 * InitialLoad must arrive before switch, back or result handling, because those read the lateinit
 * currentLocatorViewState.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.viewmodel

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCpointRetrait
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.deliverycolissimo.mapper.DCgooglePlacesNetworkToDomainMapper
import fr.mivaro.lapostemobile.deliverycolissimo.mapper.DClocatorDomainToViewStateMapper
import fr.mivaro.lapostemobile.deliverycolissimo.repository.DClocationRepository
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorEffects
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorEvents
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorViewContent
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.FragmentToShow
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.MovementDirection
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail.DClocatorDetailsDomainToViewStateMapper
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail.DCpostalPlaceDetailItemViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail.DCpostalPlacesViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist.DCpostalPlacesListContentState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist.DCpostalPlacesListViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapContentState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapDomainToViewStateMapper
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.utils.calculateLocationListCenter
import fr.mivaro.lapostemobile.utils.address.Coordinates
import fr.mivaro.mcommercelib.BoutiqueMainManager
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Repository calls subscribe on subscribeScheduler and deliver results on observeScheduler. Result
 * handlers set LiveData with value, so passing other schedulers changes which threads run them.
 */
class DClocatorViewModel(
    internal val repository: DClocationRepository,
    internal val subscribeScheduler: Scheduler = Schedulers.io(),
    internal val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : ViewModel() {
    /**
     * Read by both fetch paths and by performMappingAndUpdateLiveDatas. That method dereferences
     * it with !! when it moves the camera, so it must be set before results with points arrive.
     */
    var currentDeliveryAddress: DeliveryAddress? = null

    /**
     * userId and cartId are sent only in the token-refreshed request. They stay empty strings
     * unless a caller sets them.
     */
    var userId = ""
    var cartId = ""
    /**
     * Holds the sliding or full-screen detail choice. setCommonViewState keeps
     * currentCommonViewState in step with it, and the detail LiveData target is chosen from that
     * copy.
     */
    val commonViewStateLiveData = MutableLiveData<DCpostalPlacesViewState>()
    /**
     * Emits Loading before a fetch, Content naming the fragment to show, or Error carrying a
     * message.
     */
    val locatorStateLiveData = MutableLiveData<DClocatorViewState>()
    /**
     * Carries one-off camera moves such as GoToCoordinatesEffect after a fetch returns points.
     */
    val locatorEffectsLiveData = MutableLiveData<DClocatorEffects>()

    /**
     * Receives a value only when performMappingAndUpdateLiveDatas moves the camera; otherwise the
     * mapped state is stored but not emitted.
     */
    val mapViewStateLiveData = MutableLiveData<DClocatorMapViewState>()
    /**
     * Every repository subscription is added here so that onCleared can stop pending results from
     * updating LiveData after the view model is gone.
     */
    internal val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Which of the two detail LiveData receives a detail depends on currentCommonViewState at the
     * moment setDetailLiveData runs.
     */
    val fullScreenDetailViewStateLiveData =
        MutableLiveData<DCpostalPlaceDetailItemViewState>()

    val slidingDetailViewStateLiveData = MutableLiveData<DCpostalPlaceDetailItemViewState>()

    /**
     * Metres, since Location.distanceTo returns metres. The comparison is strictly greater, so a
     * camera exactly 1000 m away does not count.
     */
    private val minDistanceToRefresh = 1000

    /**
     * Set to the fragment that was shown just before each locator Content update.
     */
    private var previousLoadedFragment: FragmentToShow? = null
    /**
     * Center of the last result list that moved the camera. It is null until then, so the distance
     * check answers true.
     */
    private var previousLoadLocation: Location? = null
    var currentUserLocation: Location? = null
    /**
     * Overwritten on every CameraMoved event; no fetch starts from here.
     */
    var currentCameraLocation: Location? = null
    var currentAddressLocation: Location? = null

    /**
     * Assigned first in onInitialLoadEvent. Reading it earlier, as switch, back and result
     * handling do, throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLocatorViewState: DClocatorViewState
    private lateinit var currentMapViewState: DClocatorMapViewState
    private var currentCommonViewState: DCpostalPlacesViewState? = null
    private var currentListViewState: DCpostalPlacesListViewState? = null
    private var currentDetailsViewState: DCpostalPlaceDetailItemViewState? = null
    /**
     * The last clicked map or list item; detailCurrentDomain reads it with !!.
     */
    private var currentDetailsDomainObject: DClocatorMapClusterItem? = null

    /**
     * Single entry point for UI events. MapElementClicked re-enters here as
     * PostalOrMarchantElementClick with the Sliding type.
     */
    fun onEvent(event: DClocatorEvents) {
        when (event) {
            is DClocatorEvents.InitialLoad -> onInitialLoadEvent()
            is DClocatorEvents.SwitchMoved -> onSwitchFragmentEvent(event.direction)
            is DClocatorEvents.MapElementClicked -> onMapElementClickEvent(event.locationDetails)
            is DClocatorEvents.GetSelectedPostalElementsByPosition -> getSelectedPostalElementsByPosition(
                event.latitude,
                event.longitude,
                event.ctx
            )
            is DClocatorEvents.GetSelectedPostalElementsByAddress -> getPointRetraitDeliveryColisByAddress(
                event.ctx
            )
            is DClocatorEvents.CameraMoved -> onCameraMovedEvent(event.latitude, event.longitude)
            is DClocatorEvents.PostalOrMarchantElementClick -> loadDetailPostal(
                event.officeDetail,
                event.detailType
            )
            DClocatorEvents.BackWasPressed -> onBackPressEvent()
        }
    }

    /**
     * Reverse-geocodes one address for the point and replaces currentDeliveryAddress with it, with
     * empty id and title, then starts a fetch. If no Geocoder is present, nothing happens and no
     * state is emitted.
     */
    private fun getSelectedPostalElementsByPosition(lat: Double, lng: Double, context: Context) {
        val geocoder = Geocoder(context, Locale.getDefault())
        if (Geocoder.isPresent()) {
            try {
                // An empty list makes get(0) throw, and a null list makes address!! throw. Both
                // are caught below without emitting Loading or Error.
                val addresse: List<Address>? = geocoder.getFromLocation(lat, lng, 1)
                val address = addresse?.get(0)
                currentDeliveryAddress = DeliveryAddress(
                    "",
                    "",
                    address?.featureName.plus(" ").plus(address?.thoroughfare),
                    address?.postalCode,
                    address?.locality,
                    address?.countryCode,
                    address?.countryName,
                    Coordinates(
                        address!!.latitude,
                        address!!.longitude
                    ),
                    openingHours = null,
                    typeDePoint = null,
                    soColissimoDeliveryMode = null
                )
                // Calls the Context overload, which emits Loading before querying.
                getPointRetraitDeliveryColisByAddress(context)
            } catch (e: Exception) {
                e.printStackTrace() // getFromLocation() may sometimes fail
            }
        }
    }

    /**
     * Order matters: launchDetailFragment sets currentCommonViewState, and setDetailLiveData then
     * picks its LiveData from that value. Reversing the two would throw, or send the detail to the
     * previous target.
     */
    private fun loadDetailPostal(
        officeDetail: DClocatorMapClusterItem,
        detailType: DCpointRetraitDetailType
    ) {
        launchDetailFragment(detailType)
        val detailViewState =
            DCpostalPlaceDetailItemViewState.Content(
                DClocatorDetailsDomainToViewStateMapper().map(
                    officeDetail
                )
            )
        setDetailLiveData(detailViewState)
        currentDetailsDomainObject = officeDetail
    }

    private fun setDetailLiveData(detailViewState: DCpostalPlaceDetailItemViewState) {
        currentDetailsViewState = detailViewState
        getDetailLiveDataByType().value = detailViewState
    }

    /**
     * Throws IllegalArgumentException unless a sliding or full-screen detail state was set first.
     */
    private fun getDetailLiveDataByType(): MutableLiveData<DCpostalPlaceDetailItemViewState> {
        return when (currentCommonViewState) {
            DCpostalPlacesViewState.ShowSlidingDetail -> slidingDetailViewStateLiveData
            DCpostalPlacesViewState.ShowFullScreenDetail -> fullScreenDetailViewStateLiveData
            else -> throw IllegalArgumentException("To get to this method we must be in detail state")
        }
    }

    private fun launchDetailFragment(detailType: DCpointRetraitDetailType) {
        val detailState = when (detailType) {
            DCpointRetraitDetailType.Sliding -> DCpostalPlacesViewState.ShowSlidingDetail
            DCpointRetraitDetailType.FullScreen -> DCpostalPlacesViewState.ShowFullScreenDetail
        }
        setCommonViewState(detailState)
    }

    private fun setCommonViewState(postalPlacesViewState: DCpostalPlacesViewState) {
        currentCommonViewState = postalPlacesViewState
        commonViewStateLiveData.value = postalPlacesViewState
    }

    /**
     * Only records the camera center. Callers can compare it with
     * distanceFromPreviousLoadLocationBigEnough to decide on a reload.
     */
    private fun onCameraMovedEvent(latitude: Double, longitude: Double) {
        currentCameraLocation = buildLocation(latitude, longitude)
    }

    /**
     * Re-emits the stored locator state, which after a switch holds the fragment chosen by that
     * switch.
     */
    private fun onBackPressEvent() {
        locatorStateLiveData.value = currentLocatorViewState
    }

    private fun onMapElementClickEvent(locationDetails: DClocatorMapClusterItem) {
        onEvent(
            DClocatorEvents.PostalOrMarchantElementClick(
                locationDetails,
                DCpointRetraitDetailType.Sliding
            )
        )
    }

    /**
     * Resets the stored map and list states to empty content and shows the Map fragment with
     * nothing selected.
     */
    private fun onInitialLoadEvent() {
        currentLocatorViewState = initialLocatorContentState()
        currentMapViewState = DClocatorMapViewState.Content(DClocatorMapContentState(emptyList()))
        currentListViewState =
            DCpostalPlacesListViewState.Content(DCpostalPlacesListContentState(emptyList()))
        locatorStateLiveData.value = initialLocatorContentState()
    }

    private fun initialLocatorContentState(): DClocatorViewState.Content {
        return DClocatorViewState.Content(DClocatorViewContent(FragmentToShow.Map, null))
    }

    /**
     * The mapper receives the fragment shown now and whether the move was to the Right. The new
     * state is emitted first and then stored, which records the previous fragment.
     */
    private fun onSwitchFragmentEvent(direction: MovementDirection) {
        val content = DClocatorViewState.Content(
            DClocatorDomainToViewStateMapper().map(
                getCurrentLoadedFragment(),
                direction == MovementDirection.Right
            )
        )
        locatorStateLiveData.value = content
        updateCurrentViewState(content)
    }

    private fun getCurrentLoadedFragment(): FragmentToShow {
        // Any stored state other than Content falls back to Map.
        return when (val currentLocatorViewState = this.currentLocatorViewState) {
            is DClocatorViewState.Content -> currentLocatorViewState.content.fragmentToShow
            else -> FragmentToShow.Map
        }
    }

    private fun updateCurrentViewState(viewState: DClocatorViewState.Content) {
        val currentLocatorViewState = this.currentLocatorViewState
        if (currentLocatorViewState is DClocatorViewState.Content) {
            previousLoadedFragment = currentLocatorViewState.content.fragmentToShow
        }
        this.currentLocatorViewState = viewState
    }

    /**
     * The provider string is only a label on the Location; only latitude and longitude are used by
     * the distance check.
     */
    fun buildLocation(lat: Double, longitude: Double): Location {
        val location = Location("currentCenterCamera")
        location.latitude = lat
        location.longitude = longitude
        return location
    }

    /**
     * Example: with a previous load 1500 m from the camera this gives true, and with 800 m it
     * gives false. With no previous load it gives true.
     */
    fun distanceFromPreviousLoadLocationBigEnough(currentCameraPosition: Location): Boolean {
        return previousLoadLocation?.let {
            currentCameraPosition.distanceTo(it) > minDistanceToRefresh
        } ?: true
    }

    /**
     * Emits Loading first. If currentDeliveryAddress is null, no request is made and Loading
     * stays.
     */
    private fun getPointRetraitDeliveryColisByAddress(context: Context) {
        locatorStateLiveData.value = DClocatorViewState.Loading
        currentDeliveryAddress?.let {
            getPointRetraitDeliveryColisByAddress(
                it,
                context
            )
        }
    }

    /**
     * Always emits locator Content for the current fragment and stores a map state built from the
     * list and isColissimo. Only when moveCameraToLocation is true and the list has points does it
     * also move the camera, record locations and push the map state.
     */
    internal fun performMappingAndUpdateLiveDatas(
        list: List<DCpointRetrait>,
        moveCameraToLocation: Boolean = false
    ) {
        val locatorContent = DClocatorDomainToViewStateMapper().map(getCurrentLoadedFragment())
        val locatorViewState = DClocatorViewState.Content(locatorContent)
        locatorStateLiveData.value = locatorViewState
        updateCurrentViewState(locatorViewState)

        val mapContent =
            DClocatorMapContentState(DClocatorMapDomainToViewStateMapper().map(list, isColissimo))
        currentMapViewState = DClocatorMapViewState.Content(mapContent)
        if (moveCameraToLocation && list.isNotEmpty()) {
            // calculateLocationListCenter averages nothing here itself; its result is dereferenced
            // with !!, so it must return a value for any non-empty list.
            val currentCenterCamera: LatLng? =
                list.map { LatLng(it.latitude, it.longitude) }
                    .calculateLocationListCenter()
            locatorEffectsLiveData.value =
                DClocatorEffects.GoToCoordinatesEffect(currentCenterCamera!!.latitude, currentCenterCamera.longitude)
            // Uses the searched address's coordinates when present, otherwise the center of the
            // returned points.
            currentAddressLocation =
                if (currentDeliveryAddress!!.coordinates != null) buildLocation(
                    currentDeliveryAddress!!.coordinates!!.latitude,
                    currentDeliveryAddress!!.coordinates!!.longitude
                ) else buildLocation(currentCenterCamera.latitude, currentCenterCamera.longitude)
            // Stores the list center, not the address, as the reference for later distance checks.
            previousLoadLocation = buildLocation(currentCenterCamera.latitude, currentCenterCamera.longitude)
            setMapViewState(currentMapViewState)
        }
    }

    private fun setMapViewState(mapViewState: DClocatorMapViewState) {
        mapViewStateLiveData.value = mapViewState
    }

    /**
     * deliveryAddress, userID, cartID and colissimoValue are aliases that read and write the
     * backing properties directly.
     */
    var deliveryAddress: DeliveryAddress?
        get() = currentDeliveryAddress
        set(deliveryAddress) {
            currentDeliveryAddress = deliveryAddress
        }

    var userID: String
        get() = userId
        set(user_Id) {
            userId = user_Id
        }

    var cartID: String
        get() = cartId
        set(cart_Id) {
            cartId = cart_Id
        }

    var colissimoValue: Boolean
        get() = isColissimo
        set(colissimo) {
            isColissimo = colissimo
        }

    /**
     * The JvmName keeps the property getter from clashing on the JVM with the isColissimo()
     * function declared below.
     */
    @get:JvmName("getIsColissimo")
    var isColissimo: Boolean = false

    fun isColissimo(): Boolean = isColissimo

    /**
     * Each missing part shows as "null" in the template; no separators besides single spaces are
     * added.
     */
    val addressText: String get() {
        return "${currentDeliveryAddress?.streetNumber} ${currentDeliveryAddress?.postCode} ${currentDeliveryAddress?.locality}"
    }

    /**
     * Requests only the coordinates and address components of the place. On success the mapped
     * address replaces currentDeliveryAddress and is queried without emitting Loading first; on
     * failure only an ApiException is logged and no state is emitted.
     */
    fun getAddressByPlaceId(placeId: String, placesClient: PlacesClient, context: Context) {
        val placeFields = listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)
        val placeResponse = placesClient.fetchPlace(request)
        placeResponse.addOnSuccessListener { response: FetchPlaceResponse ->
            currentDeliveryAddress =
                DCgooglePlacesNetworkToDomainMapper().map(response)
            currentDeliveryAddress?.let { getPointRetraitDeliveryColisByAddress(it, context) }
        }.addOnFailureListener { exception: Exception ->
            if (exception is ApiException) {
                val statusCode = exception.statusCode
                Log.e("", "Place not found: " + exception.message)
            }
        }
    }

    /**
     * When isColissimo is true, a null or empty list becomes an Error carrying the server message.
     * Otherwise only a null list is an error, and an empty list is mapped, which shows Content
     * without moving the camera. baseSiteId!! throws on the calling thread before any subscription
     * if the config lacks it.
     */
    private fun getPointRetraitDeliveryColisByAddress(
        address: DeliveryAddress,
        context: Context
    ) {
        if (isColissimo) {
            this.compositeDisposable.add(
                this.repository.getPointRetraitDeliveryNewApiColisByAddress(
                    LPConfigProvider.get().baseSiteId!!,
                    address
                )
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe({
                        if (it.listPoint.isNullOrEmpty()) {
                            locatorStateLiveData.value = DClocatorViewState.Error(it.errorMessage)
                        } else {
                            performMappingAndUpdateLiveDatas(it.listPoint!!, true)
                        }
                    }, {
                        it.printStackTrace()
                        locatorStateLiveData.value =
                            DClocatorViewState.Error("Le service est momentanément indisponible. Veuillez réessayer ultérieurement.")
                    })
            )
        }else{
            // This request only goes out after a token refresh succeeds. If no manager instance
            // exists or the access token is null, nothing is emitted, so any Loading state stays.
            // A failed refresh emits the generic error state.
            Mcv3Manager.getInstance()?.refreshToken(object :
                Mcv3Repository.Companion.RefreshTokenListener {
                // postValue can be called from any thread, unlike the value setter used in the Rx
                // handlers.
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    locatorStateLiveData.postValue(
                        DClocatorViewState.Error(LOCATOR_GENERIC_SERVER_ERROR)
                    )
                }

                // The token is saved and the credentials updated before the request, and these two
                // steps run even when accessToken is null. The locator request itself is sent only
                // with a non-null token.
                override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                    CcuUtils.saveAccessToken(context, accessToken)
                    BoutiqueMainManager.getInstance().updateHybrisCredentials(context)
                    accessToken?.let {

                        compositeDisposable.add(
                            repository.getPointRetraitDeliveryColisByAddress(
                                "Bearer $it",
                                LPConfigProvider.get().baseSiteId!!,
                                userId,
                                cartId, address
                            )
                                .subscribeOn(subscribeScheduler)
                                .observeOn(observeScheduler)
                                .subscribe({
                                    // Any non-null list, even an empty one, goes to mapping on
                                    // this path.
                                    if (it.listPoint != null) {
                                        performMappingAndUpdateLiveDatas(it.listPoint!!, true)
                                    } else {
                                        locatorStateLiveData.value =
                                            DClocatorViewState.Error(it.errorMessage)
                                    }
                                }, {
                                    it.printStackTrace()
                                    locatorStateLiveData.value =
                                        DClocatorViewState.Error("Le service est momentanément indisponible. Veuillez réessayer ultérieurement.")
                                })
                        )

                    }
                }
            })
        }
    }

    /**
     * Builds an address from the last clicked item, with no coordinates. It throws
     * NullPointerException if no detail was opened.
     */
    val detailCurrentDomain: DeliveryAddress get() {
        return DeliveryAddress(
            currentDetailsDomainObject!!.identifiant, currentDetailsDomainObject!!.title,
            currentDetailsDomainObject!!.address,
            currentDetailsDomainObject!!.postalCode,
            currentDetailsDomainObject!!.town,
            currentDetailsDomainObject!!.codeCountry,
            currentDetailsDomainObject!!.country,
            null,
            openingHours = currentDetailsDomainObject!!.openingHours,
            typeDePoint = currentDetailsDomainObject!!.postalOrMerchant,
            soColissimoDeliveryMode = currentDetailsDomainObject!!.soColissimoDeliveryMode,
            holidays = currentDetailsDomainObject!!.holidays
        )
    }

    /**
     * Returns the opening blocks of the first entry whose dayOfWeek matches case-insensitively;
     * "monday" matches "Monday". No match or an empty list returns the fixed text "Fermé".
     */
    fun getHourOfDay(
        openingHoursObject: java.util.ArrayList<WeekDayOpeningHours>,
        dayToSearch: String
    ): String? {
        openingHoursObject.forEach {
            if (it.dayOfWeek.equals(dayToSearch, ignoreCase = true)) {
                return it.openingHoursBlocks
            }
        }
        return "Fermé"
    }
}


/**
 * Used by the token-refresh failure path; the Rx error handlers pass the same text as inline
 * literals.
 */
const val LOCATOR_GENERIC_SERVER_ERROR =
    "Le service est momentanément indisponible. Veuillez réessayer ultérieurement."
