/*
 * Robolectric tests that drive the home screen and the screens reached from it against a local
 * backend started before each test: the bottom bar, profile, the discover articles, deep links
 * through the splash, the news block, pull-to-refresh and the loader. Each test builds activities
 * with Robolectric, advances the main looper's virtual clock so posted and delayed work runs, then
 * reads views or pops the next started intent from the shadow application. Remote config variants
 * are made by rewriting the text of the "superAppAndroid" JSON and setting it as defaults, with
 * the XML defaults restored in a finally block. Signed-in tests call the signIn and startShop
 * helpers, then poll with await loops while other threads answer. Teardown signs out and stops
 * Koin.
 */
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
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductDetailActivity
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.AuthStateManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.SessionManager
import fr.mivaro.lapostemobile.lpmcv3library.utils.Config
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertFalse
import android.view.MotionEvent
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.CartManager
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.features.custom.pulltorefresh.PullRefreshLayout

/** Home and its bottom bar, as the app opens them after the splash. */
@RunWith(RobolectricTestRunner::class)
class HomeShellJobsTest {

    /**
     * A getter, so every use reads the application of the test now running rather than one
     * captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The backend is started before any activity is built, since the screens built in these
        // tests start their fetches during setup.
        BackendServer.start()
        // Written before every test, so each one begins with the same stored value under that key.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
    }

    @After
    fun stop() {
        // Clears any session a test stored, so the next test starts signed out.
        signOut()
        // Drops the global Koin container, so the next test's application can start its own.
        stopKoin()
    }

    private fun openHome(): HomePageActivity {
        // setup() takes the activity through create, start and resume; the false flag is passed to
        // newIntent as it stands.
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        // Three seconds of virtual time let the home screen's posted and delayed loading run
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return home
    }

    /**
     * Collects TextView texts depth-first in child order. Null or any other leaf gives an empty
     * list, so a missing dialog view yields no texts rather than an exception here.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pops one intent from the shadow application's queue: each call consumes it, so a second call
     * sees the following start, or null when none is queued.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun homeShowsItsShortcutsGrid() {
        val home = openHome()
        val grids = mutableListOf<RecyclerView>()
        // Local recursive walk that gathers every RecyclerView at any depth under the view it is
        // given.
        fun walk(v: View) {
            if (v is RecyclerView) grids += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.window.decorView)
        // Passes when at least one of the gathered lists has one or more items.
        assertTrue("a shortcuts grid with entries", grids.any { (it.adapter?.itemCount ?: 0) > 0 })
        // The greeting starts with either the morning or the evening string plus a comma, so the
        // check holds at any time of day.
        val hello = listOf(app.getString(R.string.good_morning), app.getString(R.string.good_evening))
        val shown = fr.mivaro.lapostemobile.testing.shownTexts(home)
        assertTrue("the greeting", shown.any { t -> hello.any { t.startsWith("$it,") } })
        // signed out on a first start, the bubble under it has its words
        assertTrue("the bubble", listOf(R.string.what_do_you_need_today, R.string.happy_new_year).any { app.getString(it) in shown })
        // 'Vos actualités' follows the shortcuts: the block that holds their height is the one they stand in
        val (grid, news) = listOf(R.id.recyclerViewShortcuts, R.id.container_view_news).map { home.findViewById<View>(it) }
        // getLocationInWindow fills [x, y]; index 1 is the top edge of each view within the
        // window.
        val (gridAt, newsAt) = listOf(grid, news).map { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] }
        // Gap is news top minus grid bottom. Example: grid top 400 and height 600, news top 1100,
        // so the gap is 100, which is below 300 and passes.
        assertTrue("gap ${newsAt - gridAt - grid.height} under a grid of ${grid.height}", newsAt - gridAt - grid.height < grid.height / 2)
    }

    @Test
    fun discoverBlockListsTheRemoteConfigArticlesAndOpensTheirPage() {
        val home = openHome()
        val discover = home.findViewById<RecyclerView>(R.id.recyclerView_discover)
        assertEquals(5, discover.adapter!!.itemCount)  // C001..C005 enabled in the remote config
        // An exact 1080 by 4000 measure and layout make the list bind and attach its rows as
        // children; without it getChildAt would find no rows.
        discover.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        discover.layout(0, 0, 1080, 4000)
        // Each click is followed at once by popping its started intent, so the list of pages keeps
        // the order of the rows.
        val pages = (0 until 5).map { discover.getChildAt(it).performClick(); shadowOf(app).nextStartedActivity }
        assertEquals(listOf(EditoAppproActivity::class.java, fr.mivaro.lapostemobile.features.transverse.lin.EditoLinActivity::class.java,
            fr.mivaro.lapostemobile.features.transverse.mfb.EditoMfbActivity::class.java, fr.mivaro.lapostemobile.features.transverse.dlp.EditoDlpActivity::class.java,
            fr.mivaro.lapostemobile.features.transverse.apppro.EditoMesureToolActivity::class.java).map { it.name }, pages.map { it.component!!.className })
        // Each target screen is built from the intent the row started and must show at least one
        // text.
        for (page in pages) assertTrue(Robolectric.buildActivity(Class.forName(page.component!!.className).asSubclass(android.app.Activity::class.java), page).setup().get().window.decorView.let { texts(it).isNotEmpty() })
    }

    @Test
    fun aNewerVersionInRemoteConfigShowsTheUpdatePopinThatOpensTheStore() {
        // A first home start before the config is read and rewritten.
        openHome()
        val config = FirebaseRemoteConfig.getInstance()
        // Fills an empty title and version pair in the JSON text. If the text does not match
        // exactly, replace changes nothing and the title assertion below fails.
        val json = config.getString("superAppAndroid").replace("\"title\": \"\", \"version\": \"\"", "\"title\": \"Nouvelle version\", \"version\": \"9.1\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        // The finally block puts the XML defaults back even when opening home throws, so later
        // tests see the usual config.
        val home = try { openHome() } finally { config.setDefaults(R.xml.remote_config_defaults) }
        // Takes the last dialog shown, which the test expects to be the update popin.
        val popin = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Nouvelle version", popin.findViewById<android.widget.TextView>(R.id.title_update_version).text.toString())
        popin.findViewById<View>(R.id.button_update_app).performClick()
        // The store intent uses the market scheme with the app's own package name.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // Home finishes once the update button sends the user to the store.
        assertTrue(home.isFinishing)
    }

    @Test
    fun signedOutProfileOpensTheAccessibilityStatement() {
        // Profile is opened directly, with no session stored.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        // Two seconds of virtual time for the profile to load before its rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        profile.findViewById<View>(R.id.rlAccessibility).performClick()
        val statement = shadowOf(app).nextStartedActivity
        assertEquals(fr.mivaro.lapostemobile.features.transverse.accessibility.AccessibilityActivity::class.java.name, statement.component!!.className)
        Robolectric.buildActivity(fr.mivaro.lapostemobile.features.transverse.accessibility.AccessibilityActivity::class.java, statement).setup().get()
            .findViewById<View>(R.id.btnShowAccessibility).performClick()
        // The statement's button starts a view intent whose data is the expected public statement
        // page.
        assertEquals("https://www.postal-service.example/accessibilite-app-particuliers#blocAndroid", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun bottomBarOpensMenuAndProfile() {
        // Home is rebuilt before each tab tap, since a tap can finish it, as the menu tap below
        // shows.
        var home = openHome()
        home.findViewById<View>(R.id.navigation_menu).performClick()
        assertEquals(ShortcutsActivity::class.java.name, nextScreen())
        // Only the menu tab is checked for finishing home.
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

        // The menu screen's own bottom bar is checked to lead back to home.
        val menu = Robolectric.buildActivity(ShortcutsActivity::class.java, ShortcutsActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        menu.findViewById<View>(R.id.navigation_home).performClick()
        assertEquals(HomePageActivity::class.java.name, nextScreen())
    }

    @Test
    fun shopSwitchedOffInRemoteConfigShowsItsDisabledDialog() {
        openHome()  // a first start; then the remote config switches the shop off
        val config = FirebaseRemoteConfig.getInstance()
        // Reads the JSON currently served, then turns off the Shop module and gives it a message.
        val json = config.getString("superAppAndroid")
            .replace("\"enable\": true, \"message\": \"\", \"name\": \"Shop\"", "\"enable\": false, \"message\": \"Boutique en maintenance\", \"name\": \"Shop\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        // The second home start fetches the rewritten config and stores the module switch.
        val home = try { openHome() } finally { config.setDefaults(R.xml.remote_config_defaults) }
        // Confirms the stored "ShopConfig" module is off before the tab is tapped; a null here
        // would throw.
        assertEquals(false, AppModuleViewProvider.obtainConfig(app, "ShopConfig")!!.enable)
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        // Lets the dialog fragment's transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // A disabled module starts no screen.
        assertEquals(null, nextScreen())
        // The dialog is found by its fragment tag, then its texts must include the message from
        // the config.
        val dialog = home.supportFragmentManager.findFragmentByTag("CustomDialogFragment")
        assertNotNull(dialog)
        assertTrue(texts(dialog!!.view).contains("Boutique en maintenance"))
    }

    @Test
    fun profileSignedOutOffersSignIn() {
        // Stores an enabled ConnectionConfig module before the profile reads it.
        AppModuleViewProvider.savingConfig(app, "ConnectionConfig", Module(true, "", "connexion", null))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The connect button of a signed-out profile leads to the sign-in screen.
        profile.findViewById<View>(R.id.btn_connect).performClick()
        assertEquals(LoginInscriptionMcv3Activity::class.java.name, nextScreen())
    }

    @Test
    fun signInSwitchedOffInRemoteConfigShowsItsDisabledDialog() {
        openHome()
        val config = FirebaseRemoteConfig.getInstance()
        // Turns off the Connexion module in the served JSON and gives it a message.
        val json = config.getString("superAppAndroid")
            .replace("\"enable\": true, \"message\": \"\", \"name\": \"Connexion\"", "\"enable\": false, \"message\": \"Connexion en maintenance\", \"name\": \"Connexion\"")
        config.setDefaults(mapOf<String, Any>("superAppAndroid" to json))
        val profile = try {
            openHome()  // its fetch stores the switch
            // The profile is built and its button tapped inside the try, so all of it runs while
            // the rewritten config is still set.
            Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get().also {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                it.findViewById<View>(R.id.btn_connect).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally { config.setDefaults(R.xml.remote_config_defaults) }
        // The tap starts no screen; the dialog carrying the config's message is shown instead.
        assertEquals(null, nextScreen())
        val dialog = profile.supportFragmentManager.findFragmentByTag("CustomDialogFragment")
        assertTrue(texts(dialog!!.view).contains("Connexion en maintenance"))
    }

    /** Lets the main looper's clock run until [value] gives an answer (the sign-in server answers on other threads). */
    private fun <T> await(what: String, value: () -> T?): T {
        // A ten-second real-time deadline, since the answer comes from other threads and not only
        // from the looper.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Each round advances 100 ms of the main looper's virtual clock, so posted callbacks
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first non-null value ends the loop. Example: a value that appears on the third
            // round returns after 300 ms of virtual time.
            value()?.let { return it }
            // A short real sleep gives the other threads time to post their answers.
            Thread.sleep(10)
        }
        // Names the awaited thing, so a timeout says what never came.
        throw AssertionError("no answer: $what")
    }

    /** The next screen started of class [cls] (others on the way, such as the signed-in session's silent check, are passed over). */
    private fun started(cls: Class<*>): Intent = await(cls.simpleName) {
        // generateSequence stops at the first null, so one pass drains the queue and drops every
        // intent of another class. When none matches it gives null and await polls again.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }

    /** Home as the app reaches it: the splash, then the screen it starts (forwarding [deepLink]). */
    private fun homeFromSplash(deepLink: String? = null): HomePageActivity {
        // The deep link becomes the intent's data only when given.
        val splash = Intent(app, SplashScreenActivity::class.java).apply { deepLink?.let { data = Uri.parse(it) } }
        // Only the splash's setup is needed: the intent it starts is then taken from the queue.
        Robolectric.buildActivity(SplashScreenActivity::class.java, splash).setup()
        // Home is built from the intent the splash started, so whatever extras it forwarded reach
        // home.
        return Robolectric.buildActivity(HomePageActivity::class.java, started(HomePageActivity::class.java)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    /** A session kept from an earlier sign-in: an access token good until [accessUntil], and [refreshToken]. */
    private fun storedSession(accessUntil: Long, refreshToken: String) {
        // Config.instance must already be set; the !! throws otherwise.
        val config = AuthorizationServiceConfiguration(Config.instance!!.mAuthEndpoint, Config.instance!!.mTokenEndpoint)
        val request = AuthorizationRequest.Builder(config, LPConfigProvider.get().mcv3ClientId, "code",
            Config.instance!!.mConnectionRedirectUri).setScope("openid").build()
        val authorization = AuthorizationResponse.Builder(request).setAuthorizationCode("code").build()
        // The token response carries a Bearer access token ending at accessUntil, plus the refresh
        // token given.
        val tokens = TokenResponse.Builder(authorization.createTokenExchangeRequest()).setTokenType("Bearer")
            .setAccessToken("access").setAccessTokenExpirationTime(accessUntil).setRefreshToken(refreshToken).build()
        // An AuthState built from the authorization and token pair, with no exception.
        val state = AuthState(authorization, tokens, null)
        // Replaces the current state in AuthStateManager, then marks the openid scope as added.
        AuthStateManager.getInstance(app).replace(state)
        AuthStateManager.getInstance(app).setNewOpenIdScopeAdded(true)
        // Also persisted through SessionManager, so a screen that reads the stored session finds
        // it.
        SessionManager.getInstance()!!.persistAuthState(state)
    }

    /**
     * Null when there is no fragment with that tag, when it is not a DialogFragment or when it has
     * no view yet; await keeps polling on null.
     */
    private fun dialogTexts(a: AppCompatActivity): List<String>? =
        (a.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as? androidx.fragment.app.DialogFragment)?.view?.let { texts(it) }

    @Test
    fun sessionTheBackendNoLongerRefreshesShowsTheSessionExpiredPopinOnHome() {
        // Starts from no session before storing the expired one.
        signOut()
        // Homes left open by earlier tests in this JVM would take the expiry notice first.
        val observers = androidx.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (observers.get(HomePageActivity.sessionExpiredLD) as Iterable<Map.Entry<androidx.lifecycle.Observer<in Boolean>, Any>>)
            .map { it.key }.forEach { HomePageActivity.sessionExpiredLD.removeObserver(it) }
        // The access token ended an hour ago (3,600,000 ms), and the refresh token is one the test
        // expects the backend to refuse.
        storedSession(System.currentTimeMillis() - 3_600_000, "refresh-token-the-server-revoked")
        val home = homeFromSplash()
        // Waits until the dialog has a view and texts.
        val shown = await("the session-expired popin") { dialogTexts(home) }
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.session_expired)))
        // After the expiry the manager reports no connection.
        assertFalse(Mcv3Manager.getInstance()!!.isConnected)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        // Each link goes through the splash and home; the next start after home's own intent is
        // the screen the link opened.
        fun opened(link: String): Intent {
            homeFromSplash(link)
            return await(link) { shadowOf(app).nextStartedActivity }
        }
        assertEquals(ShopActivity::class.java.name, opened("mailapp://boutique").component!!.className)
        opened("https://mailer.example/boutique/categorie?categorie=timbres").let {
            assertEquals(ShopActivity::class.java.name, it.component!!.className)
            // A category link also passes the category value as an extra.
            assertEquals("timbres", it.getStringExtra("CATEGORY_ID"))
        }
        opened("mailapp://boutique/produit?produit=1000005").let {
            assertEquals(ProductDetailActivity::class.java.name, it.component!!.className)
            // A product link passes the product code as an extra.
            assertEquals("1000005", it.getStringExtra("CURRENT_PRODUCT"))
        }
        assertEquals(SuiviActivity::class.java.name, opened("mailapp://suivi").component!!.className)
        opened("https://mailer.example/apppart/suivi/detail?shipmentId=6A12345678901").let {
            assertEquals(SuiviActivity::class.java.name, it.component!!.className)
            // Both tracking link forms pass the shipment code under the same extra.
            assertEquals("6A12345678901", it.getStringExtra("SUIVI_ID"))
        }
        opened("https://mailer.example/outils/suivre-vos-envois?code=6A12345678901").let {
            assertEquals(SuiviActivity::class.java.name, it.component!!.className)
            assertEquals("6A12345678901", it.getStringExtra("SUIVI_ID"))
        }
        // Each profile route opens the profile with its own section name in DETAIL_PROFIL.
        for ((route, section) in listOf("profil/commandes" to "profil_order", "profil/suivi" to "profil_suivi",
                "profil/connexion" to "connexion", "profil/inscription" to "inscription", "profil/colissimo" to "profil_colissimo",
                "profil/identifiant" to "profil_identifiant", "profil/detail" to "profil_detail")) {
            val it = opened("mailapp://$route")
            assertEquals(ProfileActivity::class.java.name, it.component!!.className)
            assertEquals(section, it.getStringExtra("DETAIL_PROFIL"))
        }
        assertEquals(ProfileActivity::class.java.name, opened("mailapp://profil").component!!.className)
        assertEquals(fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl::class.java.name, opened("mailapp://lrmobile").component!!.className)
        assertEquals(fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity::class.java.name, opened("mailapp://colissimo").component!!.className)
        assertEquals(fr.mivaro.lapostemobile.newsuivi.ui.activities.ColissimoWebViewActivity::class.java.name, opened("mailapp://modifier-livraison").component!!.className)
        // The locator link is checked by its data only, not by a component.
        assertEquals("https://app.localiser.mivaro.fr", opened("mailapp://localisateur").dataString)
        assertEquals(fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity::class.java.name, opened("mailapp://timbre-digital").component!!.className)
    }

    /** Puts [quantity] of [code] in the cart (the signed-in user's), through the app's own cart client. */
    private fun addToCart(code: String, quantity: Int) {
        // Null means no answer yet, true success, false failure; awaitMain polls until it is
        // non-null.
        var loaded: Boolean? = null
        // Fetched first, as the app does, before anything is added.
        CartManager().getCart(object : ICartManager.GetCartCallback {  // loaded first, as the app does (a new user gets one)
            override fun onCartLoaded(cart: fr.mivaro.lapostemobile.api.data.cart.CartModel) { loaded = true }
            override fun onErrorLoadingCart(error: ErrorResponse?) { loaded = false }
        })
        // The assertion needs true, so a load error fails the test here.
        assertTrue(awaitMain("the cart") { loaded })
        var added: Boolean? = null
        // The out-of-stock and error callbacks both record false, so either one fails the
        // assertion below.
        CartManager().addProductToCart(code, quantity, object : ICartManager.AddProductToCartCallback {
            override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) { added = true }
            override fun onProductOutOfStock() { added = false }
            override fun onErrorAddingProduct(error: ErrorResponse?) { added = false }
        }, false)
        assertTrue(awaitMain("the product added") { added })
    }

    /** The texts of Home's News block (its list laid out so that it binds its rows). */
    private fun newsTexts(home: HomePageActivity): List<String> {
        // The list is measured and laid out at 1080 by 4000 so it binds and attaches its rows
        // before texts are read.
        val news = home.findViewById<RecyclerView>(R.id.recycler_news)
        news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        news.layout(0, 0, 1080, 4000)
        return texts(news)
    }

    @Test
    fun newsBlockShowsTheSignedInUsersCartAndShipments() {
        // The shop is started before signIn, and the signed-in account then gets a cart from the
        // backend.
        startShop()
        signIn()
        addToCart("1000005", 2)
        val home = openHome()
        // takeIf returns null until both a cart line and a shipment line are shown, so await keeps
        // polling.
        val shown = await("the cart and shipments in the news") { newsTexts(home).takeIf { t -> t.any { "dans votre panier" in it } && t.any { "envoi" in it } } }
        assertTrue(shown.toString(), shown.contains("2 produits dans votre panier"))
        assertTrue(shown.toString(), shown.contains("1 envoi en cours"))  // the account's saved parcel on its way
    }

    @Test
    fun pullOnHomeReloadsTheNewsWithTheLabelsThatOpenTheirList() {
        startShop()
        signIn()
        val home = openHome()
        // Waits for home's first news load before the cart changes.
        await("the news") { newsTexts(home).takeIf { "1 envoi en cours" in it } }
        addToCart("1000005", 2)  // after Home has loaded: only a reload shows it
        val pull = home.findViewById<PullRefreshLayout>(R.id.swipeRefreshLayout)
        // Y starts at 100 and grows by 400 per event: 100, 500, 900, 1300, 1700, so the pull spans
        // 1600 px at x 500.
        var y = 100f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            // obtain takes down time, event time, action, x, y and meta state; both times are zero
            // here.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0))
            y += 400f
        }
        // The release must leave the layout refreshing, which is what starts the reload.
        assertTrue(pull.isRefreshing)
        // Robolectric runs the indicator's animation without telling the view it ended (Android does, as it draws): the test tells it.
        val circle = (0 until pull.childCount).map { pull.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        // onAnimationEnd is protected on View, so it is called by reflection.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(circle)
        await("the reloaded cart in the news") { newsTexts(home).takeIf { "2 produits dans votre panier" in it } }
        // true.takeIf gives null until the refresh has ended, so await waits for it.
        await("the pull's end") { true.takeIf { !pull.isRefreshing } }
        // The labels come too (the shop library knows the signed-in user once a call has refreshed its session); a tap opens them.
        await("the labels in the news") { newsTexts(home).takeIf { "2 étiquettes à utiliser" in it } }
        val news = home.findViewById<RecyclerView>(R.id.recycler_news)
        (0 until news.childCount).map { news.getChildAt(it) }.first { "2 étiquettes à utiliser" in texts(it) }.performClick()
        // Waits for the label screen, passing over other starts.
        started(fr.mivaro.lapostemobile.features.profile.activities.LabelActivity::class.java)
    }

    @Test
    fun signedInProfileOpensTheColissimoLabelsAndDownloadsOne() {
        startShop()
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The fourth label row of the signed-in profile leads to the labels screen.
        profile.findViewById<View>(R.id.txt_label4).performClick()
        val labels = started(fr.mivaro.lapostemobile.features.profile.activities.LabelActivity::class.java)
        // The labels screen is built from the intent the tap started.
        val screen = Robolectric.buildActivity(fr.mivaro.lapostemobile.features.profile.activities.LabelActivity::class.java, labels).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shown = fr.mivaro.lapostemobile.api.texts(screen)
        // The plural for two labels is formatted with the count 2.
        assertTrue(shown.toString(), shown.contains(app.resources.getQuantityString(R.plurals.valid_label_count, 2, 2)))
        assertTrue(shown.toString(), shown.contains("6A20000000011"))
        // Tapping the shipment number starts the download of its label.
        fr.mivaro.lapostemobile.testing.tapText(screen, "6A20000000011")
        // The PDF lands under the bordereaux folder of the app's external files directory.
        val pdf = java.io.File(screen.getExternalFilesDir(null), "bordereaux/etiquette_00001042.pdf")
        // Waits until the file exists and is not empty.
        awaitMain("the label's PDF") { pdf.takeIf { it.exists() && it.length() > 0 } }
        // The file must begin with the PDF header.
        assertTrue(pdf.readText().startsWith("%PDF"))
    }

    @Test
    fun signedInProfileShowsTheAccountAndOpensTheSectionADeepLinkNames() {
        startShop()
        signIn()
        // A deep link naming a profile section goes through the splash.
        homeFromSplash("mailapp://profil/suivi")
        // started passes over other starts to take the profile's intent.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, started(ProfileActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The welcome line shows the name of the signed-in test account.
        assertEquals("Marie Durand", profile.findViewById<android.widget.TextView>(R.id.txt_welcome).text.toString())
        val id = profile.findViewById<android.widget.TextView>(R.id.txt_label2).text.toString()
        // A fixed prefix followed by an identifier with no spaces.
        assertTrue(id, id.matches(Regex("Votre identifiant : \\S+")))
        // The profile then opens the tracking screen, the section that the link named.
        started(SuiviActivity::class.java)
    }

    /**
     * Only CustomLoader fragments attached to home's fragment manager.
     */
    private fun loaders(home: HomePageActivity) = home.supportFragmentManager.fragments.filterIsInstance<fr.mivaro.lapostemobile.ui.customloader.CustomLoader>()

    @Test
    fun twoCallsUnderWayShowOneLoaderThatHidingRemoves() {
        val home = openHome()
        home.showLoader()
        // A second show while one loader is on screen.
        home.showLoader()
        home.hideLoader()
        // Lets the fragment removals commit before the count is taken.
        shadowOf(Looper.getMainLooper()).idle()
        // Two shows and one hide leave no loader.
        assertEquals(emptyList<Any>(), loaders(home))
    }

    @Test
    fun aLoaderOnScreenWhenTheScreenTurnsLetsTheTurnedScreenShowItsOwn() {
        // The controller is kept so the activity can be recreated.
        val controller = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.get().showLoader()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()  // the phone is turned: the loader comes back with the screen
        shadowOf(Looper.getMainLooper()).idle()
        // After the turn, the new screen is asked to show a loader again; at least one must be
        // attached.
        controller.get().showLoader()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaders(controller.get()).isNotEmpty())
    }
}
