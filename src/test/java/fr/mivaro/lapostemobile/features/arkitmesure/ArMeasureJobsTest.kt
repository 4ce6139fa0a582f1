/*
 * Walks the AR measure feature through the app's real entry points under Robolectric. These are
 * the splash screen leading to Home, the shortcuts menu, Home's discover card with its edito
 * screen, and a deep link. Helpers run the main looper and read Robolectric's queue of started
 * activities, so each step opens the next screen from the intent the previous screen started. Each
 * test that needs ARCore sets its availability, and stop resets it. The showingOnBoardingAR flag
 * in SecurePreferences starts each test as true, and every path that completes or skips the
 * onboarding must leave it false.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.ar.core.ArCoreApk
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.features.transverse.apppro.EditoMesureToolActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import io.uad.lapostearlib.ui.ar.LaPosteArActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The AR measure's entries (menu, Home's discover card, deep link), its onboarding and the flag that skips it. */
@RunWith(RobolectricTestRunner::class)
class ArMeasureJobsTest {

    /**
     * These are getters, not stored values, so each access reads the current Robolectric
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SecurePreferences.getInstance(app)

    @Before
    fun start() {
        BackendServer.start()
        prefs.saveBoolean(app, "showingOnBoarding", true)
        prefs.saveBoolean(app, "showingOnBoardingAR", true) // SecurePreferences outlives a test: a fresh install
    }

    @After
    fun stop() {
        // Resets availability to not capable after each test. A later test that does not set it
        // therefore never inherits SUPPORTED_INSTALLED from an earlier one.
        ArCoreApk.setDeviceAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE)
        // Stopping the global Koin context lets the next test start a fresh one.
        stopKoin()
    }

    /**
     * idleFor advances the main looper's clock by ms, 50 by default, and runs any delayed messages
     * that fall due in that span.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The next screen started whose class is [cls] (other starts on the way are passed over). */
    private fun started(cls: Class<*>): Intent {
        // Loops for up to 10 s. Each turn advances the looper and takes one intent off the
        // started-activity queue. An intent for another class is consumed and dropped, and the
        // thread sleeps only when the queue was empty.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == cls.name) return next
            if (next == null) Thread.sleep(20)
        }
        throw AssertionError("not started: ${cls.simpleName}")
    }

    /**
     * setup() runs create, start, post-create, resume and visible. The extra 500 ms of looper time
     * lets work posted during those callbacks finish.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle(500) }

    /** Home as the app reaches it: the splash, then the screen it starts (with the deep link it forwards). */
    private fun home(deepLink: String? = null): AppCompatActivity {
        val splash = Intent(app, SplashScreenActivity::class.java).apply { deepLink?.let { data = Uri.parse(it) } }
        Robolectric.buildActivity(SplashScreenActivity::class.java, splash).setup()
        // Five seconds of looper time let the splash's timed work run so that it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The class comes from the started intent, not a fixed class, so a deep link may lead
        // elsewhere. The discover-card test asserts that a plain start reaches HomePageActivity.
        val homeIntent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(homeIntent.component!!.className) as Class<AppCompatActivity>, homeIntent)
    }

    private fun clickItem(activity: Activity, listId: Int, textId: Int, text: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        // Robolectric draws no layout pass on its own, so the list is measured and laid out by
        // hand at 1080 by up to 6000 pixels to get child rows bound. If no bound row shows the
        // text, first throws NoSuchElementException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(textId)?.text?.toString() == text }.performClick()
    }

    private fun openMenuMesure(menu: Activity) = clickItem(menu, R.id.rvShorcuts, R.id.text_menu, "Mesurer")

    private fun walkOnboarding(onboarding: AROnBoardingActivity) {
        val next = onboarding.findViewById<TextView>(R.id.buttonNextStepAR)
        // Three presses move through the intermediate steps, with 2 s of looper time each for
        // transitions. The button must then show the final label, and the fourth press ends the
        // onboarding.
        repeat(3) { next.performClick(); idle(2000) }
        assertEquals("C'est parti !", next.text.toString())
        next.performClick()
    }

    private fun dialogTitle(activity: AppCompatActivity): String {
        // The cast fails on null, so callers first wait until a fragment with this tag exists.
        val dialog = activity.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as DialogFragment
        idle()
        return dialog.requireView().findViewById<TextView>(R.id.tvDialogTitle).text.toString()
    }

    @Test
    fun menuMesureShowsTheOnboardingOnceThenOpensTheArScreenWhichFindsNoArHere() {
        ArCoreApk.setDeviceAvailability(ArCoreApk.Availability.SUPPORTED_INSTALLED)
        val home = home()
        home.findViewById<View>(R.id.navigation_menu).performClick()
        val menu = open(ShortcutsActivity::class.java, started(ShortcutsActivity::class.java))
        openMenuMesure(menu)
        val onboarding = open(AROnBoardingActivity::class.java, started(AROnBoardingActivity::class.java))
        // The flag is still true while the onboarding is on screen. It becomes false only once the
        // onboarding has been completed.
        assertTrue(prefs.getBoolean(app, "showingOnBoardingAR", true))

        walkOnboarding(onboarding)
        started(LaPosteArActivity::class.java)
        assertFalse(prefs.getBoolean(app, "showingOnBoardingAR", true))

        // The next time the menu goes straight to the measure screen.
        openMenuMesure(menu)
        val arIntent = started(LaPosteArActivity::class.java)
        // The queue is empty after the AR screen's intent, which shows that the second entry went
        // straight there without starting the onboarding.
        assertNull(shadowOf(app).nextStartedActivity)

        // This host has no AR camera: the measure screen's own check falls back to the ruler and says why.
        ArCoreApk.setDeviceAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE)
        // Camera permission is granted up front so that no permission request stands between
        // opening the screen and the device check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ar = open(LaPosteArActivity::class.java, arIntent)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s of wall time for the library's dialog view to become visible.
        while (ar.findViewById<View>(io.uad.lapostearlib.R.id.dialog).visibility != View.VISIBLE && System.currentTimeMillis() < end) idle()
        assertEquals("Votre appareil n'est pas compatible avec la réalité augmentée.",
            ar.findViewById<TextView>(io.uad.lapostearlib.R.id.tvDialogTitle).text.toString())
        assertEquals(View.VISIBLE, ar.findViewById<View>(io.uad.lapostearlib.R.id.flRuler).visibility)
    }

    @Test
    fun homeDiscoverMesureCardOpensTheOnboardingOrSkipsItOnceSeen() {
        ArCoreApk.setDeviceAvailability(ArCoreApk.Availability.SUPPORTED_INSTALLED)
        val home = home()
        assertEquals(HomePageActivity::class.java, home.javaClass)
        // The card is found by the text of a string resource, so the match follows whatever value
        // that resource holds.
        clickItem(home, R.id.recyclerView_discover, R.id.discover_title, app.getString(R.string.mesure_tool_discover_title))
        val edito = open(EditoMesureToolActivity::class.java, started(EditoMesureToolActivity::class.java))

        edito.findViewById<View>(R.id.open_mesure).performClick()
        // Skipping at the first step also clears the flag, so the second tap on the edito button
        // goes straight to the AR screen.
        open(AROnBoardingActivity::class.java, started(AROnBoardingActivity::class.java))
            .findViewById<View>(R.id.tvGoModule).performClick() // "Passer"
        started(LaPosteArActivity::class.java)
        assertFalse(prefs.getBoolean(app, "showingOnBoardingAR", true))

        edito.findViewById<View>(R.id.open_mesure).performClick()
        started(LaPosteArActivity::class.java)
    }

    @Test
    fun menuMesureOnThisDeviceWithoutArShowsTheNotCompatiblePopin() {
        // This test does not set availability and expects the not-capable outcome: a dialog
        // instead of any started screen.
        home().findViewById<View>(R.id.navigation_menu).performClick()
        val menu = open(ShortcutsActivity::class.java, started(ShortcutsActivity::class.java)) as AppCompatActivity
        openMenuMesure(menu)
        val end = System.currentTimeMillis() + 5000
        while (menu.supportFragmentManager.findFragmentByTag("CustomDialogFragment") == null && System.currentTimeMillis() < end) idle()
        assertEquals("Appareil non compatible", dialogTitle(menu))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun mesureDeepLinkOnThisDeviceWithoutArShowsTheNotCompatiblePopinOnHome() {
        val home = home("mailapp://mesure")
        val end = System.currentTimeMillis() + 5000
        while (home.supportFragmentManager.findFragmentByTag("CustomDialogFragment") == null && System.currentTimeMillis() < end) idle()
        assertEquals("Appareil non compatible", dialogTitle(home))
        // Drains every queued start. generateSequence stops at the first null, so the list holds
        // all starts queued so far.
        val starts = generateSequence { shadowOf(app).nextStartedActivity?.component?.className }.toList()
        assertFalse(starts.toString(), AROnBoardingActivity::class.java.name in starts || LaPosteArActivity::class.java.name in starts)
        // The flag stays true because neither the onboarding nor the AR screen was reached.
        assertTrue(prefs.getBoolean(app, "showingOnBoardingAR", true))
    }

    @Test
    fun skippingTheOnboardingOnThisDeviceWithoutArStoresTheFlagAndSaysNotCompatible() {
        // The onboarding is opened directly, not through Home, since only the skip button's
        // behaviour on a device without AR is under test.
        val onboarding = open(AROnBoardingActivity::class.java, Intent(app, AROnBoardingActivity::class.java))
        onboarding.findViewById<View>(R.id.tvGoModule).performClick()
        val end = System.currentTimeMillis() + 5000
        // The toast is shown asynchronously, so this waits up to 5 s for any toast text.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) idle()

        assertEquals("Device Not compatible", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean(app, "showingOnBoardingAR", true))
        // Nothing was started, yet the flag is already false. Skipping stores the flag even when
        // the launch is refused.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
