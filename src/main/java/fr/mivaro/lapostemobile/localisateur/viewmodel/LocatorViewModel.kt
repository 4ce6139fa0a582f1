/*
 * Runs a postal-place locator screen: it turns screen events into searches for post offices,
 * retrieval points, pickups or mailboxes, by position, by keyword or by filter, and publishes the
 * results as LiveData for the core screen, the map, the list, the filter screen and one-shot
 * effects. onEvent dispatches each event. InitialLoad must come first, because it sets the
 * lateinit view states that every other handler reads. Each search posts Loading and then queries
 * the repository, either through an Rx chain kept in compositeDisposable or through a callback
 * observer, and all results meet in performMappingAndUpdateLiveDatas. That method rebuilds the
 * core, map and list states and can move the camera. The favourites filter keeps separate filtered
 * map and list states, and currentLocatorViewState together with previousLoadedFragment remembers
 * which fragment to return to after the filter screen.
 */
package fr.mivaro.lapostemobile.localisateur.viewmodel

import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng

import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalElementDetailType
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseEvent
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseViewModel
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListContentState
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListDomainToViewStateMapper
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewState
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewStateElement
import fr.mivaro.lapostemobile.localisateur.activities.FragmentToShow
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEffects
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEvents
import fr.mivaro.lapostemobile.localisateur.activities.LocatorViewContent
import fr.mivaro.lapostemobile.localisateur.activities.LocatorViewState
import fr.mivaro.lapostemobile.localisateur.activities.MovementDirection
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.RetrievalDeposit
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterDay
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterHour
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterType
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.LocatorFilterViewState
import fr.mivaro.lapostemobile.localisateur.fragments.locatormap.LocatorMapContentState
import fr.mivaro.lapostemobile.localisateur.fragments.locatormap.LocatorMapDomainToViewStateMapper
import fr.mivaro.lapostemobile.localisateur.fragments.locatormap.LocatorMapViewState
import fr.mivaro.lapostemobile.localisateur.fragments.locatormap.LocatorMapViewStateElement
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem
import fr.mivaro.lapostemobile.localisateur.mapper.LocatorDomainToViewStateMapper
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository
import fr.mivaro.lapostemobile.utils.calculateLocationListCenter

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The two schedulers are applied only to the Rx chains this class subscribes itself (favourites
 * sync, post offices by position, pickups). The callback-style searches hand a SingleObserver to
 * the repository instead.
 */
class LocatorViewModel(
    private val repository: PostOfficeRepository,
    private val favouritesRepository: FavouriteOfficesRepository,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : PostalPlacesBaseViewModel(repository, favouritesRepository) {

    /**
     * Centre of the last load. It is set by each position search and by a camera move to keyword
     * or filter results. It is the reference for distanceFromPreviousLoadLocationBigEnough and the
     * second choice for the filter search centre.
     */
    private var previousLoadLocation: Location? = null
    /**
     * Written only by CameraMoved events and readable from outside. It is the first choice for the
     * filter search centre.
     */
    var currentCameraLocation: Location? = null
    /**
     * Set in onInitialLoadEvent. Any event that reads it before InitialLoad throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentLocatorViewState: LocatorViewState
    /**
     * Fragment that was shown before the last updateCurrentViewState call. It stays null until
     * that method has replaced a Content state, and filter apply and back press dereference it
     * with !!.
     */
    private var previousLoadedFragment: FragmentToShow? = null
    /**
     * Set from outside. It orders favourites by distance and is the last fallback centre for a
     * filter search.
     */
    var currentUserLocation: Location? = null
    /**
     * In metres, because Location.distanceTo returns metres.
     */
    private val minDistanceToRefresh = 1000

    /**
     * Core screen state: Loading, Error or Content with the fragment to show.
     * listViewStateLiveData, used below, is inherited from PostalPlacesBaseViewModel.
     */
    val locatorStateLiveData = MutableLiveData<LocatorViewState>()
    /**
     * One-shot actions for the view: moving the camera to coordinates, a pop-up or a message.
     */
    val locatorEffectsLiveData = MutableLiveData<LocatorEffects>()
    val mapViewStateLiveData = MutableLiveData<LocatorMapViewState>()
    val filterViewStateLiveData = MutableLiveData<LocatorFilterViewState>()

    /**
     * Full map and list states from the last search. They are only ever assigned Content, so the
     * casts to Content further down hold.
     */
    private lateinit var currentMapViewState: LocatorMapViewState
    /**
     * Non-null only while the favourites filter is showing. The filtered map and list states are
     * set together, and setMapViewState and setListViewState clear them.
     */
    private var currentMapFavouritesViewState: LocatorMapViewState? = null
    private lateinit var currentListViewState: PostalPlacesListViewState
    private var currentListFavouritesViewState: PostalPlacesListViewState? = null
    /**
     * Chooses which repository search each position, keyword or filter event runs.
     */
    var selectedPostalElementType: PostalElementType = PostalElementType.PostOffice

    /**
     * Compared with a fresh defaultFilter() through !=, so that check relies on
     * LocatorFilterViewState's equals.
     */
    private var currentFilterViewState: LocatorFilterViewState = defaultFilter()

    /**
     * Holds the Rx subscriptions. Its isDisposed flag also marks the view model as cleared for the
     * callback searches.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun onEvent(event: LocatorEvents) {
        when (event) {
            is LocatorEvents.InitialLoad -> onInitialLoadEvent(
                event.customerId,
                event.ccuToken,
                event.isConnectedToInternet
            )
            is LocatorEvents.SwitchMoved -> onSwitchFragmentEvent(event.direction)
            is LocatorEvents.MapElementClicked -> onMapElementClickEvent(event.locationDetails)
            is LocatorEvents.GetSelectedPostalElementsByPosition ->
                getSelectedPostalElementsByPosition(event.latitude, event.longitude, event.ctx)
            is LocatorEvents.GetSelectedPostalElementsByKeyword ->
                getSelectedPostalElementsByKeyword(event.keyword, event.context)
            is LocatorEvents.ApplyFilter ->
                onApplyFilterEvent(event.filterType, event.filterDay, event.filterHour, event.context)
            is LocatorEvents.CameraMoved -> onCameraMovedEvent(event.latitude, event.longitude)
            is LocatorEvents.FilterElementsByFavourite ->
                onFavouritesFilterChangeEvent(event.filterChecked)
            // These two events are objects, so they are matched by equality instead of with is.
            LocatorEvents.LaunchFilterScreen -> onLaunchFilterScreenEvent()
            LocatorEvents.BackWasPressed -> onBackPressEvent()
        }
    }

    /**
     * Resets the core, map and list states to an empty Map screen before syncing favourites. The
     * empty map and list states are stored but not posted.
     */
    private fun onInitialLoadEvent(
        customerId: String?,
        ccuToken: String,
        connectInternet: Boolean
    ) {
        currentLocatorViewState = initialLocatorContentState()
        currentMapViewState = LocatorMapViewState.Content(LocatorMapContentState(emptyList()))
        currentListViewState =
            PostalPlacesListViewState.Content(PostalPlacesListContentState(emptyList(), showIndicativeTxt()))
        // The sync posts Loading and then the initial content, whether it succeeds or fails.
        synchronizeLocalFavouriteOffices(customerId, ccuToken, connectInternet)
    }

    /**
     * The list of favourites that the call returns is ignored; only whether the call finishes
     * matters here. Afterwards, favourites are read back through getLocalFavouriteOffices.
     */
    private fun synchronizeLocalFavouriteOffices(
        customerId: String?,
        ccuToken: String,
        connectInternet: Boolean
    ) {
        // Posted on the calling thread before the subscription starts.
        locatorStateLiveData.value = LocatorViewState.Loading

        compositeDisposable.add(
            favouritesRepository.getFavouriteOffices(customerId, ccuToken, connectInternet)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { _: List<PostalElement?> ->
                        locatorStateLiveData.value = initialLocatorContentState()
                    },
                    {
                        // A failed sync still moves the screen from Loading to content and only
                        // prints the error.
                        locatorStateLiveData.value = initialLocatorContentState()
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * The mapper picks the new fragment. A move to the Right is passed as isMapToList = true, and
     * the favourites-button flag is carried over from the current state.
     */
    private fun onSwitchFragmentEvent(direction: MovementDirection) {
        val locatorViewContent =
            LocatorDomainToViewStateMapper().map(
                selectedPostalElementType,
                getFilterType(),
                getCurrentLoadedFragment(),
                getLocalFavouriteOffices().isNotEmpty(),
                isMapToList = direction == MovementDirection.Right,
                favouritesButtonActive = getCurrentIsFavActive()
            )

        val newState = LocatorViewState.Content(locatorViewContent)

        locatorStateLiveData.value = newState

        // Also records the outgoing fragment in previousLoadedFragment.
        updateCurrentViewState(newState)
    }

    private fun onMapElementClickEvent(locationDetails: LocatorMapClusterItem) {
        // Every detail opened from a map marker uses the Sliding detail type.
        val sliding = PostalElementDetailType.Sliding
        when (locationDetails.postalElementType) {
            // A post office and a retrieval point share one event, keyed by the item's site code.
            PostalElementType.PostOffice, is PostalElementType.RetrievalPoint -> {
                // Because the argument is a PostalPlacesBaseEvent, this call goes to the inherited
                // onEvent overload for that type, not to the LocatorEvents dispatcher above.
                onEvent(
                    PostalPlacesBaseEvent.OfficeOrRetrievalDepositElementClick(
                        locationDetails.postalElementType,
                        locationDetails.getmCodeSite(),
                        sliding
                    )
                )
            }
            is PostalElementType.Pickup -> {
                onEvent(
                    PostalPlacesBaseEvent.PickupElementClick(
                        sliding,
                        locationDetails.pickupDomainModel
                    )
                )
            }
            // A mailbox item must carry a title and a snippet; the !! throws NullPointerException
            // otherwise.
            PostalElementType.MailBox -> {
                onEvent(
                    PostalPlacesBaseEvent.MailboxElementClick(
                        locationDetails.title!!,
                        locationDetails.snippet!!,
                        locationDetails.position.latitude,
                        locationDetails.position.longitude,
                        sliding
                    )
                )
            }
        }
    }

    /**
     * Rx search that the view model can cancel. Results do not move the camera, because the search
     * is already centred on the given position.
     */
    private fun getPostOfficesByPosition(latitude: Double, longitude: Double) {
        locatorStateLiveData.value = LocatorViewState.Loading

        compositeDisposable.add(
            repository.getPostOfficesByPosition(latitude, longitude)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        performMappingAndUpdateLiveDatas(it)
                    },
                    {
                        it.printStackTrace()
                        // Posted directly rather than through showSearchError: once the Rx chain
                        // is disposed its callbacks no longer run.
                        locatorStateLiveData.value = LocatorViewState.Error(ERROR_MESSAGE)
                    }
                )
        )
    }

    /**
     * Dispatches a position search by the selected type. Retrieval points and mailboxes need a
     * Context, and both throw IllegalArgumentException when it is null.
     */
    private fun getSelectedPostalElementsByPosition(
        latitude: Double,
        longitude: Double,
        ctx: Context?
    ) {
        when (val type = selectedPostalElementType) {
            PostalElementType.PostOffice -> getPostOfficesByPosition(latitude, longitude)
            is PostalElementType.RetrievalPoint -> {
                if (ctx == null) throw IllegalArgumentException("Context must be provided for retrieval point search")
                // Once a non-default filter is applied, later position searches for retrieval
                // points keep using it. With All/All/All, the plain retrieval search runs instead.
                if (currentFilterViewState != defaultFilter()) {
                    getPostOfficesByFilter(latitude, longitude, ctx)
                } else {
                    getRetrievalPointsByPosition(latitude, longitude, type.retrievalDeposit, ctx)
                }
            }
            is PostalElementType.Pickup -> getPickupsByPosition(latitude, longitude)
            PostalElementType.MailBox -> {
                if (ctx == null) throw IllegalArgumentException("Context must be provided for mailbox search")
                getMailBoxesByPosition(latitude, longitude, ctx)
            }
        }
        // Recorded as soon as the search starts, whatever its outcome, so the next distance check
        // measures from this point.
        previousLoadLocation = buildLocation(latitude, longitude)
    }

    /**
     * Keyword searches pass both the raw text and any postal code found in it, except pickups,
     * which get the raw text only.
     */
    private fun getSelectedPostalElementsByKeyword(searchInputText: String, ctx: Context) {
        when (val type = selectedPostalElementType) {
            PostalElementType.PostOffice -> getPostOfficesByKeyword(
                searchInputText,
                getPostalCodeOrEmptyString(searchInputText)
            )
            is PostalElementType.RetrievalPoint -> getRetrievalPointsByKeyword(
                searchInputText,
                getPostalCodeOrEmptyString(searchInputText),
                type.retrievalDeposit,
                ctx
            )
            is PostalElementType.Pickup -> getPickupsByKeyword(searchInputText)
            PostalElementType.MailBox -> getMailBoxesByKeyword(
                searchInputText,
                getPostalCodeOrEmptyString(searchInputText)
            )
        }
    }

    /**
     * Leaves the filter screen first, then stores the filter and searches. For example, Map shown,
     * then LaunchFilterScreen gives previous = Map and current = Filter, and ApplyFilter then
     * gives current = Map and previous = Filter. The restored fragment is stored but not posted
     * here.
     */
    private fun onApplyFilterEvent(
        filterType: FilterType,
        filterDay: FilterDay,
        filterHour: FilterHour,
        ctx: Context
    ) {
        updateCurrentViewStateWithNewFragment(previousLoadedFragment!!)
        currentFilterViewState = LocatorFilterViewState(filterType, filterDay, filterHour)
        getSelectedPostalElementsByFilter(ctx)
    }

    /**
     * Only records the position; no search starts here.
     */
    private fun onCameraMovedEvent(latitude: Double, longitude: Double) {
        currentCameraLocation = buildLocation(latitude, longitude)
    }

    /**
     * Only retrieval points are searched by filter; for other types the filter is stored and
     * nothing loads.
     */
    private fun getSelectedPostalElementsByFilter(ctx: Context) {
        when (selectedPostalElementType) {
            is PostalElementType.RetrievalPoint -> {
                // Centre fallback order: camera, last load, user location. If all three are null,
                // the !! throws.
                val centerLat =
                    (currentCameraLocation ?: previousLoadLocation)?.latitude ?: currentUserLocation!!.latitude
                val centerLong =
                    (currentCameraLocation ?: previousLoadLocation)?.longitude ?: currentUserLocation!!.longitude
                getPostOfficesByFilter(centerLat, centerLong, ctx)
            }
            else -> {}
        }
    }

    /**
     * Three outcomes. Checked with no local favourites: both favourites flags are true and nothing
     * is filtered. Checked with favourites: the filtered map and list are posted, with
     * favouritesActive true and favouritesFilterActive false. Unchecked: the full states are
     * restored and both flags are false.
     */
    private fun onFavouritesFilterChangeEvent(filterChecked: Boolean) {
        val localFavourites = getLocalFavouriteOffices()

        var favouritesActive = false
        val favouritesFilterActive: Boolean

        if (filterChecked) {
            if (localFavourites.isEmpty()) {
                favouritesActive = true
                favouritesFilterActive = true
            } else {
                val mapViewContent = currentMapViewState as LocatorMapViewState.Content
                val mapFavouritesContent =
                    favouritesInCurrentMapElements(mapViewContent.content)
                currentMapFavouritesViewState =
                    LocatorMapViewState.Content(LocatorMapContentState(mapFavouritesContent))
                // Posted directly rather than through setMapViewState, so
                // currentMapFavouritesViewState stays non-null; markAsFavourite reads that as
                // "filter showing".
                mapViewStateLiveData.value = currentMapFavouritesViewState


                val listViewContent = currentListViewState as PostalPlacesListViewState.Content
                val listFavouritesContent =
                    calculateFavouritesListElements(listViewContent.content)
                currentListFavouritesViewState =
                    PostalPlacesListViewState.Content(PostalPlacesListContentState(listFavouritesContent, showIndicativeTxt()))

                listViewStateLiveData.value = currentListFavouritesViewState

                favouritesActive = true
                favouritesFilterActive = false
            }
        } else {
            favouritesActive = false
            favouritesFilterActive = false
            // These setters also clear both favourites states.
            setMapViewState(currentMapViewState)
            setListViewState(currentListViewState)
        }

        // The core state is rebuilt from the flags above; the favourites-button flag comes from
        // the previous state.
        val locatorViewContent =
            LocatorDomainToViewStateMapper().map(
                selectedPostalElementType,
                getFilterType(),
                getCurrentLoadedFragment(),
                localFavourites.isNotEmpty(),
                favouritesFilterActive = favouritesFilterActive,
                favouritesActive = favouritesActive,
                favouritesButtonActive = getCurrentIsFavActive()
            )

        val newState = LocatorViewState.Content(locatorViewContent)

        locatorStateLiveData.value = newState

        updateCurrentViewState(newState)
    }

    /**
     * Only mailbox lists show the indicative text.
     */
    private fun showIndicativeTxt(): Boolean {
        return selectedPostalElementType == PostalElementType.MailBox
    }

    /**
     * Switching to Filter saves the outgoing fragment as previousLoadedFragment. The stored filter
     * is posted so that the filter screen shows the current choices.
     */
    private fun onLaunchFilterScreenEvent() {
        updateCurrentViewStateWithNewFragment(FragmentToShow.Filter)

        locatorStateLiveData.value = currentLocatorViewState
        filterViewStateLiveData.value = currentFilterViewState
    }

    /**
     * From the filter screen this returns to the saved fragment; from any other fragment it
     * re-posts the current state unchanged.
     */
    private fun onBackPressEvent() {
        if (getCurrentLoadedFragment() == FragmentToShow.Filter) {
            updateCurrentViewStateWithNewFragment(previousLoadedFragment!!)
        }
        locatorStateLiveData.value = currentLocatorViewState
    }

    /**
     * Keyword results move the camera to their centre; errors go through showSearchError.
     */
    private fun getPostOfficesByKeyword(city: String, postCode: String) {
        locatorStateLiveData.value = LocatorViewState.Loading

        repository.getPostOfficesByKeyword(city, postCode, object :
            SingleObserver<List<PostalElement>> {
            override fun onSuccess(t: List<PostalElement>) {
                performMappingAndUpdateLiveDatas(t, true)
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {
                e.printStackTrace()
                showSearchError()
            }
        })
    }

    /**
     * Position search, so the camera stays where it is.
     */
    private fun getRetrievalPointsByPosition(
        latitude: Double,
        longitude: Double,
        retDep: RetrievalDeposit,
        ctx: Context
    ) {
        locatorStateLiveData.value = LocatorViewState.Loading

        repository.getRetrievalPointsByPosition(latitude, longitude, retDep, ctx,
            object : SingleObserver<List<PostalElement>> {
                override fun onSuccess(t: List<PostalElement>) {
                    performMappingAndUpdateLiveDatas(t)
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showSearchError()
                }
            })
    }

    /**
     * Casts the selected type to RetrievalPoint, so it may only be called while that type is
     * selected, as both callers check. Unlike the other searches it posts no Loading state, and
     * its results move the camera.
     */
    private fun getPostOfficesByFilter(latitude: Double, longitude: Double, ctx: Context) {
        repository.getPostOfficesByFilter(
            currentFilterViewState.filterType,
            currentFilterViewState.filterDay,
            currentFilterViewState.filterHour,
            (selectedPostalElementType as PostalElementType.RetrievalPoint).retrievalDeposit,
            ctx,
            latitude,
            longitude,
            object : SingleObserver<List<PostalElement>> {
                override fun onSuccess(t: List<PostalElement>) {
                    performMappingAndUpdateLiveDatas(t, true)
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showSearchError()
                }
            }
        )
    }

    /**
     * Keyword search for retrieval points of the selected deposit; results move the camera.
     */
    private fun getRetrievalPointsByKeyword(
        city: String,
        postCode: String,
        retDep: RetrievalDeposit,
        ctx: Context
    ) {
        locatorStateLiveData.value = LocatorViewState.Loading

        repository.getRetrievalPointsByKeyword(city, postCode, retDep, ctx,
            object : SingleObserver<List<PostalElement>> {
                override fun onSuccess(t: List<PostalElement>) {
                    performMappingAndUpdateLiveDatas(t, true)
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showSearchError()
                }
            })
    }

    /**
     * Rx search that the view model can cancel. Results do not move the camera.
     */
    private fun getPickupsByPosition(latitude: Double, longitude: Double) {
        locatorStateLiveData.value = LocatorViewState.Loading

        compositeDisposable.add(
            repository.getPickupsByPosition(latitude, longitude)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        performMappingAndUpdateLiveDatas(it)
                    },
                    {
                        it.printStackTrace()
                        locatorStateLiveData.value = LocatorViewState.Error(ERROR_MESSAGE)
                    }
                )
        )
    }

    /**
     * Rx search that takes the raw input and moves the camera to the results; an empty result
     * shows a pop-up.
     */
    private fun getPickupsByKeyword(searchInputText: String) {
        locatorStateLiveData.value = LocatorViewState.Loading

        compositeDisposable.add(
            repository.getPickupsByKeyword(searchInputText)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    {
                        performMappingAndUpdateLiveDatas(it, true)
                    },
                    {
                        it.printStackTrace()
                        locatorStateLiveData.value = LocatorViewState.Error(ERROR_MESSAGE)
                    }
                )
        )
    }

    /**
     * Mailbox position search. It needs a Context, and results do not move the camera.
     */
    private fun getMailBoxesByPosition(latitude: Double, longitude: Double, ctx: Context) {
        locatorStateLiveData.value = LocatorViewState.Loading

        repository.getMailBoxesByPosition(latitude, longitude, ctx, object :
            SingleObserver<List<PostalElement>> {
            override fun onSuccess(t: List<PostalElement>) {
                performMappingAndUpdateLiveDatas(t)
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {
                e.printStackTrace()
                showSearchError()
            }
        })
    }

    /**
     * Sends the postal code when one was found, otherwise the raw text. "Lyon 69003" sends
     * "69003"; "Lyon" sends "Lyon".
     */
    private fun getMailBoxesByKeyword(city: String, postCode: String) {
        locatorStateLiveData.value = LocatorViewState.Loading

        repository.getMailBoxesByKeyword(if (postCode.isNotEmpty()) postCode else city,
            object : SingleObserver<List<PostalElement>> {
                override fun onSuccess(t: List<PostalElement>) {
                    performMappingAndUpdateLiveDatas(t, true)
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showSearchError()
                }
            })
    }

    private fun getFilterType(): FilterType {
        return currentFilterViewState.filterType
    }

    /** An error that comes after onCleared is dropped, as performMappingAndUpdateLiveDatas drops a late answer. */
    private fun showSearchError() {
        if (!compositeDisposable.isDisposed) locatorStateLiveData.value = LocatorViewState.Error(ERROR_MESSAGE)
    }

    /**
     * Order matters: the core state is mapped first, so the mapper still sees the fragment of the
     * state it replaces. The map and list then go through the setters, which clear any favourites
     * filter, so every new result shows the full set.
     */
    private fun performMappingAndUpdateLiveDatas(
        list: List<PostalElement>,
        moveCameraToLocation: Boolean = false
    ) {
        // The repository's callback searches cannot be disposed: an answer that comes after
        // onCleared is dropped.
        if (compositeDisposable.isDisposed) return
        // Core view state
        val locatorViewContent =
            LocatorDomainToViewStateMapper().map(
                selectedPostalElementType,
                getFilterType(),
                getCurrentLoadedFragment(),
                getLocalFavouriteOffices().isNotEmpty()
            )

        val newState = LocatorViewState.Content(locatorViewContent)

        locatorStateLiveData.value = newState

        updateCurrentViewState(newState)

        // Map view state
        currentMapViewState =
            LocatorMapViewState.Content(LocatorMapContentState(LocatorMapDomainToViewStateMapper().map(list)))
        setMapViewState(currentMapViewState)

        // List view state
        currentListViewState = PostalPlacesListViewState.Content(
            PostalPlacesListDomainToViewStateMapper().map(list, showIndicativeTxt())
        )
        setListViewState(currentListViewState)

        // Only keyword and filter searches pass true. Position searches with an empty result
        // therefore show no message.
        if (moveCameraToLocation) {
            if (list.isNotEmpty()) {
                // The !! assumes that calculateLocationListCenter returns a centre for any
                // non-empty list. The centre also becomes previousLoadLocation, so later camera
                // moves are measured from it.
                val center = list.map { LatLng(it.latitude, it.longitude) }.calculateLocationListCenter()!!
                locatorEffectsLiveData.value = LocatorEffects.GoToCoordinatesEffect(center.latitude,
                    center.longitude)
                previousLoadLocation = buildLocation(center.latitude, center.longitude)
            } else {
                // An empty pickup search shows a pop-up; every other type shows a message.
                if (selectedPostalElementType is PostalElementType.Pickup) {
                    locatorEffectsLiveData.value =
                        LocatorEffects.ShowPopUpEffect(NO_RESULT_MESSAGE)
                } else {
                    locatorEffectsLiveData.value =
                        LocatorEffects.ShowMessageEffect(NO_ELEMENT_MESSAGE)
                }
            }
        }
    }

    /**
     * Relies on the isFav flag of the cluster items, which markAsFavourite changes in place.
     */
    private fun favouritesInCurrentMapElements(content: LocatorMapContentState) =
        content.list.filter { it.locatorMapClusterItem.isFav }


    /**
     * Example: the list holds A (favourite) and B, and the local favourites are A, C and D. The
     * result is A, then C and D. C and D are ordered by distance from the user when that location
     * is known, otherwise by title.
     */
    private fun calculateFavouritesListElements(content: PostalPlacesListContentState): List<PostalPlacesListViewStateElement> {
        val currentFavourites = content.list.filter { it.isFavourite }
        val localFavourites = getLocalFavouriteOffices()
        val localFavouritesMappedToListElements =
            localFavourites.map { PostalPlacesListDomainToViewStateMapper().mapPostalPlaceListElement(it) }
        val localFavouritesMinusCurrentFavourites =
            localFavouritesMappedToListElements.filter { localFavourite -> currentFavourites.none { localFavourite.officeId == it.officeId } }
        val distanceMap = currentUserLocation?.let { currentUserLocation ->
            localFavouritesMinusCurrentFavourites.sortedBy { localFavourite ->
                val location = Location("")
                location.latitude = localFavourite.latitude
                location.longitude = localFavourite.longitude
                // Distance in metres from the user's location to each favourite.
                currentUserLocation.distanceTo(location)
            }
        } ?: localFavouritesMinusCurrentFavourites.sortedBy { it.officeTitle }
        return mutableListOf<PostalPlacesListViewStateElement>().apply {
            addAll(currentFavourites)
            addAll(distanceMap)
        }
    }

    /**
     * The map item's isFav flag is changed in place on the object held by currentMapViewState. The
     * list is rebuilt with the matching element copied, with the image and the flag switched. An
     * officeId found in neither leaves both unchanged.
     */
    override fun markAsFavourite(officeId: String, becomesFavourite: Boolean) {
        // A non-null filtered map state is what marks the favourites filter as showing.
        val isAFavouritesFilterActive = currentMapFavouritesViewState != null
        val currentMap =
            currentMapViewState as LocatorMapViewState.Content
        val currentMilestoneItem =
            currentMap.content.list.find { it.locatorMapClusterItem.getmCodeSite() == officeId }

        currentMilestoneItem?.locatorMapClusterItem?.isFav = becomesFavourite

        val currentList =
            currentListViewState as PostalPlacesListViewState.Content

        val resultList = currentList.content.list.map {
            if (it.officeId == officeId) {
                it.copy(
                    typeImage = if (becomesFavourite) PostalElementTypeImage.PostOfficeFavourite else PostalElementTypeImage.PostOffice,
                    isFavourite = becomesFavourite,
                )
            } else it
        }

        currentListViewState =
            PostalPlacesListViewState.Content(
                PostalPlacesListContentState(
                    resultList,
                    currentList.content.showIndicativeTxt
                )
            )

        // While filtering, an unfavourited office is removed from both filtered states. A newly
        // favourited office is not added to them.
        if (isAFavouritesFilterActive && !becomesFavourite) {

            currentMapFavouritesViewState =
                (currentMapFavouritesViewState as LocatorMapViewState.Content).let { currentFilteredMap ->
                    LocatorMapViewState.Content(
                        LocatorMapContentState(
                            currentFilteredMap.content.list.filter {
                                it.locatorMapClusterItem.getmCodeSite() != officeId
                            }
                        )
                    )
                }

            currentListFavouritesViewState =
                (currentListFavouritesViewState as PostalPlacesListViewState.Content).let { currentFilteredList ->
                    PostalPlacesListViewState.Content(
                        PostalPlacesListContentState(
                            currentFilteredList.content.list.filter { it.officeId != officeId },
                            currentFilteredList.content.showIndicativeTxt
                        )
                    )
                }
        }

        // Posts the filtered states while the filter is showing, otherwise the full ones.
        if (isAFavouritesFilterActive) {
            mapViewStateLiveData.value = currentMapFavouritesViewState
            listViewStateLiveData.value = currentListFavouritesViewState
        } else {
            setMapViewState(currentMap)
            setListViewState(currentListViewState)
        }
    }

    /**
     * Every post of a full map state ends the map favourites filter.
     */
    private fun setMapViewState(mapViewState: LocatorMapViewState) {
        mapViewStateLiveData.value = mapViewState
        currentMapFavouritesViewState = null
    }

    /**
     * Every post of a full list state ends the list favourites filter.
     */
    private fun setListViewState(listViewState: PostalPlacesListViewState) {
        listViewStateLiveData.value = listViewState
        currentListFavouritesViewState = null
    }

    fun buildLocation(lat: Double, longitude: Double): Location {
        val location = Location("currentCenterCamera")
        location.latitude = lat
        location.longitude = longitude
        return location
    }

    /**
     * True when nothing has loaded yet or the camera is more than 1000 m away. 1200 m gives true;
     * exactly 1000 m gives false.
     */
    fun distanceFromPreviousLoadLocationBigEnough(currentCameraPosition: Location): Boolean {
        return previousLoadLocation == null ||
            currentCameraPosition.distanceTo(previousLoadLocation) > minDistanceToRefresh
    }

    /**
     * Removes spaces and hyphens, then looks for five-character codes: a first part of 00–89,
     * 90–95, 2a or 2b, followed by three digits. The last match wins, so "75 001 Paris" gives
     * "75001", "1234567890" gives "67890" and "Lyon" gives "".
     */
    fun getPostalCodeOrEmptyString(inputString: String): String {
        var postalCodeString = ""
        var newStr = inputString.replace(" ", "")
        newStr = newStr.replace("à", "a")
        newStr = newStr.replace("-", "")

        val pattern: Pattern = Pattern.compile(
            "(([0-8][0-9])|(9[0-5])|(2[ab]))[0-9]{3}"
        )
        val matcher: Matcher = pattern.matcher(newStr)
        // Each find overwrites the result, so only the last match is kept.
        while (matcher.find()) {
            postalCodeString = newStr.substring(matcher.start(), matcher.end())
        }

        return postalCodeString
    }

    /**
     * The screen starts on the Map fragment, with a fixed title.
     */
    private fun initialLocatorContentState() = LocatorViewState.Content(
        LocatorViewContent(
            false,
            FragmentToShow.Map,
            null,
            "Bureaux de poste",
            false,
        )
    )

    /**
     * Falls back to Map when the state is not Content.
     */
    private fun getCurrentLoadedFragment() = when (currentLocatorViewState) {
        is LocatorViewState.Content -> (currentLocatorViewState as LocatorViewState.Content).content.fragmentToShow
        else -> FragmentToShow.Map
    }

    /**
     * The only place previousLoadedFragment is set: it takes the outgoing fragment just before the
     * state is replaced.
     */
    private fun updateCurrentViewState(viewState: LocatorViewState.Content) {
        if (currentLocatorViewState is LocatorViewState.Content) previousLoadedFragment =
            (currentLocatorViewState as LocatorViewState.Content).content.fragmentToShow
        currentLocatorViewState = viewState
    }

    /**
     * Changes only the fragment and keeps the rest of the content. Nothing is posted here.
     */
    private fun updateCurrentViewStateWithNewFragment(newFragment: FragmentToShow) {
        val oldContent = (currentLocatorViewState as LocatorViewState.Content).content
        val newContent = oldContent.copy(fragmentToShow = newFragment)
        val newViewState = LocatorViewState.Content(newContent)
        updateCurrentViewState(newViewState)
    }

    private fun getLocalFavouriteOffices(): List<PostalElement> =
        favouritesRepository.getLocalFavouriteOffices()

    /**
     * favouritesButtonActive may be null, which is read as false.
     */
    private fun getCurrentIsFavActive(): Boolean = when (currentLocatorViewState) {
        is LocatorViewState.Content -> (currentLocatorViewState as LocatorViewState.Content).content.favouritesButtonActive
        else -> false
    } ?: false

    /**
     * Returns a new instance on each call, so comparisons with it depend on equals.
     */
    private fun defaultFilter() =
        LocatorFilterViewState(FilterType.All, FilterDay.All, FilterHour.All)

    /**
     * Disposing cancels the Rx searches and sets the isDisposed flag that the callback searches
     * check.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Texts used for the Error state, the empty-pickup pop-up and the empty-result message.
     */
    private companion object {
        const val ERROR_MESSAGE =
            "Le service est momentanément indisponible. Veuillez réessayer ultérieurement."
        const val NO_RESULT_MESSAGE = "Aucun résultat. Veuillez modifier votre recherche."
        const val NO_ELEMENT_MESSAGE = "Il n'y a pas d'éléments pour votre recherche"
    }
}
