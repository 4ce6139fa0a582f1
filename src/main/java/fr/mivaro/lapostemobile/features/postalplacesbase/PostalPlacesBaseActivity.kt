/*
 * Shared base for screens listing postal places: subclasses supply the view model and the two
 * detail-fragment displays, and the base turns common view states into navigation. Subclasses must
 * call observeViewModel, or override it and call super, or these states are never rendered.
 */
package fr.mivaro.lapostemobile.features.postalplacesbase

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.abstracts.AbstractActivity
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarFragment
import fr.mivaro.lapostemobile.utils.launchFragmentReplacing

abstract class PostalPlacesBaseActivity : AbstractActivity() {
    abstract fun getViewModel(): PostalPlacesBaseViewModel

    abstract fun showFullScreenDetailFragment()

    abstract fun showSlidingDetailFragment()

    /**
     * Observes with the activity as lifecycle owner, so rendering stops once the activity is
     * destroyed.
     */
    open fun observeViewModel() {
        getViewModel().commonViewStateLiveData.observe(this) {
            commonRender(it)
        }
    }

    /**
     * Any other state falls through with no effect, leaving it to subclass observers.
     */
    private fun commonRender(viewState: PostalPlacesViewState) {
        when (viewState) {
            PostalPlacesViewState.ShowFullScreenDetail -> showFullScreenDetailFragment()
            PostalPlacesViewState.ShowSlidingDetail -> showSlidingDetailFragment()
            PostalPlacesViewState.ShowCalendar -> launchCalendarFragment()
            else -> {}
        }
    }

    private fun launchCalendarFragment() {
        val fragment = LocatorCalendarFragment.newInstance()
        launchFragmentReplacing(
            fragment,
            R.id.locator_full_screen_fragment_container,
            supportFragmentManager,
            true,
        )
    }
}
