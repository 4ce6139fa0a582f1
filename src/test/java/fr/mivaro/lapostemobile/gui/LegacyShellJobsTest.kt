/*
 * Runs the older app shell through its real activities under Robolectric, against the local
 * backend. It covers the home menus and carousel, sub-menus that unpack HTML modules into the
 * files directory, web view screens and their bridge, deep links, the widget, tracking pushes,
 * voice and typed search, and the SDK's geofence jobs. Before each test, the backend starts, the
 * menu provider singleton is cleared and the saved user version is blanked, so every test sees a
 * first install. After each test, the current deep link is cleared and Koin is stopped. Screens
 * are opened with open, and the next screen a click starts is taken with nextScreen.
 */
package fr.mivaro.lapostemobile.gui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.gui.ewp.SavedSentTrackingActivity
import fr.mivaro.lapostemobile.gui.toturial.ToturialActivity
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviListActivity
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.fcm.LPFireBaseMessagingService
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.gui.extras.LPSuiviHistoriqueActivity
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.model.FavoriteModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviDetailActivity
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.testing.WidgetHostStandIn
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionActivity
import fr.mivaro.lapostemobile.widget.WidgetProvider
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.io.File
import java.time.Duration

/** The older app shell, through the real app: its declared home, menus, HTML modules, widget and push. */
@RunWith(RobolectricTestRunner::class)
class LegacyShellJobsTest {

    /**
     * Read on each access, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The menus, module pages, tracking checks and receipt downloads in these tests all call
        // this backend.
        BackendServer.start()
        // A fresh install: the menu provider (a process singleton) unpacks the shipped modules on its first use.
        AppModuleViewProvider::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        SecurePreferences.getInstance(app).saveString(app, "USER_VERSION", "")
    }

    @After
    fun stop() {
        // The deep link manager is a process singleton. The widget link test leaves a link in it,
        // which would otherwise reach the tests after it.
        fr.mivaro.lapostemobile.deeplink.DeepLinkManager.getInstance().setCurrentDeepLink(null)
        stopKoin()
    }

    /**
     * Moves the main looper's clock forward by s seconds, two by default, and runs every posted
     * task that comes due.
     */
    private fun idle(s: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Robolectric hands out recorded starts oldest first and removes each one. So successive calls
     * step through the screens opened, and null means none is left.
     */
    private fun nextScreen(): Intent = shadowOf(app).nextStartedActivity
    private fun <T : Activity> open(c: Class<T>, i: Intent): T {
        // getActivityInfo throws if the activity is not declared in the manifest, so the test
        // fails just as Android would refuse to start it.
        app.packageManager.getActivityInfo(android.content.ComponentName(app, c), 0)  // declared in the manifest, as Android needs
        // setup runs create, start, post-create, resume and make-visible. The two-second idle then
        // lets posted work, such as unpacking or network answers, finish.
        return Robolectric.buildActivity(c, i).setup().get().also { idle() }
    }

    private fun openHome() = open(MainActivity::class.java, Intent(app, MainActivity::class.java))

    /**
     * Searches only the container's direct children, matching a child whose text views contain the
     * exact text.
     */
    private fun clickEntry(a: Activity, container: Int, text: String) {
        val box = a.findViewById<ViewGroup>(container)
        (0 until box.childCount).map { box.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        idle(1)
    }

    @Test
    fun legacyHomeShowsItsCarouselAndMenusAndOpensTheirScreens() {
        val home = openHome()
        // The carousel must have at least one page once the home has settled.
        assertTrue(home.findViewById<ViewPager>(R.id.home_carousel).adapter!!.count > 0)
        assertTrue(shownTexts(home).containsAll(listOf("Suivre un envoi", "Vérifier une adresse", "Localiser", "Autres applications")))

        clickEntry(home, R.id.home_menu_container, "Suivre un envoi")
        // The tracking entry opens the main tracking screen directly, with no sub-menu in between.
        assertEquals(LPSuiviMainActivity::class.java.name, nextScreen().component!!.className)
        clickEntry(home, R.id.home_menu_container, "Vérifier une adresse")
        val sub = nextScreen()
        assertEquals(SubMenuViewActivity::class.java.name, sub.component!!.className)
        // The address entry opens a sub-menu for the module folder app_2, which is the folder
        // later found under filesDir.
        assertEquals("app_2", sub.getStringExtra("folder_name"))
    }

    @Test
    fun aSubMenuOpensItsHtmlModuleUnpackedFromTheApp() {
        val home = openHome()
        clickEntry(home, R.id.home_menu_container, "Vérifier une adresse")
        val sub = open(SubMenuViewActivity::class.java, nextScreen())
        assertTrue(shownTexts(sub).containsAll(listOf("Test d'adresse", "Conseils pour l'emballage", "Règles pour l'adresse")))
        assertFalse(shownTexts(sub).contains("0"))  // the favourites' count shows on the favourite offices' entry alone

        clickEntry(sub, R.id.box_sub_list, "Règles pour l'adresse")
        val page = nextScreen()
        assertEquals(SimpleWebViewActivity::class.java.name, page.component!!.className)
        val web = open(SimpleWebViewActivity::class.java, page)
        // lastLoadedUrl is the last address the web view was asked to load.
        val url = shadowOf(web.findViewById<WebView>(R.id.wv_sub_webview)).lastLoadedUrl
        // The page is served from the unpacked copy in the files directory, not from the packed
        // asset.
        assertEquals("file://" + app.filesDir + "/app_2/views/addressRules.html", url)
        // Reading the file proves the module was really unpacked, not just addressed.
        assertTrue(File(url.removePrefix("file://")).readText().contains("<h1>Règles pour l'adresse</h1>"))
    }

    @Test
    fun anHtmlModulePagesScriptsReachNoOtherFileNorOrigin() {
        clickEntry(openHome(), R.id.home_menu_container, "Vérifier une adresse")
        clickEntry(open(SubMenuViewActivity::class.java, nextScreen()), R.id.box_sub_list, "Règles pour l'adresse")
        val settings = open(SimpleWebViewActivity::class.java, nextScreen()).findViewById<WebView>(R.id.wv_sub_webview).settings
        // Scripts in a file page may read neither other file addresses nor any other origin.
        assertFalse(settings.allowFileAccessFromFileURLs)
        assertFalse(settings.allowUniversalAccessFromFileURLs)
    }

    /** A module page opens the camera through the bridge: the camera gets the photo's content address (Android 7+ refuses a file one). */
    @Test
    fun anHtmlModulesCameraGetsThePhotosContentAddress() {
        // Storage must report mounted, or the path to the photo file cannot be built.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        // One shared storage as on a phone (Robolectric keeps the public folders apart from its root).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(null).toPath())
        clickEntry(openHome(), R.id.home_menu_container, "Vérifier une adresse")
        clickEntry(open(SubMenuViewActivity::class.java, nextScreen()), R.id.box_sub_list, "Règles pour l'adresse")
        val page = open(SimpleWebViewActivity::class.java, nextScreen())
        // The bridge is built directly on the page's web view, just as a script call would reach
        // it. "photoTaken" is the callback name passed to openCamera.
        fr.mivaro.lapostemobile.bridge.JavascriptBridge(page, page.findViewById(R.id.wv_sub_webview), page.supportFragmentManager).openCamera("photoTaken", "")
        // The camera is started for a result, and the output address travels in EXTRA_OUTPUT.
        val photo = shadowOf(page).nextStartedActivityForResult.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The address goes through the app's file provider, under the camera path, and ends with
        // the name of the file the screen will read the photo from.
        assertEquals("content://fr.mivaro.lapostemobile.fileprovider/camera/" + SimpleWebViewActivity.imageCapturedFile.name, photo.toString())
    }

    @Test
    fun theSendMenusOnlinePostageOpensItsPopinOnItsUnpackedPage() {
        // This entry's label comes from the string resource rather than a literal.
        clickEntry(openHome(), R.id.home_menu_container, app.getString(R.string.activate_LR_title))
        clickEntry(open(SubMenuViewActivity::class.java, nextScreen()), R.id.box_sub_list, "Affranchissement en ligne")
        val popin = open(PopinActivity::class.java, nextScreen())
        assertTrue(shownTexts(popin).contains("Affranchissement en ligne"))
        val url = shadowOf(popin.findViewById<WebView>(R.id.popin_webview)).lastLoadedUrl
        // The popin loads the unpacked app_4 page, and the query key picks the content.
        assertEquals("file://" + app.filesDir + "/app_4/views/popin.html?key=affranchir", url)
        // The query is cut off before the path is read as a file.
        assertTrue(File(url.removePrefix("file://").substringBefore('?')).readText().contains("<h1>Affranchissement en ligne</h1>"))
    }

    @Test
    fun anHtmlModulePageOpensAnotherViewThroughTheBridge() {
        clickEntry(openHome(), R.id.home_menu_container, "Vérifier une adresse")
        clickEntry(open(SubMenuViewActivity::class.java, nextScreen()), R.id.box_sub_list, "Règles pour l'adresse")
        val web = open(SimpleWebViewActivity::class.java, nextScreen()).findViewById<WebView>(R.id.wv_sub_webview)
        // The page's script asks for another view by moving to a #redirect? address; the web view reports the page to its client.
        val asked = shadowOf(web).lastLoadedUrl + "#redirect?" + android.net.Uri.encode("{\"link\":\"app_2/views/packingAdvices.html\"}")
        // The client is called directly, standing for the web view reporting that the page has
        // finished loading.
        shadowOf(web).webViewClient.onPageFinished(web, asked)
        val next = nextScreen()
        assertEquals(SimpleWebViewActivity::class.java.name, next.component!!.className)
        // The redirect's link is resolved under the files directory and handed on to a new web
        // view screen.
        assertEquals("file://" + app.filesDir + "/app_2/views/packingAdvices.html", next.getStringExtra("html_full_path"))
    }

    @Test
    fun olderLinksOnTheirHostOpenTheirScreensThroughTheOlderHome() {
        // Asks the package manager which activity takes the link as a browsable view. single fails
        // unless exactly one activity does.
        fun handler(link: String) = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
            .addCategory(Intent.CATEGORY_BROWSABLE), 0).single().activityInfo  // a link tapped in a browser or a mail
        // A link with only the app's host goes to the splash screen.
        assertEquals(SplashScreenActivity::class.java.name, handler("mailapp://boutique").name)
        fun opened(link: String): Intent {
            val home = handler(link)
            // An activity must be exported to be started from a browser or another app.
            assertTrue(home.exported)
            // The intent names the resolved handler, while the activity that runs it is the older
            // home.
            open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setClassName(app, home.name))
            // The second read must be null, which proves the link started exactly one screen.
            return nextScreen().also { assertEquals(null, shadowOf(app).nextStartedActivity) }  // opened once
        }
        // No user is signed in here, so the account link ends on the not-connected account screen.
        val account = open(fr.mivaro.lapostemobile.ccu.AccountNotConnectedActivity::class.java, opened("mailapp://mailer.example/compte"))
        assertTrue(shownTexts(account).containsAll(listOf("Se connecter", "Créer un compte")))
        // The link comes first, before any menu has unpacked the address module.
        opened("mailapp://mailer.example/adresse/regles").let {
            assertEquals(SimpleWebViewActivity::class.java.name, it.component!!.className)
            // The address link resolves to the rules page of the app_2 module, in the files
            // directory.
            assertEquals("file://" + app.filesDir + "/app_2/views/addressRules.html", it.getStringExtra("html_full_path"))
            // The file exists even though no menu was opened first, so following the link unpacked
            // the module itself.
            assertTrue(File(app.filesDir, "app_2/views/addressRules.html").readText().contains("<h1>Règles pour l'adresse</h1>"))
        }
    }

    @Test
    fun otherAppsListOpensAnAppDetailAndItsStorePage() {
        val home = openHome()
        clickEntry(home, R.id.home_menu_container, "Autres applications")
        val list = open(AppListActivity::class.java, nextScreen())
        // The other-apps list must have loaded, and this entry must be in it.
        assertTrue(shownTexts(list).contains("La Poste - Côté Pro"))

        clickEntry(list, R.id.box_app_list, "La Poste - Côté Pro")
        val detail = open(AppDetailActivity::class.java, nextScreen())
        detail.findViewById<View>(R.id.btn_go_store).performClick()
        // The store button opens a view of the app's store page, with the package id and French
        // locale in its query.
        assertEquals("https://play.google.com/store/apps/details?id=fr.mivaro.lapostepro&hl=fr_FR", nextScreen().data.toString())
    }

    @Test
    fun legalTextsListTheSectionsOfTheAppsTerms() {
        // Takes the document from the cgu name, together with a title and a background colour.
        val legal = open(TextDescActivity::class.java, Intent(app, TextDescActivity::class.java)
            .putExtra("html_file_path", "cgu").putExtra("text_title", "Mentions légales").putExtra("background_color", "#015998"))
        val shown = shownTexts(legal)
        assertTrue(shown.contains("ÉDITEUR DE L'APPLICATION"))
        // The first paragraph is matched by its start only, so a change to the rest of its text
        // does not break the test.
        assertTrue(shown.any { it.startsWith("L'application est éditée par La Poste") })
    }

    @Test
    fun olderFavouriteOfficesOpenWithTheirHeader() {
        val favourites = open(fr.mivaro.lapostemobile.gui.extras.BureauxFavoritesActivity::class.java, Intent(app, fr.mivaro.lapostemobile.gui.extras.BureauxFavoritesActivity::class.java))
        // With no saved office, the screen shows its empty-list message.
        assertTrue(shownTexts(favourites).contains("Aucun bureau favori"))
    }

    /**
     * Saves a tracked parcel as a favourite of type SVE_NUM. The timestamp orders parcels by age:
     * the larger value is the newer one.
     */
    private fun saveTracking(number: String, timestamp: Long) {
        val f = FavoriteModel()
        f.favoriteType = "SVE_NUM"; f.favoriteId = number; f.favoriteData = "En cours"; f.dateChange = "03/12/2026"
        f.status = "1"; f.isSync = "0"; f.timestamp = timestamp.toString()
        DatabaseManager.getInstance(app).favoriteHelper.insertFavorite(f)
    }

    @Test
    @Config(shadows = [WidgetHostStandIn::class])
    fun widgetShowsTheTrackedParcelsAfterCheckingTheirStatus() {
        saveTracking("6A12345678901", 1000)
        saveTracking("1K98765432101", 2000)
        val manager = AppWidgetManager.getInstance(app)
        // Creates one widget for the provider with the given layout. [0] is its id.
        val id = shadowOf(manager).createWidgets(WidgetProvider::class.java, R.layout.simple_widget, 1)[0]
        // The provider checks each parcel with the tracking service, then shows the list.
        val widget = awaitMain("the widget's list") { shadowOf(manager).getViewFor(id).takeIf { texts(it).contains("Mes envois") } }
        // After the check, the list is shown. The test for the case without parcels expects it
        // hidden instead.
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.list_suivi).visibility)
    }

    @Test
    fun aTrackingPushNotifiesAndOpensTheParcel() {
        // ETAT and NUMCOLIS are the tracking data. The gcm.n keys give the message its
        // notification title and body as well.
        val push = Bundle().apply {
            putString("ETAT", "LIVRE"); putString("NUMCOLIS", "6A19283746501")
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Colis livré"); putString("gcm.n.body", "Votre colis 6A19283746501 est livré")
        }
        Robolectric.setupService(LPFireBaseMessagingService::class.java).onMessageReceived(RemoteMessage(push))
        // single fails unless the push posted exactly one notification.
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Colis livré", shadowOf(shown).contentTitle)
        // savedIntent is the intent inside the notification's pending intent, which opens the
        // tracking screen for the parcel.
        val target = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SuiviHomePageImplActivity::class.java.name, target.component!!.className)
        assertEquals("6A19283746501", target.getStringExtra("extra_suivi_id"))
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, target).setup().get()
        // Waits for the backend's status text, then checks the parcel number shown with it.
        assertTrue(awaitText(detail, "Votre envoi est arrivé sur son site de distribution").contains("N°6A19283746501"))
    }

    @Test
    fun aDataOnlyTrackingPushNotifiesAndAnUnknownStatusNone() {
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // Each push goes to a freshly set-up service, as Android delivers each message.
        fun push(status: String) = Robolectric.setupService(LPFireBaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("ETAT", status); putString("NUMCOLIS", "6A19283746501") }))
        // This status must post nothing, which leaves the count at zero.
        push("EN_COURS")  // not one of the five statuses the app knows
        assertEquals(0, notifications.allNotifications.size)
        push("LIVRE")  // data alone, no notification payload
        // Even without a notification payload, a known status posts exactly one notification, and
        // it opens the parcel.
        val target = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(SuiviHomePageImplActivity::class.java.name, target.component!!.className)
        assertEquals("6A19283746501", target.getStringExtra("extra_suivi_id"))
    }

    /** Speech is a device: the recogniser's shadow hands the recognised phrase to the app's listener. */
    private fun say(phrase: String): VoiceRecognitionActivity {
        // Opening the screen creates the recogniser whose shadow is then taken as the latest one.
        val voice = open(VoiceRecognitionActivity::class.java, Intent(app, VoiceRecognitionActivity::class.java))
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) }
        // Delivers the phrase as the recogniser's only result.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        return voice
    }

    @Test
    fun aSpokenTrackingNumberOpensItsParcel() {
        val voice = say("6A19283746501")
        val results = voice.findViewById<RecyclerView>(R.id.recycler_module)
        // Waits until the adapter holds at least one row.
        awaitMain("the voice result") { results.adapter!!.itemCount.takeIf { it > 0 } }
        // A RecyclerView makes child views only when it is measured and laid out. Without this,
        // getChildAt(0) would be null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1080, 1920)
        assertTrue(shownTexts(voice).any { it.startsWith("Envoi n° : 6A19283746501") })
        results.getChildAt(0).performClick()
        val parcel = nextScreen()
        assertEquals(SuiviHomePageImplActivity::class.java.name, parcel.component!!.className)
        // The row passes the searched Shipment as a serialized extra, and its id is the spoken
        // number.
        assertEquals("6A19283746501", (parcel.getSerializableExtra("extra_searched_shipment") as fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment).id)
    }

    @Test
    fun theHeaderSearchFindsATypedTrackingNumber() {
        // The header's search entry needs microphone permission granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        openHome().window.decorView.findViewById<View>(R.id.search_vc).performClick()
        val search = open(fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity::class.java, nextScreen())
        val field = search.window.decorView.findViewById<android.widget.EditText>(R.id.search_vc)
        // With a field less than half the bar's width, the layout counts as broken.
        assertTrue("the field takes the bar's width", field.width > search.window.decorView.width / 2)
        field.setText("6A19283746501")
        // Pressing the keyboard's search action starts the search on the typed number.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.recycler_module)
        awaitMain("the search result") {
            // Layout is redone on each poll, because the rows arrive later and only appear after a
            // layout pass.
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            shownTexts(search).takeIf { t -> t.any { it.startsWith("Envoi n° : 6A19283746501") } }
        }
        results.getChildAt(0).performClick()
        assertEquals(SuiviHomePageImplActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun theHeaderMicrophoneOpensTheSearchWithItsTutorialModulesAndTheirExamples() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // Unlike the earlier test, this opens the search from the header's icon rather than from
        // its field.
        openHome().window.decorView.findViewById<View>(R.id.searchViewIcon).performClick()
        val search = open(fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity::class.java, nextScreen())
        // the modules of the tutorial under its title (the first of them on this small screen), and the microphone
        val shown = shownTexts(search)
        // The list of texts is the failure message, so a missing label shows what was actually on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Demandez moi \npar exemple :", "Suivi", "Localisation")) && search.findViewById<View>(R.id.micBtn).isShown)
        fr.mivaro.lapostemobile.testing.tapText(search, "Suivi")
        // Tapping the module shows its title and its example phrases, quotes included.
        assertTrue(shownTexts(search).containsAll(listOf("Suivre un envoi", "\"Suivre mon colis 6A19283746501\"", "\"Où est mon colis ?\"")))
        // the microphone at the bottom opens the spoken commands: their title and the tutorial's button on screen
        search.findViewById<View>(R.id.voiceview).performClick()
        val voice = open(VoiceRecognitionActivity::class.java, nextScreen())
        // A visible rect means the title is at least partly on screen, not only present in the
        // tree.
        assertTrue(voice.findViewById<View>(R.id.vc_title).getGlobalVisibleRect(android.graphics.Rect()))
        fr.mivaro.lapostemobile.testing.tapText(voice, "Voir des exemples")
        idle(1)
        assertTrue(shownTexts(voice).containsAll(listOf("Demandez moi \npar exemple :", "Suivi")))
    }

    @Test
    fun aSpokenTownOpensTheLocatorThere() {
        // With GPS enabled, the locator can be opened.
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        val voice = say("bureau de poste à Lyon")
        idle(2)
        // The screen repeats the heard phrase in quotes.
        assertTrue(shownTexts(voice).contains("\"bureau de poste à Lyon\""))
        val locator = nextScreen()
        assertEquals(LocatorActivity::class.java.name, locator.component!!.className)
        // The town name travels in the zipcode extra.
        assertEquals("Lyon", locator.getStringExtra("zipcode"))
    }

    @Test
    fun theSpokenLastTrackingOpensTheHistoryOnTheLastSavedParcel() {
        // The second parcel has the larger timestamp, so it is the newest.
        saveTracking("1K98765432101", 1000)
        saveTracking("6A12345678901", 2000)
        say("mon dernier suivi")
        idle(1)
        val history = nextScreen()
        assertEquals(LPSuiviHistoriqueActivity::class.java.name, history.component!!.className)
        val screen = open(LPSuiviHistoriqueActivity::class.java, history)
        assertTrue(shownTexts(screen).containsAll(listOf("6A12345678901", "1K98765432101")))
        // It opens the newest saved parcel once the tracking service has checked it.
        val detail = awaitMain("the parcel's detail") { shadowOf(app).nextStartedActivity }
        assertEquals(LPSuiviDetailActivity::class.java.name, detail.component!!.className)
        // The detail opens on 6A12345678901, the parcel saved with timestamp 2000.
        assertEquals("6A12345678901", detail.getStringExtra("SUIVI_NUMBER_SENSITIVE"))
    }

    @Test
    fun anAccengageNotificationActionOpensTheAppWithItsPayload() {
        // The SDK's notification payload is handed to the action screen as its payload extra.
        val payload = Bundle().apply { putString("a4sid", "campaign-7") }
        val action = Robolectric.buildActivity(com.ad4screen.sdk.NotificationActionsActivity::class.java,
            Intent().putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", payload)).create().get()
        val opened = nextScreen()
        assertEquals(SplashScreenActivity::class.java.name, opened.component!!.className)
        // The payload's a4sid value is copied onto the splash intent.
        assertEquals("campaign-7", opened.getStringExtra("a4sid"))
        // The action screen finishes once it has started the app.
        assertTrue(action.isFinishing)
    }

    @Test
    fun aWidgetRowOpensItsParcelThroughTheAppsOwnLink() {
        // The provider gets the row's broadcast directly, with the parcel number in LIST_SUIVI.
        WidgetProvider().onReceive(app, Intent("detailsuivi").putExtra("LIST_SUIVI", "6A12345678901"))
        val link = nextScreen()
        // The row opens the app's own laposte suivi link, with the number as DETAIL_SUIVI.
        assertEquals("laposte://suivi?DETAIL_SUIVI=6A12345678901", link.dataString)
        // That link must resolve to the older home, through its manifest filter.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        open(MainActivity::class.java, link)
        assertEquals(LPSuiviMainActivity::class.java.name, nextScreen().component!!.className)
        // The home keeps the link, without its scheme, as the current deep link. stop clears it
        // after the test.
        assertEquals("suivi?DETAIL_SUIVI=6A12345678901", fr.mivaro.lapostemobile.deeplink.DeepLinkManager.getInstance().currentDeepLink)
    }

    @Test
    fun aRegisteredLetterNotificationDownloadsItsReceipt() {
        // The receipt is written to public downloads, which needs both storage permissions.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        idle()
        // The notification is tapped while the older home is open.
        home.newIntent(Intent(app, MainActivity::class.java).putExtra("lrMobileType", "AR").putExtra("cab", "1K98765432101")
            .putExtra("token", "https://www.mailer.example/paplr/documents/1K98765432101"))
        val push = nextScreen()
        assertEquals(DownloadPaplrDocument::class.java.name, push.component!!.className)
        val screen = open(DownloadPaplrDocument::class.java, push)
        // The file name is the receipt label followed by _ and the cab number, with a .pdf suffix.
        val receipt = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
            app.getString(R.string.suivi_accuse_de_reception) + "_1K98765432101.pdf")
        awaitMain("the receipt") { receipt.takeIf { it.exists() } }
        // The file must begin with the PDF marker and name the parcel.
        assertTrue(receipt.readText().startsWith("%PDF") && receipt.readText().contains("1K98765432101"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun savedSentTrackingMenuOpensTheListsAndTheSearch() {
        val menu = open(SavedSentTrackingActivity::class.java, Intent(app, SavedSentTrackingActivity::class.java))
        // Clicks a menu entry and returns the screen it started.
        fun click(id: Int) = menu.findViewById<View>(id).performClick().let { nextScreen() }
        click(R.id.sub_menu_saved_sent_tracking_in_progress).let {
            assertEquals(LPSuiviListActivity::class.java.name, it.component!!.className)
            // Each list screen is told which list to show through TYPE_SUIVIS.
            assertEquals(LPSuiviConstants.SUIVIS_EN_COURS, it.getSerializableExtra(LPSuiviConstants.TYPE_SUIVIS))
        }
        assertEquals(LPSuiviConstants.SUIVIS_OLD, click(R.id.sub_menu_saved_sent_tracking_old).getSerializableExtra(LPSuiviConstants.TYPE_SUIVIS))
        assertEquals(LPSuiviMainActivity::class.java.name, click(R.id.sub_menu_saved_sent_tracking_new).component!!.className)
    }

    @Test
    fun theTutorialShowsItsPagesAndItsLastButtonOpensTheOlderHome() {
        val tutorial = open(ToturialActivity::class.java, Intent(app, ToturialActivity::class.java))
        val pager = tutorial.findViewById<ViewPager>(R.id.viewpager)
        // The tutorial has nine pages, 0 to 8, and the start button is on the last page.
        assertEquals(9, pager.adapter!!.count)
        pager.currentItem = 1
        // Page 1 must show its title and text once they have been drawn.
        assertTrue(awaitText(tutorial, "Préparer").contains("Calculez le tarif de vos envois et préparez-les facilement."))
        pager.currentItem = 8
        idle(1)
        tutorial.findViewById<View>(R.id.btn_demarrer).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        // The tutorial finishes after handing over to the home, so going back does not return to
        // it.
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun theValidateTestScreenRefusesAWrongEmailAndAcceptsARightOne() {
        val screen = open(ValidateTestActivity::class.java, Intent(app, ValidateTestActivity::class.java))
        val email = screen.findViewById<fr.mivaro.lapostemobile.custom.ValidatedEditText>(R.id.edt_email_validate)
        // Nothing follows the at sign, so the address is rejected.
        email.setText("jean.dupont@")
        screen.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txt_validated_error).visibility)
        email.setText("jean.dupont@mailer.example")
        screen.findViewById<View>(R.id.btn_submit).performClick()
        // A valid address hides the error again and confirms with a toast.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.txt_validated_error).visibility)
        assertEquals("Right email validate", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** A page of the address module, unpacked from assets/zips/app_2.zip as the older home does when its menu is tapped. */
    private fun unpackedPage(page: String): String {
        // The click unpacks app_2, and nextScreen drops the sub-menu start so it is not seen by
        // the next read.
        clickEntry(openHome(), R.id.home_menu_container, "Vérifier une adresse")
        nextScreen()
        return "file://" + app.filesDir + "/app_2/views/" + page
    }

    @Test
    fun theWebViewScreenLoadsTheModulePageItIsGiven() {
        val url = unpackedPage("packingAdvices.html")
        val screen = open(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("url", url))
        val web = screen.findViewById<WebView>(R.id.webview)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The page's scripts need JavaScript enabled to run.
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(File(url.removePrefix("file://")).readText().contains("Conseils pour l'emballage"))
    }

    @Test
    fun theSubMenuWebViewLoadsItsModuleWithTheBridgeAndFollowsItsRedirects() {
        val url = unpackedPage("addressRules.html")
        // The title, icon and info text extras fill the screen's header.
        val screen = open(SubMenuWebViewActivity::class.java, Intent(app, SubMenuWebViewActivity::class.java).putExtra("html_full_path", url)
            .putExtra("text_title", "Lexique").putExtra("menu_icon", "preparer.png").putExtra("text_info", "Les mots de La Poste"))
        val web = screen.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // Scripts reach the app through the interface registered under the name Bridge.
        assertTrue(shadowOf(web).getJavascriptInterface("Bridge") is fr.mivaro.lapostemobile.bridge.JavascriptBridge)
        // File pages may not read other file addresses.
        assertFalse(web.settings.allowFileAccessFromFileURLs)
        assertTrue(shownTexts(screen).contains("Les mots de La Poste"))
        // The page reports it has loaded (the screen drops its placeholder art), then asks for another view through the bridge.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        idle(1)
        // Once loading is reported, the placeholder image is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.img_dummy_bg).visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url + "#redirect?" + android.net.Uri.encode("{\"link\":\"app_2/views/packingAdvices.html\"}"))
        // As in the plain web view, the redirect opens the linked module page in a new screen.
        assertEquals("file://" + app.filesDir + "/app_2/views/packingAdvices.html", nextScreen().getStringExtra("html_full_path"))
    }

    /** Android runs a job service with the parameters the SDK scheduled it with (its transient extras). */
    private fun runJob(service: android.app.job.JobService, extras: Bundle = Bundle()): Boolean =
        service.onStartJob(android.app.job.JobParameters(null, null, 1, null, extras, null, 0, false, false, false, null, null, null))

    @Test
    fun aGeofenceMessageJobRecordsTheEnteredGeofenceAndTheLocation() {
        // The SDK context the jobs use exists only once the home has run.
        openHome()  // the SDK runs along the app's screens
        // Registers geofence g1, with client id bureau-lyon, at 45.76, 4.83 and a 200 m radius, so
        // the job can find it by that client id.
        com.ad4screen.sdk.provider.A4SGeofenceResolver(app).updateGeofences(listOf(com.ad4screen.sdk.plugins.model.Geofence("g1", "bureau-lyon", 45.76, 4.83, 200f)))
        val extras = Bundle().apply {
            // The position that triggered the transition, as JSON, sits a little inside the fence.
            putBundle("com.ad4screen.sdk.extra.GEOFENCE_PAYLOAD", Bundle().apply { putString("triggeringLocation", "{\"latitude\":45.7601,\"longitude\":4.8301,\"provider\":\"fused\"}") })
            putStringArray("ids", arrayOf("bureau-lyon")); putInt("transition", com.ad4screen.sdk.plugins.model.Geofence.GEOFENCE_TRANSITION_ENTER)
        }
        val job = Robolectric.setupService(com.ad4screen.sdk.jobs.GeofenceMessageJobService::class.java)
        // onStartJob returns true, so the job keeps working after it returns and finishes by
        // itself.
        assertTrue(runJob(job, extras))
        val geofence = com.ad4screen.sdk.provider.A4SGeofenceResolver(app).getGeofenceByClientId("bureau-lyon")!!
        assertEquals("enter", geofence.lastTransition)
        // A first entry counts one detection.
        assertEquals(1, geofence.detectedCount)
        // The SDK keeps the triggering position as its last location, exact to 1e-6 degrees.
        assertEquals(45.7601, com.ad4screen.sdk.A4SService.getA4SContext()!!.g().lastLocation!!.latitude, 1e-6)
        // The job reported itself finished after its work.
        assertTrue(shadowOf(job).isJobFinished)
    }

    @Test
    fun aGeofenceSetNearestJobRecalculatesTheNearestGeofences() {
        openHome()
        val geofences = com.ad4screen.sdk.A4SService.getA4SContext()!!.f()
        val before = geofences.recalculationCount
        val job = Robolectric.setupService(com.ad4screen.sdk.jobs.GeofenceSetNearestJobService::class.java)
        assertTrue(runJob(job))
        // One run of the job adds exactly one recalculation.
        assertEquals(before + 1, geofences.recalculationCount)
        assertTrue(shadowOf(job).isJobFinished)
    }

    // Error paths

    @Test
    @Config(shadows = [WidgetHostStandIn::class])
    fun widgetWithoutTrackedParcelsInvitesToTrackOne() {
        val manager = AppWidgetManager.getInstance(app)
        // No parcel has been saved in this test, so the widget has nothing to check.
        val id = shadowOf(manager).createWidgets(WidgetProvider::class.java, R.layout.simple_widget, 1)[0]
        idle(1)
        val widget = shadowOf(manager).getViewFor(id)
        // With nothing tracked, the widget shows its invitation and hides the list.
        assertTrue(texts(widget).contains("Aucun envoi suivi"))
        assertEquals(View.GONE, widget.findViewById<View>(R.id.list_suivi).visibility)
    }

    @Test
    fun leavingTheLimitGeofenceRecalculatesTheNearestAndAJobWithoutPayloadChangesNothing() {
        openHome()
        val a4s = com.ad4screen.sdk.A4SService.getA4SContext()!!
        val before = a4s.f().recalculationCount
        // An empty bundle carries no payload, so no event is recorded.
        assertTrue(runJob(Robolectric.setupService(com.ad4screen.sdk.jobs.GeofenceMessageJobService::class.java), Bundle()))
        assertEquals(null, a4s.i().lastEvent)
        val exit = Bundle().apply {
            putBundle("com.ad4screen.sdk.extra.GEOFENCE_PAYLOAD", Bundle().apply { putString("triggeringLocation", "{\"latitude\":48.85,\"longitude\":2.35}") })
            putStringArray("ids", arrayOf("LIMIT")); putInt("transition", com.ad4screen.sdk.plugins.model.Geofence.GEOFENCE_TRANSITION_EXIT)
        }
        // Leaving the geofence with id LIMIT both recalculates the nearest geofences and records
        // the exit as the last event.
        runJob(Robolectric.setupService(com.ad4screen.sdk.jobs.GeofenceMessageJobService::class.java), exit)
        assertEquals(before + 1, a4s.f().recalculationCount)
        // The recorded event equals the bundle the job was given.
        assertEquals(exit, a4s.i().lastEvent)
    }

    @Test
    fun aPhraseMatchingNoCommandIsNotUnderstood() {
        val voice = say("quel temps fera-t-il demain")
        idle(1)
        // When no command matches, the screen shows its opening question again and starts no
        // screen.
        assertTrue(shownTexts(voice).contains("Que puis-je\nfaire pour vous?"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anUnknownSpokenTrackingNumberIsRefused() {
        say("6A00000000000")
        // Waits until any toast has been shown, then checks its exact wording.
        awaitMain("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        assertEquals("Votre numéro de suivi est incorrect. Veuillez saisir un numéro valide.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /**
     * Gathers the texts of a view and its descendants in depth-first order. Views that are neither
     * text views nor groups add nothing, and null gives an empty list.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
