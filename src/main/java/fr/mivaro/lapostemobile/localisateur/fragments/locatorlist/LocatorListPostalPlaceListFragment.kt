/*
 * Lists postal places for the locator screen, using the view model that its LocatorActivity host
 * owns.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorlist

import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlaceBaseListFragment
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.viewmodel.LocatorViewModel

class LocatorListPostalPlaceListFragment : PostalPlaceBaseListFragment() {

    companion object {
        fun newInstance(): LocatorListPostalPlaceListFragment = LocatorListPostalPlaceListFragment()
    }

    /**
     * Throws IllegalArgumentException when the fragment has no activity or the activity returns no
     * view model. The cast fails when the host is not a LocatorActivity.
     */
    override fun initViewModel(): LocatorViewModel {
        activity?.let { activity ->
            (activity as LocatorActivity).getViewModel()?.let { return it }
        }
        throw IllegalArgumentException("Invalid Activity")
    }
}
