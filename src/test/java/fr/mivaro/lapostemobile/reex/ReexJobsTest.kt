package fr.mivaro.lapostemobile.reex

import android.content.Intent
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity
import fr.mivaro.lapostemobile.reex.fragments.RXPresentationFragment
import fr.mivaro.lapostemobile.reex.models.RXDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mail forwarding (REEX) as Android starts it with the real app (the reminder's extra): its first step with the prices from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReexJobsTest {
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    @Test
    fun temporaryForwardingShowsItsPresentationWithThePrices() {
        BackendServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), RXMainActivity::class.java)
            .putExtra(RXMainActivity.ARG_PREVENT_ME, "reexTEMP")
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.rx_container) is RXPresentationFragment)
        val temp = RXDataModel.getInstance().rxTempDataModel
        awaitMain("prices") { temp.priceRxTempNationalOneMonth.takeIf { it > 0f } }
        assertEquals(29f, temp.priceRxTempNationalOneMonth)
        assertEquals(119f, temp.priceRxTempNationalTwelveMonths)
        assertFalse(a.isFinishing)
    }
}
