/*
 * Loads the user's favourite post offices with Rx and publishes two states: the screen state on
 * activityViewStateLiveData and the list state on the inherited listViewStateLiveData.
 * getFavouritePostOffices sets Loading, fetches on subscribeScheduler, then on observeScheduler
 * picks NoContent, ShowList with a mapped list, or Error. markAsFavourite edits the last list
 * published through setListViewState, so a loaded Content list must exist first. A removed office
 * is kept so that marking it again can append it back. Subscriptions live in compositeDisposable
 * until onCleared.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseViewModel
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListContentState
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListDomainToViewStateMapper
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewState
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewStateElement
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FavouriteOfficesViewModel(
    private val favouriteOfficesRepository: FavouriteOfficesRepository,
    officesRepository: PostOfficeRepository,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : PostalPlacesBaseViewModel(officesRepository, favouriteOfficesRepository) {

    val activityViewStateLiveData = MutableLiveData<FavouriteOfficesViewState>()

    /**
     * Copy of the last list state given to setListViewState, read back by markAsFavourite.
     */
    private var currentListViewState: PostalPlacesListViewState? = null

    /**
     * Holds only the most recently removed element; a second removal overwrites it.
     */
    private var deletedFavourite: PostalPlacesListViewStateElement? = null

    private val compositeDisposable = CompositeDisposable()

    fun getFavouritePostOffices(
        customerId: String?,
        ccuToken: String,
        isUserConnected: Boolean,
        isGpsLocationActivated: Boolean
    ) {
        // Set before the fetch starts, so observers see Loading until a result or an error
        // arrives.
        activityViewStateLiveData.value =
            FavouriteOfficesViewState.Loading
        compositeDisposable.add(
            favouriteOfficesRepository.getFavouriteOffices(customerId, ccuToken, isUserConnected)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { favouriteOffices ->
                        if (favouriteOffices.isEmpty()) {
                            activityViewStateLiveData.value =
                                FavouriteOfficesViewState.Content(
                                    FavouriteOfficesContentState.NoContent
                                )
                        } else {
                            activityViewStateLiveData.value =
                                FavouriteOfficesViewState.Content(FavouriteOfficesContentState.ShowList)
                            if (isGpsLocationActivated) {
                                // With location on, offices reach the mapper in the order the
                                // repository returned them.
                                setListViewState(PostalPlacesListViewState.Content(PostalPlacesListDomainToViewStateMapper().map(favouriteOffices, false)))
                            } else {
                                // Without location, offices are listed by name
                                setListViewState(PostalPlacesListViewState.Content(PostalPlacesListDomainToViewStateMapper().map(favouriteOffices.sortedBy { it.name }, false)))
                            }
                        }
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                        // Falls back to toString() when the throwable has no message, so Error
                        // always carries text.
                        activityViewStateLiveData.value = FavouriteOfficesViewState.Error(t.message ?: t.toString())
                    })
        )
    }

    override fun markAsFavourite(officeId: String, becomesFavourite: Boolean) {
        (currentListViewState as PostalPlacesListViewState.Content).content.let {
            if (!becomesFavourite) {
                // For list [A, B, C] and B's officeId, B is stored here and the list becomes [A,
                // C].
                deletedFavourite = it.list.firstOrNull { element -> element.officeId == officeId }
                setListViewState(
                    PostalPlacesListViewState.Content(
                        PostalPlacesListContentState(
                            it.list.filter { element -> element.officeId != officeId },
                            showIndicativeTxt = false
                        )
                    )
                )
            } else {
                // The stored element is appended at the end, so [A, C] becomes [A, C, B] rather
                // than B going back to its old position.
                setListViewState(
                    PostalPlacesListViewState.Content(
                        PostalPlacesListContentState(
                            it.list + deletedFavourite!!,
                            showIndicativeTxt = false
                        )
                    )
                )
            }
        }
    }

    /**
     * Updates the private copy and the LiveData together, so markAsFavourite edits what the list
     * view last received.
     */
    private fun setListViewState(viewState: PostalPlacesListViewState) {
        currentListViewState = viewState
        listViewStateLiveData.value = viewState
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops a pending fetch from writing to LiveData after the ViewModel is
        // cleared.
        compositeDisposable.dispose()
    }
}
