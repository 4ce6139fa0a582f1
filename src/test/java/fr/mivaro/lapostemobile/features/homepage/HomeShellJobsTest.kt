package fr.mivaro.lapostemobile.features.homepage

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.features.transverse.apppro.EditoAppproActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Home and its bottom bar, as the app opens them after the splash. */
@RunWith(RobolectricTestRunner::class)
class HomeShellJobsTest {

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

    private fun openHome(): HomePageActivity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return home
    }

    private fun texts(v: View?): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun homeShowsItsShortcutsGrid() {
        val home = openHome()
        val grids = mutableListOf<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView) grids += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.window.decorView)
        assertTrue("a shortcuts grid with entries", grids.any { (it.adapter?.itemCount ?: 0) > 0 })
        val hello = listOf(app.getString(R.string.good_morning), app.getString(R.string.good_evening))
        assertTrue("the greeting", texts(home.window.decorView).any { t -> hello.any { t.startsWith("$it,") } })
    }

    @Test
    fun discoverBlockListsTheRemoteConfigArticlesAndOpensTheirPage() {
        val home = openHome()
        val discover = home.findViewById<RecyclerView>(R.id.recyclerView_discover)
        assertEquals(5, discover.adapter!!.itemCount)  // C001..C005 enabled in the remote config
        discover.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        discover.layout(0, 0, 1080, 4000)
        discover.getChildAt(0).performClick()
        assertEquals(EditoAppproActivity::class.java.name, nextScreen())
    }

    @Test
    fun bottomBarOpensMenuAndProfile() {
        var home = openHome()
        home.findViewById<View>(R.id.navigation_menu).performClick()
        assertEquals(ShortcutsActivity::class.java.name, nextScreen())
        assertTrue(home.isFinishing)

        home = openHome()
        home.findViewById<View>(R.id.navigation_profile).performClick()
        assertEquals(ProfileActivity::class.java.name, nextScreen())

        home = openHome()
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        assertEquals(ShopActivity::class.java.name, nextScreen())

        home = openHome()
        home.findViewById<View>(R.id.navigation_suivi).performClick()
        assertEquals(SuiviActivity::class.java.name, nextScreen())

        val menu = Robolectric.buildActivity(ShortcutsActivity::class.java, ShortcutsActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        menu.findViewById<View>(R.id.navigation_home).performClick()
        assertEquals(HomePageActivity::class.java.name, nextScreen())
    }

    @Test
    fun shopSwitchedOffInRemoteConfigShowsItsDisabledDialog() {
        openHome()  // a first start; then the remote config switches the shop off
        val config = FirebaseRemoteConfig.getInstance()
        val json = config.getString("superAppAndroid")
            .replace("\"enable\": true, \"message\": \"\", \"name\": \"Shop\"", "\"enable\": false, \"message\": \"Boutique en maintenance\", \"name\": \"Shop\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        val home = try { openHome() } finally { config.setDefaults(R.xml.remote_config_defaults) }
        assertEquals(false, AppModuleViewProvider.obtainConfig(app, "ShopConfig")!!.enable)
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, nextScreen())
        val dialog = home.supportFragmentManager.findFragmentByTag("CustomDialogFragment")
        assertNotNull(dialog)
        assertTrue(texts(dialog!!.view).contains("Boutique en maintenance"))
    }

    @Test
    fun profileSignedOutOffersSignIn() {
        AppModuleViewProvider.savingConfig(app, "ConnectionConfig", Module(true, "", "connexion", null))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        profile.findViewById<View>(R.id.btn_connect).performClick()
        assertEquals(LoginInscriptionMcv3Activity::class.java.name, nextScreen())
    }

    @Test
    fun signInSwitchedOffInRemoteConfigShowsItsDisabledDialog() {
        openHome()
        val config = FirebaseRemoteConfig.getInstance()
        val json = config.getString("superAppAndroid")
            .replace("\"enable\": true, \"message\": \"\", \"name\": \"Connexion\"", "\"enable\": false, \"message\": \"Connexion en maintenance\", \"name\": \"Connexion\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        val profile = try {
            openHome()  // its fetch stores the switch
            Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get().also {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                it.findViewById<View>(R.id.btn_connect).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally { config.setDefaults(R.xml.remote_config_defaults) }
        assertEquals(null, nextScreen())
        val dialog = profile.supportFragmentManager.findFragmentByTag("CustomDialogFragment")
        assertTrue(texts(dialog!!.view).contains("Connexion en maintenance"))
    }
}
