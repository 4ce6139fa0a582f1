package fr.mivaro.lapostemobile.localisateur

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The locator as the services menu opens it (Navigator.goToLocator starts LocatorActivity): the offices nearest the
 * position the map's first fix reports, shown in the list.
 */
@RunWith(RobolectricTestRunner::class)
class LocatorJobsTest {

    @Before fun backend() { BackendServer.start() }

    @After fun stop() { stopKoin() }

    private fun <A : android.app.Activity> open(type: Class<A>) =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()

    private fun titles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.office_title).text.toString() }
    }

    @Test
    fun nearestOfficesAreListed() {
        val locator = open(LocatorActivity::class.java)
        // No map renderer under Robolectric (onMapReady never comes): the blank map stops drawing the offices.
        val map = locator.supportFragmentManager.findFragmentByTag("mapFragTag")!!
        locator.getViewModel().mapViewStateLiveData.removeObservers(map.viewLifecycleOwner)
        // The map fragment's first location fix: next to the Louvre.
        locator.getViewModel().onEvent(LocatorEvents.GetSelectedPostalElementsByPosition(48.8651, 2.3431, locator))
        locator.findViewById<View>(R.id.custom_switch).performClick()

        val list = awaitMain("offices listed") {
            locator.findViewById<RecyclerView>(R.id.locator_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        val shown = titles(list)
        assertEquals("PARIS LOUVRE", shown[0])
        assertTrue(shown.toString(), "PARIS BOURSE" in shown)
    }
}
