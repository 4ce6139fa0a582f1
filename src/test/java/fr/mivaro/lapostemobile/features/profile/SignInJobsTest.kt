/*
 * Robolectric tests of the account flow. The first signs in from the profile screen, checks the
 * greeting, then logs out and checks that no user object is left. The second signs in, marks the
 * stored auth state as needing a token refresh, and sends Home to the background and back until a
 * new token is stored. Setup and teardown both call signOut, and teardown stops Koin so the next
 * test's application can start it again.
 */
package fr.mivaro.lapostemobile.features.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.testing.browserRoundTrip
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Sign-in from the Profile tab, the signed-in profile and logout, against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * A getter, so each access reads the application Robolectric built for the running test rather
     * than one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        BackendServer.start()
        // Stored before any activity is built, so screens that read this flag when they are
        // created see it set.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        AppModuleViewProvider.savingConfig(app, "ConnectionConfig", Module(true, "", "connexion", null))
        // Signing out here as well as in stop() means a test does not depend on what the previous
        // one left signed in.
        signOut()
    }

    @After
    fun stop() {
        signOut()
        stopKoin()
    }

    /**
     * Robolectric's main looper is paused, so posted and delayed tasks run only when the test
     * advances it; this runs everything due within the next two seconds of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun signInFromProfileThenLogOut() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        idle()
        profile.findViewById<View>(R.id.btn_connect).performClick()
        val started = shadowOf(profile).nextStartedActivityForResult
        val login = signIn(from = started.intent)
        // Robolectric does not pass one activity's result back to its caller, so the sign-in
        // screen's result code and intent are handed to the profile by hand, as the platform would
        // on return.
        shadowOf(profile).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        idle()
        assertTrue(LPAccountManager.getInstance().isUserConnected(app))
        assertEquals("Marie Durand", profile.findViewById<TextView>(R.id.txt_welcome).text.toString())

        profile.findViewById<View>(R.id.txt_deconnect).performClick()
        browserRoundTrip(profile)
        idle()
        assertNotNull(profile.findViewById<View>(R.id.btn_connect))
        assertFalse(LPAccountManager.getInstance().isUserConnected(app))
        assertEquals(null, fr.mivaro.lapostemobile.ccu.models.UserObject.from(app))  // Marie's details are not kept for the next start
    }

    @Test
    fun backInTheForegroundTheAppRefreshesAnExpiredSession() {
        signIn()
        val before = SecurePreferences.getInstance(app).getString(app, "CURRENT_TOKEN", "")
        val auth = fr.mivaro.lapostemobile.lpmcv3library.domain.managers.AuthStateManager.getInstance(app)
        // apply sets the flag on the current state object and returns that same object, so replace
        // receives it with the flag already set.
        auth.replace(auth.current.apply { needsTokenRefresh = true })  // its access token has expired meanwhile
        val home = Robolectric.buildActivity(fr.mivaro.lapostemobile.features.homepage.HomePageActivity::class.java,
            fr.mivaro.lapostemobile.features.homepage.HomePageActivity.newIntent(app, false)).setup()
        idle()
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)  // the user leaves the app, then comes back
        home.pause().stop().restart().start().resume()
        // The block yields null until the stored token is non-empty and differs from the one read
        // before the refresh was forced, idling the looper on each try.
        fr.mivaro.lapostemobile.api.awaitMain("the refreshed token") {
            idle(); SecurePreferences.getInstance(app).getString(app, "CURRENT_TOKEN", "").takeIf { it.isNotEmpty() && it != before }
        }
        assertTrue(LPAccountManager.getInstance().isUserConnected(app))
    }
}
