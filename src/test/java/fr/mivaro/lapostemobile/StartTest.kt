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
import org.junit.Assert.assertFalse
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
    @org.robolectric.annotation.Config(instrumentedPackages = ["androidx.constraintlayout."])  // its transitions on the app's clock
    fun onboardingWalkedToTheEndWithItsConsentAndNotificationStepsOpensHomeAndKeepsTheFlag() {
        val app = RuntimeEnvironment.getApplication()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", false)
        fr.mivaro.lapostemobile.globals.TagCoManager.disableAllConsent()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, screenAfterSplash()).setup().get()
        val decor = onboarding.window.decorView
        // Each step taps the word the next button shows, then lets the screen draw its frames (the steps animate); the page
        // then shows its own title alone, and its dot.
        val alpha = { id: Int -> onboarding.findViewById<android.view.View>(id).alpha }
        fun step(word: String, title: Int = 0, before: Int = 0) {
            tapText(onboarding, word)
            repeat(150) { fr.mivaro.lapostemobile.testing.drawFrame(listOf(decor), 16) }
            if (title != 0) assertEquals(listOf(1f, 0f), listOf(alpha(title), alpha(before)))
        }
        step("Suivant", R.id.tvRgbdTitle, R.id.tvWelcomeTitle)  // the consent step
        assertEquals(0f, alpha(R.id.tvNextStep))  // "Tout accepter" alone on the button
        step("Tout accepter", R.id.tvNotificationTitle, R.id.tvRgbdTitle)  // then the notifications step
        assertTrue(fr.mivaro.lapostemobile.globals.TagCoManager.isAllConsentEnabled())
        step("Suivant", R.id.tvShipmentTitle, R.id.tvNotificationTitle)  // notifications asked: granted here
        assertTrue(com.urbanairship.UAirship.shared().pushManager.userNotificationsEnabled)
        step("Suivant", R.id.tvShopTitle, R.id.tvShipmentTitle)
        step("Suivant", R.id.tvClientSpaceTitle, R.id.tvShopTitle)  // the button now reads "C'est parti !"
        val dots = onboarding.findViewById<fr.mivaro.lapostemobile.ui.DotsIndicator>(R.id.dotsIndicator)
        assertEquals(listOf(6, 5), listOf(dots.dotCount, dots.selectedPosition))
        step("C'est parti !")  // then Home
        assertEquals(HomePageActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(onboarding.isFinishing)
        assertTrue(SecurePreferences.getInstance(app).getBoolean(app, "showingOnBoarding", false))
    }

    /** Notifications refused at their step; a later change Airship reports (location granted) leaves push off and the step where it is. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = ["androidx.constraintlayout."])
    fun aPermissionChangeAfterTheNotificationAnswerChangesNothing() {
        val app = RuntimeEnvironment.getApplication()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", false)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, screenAfterSplash()).setup().get()
        for (word in listOf("Suivant", "Tout accepter", "Suivant", "Suivant")) {  // to the shop step, notifications refused
            tapText(onboarding, word)
            repeat(150) { fr.mivaro.lapostemobile.testing.drawFrame(listOf(onboarding.window.decorView), 16) }
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        com.urbanairship.UAirship.shared().permissionsManager.refresh(com.urbanairship.permission.Permission.LOCATION)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(com.urbanairship.UAirship.shared().pushManager.userNotificationsEnabled)
        assertEquals(fr.mivaro.lapostemobile.features.onboarding.models.OnBoardingViewState.ShopStep, onboarding.vm.onBoardingViewState.value)
    }
}
