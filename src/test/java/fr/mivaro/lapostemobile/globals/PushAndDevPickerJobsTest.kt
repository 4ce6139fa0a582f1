/*
 * Checks two paths. The first sends the app's Firebase messaging service a new token and a
 * message, and checks where each ends up. The second runs the manifest-declared dev environment
 * picker, both as an activity and as a fragment page. The picker tests change the selected
 * environment and the saved hosts, which live past the test. So they save the original environment
 * in env, and stop puts back both the environment and the hosts.
 */
package fr.mivaro.lapostemobile.globals

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.config.preferences.ConfigPreferenceHelper
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.globals.fcm.FirebaseReceiver
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push handed to the app's messaging service, and the dev environment picker declared in the manifest. */
@RunWith(RobolectricTestRunner::class)
class PushAndDevPickerJobsTest {
    /**
     * A getter rather than a stored value, so each test reads the application Robolectric made for
     * it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * -1 means no test has saved the environment, so stop leaves it unchanged.
     */
    private var env = -1

    @After
    fun stop() {
        ConfigPreferenceHelper.getInstance(app).reset()  // the picker's saved hosts outlive the test otherwise
        // Restores the environment that was selected before the picker test changed it.
        if (env >= 0) LPConfigProvider.get().setSelectedEnvironment(env)
        // Lets the next test's application start the Koin context anew.
        stopKoin()
    }

    @Test
    fun aPushReachesAirshipAndANewTokenIsStored() {
        // Creates the service through its lifecycle, as the platform does before delivering
        // messages.
        val receiver = Robolectric.setupService(FirebaseReceiver::class.java)
        receiver.onNewToken("fcm-token-42")
        // The token is saved in the secure preferences under FCM_TOKEN. The default "" is returned
        // when nothing has been saved.
        assertEquals("fcm-token-42", SecurePreferences.getInstance(app).getString(app, "FCM_TOKEN", ""))
        // The same token is also handed on to the Airship integration.
        assertEquals("fcm-token-42", AirshipFirebaseIntegration.lastToken)
        val message = RemoteMessage(Bundle().apply { putString("com.urbanairship.push.ALERT", "Votre colis arrive") })
        receiver.onMessageReceived(message)
        // assertSame requires the very same RemoteMessage object to reach the integration, not an
        // equal one.
        assertSame(message, AirshipFirebaseIntegration.lastMessage)
    }

    @Test
    fun devPickerSavesTheChosenEnvironmentThenStartsSplash() {
        env = LPConfigProvider.get().selectedEnvironment
        val picker = Robolectric.buildActivity(LPConfigSettingsActivityImpl::class.java).setup().get()
        picker.mSelectConfigEnvSpinner.setSelection(0)  // development
        // Runs the spinner's pending selection callback before the save button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        picker.saveConfigBtn.performClick()
        // Runs the work the save click posted, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the activity start Robolectric recorded. It is null if none happened.
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, SplashScreenActivity::class.java), splash.component)
        // The splash intent must resolve, which shows the activity is declared in the manifest.
        assertNotNull(app.packageManager.resolveActivity(splash, 0))
        // The tracking service host saved for the development environment is read back from the
        // picker's preferences.
        assertEquals("https://staging.mailer.example", ConfigPreferenceHelper.getInstance(app).get(app, R.string.config_suivi_base_service_host))
    }

    /** The picker's page opened by a launcher shortcut launches the app 500 ms after it is laid out, unless it was left before. */
    @Test
    fun devPickerPageLeftBeforeItsShortcutLaunchLaunchesNothing() {
        env = LPConfigProvider.get().selectedEnvironment
        // The host activity carries the action the shortcut launches with, and the page reads it
        // from there.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java,
            android.content.Intent("fr.mivaro.lapostemobile.LOAD_CART")).setup().get()
        val page = fr.mivaro.lapostemobile.config.ui.fragments.LPConfigSettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // 100 ms is enough for layout, but still before the 500 ms launch delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))  // laid out
        host.supportFragmentManager.beginTransaction().remove(page).commitNow()  // left
        // Runs the clock past the delay. A launch still pending would now record a start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
