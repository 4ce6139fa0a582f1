/*
 * Shows a list of postal places and turns taps on list rows into view-model events. The subclass
 * supplies the shared view model through initViewModel, which is called in onActivityCreated; then
 * the list view-state LiveData is observed. Each Content state rebuilds the list's adapter and
 * toggles the indicative-address notice. Taps come back through the adapter's click listener into
 * onItemClicked, which chooses an event by the element's type and always asks for the full-screen
 * detail.
 */
package fr.mivaro.lapostemobile.features.postalplaceslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalElementDetailType
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseEvent
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseViewModel
import fr.mivaro.lapostemobile.localisateur.adapters.PostalPlacesListAdapter
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import kotlinx.android.synthetic.main.fragment_postal_place_list.view.*

abstract class PostalPlaceBaseListFragment : Fragment(),
    PostalPlacesListAdapter.OnItemClickListener {

    // Assigned only when a Content state is rendered, so it must not be read before the first
    // render.
    private lateinit var postalPlacesAdapter: PostalPlacesListAdapter

    // Protected so subclasses can send their own events; it is set only once onActivityCreated has
    // run.
    protected lateinit var viewModel: PostalPlacesBaseViewModel

    abstract fun initViewModel(): PostalPlacesBaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_postal_place_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = initViewModel()

        // Observing with viewLifecycleOwner stops updates when the fragment's view is destroyed,
        // so renders only touch a live view.
        viewModel.listViewStateLiveData.observe(viewLifecycleOwner, Observer { state: PostalPlacesListViewState ->
            render(state)
        })
    }

    private fun render(viewState: PostalPlacesListViewState) {
        when (viewState) {
            is PostalPlacesListViewState.Content -> renderContent(viewState.content)
        }
    }

    private fun renderContent(contentState: PostalPlacesListContentState) {
        // A new adapter and layout manager are made on every Content state, so the list is fully
        // rebuilt instead of updated in place.
        postalPlacesAdapter = PostalPlacesListAdapter(contentState.list, getOnElementClickListener())
        view!!.locator_list.layoutManager = LinearLayoutManager(activity)
        view!!.locator_list.adapter = postalPlacesAdapter

        // The notice is shown or hidden on every render, so it follows the latest state's flag
        // rather than keeping an earlier one.
        if (contentState.showIndicativeTxt)
            view!!.indicative_addresses.show()
        else
            view!!.indicative_addresses.hide()
    }

    private fun getOnElementClickListener(): (PostalPlacesListViewStateElement) -> Unit {
        return { listViewStateElement: PostalPlacesListViewStateElement -> onItemClicked(listViewStateElement) }
    }

    override fun onItemClicked(listViewStateElement: PostalPlacesListViewStateElement) {
        val screen = PostalElementDetailType.FullScreen
        when (listViewStateElement.officeType) {
            // Post offices and retrieval points both open by id, with the element's type passed
            // along so the view model can tell them apart.
            PostalElementType.PostOffice, is PostalElementType.RetrievalPoint -> {
                viewModel.onEvent(PostalPlacesBaseEvent.OfficeOrRetrievalDepositElementClick(
                    listViewStateElement.officeType, listViewStateElement.officeId, screen
                ))
            }
            is PostalElementType.Pickup -> {
                // For pickups the whole domain element is forwarded; the mapper sets
                // pickupDomainModel only for pickup types.
                viewModel.onEvent(PostalPlacesBaseEvent.PickupElementClick(
                    screen,
                    listViewStateElement.pickupDomainModel
                ))
            }
            PostalElementType.MailBox -> {
                // Mailboxes carry their title, address and coordinates in the event itself, with
                // no id.
                viewModel.onEvent(PostalPlacesBaseEvent.MailboxElementClick(
                    listViewStateElement.officeTitle,
                    listViewStateElement.address,
                    listViewStateElement.latitude,
                    listViewStateElement.longitude,
                    screen
                ))
            }
        }
    }
}
