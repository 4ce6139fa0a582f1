/*
 * Shows a postal place's details inside the sliding panel. It inflates a plain layout and renders
 * each state that the view model emits for the sliding detail. Drawing is left to the base class's
 * render.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatordetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.postalplacesdetail.PostalPlacesBaseDetailFragment

class PostalPlacesSlidingDetailFragment : PostalPlacesBaseDetailFragment() {

    companion object {
        fun newInstance(): PostalPlacesSlidingDetailFragment = PostalPlacesSlidingDetailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sliding_details_localisateur, container, false)
    }

    override fun observeViewModel() {
        viewModel.slidingDetailViewStateLiveData.observe(this, Observer {
            render(it)
        })
    }

}
