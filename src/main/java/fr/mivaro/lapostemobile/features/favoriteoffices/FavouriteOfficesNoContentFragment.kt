/*
 * Shows the empty favourites screen, whose button leads to the post office locator. When the
 * locator flag is set in the arguments, the button tells the hosting LocatorActivity's view model
 * to move the switch left. Otherwise it opens the locator through a Navigator. The flag defaults
 * to false, so a fragment created without arguments, as FavouriteOfficesActivity creates it,
 * always takes the Navigator path.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEvents
import fr.mivaro.lapostemobile.localisateur.activities.MovementDirection
import fr.mivaro.mcommercelib.navigator.Navigator

class FavouriteOfficesNoContentFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favourite_offices_no_content, container, false)

        view.findViewById<Button>(R.id.button_no_favourites_find_post_office).setOnClickListener {
            if (isLocatorVersion()) {
                // The cast throws ClassCastException unless the host is a LocatorActivity, so the
                // locator flag must be set only there.
                val activity = (activity as LocatorActivity)
                activity.getViewModel().onEvent(LocatorEvents.SwitchMoved(MovementDirection.Left))
            } else {
                val navigator: Navigator =
                    Navigator(childFragmentManager, context as AppCompatActivity)
                navigator.goToLocator()
            }
        }
        return view
    }

    private fun isLocatorVersion(): Boolean {
        // The null check keeps requireArguments from throwing IllegalStateException when no
        // arguments were set.
        return arguments != null
                && requireArguments().getBoolean(FRAG_EXTRA_LOCATOR_VERSION, false)
    }
}
