package fr.mivaro.lapostemobile.ccu

import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The customer account screens as Android starts them with the real app: signed out, then signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @After
    fun stop() {
        signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun signedOutAccountOpensTheLoginScreen() {
        signOut()
        val a = Robolectric.buildActivity(AccountNotConnectedActivity::class.java).setup().get()
        a.findViewById<android.view.View>(R.id.btn_connextion).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginInscriptionCcuv2Activity::class.java.name, next.component!!.className)
        assertEquals(LPConfigProvider.get(a).getLoginUrl(a), next.getStringExtra("URL_TO_LOAD"))
    }

    @Test
    fun signedInAccountShowsTheUserAndOffersTheLogout() {
        BackendServer.start()
        signOut()
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val a = Robolectric.buildActivity(AccountConnectedActivity::class.java).setup().get()
        assertTrue(shownTexts(a).contains("Marie Durand"))
        a.findViewById<android.view.View>(R.id.menu_disconnect).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeconnexionConfirmActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)
    }
}
