package fr.mivaro.lapostemobile

import fr.mivaro.lapostemobile.testing.tapText
import android.content.Intent
import android.os.Looper
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.onboarding.ConsentActivity
import fr.mivaro.lapostemobile.features.onboarding.OnBoardingActivity
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.globals.LaPosteApplication
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The app's start as Android runs it: the real Application, then the launcher screen and where it leads. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The app starts Koin; each test creates the app anew in the same JVM. */
    @After
    fun stopApp() {
        stopKoin()
    }

    private fun screenAfterSplash(): Intent {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun firstStartShowsOnboardingThenHomeOnceItIsDone() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LaPosteApplication)
        assertEquals(OnBoardingActivity::class.java.name, screenAfterSplash().component!!.className)

        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        // The first run stored "necessary trackers only" as the consent: no consent screen yet.
        assertEquals(HomePageActivity::class.java.name, screenAfterSplash().component!!.className)

        // Thirteen months later the consent is asked again.
        app.getSharedPreferences("tagcommander_consent", 0).edit()
            .putLong("consent_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(400)).commit()
        assertEquals(ConsentActivity::class.java.name, screenAfterSplash().component!!.className)
    }

    @Test
    fun onboardingWalkedToTheEndWithItsConsentAndNotificationStepsOpensHomeAndKeepsTheFlag() {
        val app = RuntimeEnvironment.getApplication()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", false)
        fr.mivaro.lapostemobile.globals.TagCoManager.disableAllConsent()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, screenAfterSplash()).setup().get()
        val decor = onboarding.window.decorView
        // Each step taps the word the next button shows, then lets the screen draw its frames on the real clock (the steps animate).
        fun step(word: String) { tapText(onboarding, word); repeat(120) { fr.mivaro.lapostemobile.testing.drawFrame(listOf(decor), 30); Thread.sleep(30) } }
        step("Suivant")  // the consent step
        step("Tout accepter")  // then the notifications step
        assertTrue(fr.mivaro.lapostemobile.globals.TagCoManager.isAllConsentEnabled())
        step("Suivant")  // notifications asked: granted here
        assertTrue(com.urbanairship.UAirship.shared().pushManager.userNotificationsEnabled)
        repeat(2) { step("Suivant") }  // shop, client space (the button now reads "C'est parti !")
        step("C'est parti !")  // then Home
        assertEquals(HomePageActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(onboarding.isFinishing)
        assertTrue(SecurePreferences.getInstance(app).getBoolean(app, "showingOnBoarding", false))
    }
}
