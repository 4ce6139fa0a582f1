/*
 * Drives the PAPLR screens under Robolectric. Each test builds an activity, clicks its views and
 * reads the intent the application recorded as started. It then builds the next activity from that
 * intent, so the screens are chained by hand, one intent at a time. Tests that contact the server
 * call backend.BackendServer.start first, and asynchronous results are waited for through
 * awaitMain, which takes a label and a lambda. What the screens stored is checked on the
 * LRMDataModel singleton, and what they sent is checked on backend.LrBackend.
 */
package fr.mivaro.lapostemobile.paplr

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity
import fr.mivaro.lapostemobile.paplr.ui.codebar.LRMOCodeBar
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.LRMOServiceChoice
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import org.junit.After
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText
import fr.mivaro.lapostemobile.paplr.ui.recipient.LRMORecipientForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** PAPLR as Android starts it with the real app: signed out, it leads to the service choice, then to the barcode step. */
@RunWith(RobolectricTestRunner::class)
class PaplrJobsTest {
    /**
     * Runs after every test and clears the sign-in and the Koin context, so the next test does not
     * inherit either of them.
     */
    @After
    fun stop() {
        signOut()
        org.koin.core.context.stopKoin()
    }

    /**
     * One barcode screen serves two attempts. The first awaitMain pops the recipient-form intent
     * off the application's queue, so the final assertNull shows that the refused code started
     * nothing new.
     */
    @Test
    fun anActivableLetterTypedOpensTheRecipientFormAnUnknownOneShowsTheError() {
        backend.BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val bar = barcodeStep()
        bar.findViewById<ExtendedEditText>(R.id.codeBarEditText).setText("3L00000000017")
        bar.findViewById<android.view.View>(R.id.lrmo_scanBar_continue).performClick()
        val next = awaitMain("recipient form") { shadowOf(app).nextStartedActivity }
        assertEquals(LRMORecipientForm::class.java.name, next.component!!.className)
        // Building the recipient form from the received intent and seeing it stay open shows that
        // the intent carries what the form needs.
        assertFalse(Robolectric.buildActivity(LRMORecipientForm::class.java, next).setup().get().isFinishing)
        bar.findViewById<ExtendedEditText>(R.id.codeBarEditText).setText("3L99999999999")
        bar.findViewById<android.view.View>(R.id.lrmo_scanBar_continue).performClick()
        // takeIf turns a missing toast, or one with other text, into null, so awaitMain keeps
        // waiting until this exact message is the latest toast.
        awaitMain("error") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Service momentanément indisponible" } }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLetterAlreadyActivatedIsRefused() {
        backend.BackendServer.start()
        val bar = barcodeStep()
        bar.findViewById<ExtendedEditText>(R.id.codeBarEditText).setText("3L00000000031")
        bar.findViewById<android.view.View>(R.id.lrmo_scanBar_continue).performClick()
        // The refusal is read from the message view of the latest dialog. awaitMain waits until a
        // dialog with such a view exists.
        val shown = awaitMain("refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message) }
        assertEquals("Cette lettre recommandée a déjà été activée.", shown.text.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /**
     * Walks recipient, shipper, sending name, login, summary and confirmation, then validates the
     * same summary a second time to check that the backend refuses a reuse.
     */
    @Test
    fun theRecipientAndShipperFormsAndTheSendingNameLeadThroughTheLoginToTheSummaryWhoseValidationActivatesAndSavesTheLetterOnce() {
        backend.BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val bar = barcodeStep()
        bar.findViewById<ExtendedEditText>(R.id.codeBarEditText).setText("3L00000000062")
        bar.findViewById<android.view.View>(R.id.lrmo_scanBar_continue).performClick()
        val form = Robolectric.buildActivity(LRMORecipientForm::class.java, awaitMain("recipient form") { shadowOf(app).nextStartedActivity }).setup().get()
        // Ticks two choices, fills the recipient fields and validates. The returned intent must be
        // the shipper form.
        val shipper = fill(form, listOf(R.id.part_id_check, R.id.m_id_check), "Jean", "Martin", "12 RUE DE RIVOLI", "75001", "PARIS")
        assertEquals(fr.mivaro.lapostemobile.paplr.ui.shipper.LRMOShipperForm::class.java.name, shipper.component!!.className)
        // The street line as typed is kept in recipientAddress.streetNumber of the shared model.
        assertEquals("12 RUE DE RIVOLI", fr.mivaro.lapostemobile.paplr.model.LRMDataModel.getInstance().recipientAddress.streetNumber)
        val naming = fill(Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.shipper.LRMOShipperForm::class.java, shipper).setup().get(),
            listOf(R.id.mme_id_check), "Marie", "Durand", "3 RUE DE LA REPUBLIQUE", "69002", "LYON")
        assertEquals(fr.mivaro.lapostemobile.paplr.ui.namesending.LRMONameSending::class.java.name, naming.component!!.className)
        val name = Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.namesending.LRMONameSending::class.java, naming).setup().get()
        name.findViewById<ExtendedEditText>(R.id.nommerEditText).setText("Bail")
        tapText(name, "Continuer")
        val login = awaitMain("login") { shadowOf(app).nextStartedActivity }
        assertEquals(fr.mivaro.lapostemobile.paplr.ui.auth.LRMOLoginRegister::class.java.name, login.component!!.className)
        assertEquals("Bail", fr.mivaro.lapostemobile.paplr.model.LRMDataModel.getInstance().sendingName)
        val lrScreen = Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.auth.LRMOLoginRegister::class.java, login).setup()
        val lr = lrScreen.get()
        tapText(lr, "Se connecter")
        // "Se connecter" starts the sign-in activity for a result. The recorded intent is needed
        // later to hand the result back to this screen.
        val asked = shadowOf(lr).nextStartedActivityForResult
        assertEquals(fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity::class.java.name, asked.intent.component!!.className)
        lrScreen.pause().stop() // the sign-in screen covers it
        fr.mivaro.lapostemobile.testing.signIn()
        // Drops anything queued before the result arrives, so the summary wait below sees only
        // intents caused by the sign-in result.
        shadowOf(app).clearNextStartedActivities()
        // Delivers RESULT_OK with no data, as the sign-in screen would when it closes after a
        // successful sign-in.
        shadowOf(lr).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null)
        lrScreen.resume() // and hands back to it, signed in
        // Each intent polled is removed from the queue. Intents that are not the summary are
        // therefore discarded while waiting.
        val summaryIntent = awaitMain("summary") { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className.endsWith("LRMOSummary") } }
        assertNull(shadowOf(app).nextStartedActivity) // one summary, and the login screen closes
        assertTrue(lr.isFinishing)
        val summary = Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.summary.LRMOSummary::class.java, summaryIntent).setup().get()
        // The texts are joined with "|" so that one contains check can prove order and adjacency.
        // The names typed as "Jean Martin" must show upper-cased, as "JEAN MARTIN", after the
        // "Destinataire" label.
        val shown = shownTexts(summary).joinToString("|")
        // The joined texts are passed as the failure message, so a mismatch prints what the
        // summary showed.
        assertTrue(shown, shown.contains("Destinataire|JEAN MARTIN|12 RUE DE RIVOLI") && shown.contains("Expéditeur|MARIE DURAND|3 RUE DE LA REPUBLIQUE"))
        tapText(summary, "Valider")
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className.endsWith("LRMOConfirmation") } }
        val confirmation = Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.confirmation.LRMOConfirmation::class.java, done).setup().get()
        assertTrue(shownTexts(confirmation).containsAll(listOf("Lettre recommandée activée", "Votre lettre recommandée est activée. Déposez-la avant le :")))
        tapText(confirmation, "Retour à l'accueil")
        // Read without waiting, so the tap on "Retour à l'accueil" must start PAPLRActivity
        // synchronously.
        assertEquals(PAPLRActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // An absent extra counts as false, so this passes when the flag is missing or set to
        // false.
        assertFalse(done.getBooleanExtra("ewp_save_failed", false))
        assertEquals("ACTIVE", backend.LrBackend.paplrStatus("3L00000000062"))
        // PAPLR_SAVED is searched across all its inner maps for the barcode key. firstNotNullOf
        // throws if no inner map holds it.
        assertEquals("Bail", backend.LrBackend.PAPLR_SAVED.values.firstNotNullOf { it["3L00000000062"] })
        // Tapping Valider again on the still-open summary tries a second activation. Expecting the
        // "already used" dialog and no new start is what "once" in the test name means.
        tapText(summary, "Valider")
        awaitMain("refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message)?.takeIf { it.text.toString() == "Ce numéro de lettre recommandée a déjà été utilisé." } }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The address form of [a] filled as a user does (its choices ticked, then names and address), validated: the screen it starts. */
    private fun fill(a: android.app.Activity, choices: List<Int>, first: String, last: String, street: String, cp: String, city: String): android.content.Intent {
        // The choices are clicked before any text is set, in the same order the form's doc comment
        // gives.
        choices.forEach { a.findViewById<android.view.View>(it).performClick() }
        // Pairs each field id with its text and assigns it through TextView.text, which also
        // covers EditText subclasses.
        mapOf(R.id.first_name_id to first, R.id.last_name_id to last, R.id.street_id to street, R.id.postal_code to cp, R.id.locality_id to city)
            .forEach { (id, text) -> a.findViewById<android.widget.TextView>(id).text = text }
        a.findViewById<android.view.View>(R.id.validate_buttton_id).performClick()
        // If the wait fails, an AssertionError is rethrown carrying the form's shown texts and the
        // latest toast, so a rejected validation tells which field or message blocked it.
        return try { awaitMain("next screen") { shadowOf(a.application).nextStartedActivity } } catch (e: AssertionError) { throw AssertionError("shown: " + shownTexts(a) + " " + ShadowToast.getTextOfLatestToast()) }
    }

    /**
     * Signs out, then starts PAPLRActivity and pops the service choice it queues. Tapping
     * button_part then opens LRMOCodeBar, which is returned while still alive so a test can submit
     * several codes on it.
     */
    private fun barcodeStep(): LRMOCodeBar {
        signOut()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(PAPLRActivity::class.java).setup()
        val choice = Robolectric.buildActivity(LRMOServiceChoice::class.java, shadowOf(app).nextStartedActivity).setup().get()
        choice.findViewById<android.view.View>(R.id.button_part).performClick()
        return Robolectric.buildActivity(LRMOCodeBar::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Discover screen: its shop button must open BoutiqueActivity with a product query, and back
     * must finish it.
     */
    @Test
    fun theServiceChoiceOpensTheDiscoverScreenWhoseFirstPageLeadsToTheLetterShop() {
        signOut()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(PAPLRActivity::class.java).setup()
        val choice = Robolectric.buildActivity(LRMOServiceChoice::class.java, shadowOf(app).nextStartedActivity).setup().get()
        choice.findViewById<android.view.View>(R.id.discoverService).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(fr.mivaro.lapostemobile.paplr.ui.discover.LRMODiscoverService::class.java.name, next.component!!.className)
        val discover = Robolectric.buildActivity(fr.mivaro.lapostemobile.paplr.ui.discover.LRMODiscoverService::class.java, next).setup().get()
        assertTrue(shownTexts(discover).contains("Achetez vos lettres recommandées mobiles en bureau de poste ou sur la boutique."))
        discover.findViewById<android.view.View>(R.id.lrmo_button).performClick()
        val shop = shadowOf(app).nextStartedActivity
        assertEquals(fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity::class.java.name, shop.component!!.className)
        // The query extra is deserialized as MCMProductQuery, and its filter must equal this exact
        // string.
        assertEquals("::allCategories:195", (shop.getSerializableExtra("query") as fr.mivaro.lapostemobile.api.query.MCMProductQuery).filter)
        discover.onBackPressed()
        assertTrue(discover.isFinishing)
    }

    /**
     * With no user signed in, PAPLRActivity must first start LRMOServiceChoice, and button_part
     * there must start LRMOCodeBar.
     */
    @Test
    fun signedOutStartLeadsToTheServiceChoiceThenTheBarcode() {
        signOut()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(PAPLRActivity::class.java).setup()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LRMOServiceChoice::class.java.name, next.component!!.className)
        val choice = Robolectric.buildActivity(LRMOServiceChoice::class.java, next).setup().get()
        assertTrue(shownTexts(choice).contains("Lettre recommandée 50 g - à l'unité"))
        choice.findViewById<android.view.View>(R.id.button_part).performClick()
        assertEquals(LRMOCodeBar::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
