package fr.mivaro.lapostemobile.newsuivi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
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
import org.robolectric.Shadows.shadowOf

/** Parcel tracking as the app opens it: the Tracking entry of the bottom bar, then the search. */
@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        BackendServer.start()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun <T> awaitMain(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer: $what")
    }

    /** Home, then the Tracking entry of the bottom bar: the tracking screen. */
    private fun openTracking(): Activity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_suivi).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SuiviActivity::class.java.name, started.component!!.className)
        val suivi = Robolectric.buildActivity(SuiviActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return suivi
    }

    private fun search(suivi: Activity, number: String) {
        val field = suivi.findViewById<EditText>(R.id.tvSuiviCode)
        field.performClick()
        field.setText(number)
        suivi.findViewById<View>(R.id.ibSearchSuivi).performClick()
    }

    /** The search answer: the detail screen is started with the shipment found. */
    private fun detailOf(suivi: Activity, number: String): Shipment {
        search(suivi, number)
        val detail = awaitMain("detail of $number") { shadowOf(app).nextStartedActivity }
        assertEquals(SuiviHomePageImplActivity::class.java.name, detail.component!!.className)
        return detail.getSerializableExtra("extra_shipment_detail") as Shipment
    }

    @Test
    fun searchAKnownNumberOpensItsDetail() {
        val shipment = detailOf(openTracking(), "6A19283746501")
        assertEquals("6A19283746501", shipment.id)
        assertEquals("Colissimo", shipment.product)
        assertEquals(3, shipment.events.size)
        assertTrue(shipment.events.any { it.label == "Votre colis est arrivé sur son site de distribution." })
        assertEquals("M CLAIRE MARTIN", shipment.contextData!!.recipient!!.name)
    }

    @Test
    fun anotherCarriersNumberFallsBackToAfterShip() {
        val shipment = detailOf(openTracking(), "09876543210987")
        assertEquals("09876543210987", shipment.id)
        assertEquals("DPD France", shipment.product)
        assertEquals("Colis en cours de livraison", shipment.events.first().label)
    }

    @Test
    fun searchAnUnknownNumberShowsNotFound() {
        val suivi = openTracking()
        search(suivi, "6A00000000000")
        val message: String = awaitMain("error") {
            suivi.findViewById<TextView>(R.id.info_text_alert).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Nous ne trouvons pas d'envoi correspondant au numéro 6A00000000000. " +
            "Vérifiez votre saisie ou réessayez plus tard.", message)
        assertEquals(View.VISIBLE, suivi.findViewById<View>(R.id.info_alert_view).visibility)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
