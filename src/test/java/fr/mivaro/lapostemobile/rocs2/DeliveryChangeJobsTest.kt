package fr.mivaro.lapostemobile.rocs2

import android.view.View
import backend.BackendServer
import backend.LegacyShippingBackend
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.custom.ValidatedEditText
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel
import fr.mivaro.lapostemobile.rocs2.fragments.RC2ConfirmationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Delivery change (ROCS) as the app opens it: parcel number, post office, personal information, summary, confirmation. */
@RunWith(RobolectricTestRunner::class)
class DeliveryChangeJobsTest {
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    private fun <T : View> RCMainActivity.view(id: Int): T = awaitMain("view $id") { findViewById<T>(id)?.takeIf { it.isShown } }

    @Test
    fun postOfficeChoiceWalksToTheConfirmationAndIsSaved() {
        BackendServer.start()
        RCDataModel.getInstance().reset()
        val a = Robolectric.buildActivity(RCMainActivity::class.java).setup().get()
        a.view<ValidatedEditText>(R.id.noticeNumber).setText("1A98765432109")
        a.view<ValidatedEditText>(R.id.postalCode).setText("69003")
        a.view<View>(R.id.button_validate).performClick()
        a.view<View>(R.id.linear_choix_bureau).performClick()
        clickText(a, "LYON PART DIEU")
        a.view<View>(R.id.validateButton).performClick()
        a.view<ValidatedEditText>(R.id.informations_email).setText("paul.durand@example.fr")
        a.findViewById<ValidatedEditText>(R.id.informations_name).setText("DURAND")
        a.findViewById<ValidatedEditText>(R.id.informations_surname).setText("PAUL")
        a.view<View>(R.id.informations_submit).performClick()
        awaitText(a, "mardi 22 décembre 2026")
        a.view<View>(R.id.validation_check).performClick()
        a.view<View>(R.id.summary_submit).performClick()
        awaitMain("confirmation") { a.supportFragmentManager.findFragmentById(R.id.mainFrameContainer) as? RC2ConfirmationFragment }
        awaitText(a, "8 PLACE CHARLES BERAUDIER")
        val saved = LegacyShippingBackend.parcel("1A98765432109").getAsJsonObject("data").getAsJsonObject("precedantChoix")
        assertEquals("693030", saved.get("codeRegate").asString)
        assertEquals("paul.durand@example.fr", saved.get("email").asString)
    }
}
