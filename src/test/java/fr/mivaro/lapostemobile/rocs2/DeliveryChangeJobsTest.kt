/*
 * Drives the delivery-change activity end to end under Robolectric against the local backend
 * server, then reads what the backend stored to check the request the app sent, not only what it
 * displayed. Every flow begins in enter, which starts the server and clears the shared RCDataModel
 * before building the activity. walk adds the personal-information form to enter, address fills
 * the extra form some choices bring up, and confirm sends the request and waits for the
 * confirmation fragment. saved reads the precedantChoix object under the parcel's data from
 * LegacyShippingBackend. Koin is stopped after each test so each test starts with no running Koin
 * context.
 */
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
import fr.mivaro.lapostemobile.rocs2.fragments.RC2SummaryFragment
import fr.mivaro.lapostemobile.testing.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Delivery change (ROCS) as the app opens it: parcel number, post office or date, personal information (and address), summary, confirmation. */
@RunWith(RobolectricTestRunner::class)
class DeliveryChangeJobsTest {
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    /**
     * The block yields the view only once it is found and shown, and null otherwise, so a view
     * that exists in the layout but is still hidden is not returned yet. The result is cast to the
     * caller's T with no check at this point.
     */
    private fun <T : View> RCMainActivity.view(id: Int): T = awaitMain("view $id") { findViewById<T>(id)?.takeIf { it.isShown } }

    /** The screen with [number] and [zip] entered and Valider tapped. */
    private fun enter(number: String, zip: String): RCMainActivity {
        // The server is started before the activity exists, so its first eligibility request has
        // something to answer it.
        BackendServer.start()
        // RCDataModel is one shared instance; resetting it keeps an earlier test's parcel or
        // delivery choice out of this activity.
        RCDataModel.getInstance().reset()
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before fields are filled.
        val a = Robolectric.buildActivity(RCMainActivity::class.java).setup().get()
        a.view<ValidatedEditText>(R.id.noticeNumber).setText(number)
        a.view<ValidatedEditText>(R.id.postalCode).setText(zip)
        clickText(a, "Valider")
        return a
    }

    /** Parcel number and postal code, then [choose] the delivery, then personal information, summary, confirmation. */
    private fun walk(number: String = "1A98765432109", choose: RCMainActivity.() -> Unit): RCMainActivity {
        // The postal code is fixed. choose runs with the activity as its receiver, so the caller's
        // block picks the delivery mode through the same click helpers.
        val a = enter(number, "69003")
        a.choose()
        // Only the e-mail field is waited for. The two name fields are then looked up directly, so
        // they must already be in the layout once it is shown; a null result would throw on
        // setText.
        a.view<ValidatedEditText>(R.id.informations_email).setText("paul.durand@example.fr")
        a.findViewById<ValidatedEditText>(R.id.informations_name).setText("DURAND")
        a.findViewById<ValidatedEditText>(R.id.informations_surname).setText("PAUL")
        a.view<View>(R.id.informations_submit).performClick()
        return a
    }

    /** The address form, filled in and sent. */
    private fun address(a: RCMainActivity) {
        // Each of the three fields is waited for in turn before its text is set, and the form is
        // sent only after all are filled.
        mapOf(R.id.address_street_number to "4 AVENUE DES TESTS", R.id.address_postal_code to "69003", R.id.address_city to "LYON")
            .forEach { (id, text) -> a.view<ValidatedEditText>(id).setText(text) }
        a.view<View>(R.id.address_submit).performClick()
    }

    private fun confirm(a: RCMainActivity) {
        clickText(a, "Valider ma demande")
        // The wait ends only when mainFrameContainer holds the confirmation fragment. A request
        // the app refuses leaves the summary in place, and the wait runs out instead.
        awaitMain("confirmation") { a.supportFragmentManager.findFragmentById(R.id.mainFrameContainer) as? RC2ConfirmationFragment }
    }

    /**
     * The default number matches walk's default, so tests that use walk can call saved() with no
     * argument.
     */
    private fun saved(number: String = "1A98765432109") = LegacyShippingBackend.parcel(number).getAsJsonObject("data").getAsJsonObject("precedantChoix")

    @Test
    fun colissimoParcelWithItsRecipientKnownGoesFromTheOfficeToTheConfirmation() {
        // No walk here: after the office is chosen, confirm is reached directly, with no
        // personal-information form in between.
        val a = enter("6A12345678901", "75015")
        clickText(a, "Bureau de poste")
        clickText(a, "PARIS VAUGIRARD")
        clickText(a, "Choisir ce bureau")
        confirm(a)
        awaitText(a, "Disponible à partir du lundi 21 décembre 2026")
        // The backend must have recorded a codeRegate for this number, which is proof the choice
        // was sent and stored.
        assertEquals("751150", saved("6A12345678901").get("codeRegate").asString)
    }

    @Test
    fun anUnknownNumberShowsTheServicesMessage() {
        enter("6A99999999999", "75015")
        // The toast is polled rather than read at once, because the eligibility reply arrives
        // asynchronously.
        assertEquals("Numéro d'avis de passage inconnu.", awaitMain("toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun postOfficeChoiceWalksToTheConfirmationAndIsSaved() {
        val a = walk {
            clickText(this, "Bureau de poste")
            clickText(this, "LYON PART DIEU")
            clickText(this, "Choisir ce bureau")
        }
        // awaitText returns the texts it found; the line holding the pickup phrase is the summary
        // sentence the date is taken from.
        val summary = awaitText(a, "Colis à retirer à").first { it.contains("Colis à retirer à") }
        // The pattern matches a word, a one- or two-digit number, a word and a four-digit number.
        // \p{L} also matches accented letters, and !! fails the test if the summary holds no such
        // date.
        val day = Regex("\\p{L}+ \\d{1,2} \\p{L}+ \\d{4}").find(summary)!!.value
        // A parcel whose e-mail was given: the summary asks for neither the terms nor the e-mail again.
        assertFalse(a.findViewById<View>(R.id.validation_check).isShown || a.findViewById<View>(R.id.userEmail).isShown)
        confirm(a)
        awaitText(a, "Disponible à partir du $day") // the summary and the confirmation tell the same day
        awaitText(a, "8 PLACE CHARLES BERAUDIER")
        // Both values typed or chosen earlier in the walk must come back from the backend's stored
        // choice.
        assertEquals("693030", saved().get("codeRegate").asString)
        assertEquals("paul.durand@example.fr", saved().get("email").asString)
    }

    @Test
    fun homeDeliveryDateWalksToTheConfirmationAndIsSaved() {
        val a = walk {
            clickText(this, "À votre domicile")
            // The date is picked by its displayed text, so the date list must show exactly this
            // wording.
            clickText(this, "vendredi 18 décembre 2026")
        }
        // Home delivery leads to the address form before the summary appears.
        address(a)
        awaitText(a, "vendredi 18 décembre 2026")
        confirm(a)
        awaitText(a, "Nouvelle livraison le vendredi 18 décembre 2026")
        // The same day clicked by its written form must be stored as two-digit day, two-digit
        // month and four-digit year separated by slashes.
        assertEquals("18/12/2026", saved().get("choixDateScreen").asString)
    }

    @Test
    fun aLetterAtThePostOfficeIsRefusedUntilItsTermsAreAccepted() {
        val a = walk("1K12345678905") {
            clickText(this, "Bureau de poste")
            clickText(this, "LYON PART DIEU")
            clickText(this, "Choisir ce bureau")
        }
        address(a) // a letter asks for its recipient's address
        awaitText(a, "Lettre à retirer à")
        clickText(a, "Valider ma demande") // the terms box still empty
        // The toast is read without waiting, so the refusal must appear within the click itself,
        // with no request made.
        assertEquals("Veuillez accepter les conditions générales.", ShadowToast.getTextOfLatestToast())
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.mainFrameContainer) is RC2SummaryFragment)
        // tapText must report that it found and tapped the terms text, otherwise the test stops
        // here.
        assertTrue(tapText(a.window.decorView, "J'accepte les conditions générales de vente", box = true))
        confirm(a)
        // Once the terms are accepted, the letter's office choice is stored like a parcel's.
        assertEquals("693030", saved("1K12345678905").get("codeRegate").asString)
    }
}
