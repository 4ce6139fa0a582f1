/*
 * Shows the postal place detail as a sliding panel. onCreateView inflates three bindings into
 * fields the base class holds, and observeViewModel feeds each sliding-detail state from the view
 * model into the base render. The base class decides when observeViewModel runs and how a state is
 * drawn.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcLayoutPostOfficeListDetailsHeaderBinding
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcSlidingDetailsLocalisateurBinding
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcStoreWeekOpeningHoursContainerBinding

class DCpostalPlacesSlidingDetailFragment : DCpostalPlacesBaseDetailFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )
            : View? {

        // Only this binding's root is returned as the fragment view. The header and week-hours
        // bindings below use the container only for layout parameters; with attachToRoot false
        // they stay detached here.
        binding = DcSlidingDetailsLocalisateurBinding.inflate(
            inflater,
            container,
            false
        )

        dcLayoutPostOfficeListDetailsHeaderBinding = DcLayoutPostOfficeListDetailsHeaderBinding.inflate(
            inflater,
            container,
            false
        )
        dcStoreWeekOpeningHoursContainerBinding = DcStoreWeekOpeningHoursContainerBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }


    /**
     * Overrides the base hook. LiveData delivers a state only while this fragment is at least
     * started, and each state goes straight to render.
     */
    override fun observeViewModel() {
        viewModel.slidingDetailViewStateLiveData.observe(
            this,
            { slidingDetailViewState ->
                render(slidingDetailViewState)
            }
        )
    }


    companion object {
        /**
         * Creates the fragment without an arguments bundle; what it shows comes from the view
         * model it observes.
         */
        fun newInstance() = DCpostalPlacesSlidingDetailFragment()
    }

}
