/*
 * Starts the older tracking activities under Robolectric with the real application and follows the
 * screens they open through the shadow application's recorded intents. Robolectric records
 * startActivity calls rather than showing the next screen, so a test that needs that screen builds
 * it from the intent. Each test starts the backend server, directly or through a helper. Sign-in
 * state goes through signIn and signOut and is cleared again after each test along with Koin.
 * detailFromWidgetLink, signedInSaveForm and historyWithOneNumber build the shared starting
 * points, the last by writing the favorites table directly through DatabaseManager.
 */
package fr.mivaro.lapostemobile.suivi

import android.widget.Button
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviListActivity
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviSaveActivity
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity
import fr.mivaro.lapostemobile.reex.custom.RxCustomInputTextViewBase
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.signIn
import android.view.View
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    fun stop() {
        // Signing out after each test keeps a signed-in user from reaching the next test's
        // screens.
        signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun searchingAKnownNumberOpensItsTracking() {
        BackendServer.start()
        signOut()
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        a.findViewById<ExtendedEditText>(R.id.suivi_edit_text_number).setText("6A19283746501")
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        // nextStartedActivity stays null until the search answers and starts the next screen, so
        // it is polled. Reading an intent also removes it from the recorded list.
        val next = awaitMain("tracking") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(SuiviHomePageImplActivity::class.java.name, next.component!!.className)
        // The searched shipment travels to the next screen as a Serializable extra under this key.
        val shipment = next.getSerializableExtra("extra_searched_shipment") as Shipment
        assertEquals("6A19283746501", shipment.id)
        assertEquals("Colissimo", shipment.product)
    }

    @Test
    fun signedInANewNumberOpensItsTrackingAndAnUnknownOneIsNotFound() {
        BackendServer.start()
        signOut()
        signIn()
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        val field = a.findViewById<ExtendedEditText>(R.id.suivi_edit_text_number)
        field.setText("1K98765432101")
        // Earlier recorded intents are dropped, so the next read returns the one started by this
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        val next = awaitMain("tracking") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("1K98765432101", (next.getSerializableExtra("extra_searched_shipment") as Shipment).id)
        // The second search reuses the same field. An unknown number must open a dialog instead of
        // a new screen.
        field.setText("6A31415926535")
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        val dialog = awaitMain("not found") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() }
        // Only the start of the message is compared, because the dialog's text continues after the
        // number.
        assertTrue(shadowOf(dialog).message.startsWith("Nous ne trouvons pas d'envoi correspondant au numéro 6A31415926535"))
    }

    @Test
    fun scanningANumberOpensItsTracking() {
        BackendServer.start()
        signOut()
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.suivi_btn_open_scanbar).performClick()
        // The scan button must have started the scanner for a result, and that request is read
        // from the activity's shadow.
        val camera = shadowOf(a).nextStartedActivityForResult
        assertEquals(fr.mivaro.lapostemobile.paplr.ui.activities.LrmScannerActivity::class.java.name, camera.intent.component!!.className)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // receiveResult hands the activity an OK result with a SCAN_RESULT extra, as if the
        // scanner had read this number.
        shadowOf(a).receiveResult(camera.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("SCAN_RESULT", "6A19283746501"))
        val next = awaitMain("tracking") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("6A19283746501", (next.getSerializableExtra("extra_searched_shipment") as Shipment).id)
        // The tracking screen is built from the recorded intent so its own request for the
        // shipment runs.
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, next).setup().get()
        awaitText(detail, "Votre envoi est arrivé sur son site de distribution")
        assertTrue(texts(detail).containsAll(listOf("N°6A19283746501", "Me connecter / S’inscrire")))
    }

    /** Signed in, the save form of a shipment opened from its tracking detail (the widget's deep link). */
    private fun signedInSaveForm(): LPSuiviSaveActivity {
        // The save form is reached only through the detail screen's button, and it is built from
        // the intent that button starts.
        fr.mivaro.lapostemobile.api.clickText(detailFromWidgetLink(signedIn = true), "Enregistrer ce suivi")
        return Robolectric.buildActivity(LPSuiviSaveActivity::class.java,
            awaitMain("save") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }).setup().get()
    }

    /** The tracking detail of a shipment opened through the widget's deep link. */
    private fun detailFromWidgetLink(signedIn: Boolean): LPSuiviDetailActivity {
        BackendServer.start()
        signOut()
        if (signedIn) signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        // The deep link is set on the DeepLinkManager instance before the main activity is built.
        // The main activity reacts to it by starting the detail screen, whose intent is awaited
        // below.
        fr.mivaro.lapostemobile.deeplink.DeepLinkManager.getInstance().setCurrentDeepLink("lapostemobile://DETAIL_SUIVI/1K98765432101")
        // The main activity is not kept; only the intent it starts is used.
        Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup()
        return Robolectric.buildActivity(LPSuiviDetailActivity::class.java,
            awaitMain("detail") { shadowOf(app).nextStartedActivity }).setup().get()
    }

    @Test
    fun theWidgetsLinkShowsTheDetailWithItsEventsDate() {
        val detail = detailFromWidgetLink(signedIn = false)
        awaitText(detail, "12, déc.")  // as a French phone writes the 12th of December
    }

    @Test
    fun aTrackingLinkWithoutANumberOpensTheSearch() {
        BackendServer.start()
        signOut()
        // The link carries only its keyword, with no number after it.
        fr.mivaro.lapostemobile.deeplink.DeepLinkManager.getInstance().setCurrentDeepLink("DETAIL_SUIVI")
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        // Without a number the main activity stays on its search field instead of moving on.
        assertTrue(a.findViewById<ExtendedEditText>(R.id.suivi_edit_text_number).isShown)
    }

    @Test
    fun theSaveFormAsksForTheUsersRoleAndStays() {
        val save = signedInSaveForm()
        save.findViewById<RxCustomInputTextViewBase>(R.id.suivi_name_shipment).setText("Contrat")
        save.findViewById<View>(R.id.suivi_continuer).performClick()
        // The main looper is idled so the UI updates posted by the click run before the texts are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownTexts(save).contains("Indiquez si vous êtes l'expéditeur ou le destinataire"))
        // The notification e-mail field is absent, which shows the form did not move on without a
        // role.
        assertEquals(null, save.findViewById<View>(R.id.suivi_notification_email_edit_text))
    }

    @Test
    fun savingAShipmentWithItsNotificationsListsItAmongTheSavedOnes() {
        val app = RuntimeEnvironment.getApplication()
        val save = signedInSaveForm()
        save.findViewById<RxCustomInputTextViewBase>(R.id.suivi_name_shipment).setText("Contrat")
        save.findViewById<View>(R.id.choice_recipient).performClick()
        save.findViewById<RxCustomInputTextViewBase>(R.id.suivi_sender).setText("Paul Martin")
        save.findViewById<View>(R.id.suivi_continuer).performClick()
        // The notification e-mail field appears only after the role and sender are accepted, so it
        // is awaited.
        val email = awaitMain("notifications") { save.findViewById<RxCustomInputTextViewBase>(R.id.suivi_notification_email_edit_text) }
        email.setText("marie.durand@example.fr")
        tapText(save, "Enregistrer")
        // The list screen is built from the intent that saving starts.
        val list = Robolectric.buildActivity(LPSuiviListActivity::class.java,
            awaitMain("list") { shadowOf(app).nextStartedActivity }).setup().get()
        awaitMain("shipments listed") { shownTexts(list).firstOrNull { "1K98765432101" in it } }
        // each filter says what it filters, and the button its word
        assertTrue(shownTexts(list).containsAll(listOf("Envoyés ou reçus", "Dernier statut", "Nouveau suivi")))
        // editing it reads back what the tracking service saved for the user
        list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suivi_list_items)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.suivi_item_edit_first_infos).performClick()
        // The edit button on the first row starts the save form again, now filled from what was
        // stored.
        val edit = Robolectric.buildActivity(LPSuiviSaveActivity::class.java,
            awaitMain("edit") { shadowOf(app).nextStartedActivity }).setup().get()
        awaitMain("saved shipment read back") { shownTexts(edit).firstOrNull { "1K98765432101" in it } }
        assertTrue(shownTexts(edit).contains("Destination : NANTES"))
    }

    /**
     * The helper is fetched again from the DatabaseManager instance on each access.
     */
    private val db get() = fr.mivaro.lapostemobile.database.DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).favoriteHelper

    /** The history screen with one stored tracking number. */
    private fun historyWithOneNumber(): LPSuiviHistoriqueActivity {
        BackendServer.start()
        signOut()
        // Earlier entries of this favorite type are removed, so the history holds exactly the one
        // inserted next.
        db.deleteAllFavoriteType("SVE_NUM")
        db.insertFavorite(fr.mivaro.lapostemobile.model.FavoriteModel().apply {
            favoriteType = "SVE_NUM"; favoriteId = "1K98765432101"; favoriteData = "En cours"; status = "1"
            // The timestamp is the current time in milliseconds, stored as text.
            timestamp = System.currentTimeMillis().toString()
        })
        val a = Robolectric.buildActivity(LPSuiviHistoriqueActivity::class.java).setup().get()
        assertTrue(shownTexts(a).contains("1K98765432101"))
        return a
    }

    @Test
    fun historyListsTheStoredNumbersAndOpensTheirTracking() {
        val a = historyWithOneNumber()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        val list = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suivi_list_historique)
        // Row 0 is the only entry, and clicking it must start the detail screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = awaitMain("detail") { shadowOf(app).nextStartedActivity }
        assertEquals(LPSuiviDetailActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aMalformedNumberIsRefusedAndAnUnknownOneShowsTheProblem() {
        BackendServer.start()
        signOut()
        val a = Robolectric.buildActivity(LPSuiviMainActivity::class.java).setup().get()
        val field = a.findViewById<ExtendedEditText>(R.id.suivi_edit_text_number)
        field.setText("6A1928")
        // A number this short is refused on screen right after the click, with no wait.
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        assertTrue(shownTexts(a).contains("Veuillez saisir un numéro valide"))
        field.setText("6A99999999999")
        a.findViewById<Button>(R.id.suivi_btn_validate).performClick()
        val dialog = awaitMain("problem") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() }
        assertTrue(shadowOf(dialog).message.startsWith("Nous ne trouvons pas d'envoi correspondant au numéro 6A99999999999"))
        // Neither number started a screen: the first was refused locally and the second only
        // showed the dialog.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun savingSignedOutGoesThroughTheLoginScreenThenToTheSaveForm() {
        val detail = detailFromWidgetLink(signedIn = false)
        val app = RuntimeEnvironment.getApplication()
        detail.findViewById<View>(R.id.suivi_details_btn_enregistrer_ce_suivi).performClick()
        // Saving while signed out first asks through a dialog, and its positive button leads to
        // the login screen.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val cls = fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity::class.java
        // Intents for other classes are read and dropped while polling, until one for the login
        // activity comes.
        val login = Robolectric.buildActivity(cls, awaitMain("login") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name } }).setup().get()
        val web = login.findViewById<android.webkit.WebView>(R.id.loginview)
        fr.mivaro.lapostemobile.testing.webViewSignIn(web)
        // takeIf gives null while the login screen is still open, so the wait ends only once it is
        // finishing.
        awaitMain("back from the login") { login.isFinishing.takeIf { it } }
        // The same button pressed again after the login now opens the save form directly.
        detail.findViewById<View>(R.id.suivi_details_btn_enregistrer_ce_suivi).performClick()
        assertEquals(LPSuiviSaveActivity::class.java.name, awaitMain("save") { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun deletingTheLastStoredNumberEmptiesTheHistoryWhichOffersTheSearch() {
        val a = historyWithOneNumber()
        // While an entry exists, the search offer is not shown.
        assertTrue("Suivre un envoi" !in shownTexts(a))
        a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suivi_list_historique)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
        // The delete button removes the row from the favorites table itself, not only from the
        // screen.
        assertEquals(0, db.getAllFavorites("SVE_NUM").size)
        assertTrue(shownTexts(a).containsAll(listOf("Aucun envoi suivi", "Suivre un envoi")))
        a.findViewById<View>(R.id.txt_redirection).performClick()
        // The redirection link starts the main search activity, read at once after the click.
        assertEquals(LPSuiviMainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
