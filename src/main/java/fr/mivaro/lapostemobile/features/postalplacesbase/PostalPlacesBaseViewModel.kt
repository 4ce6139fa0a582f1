/*
 * Base ViewModel that turns postal-place click events into LiveData view states for a screen that
 * can show a sliding detail, a full-screen detail or a calendar. onEvent dispatches each event,
 * and every detail load first sets the common view state, because that state decides which detail
 * LiveData gets the later Loading, Content or Error values. So launchDetailFragment must run
 * before setDetailLiveData. The favourites toggle reads the last detail state and the last loaded
 * domain object, persists the change and notifies the subclass through markAsFavourite. Two
 * helpers pick and format a day's opening hours.
 */
package fr.mivaro.lapostemobile.features.postalplacesbase

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.features.postalplacesdetail.FavouritesButtonMode
import fr.mivaro.lapostemobile.features.postalplacesdetail.PostalPlaceDetailItemViewContent
import fr.mivaro.lapostemobile.features.postalplacesdetail.PostalPlaceDetailItemViewState
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewState
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarViewState
import fr.mivaro.lapostemobile.localisateur.fragments.locatordetails.LocatorDetailsDomainToViewStateMapper
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply markAsFavourite; the rest of the event handling and state routing lives here.
 */
abstract class PostalPlacesBaseViewModel(
    private val officesRepository: PostOfficeRepository,
    private val favouritesRepository: FavouriteOfficesRepository
) : ViewModel() {
    /**
     * Written only through setCommonViewState, so currentCommonViewState always mirrors its latest
     * value.
     */
    val commonViewStateLiveData = MutableLiveData<PostalPlacesViewState>()
    val listViewStateLiveData: MutableLiveData<PostalPlacesListViewState> = MutableLiveData()
    val postOfficeCalendarLiveData: MutableLiveData<LocatorCalendarViewState> = MutableLiveData()
    val fullScreenDetailViewStateLiveData = MutableLiveData<PostalPlaceDetailItemViewState>()
    val slidingDetailViewStateLiveData = MutableLiveData<PostalPlaceDetailItemViewState>()

    /**
     * Mirror of the common state, read by getDetailLiveDataByType to route detail states.
     */
    private var currentCommonViewState: PostalPlacesViewState? = null
    /**
     * Last detail state emitted, read by onClickAddRemoveFavs to learn the current button mode.
     */
    private var currentDetailsViewState: PostalPlaceDetailItemViewState? = null
    /**
     * Assigned only when an office or retrieval point loads successfully; it supplies the id and
     * databaseModel for favourites.
     */
    private var currentDetailsDomainObject: PostalElement? = null


    /**
     * Each event branch ends in one private handler; the when covers all five event kinds handled
     * here.
     */
    fun onEvent(event: PostalPlacesBaseEvent) {
        when (event) {
            is PostalPlacesBaseEvent.OfficeOrRetrievalDepositElementClick -> {
                loadOfficeRetrievalDepotDetails(event.officeType, event.officeId, event.detailType)
            }
            is PostalPlacesBaseEvent.PickupElementClick -> {
                loadPickupDetails(event.detailType, event.pickupDomainModel)
            }
            is PostalPlacesBaseEvent.MailboxElementClick -> {
                loadMailboxDetails(
                    event.officeTitle,
                    event.address,
                    event.latitude,
                    event.longitude,
                    event.detailType
                )
            }
            is PostalPlacesBaseEvent.LaunchCalendar -> {
                launchCalendar(event.calendarViewState)
            }
            PostalPlacesBaseEvent.ClickAddRemoveFavs -> {
                onClickAddRemoveFavs()
            }

        }
    }

    /**
     * The detail container is shown before the type check, so an unsupported type throws
     * IllegalArgumentException after the common state has already switched.
     */
    private fun loadOfficeRetrievalDepotDetails(
        officeType: PostalElementType,
        officeId: String,
        detailType: PostalElementDetailType
    ) {
        launchDetailFragment(detailType)
        when (officeType) {
            // PostOffice is matched by equality and RetrievalPoint by type, so any RetrievalPoint
            // instance is accepted.
            PostalElementType.PostOffice, is PostalElementType.RetrievalPoint -> {
                sendDataToOfficeDetails(officeId, officeType)
            }
            else -> throw IllegalArgumentException("unsupported type in this method")
        }
    }

    private fun loadPickupDetails(
        detailType: PostalElementDetailType,
        pickupDomainModel: PostalElement?
    ) {
        launchDetailFragment(detailType)
        // Runs after launchDetailFragment, so a null model throws once the view state has already
        // changed.
        requireNotNull(pickupDomainModel) { "When launching pickup detail, pickup domain model must be provided" }
        sendDataToPickupDetails(pickupDomainModel)

    }

    private fun loadMailboxDetails(
        officeTitle: String,
        address: String,
        latitude: Double,
        longitude: Double,
        detailType: PostalElementDetailType
    ) {
        launchDetailFragment(detailType)
        // Mailbox details are built locally, with no repository call.
        sendDataToMailBoxDetails(officeTitle, address, LatLng(latitude, longitude))
    }

    /**
     * Sliding maps to ShowSlidingDetail and FullScreen to ShowFullScreenDetail; the when is
     * exhaustive over both.
     */
    private fun launchDetailFragment(detailType: PostalElementDetailType) {
        val viewState = when (detailType) {
            PostalElementDetailType.Sliding -> PostalPlacesViewState.ShowSlidingDetail
            PostalElementDetailType.FullScreen -> PostalPlacesViewState.ShowFullScreenDetail
        }
        setCommonViewState(viewState)
    }

    private fun setCommonViewState(postalPlacesViewState: PostalPlacesViewState) {
        currentCommonViewState = postalPlacesViewState
        commonViewStateLiveData.value = postalPlacesViewState
    }

    /**
     * Emits Loading right away, then Content or Error from the observer. Each emission resolves
     * its target LiveData from the common state at that moment.
     */
    private fun sendDataToOfficeDetails(officeId: String, officeType: PostalElementType) {
        setDetailLiveData(PostalPlaceDetailItemViewState.Loading)
        officesRepository.getLocationDetailsBySiteCode(
            officeId,
            officeType,
            object : SingleObserver<PostalElement> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: PostalElement) {
                    setDetailLiveData(
                        PostalPlaceDetailItemViewState.Content(
                            LocatorDetailsDomainToViewStateMapper().map(
                                t
                            )
                        )
                    )
                    // The domain object is stored after Content is emitted; the favourites toggle
                    // needs it.
                    currentDetailsDomainObject = t
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Falls back to toString when the throwable has no message.
                    setDetailLiveData(PostalPlaceDetailItemViewState.Error(e.message ?: e.toString()))
                }
            })
    }


    private fun sendDataToMailBoxDetails(title: String, address: String, position: LatLng) {

        // Fixed title, Hidden favourites button, and body, calendar and hours blocks all switched
        // off, so the favourites toggle does nothing useful for mailboxes.
        val viewState = PostalPlaceDetailItemViewContent(
            "Boîte à lettres",
            PostalElementTypeImage.Mailbox,
            title,
            address,
            isOpen = null,
            latitude = position.latitude,
            longitude = position.longitude,
            accessibilityInfo = null,
            officeServices = null,
            showCalender = false,
            calendarViewState = null,
            favouritesButtonMode = FavouritesButtonMode.Hidden,
            showBody = false,
            todayDate = null,
            showBlockLimitHoursForDeposit = false,
            showBlockWeekOpeningTimes = false,
            weekOpeningTimesShownPeriod = null,
            showWeekOpeningTimesNoHours = false,
            showSubContainerWeekHoursList = false,
            todayOpeningHours = null,
            todayOpeningHoursLabel = null,
            weekOpeningHours = emptyList(),
            limitHoursForDepositsLettersAndSmallObjects = null,
            limitHoursForDepositsColissimo = null,
            limitHoursForDepositsChronopost = null
        )

        setDetailLiveData(PostalPlaceDetailItemViewState.Content(viewState))
    }

    /**
     * After ShowCalendar, setDetailLiveData throws until a detail mode is set again.
     */
    private fun launchCalendar(calendarViewState: LocatorCalendarViewState) {
        setCommonViewState(PostalPlacesViewState.ShowCalendar)
        postOfficeCalendarLiveData.value = calendarViewState

    }

    /**
     * Does nothing unless the last detail state is Content. For example, AddToFavourites adds the
     * databaseModel, calls markAsFavourite(id, true) and re-emits with RemoveFromFavourites.
     */
    private fun onClickAddRemoveFavs() {

        (currentDetailsViewState as? PostalPlaceDetailItemViewState.Content)?.let {
            val newFavsButtonMode =
                when (it.content.favouritesButtonMode) {
                    FavouritesButtonMode.AddToFavourites -> {
                        // Requires currentDetailsDomainObject and its databaseModel to be
                        // non-null, otherwise the !! throws NullPointerException.
                        favouritesRepository.addToFavourites(currentDetailsDomainObject!!.databaseModel!!)
                        markAsFavourite(currentDetailsDomainObject!!.id, true)
                        FavouritesButtonMode.RemoveFromFavourites
                    }
                    FavouritesButtonMode.RemoveFromFavourites -> {
                        favouritesRepository.removeFromFavourites(currentDetailsDomainObject!!.id)
                        markAsFavourite(currentDetailsDomainObject!!.id, false)
                        FavouritesButtonMode.AddToFavourites
                    }
                    // A Hidden button should never send a click, so reaching this branch is
                    // treated as an illegal state.
                    FavouritesButtonMode.Hidden -> {
                        throw java.lang.IllegalArgumentException("Button mode can't be hidden in this state")
                    }
                }
            // copy keeps every other field, so only the button mode changes on screen.
            val newViewState = it.content.copy(favouritesButtonMode = newFavsButtonMode)
            setDetailLiveData(PostalPlaceDetailItemViewState.Content(newViewState))
        }
    }

    /**
     * Mapped synchronously with no Loading step; currentDetailsDomainObject is left as it was.
     */
    private fun sendDataToPickupDetails(postalElement: PostalElement) {
        val viewState = LocatorDetailsDomainToViewStateMapper().map(postalElement)

        setDetailLiveData(
            PostalPlaceDetailItemViewState.Content(viewState)
        )

    }

    /**
     * Records the state before routing it, so the toggle always sees what was last shown.
     */
    private fun setDetailLiveData(detailViewState: PostalPlaceDetailItemViewState) {
        currentDetailsViewState = detailViewState
        getDetailLiveDataByType().value = detailViewState
    }

    /**
     * ShowCalendar or a null common state reaches the else branch and throws.
     */
    private fun getDetailLiveDataByType(): MutableLiveData<PostalPlaceDetailItemViewState> {
        return when (currentCommonViewState) {
            PostalPlacesViewState.ShowSlidingDetail -> slidingDetailViewStateLiveData
            PostalPlacesViewState.ShowFullScreenDetail -> fullScreenDetailViewStateLiveData
            else -> throw IllegalArgumentException("To get to this method we must be in detail state")
        }
    }

    /**
     * Called after the repository change, with the element id and its new favourite status.
     */
    abstract fun markAsFavourite(officeId: String, becomesFavourite: Boolean)

    /**
     * Formats the date as year-month-day with hyphens in the default time zone; English locale
     * keeps ASCII digits. Returns the first entry whose date string matches exactly, or null when
     * none matches.
     */
    fun getHourByDay(currentDate: Date, hourList: ArrayList<HoraireDetails>): HoraireDetails? {
        val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentDate)
        var hour: HoraireDetails? = null
        // find hour details for day
        for (details: HoraireDetails in hourList) {
            if (details.date.equals(dateStr)) {
                hour = details
                break
            }
        }
        return hour
    }

    /**
     * An empty or null date, or an empty or null hours list, gives the localized closed text.
     * Otherwise each range has its hyphens replaced by " à " and ranges are newline-joined, so
     * ["09:00-12:00","14:00-17:00"] becomes "09:00 à 12:00\n14:00 à 17:00".
     */
    fun getHourOfToday(d: HoraireDetails, context: Context): String {
        var ret = ""
        if (TextUtils.isEmpty(d.date)) {
            ret = context.resources.getString(R.string.loc_close)
        } else {
            val horaires = d.horaires

            if (horaires != null && horaires.size > 0) {
                // replace swaps every hyphen, not only the first.
                if (horaires.size == 1) ret = horaires.get(0).replace("-", " à ")
                else {
                    for (j in 0 until horaires.size) {
                        // Adds a newline after each range except the last, so there is no trailing
                        // newline.
                        ret += if (j != horaires.size - 1)
                            horaires[j].replace("-", " à ") + "\n"
                        else
                            horaires[j].replace("-", " à ")
                    }
                }

            } else {
                // close
                ret = context.resources.getString(R.string.loc_close)
            }
        }

        return ret
    }
}
