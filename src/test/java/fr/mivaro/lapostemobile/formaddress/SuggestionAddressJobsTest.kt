package fr.mivaro.lapostemobile.formaddress

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.formaddress.activities.SuggestionAddressActivity
import fr.mivaro.lapostemobile.formaddress.custom.GenericEditText
import fr.mivaro.lapostemobile.testing.shownTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements

/** The address suggestions as Android starts them with the real app: typed, suggested by Places, chosen and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SuggestionAddressJobsTest.ThreadedFilter::class])
class SuggestionAddressJobsTest {
    /** Filters on their own thread, as Android does (Robolectric's own shadow filters on the caller's thread). */
    @Implements(android.widget.Filter::class)
    class ThreadedFilter

    @After
    fun stop() { org.koin.core.context.stopKoin() }

    @Test
    fun aTypedAddressIsSuggestedAndTheChosenOneIsOfferedNextTime() {
        BackendServer.start()
        // the form hands the screen the address it fills in
        val form = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SuggestionAddressActivity::class.java)
            .putExtra("addressModel", fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel())
        val a = Robolectric.buildActivity(SuggestionAddressActivity::class.java, form).setup().get()
        val field = a.findViewById<LinearLayout>(R.id.autocomplete_places_container).getChildAt(0) as GenericEditText
        field.editText.setText("rue de rivo")
        Thread.sleep(2100) // the screen asks Places at most every two seconds
        field.editText.setText("rue de rivoli")
        val list = a.findViewById<RecyclerView>(R.id.address_search_result)
        val row = awaitMain("suggestion") {
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView?>(R.id.address_text) }
                .firstOrNull { it != null && "RIVOLI" in it.text.toString().uppercase() }
        }
        row.performClick()
        awaitMain("chosen") { a.isFinishing.takeIf { it } }
        val again = Robolectric.buildActivity(SuggestionAddressActivity::class.java, form).setup().get()
        assertTrue(shownTexts(again).any { "RIVOLI" in it.uppercase() })
    }

    @Test
    fun onlyAnApproximateLocationGrantedIsNotAskedAgainAndAgain() {
        BackendServer.start()
        val a = Robolectric.buildActivity(SuggestionAddressActivity::class.java).setup().get()
        val asked = org.robolectric.Shadows.shadowOf(a).lastRequestedPermission
        // the user answers the screen's request with "approximate" only
        org.robolectric.Shadows.shadowOf(a.application).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, -1))
        assertTrue(asked === org.robolectric.Shadows.shadowOf(a).lastRequestedPermission)
    }
}
