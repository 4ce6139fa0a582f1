/*
 * Drives the older home screen's voice-command search under Robolectric: each test opens the home,
 * clicks its search field to start the search screen, types a phrase and fires the field's editor
 * action, then reads the next started intent to see where the phrase was routed. The helpers share
 * the main looper and the application's queue of started intents: open() builds, sets up and idles
 * an activity, and next() pops the oldest intent, so each step must read intents in the order they
 * were started. Setup starts the backend server, signs out, turns off the in-app login flag and
 * grants the microphone permission. Teardown clears the pending deep link, signs out and stops
 * Koin.
 */
package fr.mivaro.lapostemobile.vcommands

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.ccu.IdBarcodeActivity
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.deeplink.DeepLinkManager
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.webViewSignIn
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionActivity
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

/** The older home's search: a phrase typed and sent with the keyboard's own key reaches its module's screen. */
@RunWith(RobolectricTestRunner::class)
class VoiceCommandsJobsTest {

    /**
     * A getter, so it is read again on each use and gives the application Robolectric created for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by two seconds and runs every task due in that time, so
     * posted work and short delays have run before a check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    /**
     * Pops the oldest started intent. Because the declared return type is non-null, an empty queue
     * makes this call throw here instead of passing null on.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity
    /**
     * setup() takes the activity through create, start, post-create, resume and visible. The idle
     * afterwards lets the screen's posted work finish before the caller looks at it.
     */
    private fun <T : Activity> open(c: Class<T>, i: Intent): T = Robolectric.buildActivity(c, i).setup().get().also { idle() }

    @Before
    fun start() {
        BackendServer.start()
        signOut()
        UserSetting.getInstance().isLoginInApp = false
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        // The deep-link manager is a singleton, so a link set during one test would still be there
        // when the next test's home starts.
        DeepLinkManager.getInstance().setCurrentDeepLink(null)
        signOut()
        // Koin refuses a second start while a context is running, so the context the application
        // started must be stopped before the next test builds its own.
        stopKoin()
    }

    /** The home's search field opens the search screen; the phrase is sent by the field's own keyboard action. */
    private fun search(phrase: String): VoiceRecognitionSearchActivity {
        // A fresh home is built for each search. Clicking its search view records the search
        // screen's intent, which next() then hands to open().
        open(MainActivity::class.java, Intent(app, MainActivity::class.java)).window.decorView.findViewById<View>(R.id.search_vc).performClick()
        val search = open(VoiceRecognitionSearchActivity::class.java, next())
        val field = search.window.decorView.findViewById<EditText>(R.id.search_vc)
        field.setText(phrase)
        // Masking imeOptions with IME_MASK_ACTION keeps only the action the field declares, such
        // as IME_ACTION_SEARCH, so the listener gets the same code the keyboard key would send.
        field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        // Lets the search screen's answer to the phrase (a started activity or a dialog) run
        // before the test reads it.
        idle()
        return search
    }

    /** The search screen's microphone opens the listening screen. */
    private fun listening(): ActivityController<VoiceRecognitionActivity> {
        open(MainActivity::class.java, Intent(app, MainActivity::class.java)).window.decorView.findViewById<View>(R.id.search_vc).performClick()
        // Clicking the search screen's microphone view records the intent for the listening
        // screen.
        open(VoiceRecognitionSearchActivity::class.java, next()).findViewById<View>(R.id.voiceview).performClick()
        // Returns the controller rather than the activity, so a test can drive pause, stop and
        // destroy itself.
        return Robolectric.buildActivity(VoiceRecognitionActivity::class.java, next()).setup().also { idle() }
    }

    /**
     * Packs phrases the way recognition results arrive: a string list under RESULTS_RECOGNITION.
     * Called with no argument, it gives an empty list.
     */
    private fun heard(vararg phrases: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*phrases)) }

    @Test
    fun theListeningScreenShowsWhatItHearsAfterAnEmptyPartialHearing() {
        val voice = listening().get()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // An empty partial result comes first. The later non-empty one must still reach the field.
        recognizer.triggerOnPartialResults(heard())
        recognizer.triggerOnPartialResults(heard("mes suivis"))
        assertEquals("mes suivis", voice.findViewById<EditText>(R.id.partialResults).text.toString())
    }

    @Test
    fun leavingTheListeningScreenWithBackStopsTheMicrophone() {
        val voice = listening()
        // Taken before the lifecycle runs, so the check is on the recognizer this screen created.
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        voice.get().onBackPressed()
        // Under a controller, back alone does not run the lifecycle. Pause, stop and destroy are
        // driven here, as Android would after the activity finishes.
        voice.pause().stop().destroy()
        assertTrue(shadowOf(recognizer).isDestroyed)
    }

    @Test
    fun theAccountAsksToSignInThenShowsTheIdentifier() {
        val search = search("Afficher mon identifiant")
        // The phrase first starts the sign-in screen, and its URL extra must be the login URL from
        // the config.
        val signIn = next()
        assertEquals(LPConfigProvider.get(app).getLoginUrl(app), signIn.getStringExtra("URL_TO_LOAD"))
        val login = open(LoginInscriptionCcuv2Activity::class.java, signIn)
        webViewSignIn(login.findViewById(R.id.loginview))
        awaitMain("signed in") { login.isFinishing.takeIf { it } }
        // Drops the intents started during sign-in, so the next() below sees only what the search
        // starts after it gets the result.
        shadowOf(app).clearNextStartedActivities()
        // Hands the login screen's result back to the search as if Android had delivered it for
        // the sign-in request. The search then starts the identifier screen.
        shadowOf(search).receiveResult(signIn, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertEquals(IdBarcodeActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun reexOpensTheTemporaryReexOffer() {
        search("Faire suivre mon courrier")
        awaitText(open(RXMainActivity::class.java, next()), "Réexpédition temporaire nationale")
    }

    @Test
    fun aRecommendedLetterOpensPaplrThroughTheAppsLink() {
        search("Envoyer une lettre recommandée")
        val link = next()
        // The phrase gives a deep-link intent rather than a screen class.
        assertEquals("laposte://paplr", link.dataString)
        // The link is fed to a new home, which must route it on to PAPLRActivity.
        open(MainActivity::class.java, link)
        assertEquals(PAPLRActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun anOutsideServiceOffersItsSiteAndOpensItInTheBrowser() {
        search("Affranchir à domicile")
        // A service handled outside the app answers with a dialog. Its positive button leads to
        // the browser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val page = next()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Host and path are compared without the scheme, so either http or https passes.
        assertEquals("boutique.mivaro.fr/affranchissement-a-domicile/colissimo-en-ligne", page.data!!.host + page.data!!.path)
    }
}
