/*
 * Robolectric tests that build the services menu and the consent screen, tap one control, and
 * check which activity was started or what TagCoManager now holds. start runs before each test: it
 * starts BackendServer and stores the onboarding flag in SecurePreferences before any screen is
 * built, and stop clears the global Koin context afterwards. Menu tests go through clickMenuEntry,
 * which builds a new ShortcutsActivity, lays out its list and clicks a row by its exact label. The
 * switched-off test changes the remote config default first and restores the XML defaults in a
 * finally block. Consent tests tap one of the consent screen's buttons and then check the consent
 * state and the next screen.
 */
package fr.mivaro.lapostemobile.features.homepage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.onboarding.ConsentActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.globals.TagCoManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The menu of services (opened by the bottom bar) and the consent screen's two choices. */
@RunWith(RobolectricTestRunner::class)
class MenuAndConsentJobsTest {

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

    /**
     * Runs the paused main looper's queued tasks and moves the clock on by 2 seconds, so work a
     * tap posts with a delay of up to 2 s has run before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    /**
     * nextStartedActivity removes the oldest intent from the shadow application's queue, so each
     * call uses up one started screen; it gives null when no activity was started.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    private fun clickMenuEntry(label: String): ShortcutsActivity {
        val menu = Robolectric.buildActivity(ShortcutsActivity::class.java, ShortcutsActivity.newIntent(app)).setup().get()
        idle()
        val list = menu.findViewById<RecyclerView>(R.id.rvShorcuts)
        // Only the rows that fit the measured height get child views, so a fixed 1080 by 4000 px
        // layout binds every entry; a row below that height would have no child, and first would
        // throw NoSuchElementException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The label must equal the row's whole text, line breaks included, which is why one label
        // below contains newline characters.
        val entry = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_menu).text.toString() == label }
        entry.performClick()
        idle()
        return menu
    }

    @Test
    fun menuEntriesOpenTracking() {
        clickMenuEntry("Suivre un envoi")
        assertEquals(SuiviActivity::class.java.name, nextScreen())
    }

    @Test
    fun menuEntryOpensTheShop() {
        clickMenuEntry("Commander nos produits")
        assertEquals(ShopActivity::class.java.name, nextScreen())
    }

    @Test
    fun menuEntryOfAServiceSwitchedOffShowsItsDisabledDialog() {
        Robolectric.buildActivity(ShortcutsActivity::class.java).setup().close()  // a first start; then the remote config switches tracking off
        idle()
        val config = FirebaseRemoteConfig.getInstance()
        val json = config.getString("superAppAndroid")
            .replace("\"enable\": true, \"message\": \"\", \"name\": \"Suivi\"", "\"enable\": false, \"message\": \"Suivi en maintenance\", \"name\": \"Suivi\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        // The finally block puts the XML defaults back even when a step inside throws, so the
        // rewritten default is not left in place after a failed run.
        val menu = try {
            Robolectric.buildActivity(ShortcutsActivity::class.java).setup().close()  // its fetch stores the switch
            idle()
            clickMenuEntry("Suivre un envoi")
        } finally { config.setDefaults(R.xml.remote_config_defaults) }
        // A disabled entry starts no activity; a CustomDialogFragment carrying the configured
        // message is shown in its place.
        assertEquals(null, nextScreen())
        val dialog = menu.supportFragmentManager.findFragmentByTag("CustomDialogFragment")!!
        assertTrue(dialog.requireView().findViewsWithText("Suivi en maintenance").isNotEmpty())
    }

    @Test
    fun menuEntriesOpenTheirServicesAndLinks() {
        clickMenuEntry("Activer un recommandé")
        assertEquals(fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl::class.java.name, nextScreen())
        clickMenuEntry("Modifier une livraison")
        assertEquals(fr.mivaro.lapostemobile.newsuivi.ui.activities.ColissimoWebViewActivity::class.java.name, nextScreen())
        // Each pair maps a label to the data URI the started intent must carry; passing the label
        // as the assert's message names the entry that failed.
        for ((label, link) in listOf(app.getString(R.string.menu_locator) to "https://locator.postal.example",
                "Aide & contact" to "https://aide.postal.example/", "Découvrir Digiposte" to "market://details?id=com.laposte.bnum.digiposteplus",
                "Découvrir\nJe Déménage\navec La Poste" to "market://details?id=fr.mivaro.jedemenage.twa")) {
            clickMenuEntry(label)
            assertEquals(label, link, shadowOf(app).nextStartedActivity?.dataString)
        }
    }

    /**
     * Collects the views whose text contains the given string, ignoring case, as
     * FIND_VIEWS_WITH_TEXT matches. It takes one argument, so it does not clash with View's own
     * three-argument method.
     */
    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    private fun consentScreen() = Robolectric.buildActivity(ConsentActivity::class.java).setup().get().also { idle() }

    @Test
    fun consentAcceptAllEnablesEveryTrackerThenHome() {
        consentScreen().findViewById<View>(R.id.tvAllAcceptStep).performClick()
        assertTrue(TagCoManager.isAllConsentEnabled())
        assertEquals(HomePageActivity::class.java.name, nextScreen())
    }

    @Test
    fun consentPrivacyCentreOpensTagCommanderThenHomeOnReturn() {
        // Consent is enabled first, so the assertFalse after the tap shows that the tap turned it
        // off and not that it was never set.
        TagCoManager.enableAllConsent()
        val consent = Robolectric.buildActivity(ConsentActivity::class.java).setup()
        idle()
        consent.get().findViewById<View>(R.id.buttonTagComander).performClick()
        assertFalse(TagCoManager.isAllConsentEnabled())
        assertEquals(com.tagcommander.lib.privacy.TCPrivacyCenter::class.java.name, nextScreen())
        // Pausing and then resuming the activity acts like coming back from the privacy centre,
        // and the consent screen then starts Home.
        consent.pause().resume()
        assertEquals(HomePageActivity::class.java.name, nextScreen())
    }

    @Test
    fun consentNecessaryOnlyThenHome() {
        TagCoManager.enableAllConsent()
        consentScreen().findViewById<View>(R.id.tvContinueWithoutAccept).performClick()
        assertFalse(TagCoManager.isAllConsentEnabled())
        // An isConsentOutDated check against the current time that returns false shows that the
        // necessary-only choice was saved with a current date.
        assertFalse(TagCoManager.isConsentOutDated(System.currentTimeMillis()))
        assertEquals(HomePageActivity::class.java.name, nextScreen())
    }
}
