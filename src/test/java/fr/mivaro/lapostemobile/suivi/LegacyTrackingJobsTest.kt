package fr.mivaro.lapostemobile.suivi

import android.widget.Button
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity
import fr.mivaro.lapostemobile.testing.signOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older tracking screen as Android starts it with the real app: a known number is searched on the tracking stand-in. */
@RunWith(RobolectricTestRunner::class)
class LegacyTrackingJobsTest {
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    @Test
    fun searchingAKnownNumberOpensItsTracking() {
        BackendServer.start()
        signOut()
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        a.findViewById<ExtendedEditText>(R.id.suivi_edit_text_number).setText("6A19283746501")
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        val next = awaitMain("tracking") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(SuiviHomePageImplActivity::class.java.name, next.component!!.className)
        val shipment = next.getSerializableExtra("extra_searched_shipment") as Shipment
        assertEquals("6A19283746501", shipment.id)
        assertEquals("Colissimo", shipment.product)
    }
}
