/*
 * Shows a postal place's details full screen, with a header that appears only when the fragment's
 * arguments ask for it and whose back arrow closes the screen. onCreateView inflates the layout,
 * sets the header's visibility and wires the back arrow. Once the view exists, these helpers read
 * rootView. The content comes from the base class's render, fed by the view model's full-screen
 * state.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatordetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.postalplacesdetail.PostalPlacesBaseDetailFragment
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class PostalPlacesFullScreenDetailFragment : PostalPlacesBaseDetailFragment() {

    /**
     * Argument key read in onCreateView; a missing Bundle or key leaves the header hidden.
     */
    val fragmentExtraShowHeader = "fragmentExtraShowHeader"

    private lateinit var rootView: View

    companion object {
        fun newInstance(): PostalPlacesFullScreenDetailFragment = PostalPlacesFullScreenDetailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_postal_places_full_screen_detail, container, false)

        // When arguments is null, null is passed in, which hides the header.
        showOrHideHeader(arguments?.getBoolean(fragmentExtraShowHeader))
        initFullScreenListeners()

        return rootView
    }

    private fun showOrHideHeader(show: Boolean?) {
        val headerContainer: ViewGroup = rootView.findViewById(R.id.container_postal_element_header)
        if (show == true) {
            headerContainer.show()
        } else {
            headerContainer.hide()
        }
    }

    override fun observeViewModel() {
        // The observer is bound to the fragment's own lifecycle, so renders follow the full-screen
        // state and not the sliding one.
        viewModel.fullScreenDetailViewStateLiveData.observe(this, Observer {
            render(it)
        })
    }

    private fun initFullScreenListeners() {
        // With no attached activity, the click does nothing.
        InstrumentationCallbacks.setOnClickListenerCalled(rootView.findViewById<ImageView>(R.id.image_postal_element_header_back),
                View.OnClickListener { activity?.onBackPressed() })
    }

}
