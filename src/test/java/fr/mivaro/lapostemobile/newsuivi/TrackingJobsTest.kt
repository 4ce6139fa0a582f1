/*
 * Runs the parcel-tracking screens under Robolectric against BackendServer, reaching them the way
 * a user does. HomePageActivity's bottom-bar entry starts SuiviActivity, and its search starts
 * SuiviHomePageImplActivity with the found Shipment as a serializable extra. Robolectric records
 * started intents rather than launching them. Helpers therefore take each intent from
 * nextStartedActivity and build the next activity from it, idling the main looper in between.
 * awaitMain waits until its block yields a non-null value and fails with an AssertionError when
 * none comes. start resets the shared state (onboarding flag, session, SereniteDataUtils.key,
 * stored postal code); stop signs out and stops Koin, so each test begins signed out with a new DI
 * graph.
 */
package fr.mivaro.lapostemobile.newsuivi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviListImplActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviFilterImplActivity
import fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity
import fr.mivaro.lapostemobile.features.suivi.BarCodeScannerImplView
import fr.mivaro.lapostemobile.features.suivi.custom.ShipmentPostalCodeView
import fr.mivaro.lapostemobile.newsuivi.ui.activities.ColissimoWebViewActivity
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.tapText
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.globals.fcm.FirebaseReceiver
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.SwipeRevealLayout
import java.time.Duration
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

/** Parcel tracking as the app opens it: the Tracking entry of the bottom bar, then the search. */
@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest {
    /**
     * A getter, so that every use reads the current test's application; Robolectric creates a new
     * one for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        BackendServer.start()
        // The onboarding flag is stored before any activity is built.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        signOut()
        // Empties the static key that persists across tests in the same process.
        SereniteDataUtils.key = ""
        AftershipHelper.clearPostalCode()
    }

    @After
    fun stop() {
        signOut()
        stopKoin()
    }

    /** Home, then the Tracking entry of the bottom bar: the tracking screen. */
    private fun openTracking(): Activity = trackingScreen().get()

    /**
     * Returns the controller rather than the activity, so callers can drive SuiviActivity's
     * lifecycle themselves. The click on navigation_suivi only records an intent; the assertion
     * checks its target, and the activity is then built from that same intent so it keeps any
     * extras.
     */
    private fun trackingScreen(): org.robolectric.android.controller.ActivityController<SuiviActivity> {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Lets Home's posted setup run before its bottom-bar entry is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_suivi).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SuiviActivity::class.java.name, started.component!!.className)
        val suivi = Robolectric.buildActivity(SuiviActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return suivi
    }

    /**
     * The field is clicked before the number is typed, as on a device; the search is started by
     * tapping the shown "Rechercher" text.
     */
    private fun search(suivi: Activity, number: String) {
        val field = suivi.findViewById<EditText>(R.id.tvSuiviCode)
        field.performClick()
        field.setText(number)
        tapText(suivi, "Rechercher")
    }

    /** The search answer: the detail screen is started with the shipment found. */
    private fun detailOf(suivi: Activity, number: String): Shipment {
        search(suivi, number)
        // The detail is started only after the backend answers, so the intent is polled for.
        val detail = awaitMain("detail of $number") { shadowOf(app).nextStartedActivity }
        assertEquals(SuiviHomePageImplActivity::class.java.name, detail.component!!.className)
        // extra_shipment_detail carries the Shipment that the tracking screen passes to the
        // detail.
        return detail.getSerializableExtra("extra_shipment_detail") as Shipment
    }

    @Test
    fun searchAKnownNumberOpensItsDetail() {
        // A known number's detail carries its product, its three events and its recipient.
        val shipment = detailOf(openTracking(), "6A19283746501")
        assertEquals("6A19283746501", shipment.id)
        assertEquals("Colissimo", shipment.product)
        assertEquals(3, shipment.events.size)
        assertTrue(shipment.events.any { it.label == "Votre colis est arrivé sur son site de distribution." })
        assertEquals("M CLAIRE MARTIN", shipment.contextData!!.recipient!!.name)
    }

    @Test
    fun anotherCarriersNumberFallsBackToAfterShip() {
        // A number in another carrier's format is answered by the fallback tracking, with that
        // carrier as the product.
        val shipment = detailOf(openTracking(), "09876543210987")
        assertEquals("09876543210987", shipment.id)
        assertEquals("DPD France", shipment.product)
        assertEquals("Colis en cours de livraison", shipment.events.first().label)
    }

    @Test
    fun numberNoCarrierKnowsIsNotRecognised() {
        val suivi = openTracking()
        // A number no carrier matches shows the not-recognised text in info_text_alert.
        search(suivi, "ZZ99887766554433")
        val message: String = awaitMain("error") {
            suivi.findViewById<TextView>(R.id.info_text_alert).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Le numéro saisi n'est pas reconnu.", message)
        // Asserting null shows that no intent was queued, so no detail was started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun searchAnUnknownNumberShowsNotFound() {
        val suivi = openTracking()
        // This number has a known format but is not held by the backend, so the message names it
        // and the alert view is shown.
        search(suivi, "6A00000000000")
        val message: String = awaitMain("error") {
            suivi.findViewById<TextView>(R.id.info_text_alert).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Nous ne trouvons pas d'envoi correspondant au numéro 6A00000000000. " +
            "Vérifiez votre saisie ou réessayez plus tard.", message)
        assertEquals(View.VISIBLE, suivi.findViewById<View>(R.id.info_alert_view).visibility)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** The detail screen as the search opens it. */
    private fun openDetail(number: String): AppCompatActivity {
        // Unlike detailOf, this builds the detail activity from the started intent so its screen
        // can be inspected. Idling two seconds runs main-looper tasks posted with delays up to
        // that long.
        search(openTracking(), number)
        val intent = awaitMain("detail of $number") { shadowOf(app).nextStartedActivity }
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return detail
    }

    /** The texts under a view, shown or not. */
    private fun textsOf(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view that shows this text (its first match, depth first). */
    private fun withText(v: View, text: String): View? = when {
        // A TextView matches only on its whole text. Otherwise children are searched in order and
        // the first match is returned, visible or not, so a text repeated on screen gives its
        // earliest view.
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Throws when no detail was started (null intent), so callers use it only where a detail is
     * expected.
     */
    private fun shipmentOf(detail: Intent?) = (detail!!.getSerializableExtra("extra_shipment_detail") as Shipment).id

    /**
     * Set by viaDeepLink so that a test can read the tracking screen's alert after a link opened
     * no detail.
     */
    private var lastTracking: Activity? = null

    /** A link opened from outside: the splash, Home, then the tracking screen it leads to; the detail it starts, if any. */
    private fun viaDeepLink(link: String): Intent? {
        // The link arrives as the splash screen's VIEW intent; five seconds of idling runs the
        // delayed tasks the splash posts before it starts Home.
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Home is built from the intent the splash started, so the link's data reaches it, and
        // Home then starts the tracking screen.
        Robolectric.buildActivity(HomePageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val tracking = shadowOf(app).nextStartedActivity
        assertEquals(SuiviActivity::class.java.name, tracking.component!!.className)
        lastTracking = Robolectric.buildActivity(SuiviActivity::class.java, tracking).setup().get()
        // awaitMain failing with an AssertionError means no detail was started; it becomes null so
        // that tests such as the stale-key one can check the error instead.
        return try { awaitMain("detail") { shadowOf(app).nextStartedActivity } } catch (e: AssertionError) { null }
    }

    @Test
    fun detailShowsStatusTimelineEventsAndMessages() {
        val detail = openDetail("6A19283746501")
        detail.findViewById<View>(R.id.expanded_view_messages).findViewById<View>(R.id.ivCloseError).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = detail.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)  // a phone's screen: the detail scrolls, its events list gets its rows
        // The expected texts mix the header's number and product, the sender, the status, the
        // timeline steps and the events; containsAll ignores order and any other texts shown.
        assertTrue(shownTexts(detail).containsAll(listOf("N°6A19283746501", "Colissimo", "La Boutique du Cuir",
            "Votre envoi est arrivé sur son site de distribution", "Pris en charge", "Livré",
            "Votre colis est arrivé sur son site de distribution.", "Votre colis a été pris en charge.",
            "Votre colis sera livré le 15 décembre.")))
    }

    @Test
    fun reprogramDeliveryFromTheDetailOpensTheDeliveryChangePage() {
        val detail = openDetail("6A19283746501")
        tapText(detail, "Reprogrammer une livraison")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(ColissimoWebViewActivity::class.java.name, page.component!!.className)
        // Only the URL's ending is checked: the delivery-change path with the shipment number and
        // the recipient's postal code as query parameters.
        assertTrue(page.getStringExtra("EXTRA_SUIVI_WEBVIEW_URL")!!.endsWith("/modification-livraison?idShip=6A19283746501&zipCode=75011"))
    }

    @Test
    fun savingADetailWhileSignedOutSignsInAndSavesIt() {
        val detail = openDetail("8R55566677701")
        // Signed out, the detail's save block opens a confirmation dialog; its login button starts
        // the login screen for a result.
        tapText(detail, "Me connecter / S’inscrire")
        // The dialog is found by its fragment tag; the cast fails the test if it is absent.
        val dialog = detail.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as androidx.fragment.app.DialogFragment
        assertTrue(tapText(dialog.requireView(), app.getString(R.string.login_account)))
        val login = shadowOf(detail).nextStartedActivityForResult
        assertEquals(LoginInscriptionMcv3Activity::class.java.name, login.intent.component!!.className)
        // nanoTime makes the address unique, so each run signs in a new account.
        val done = signIn("suivi-${System.nanoTime()}@example.test", login.intent)
        // Robolectric does not carry results between activities built separately, so the login's
        // result code and data are handed to the detail by hand.
        shadowOf(detail).receiveResult(login.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        // The save is confirmed on the backend by finding the number's idShip field in the JSON it
        // returns.
        awaitMain("saved") { savedOnBackend().takeIf { it.contains("\"idShip\":\"8R55566677701\"") } }
        // back on the detail, its header on screen: the saved parcel's title area, its number
        awaitMain("the saved parcel's header") { listOf("Nommer mon envoi", "N°8R55566677701").all { withText(detail.window.decorView, it)?.getGlobalVisibleRect(android.graphics.Rect()) == true }.takeIf { it } }
    }

    @Test
    fun searchHistoryKeepsTheLastThreeNumbers() {
        val suivi = openTracking()
        for (n in listOf("6A00000000001", "6A00000000002", "6A00000000003", "6A00000000004")) {
            search(suivi, n)
            // Each search waits for its own error message, naming its number, so the four searches
            // do not overlap. Of the four, only the last three are kept, newest first.
            awaitMain("error") { suivi.findViewById<TextView>(R.id.info_text_alert).text.toString().takeIf { it.contains(n) } }
        }
        assertEquals(listOf("6A00000000004", "6A00000000003", "6A00000000002"), searchHistory())
    }

    /** The last searches, as the tracking screen opened again lists them under its field. */
    private fun searchHistory(): List<String> {
        // The history is read from a newly opened tracking screen, so the check covers history
        // kept beyond the screen that did the searches.
        val again = openTracking()
        // Clicking the field shows the history list under it.
        again.findViewById<View>(R.id.tvSuiviCode).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val history = again.findViewById<RecyclerView>(R.id.search_history)
        val adapter = history.adapter!!
        // Rows are created and bound by hand through the adapter, so every item is read even if it
        // is not laid out. Each row's non-empty texts are joined with ", ", so a row holding only
        // a number gives just that number.
        return (0 until adapter.itemCount).map { i ->
            textsOf(adapter.createViewHolder(history, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView)
                .filter { it.isNotEmpty() }.joinToString()
        }
    }

    @Test
    fun clearingATypedNumberThenSearchingAsksForANumber() {
        val suivi = openTracking()
        val field = suivi.findViewById<EditText>(R.id.tvSuiviCode)
        field.performClick()
        field.setText("6A1")
        // Clearing the typed text leaves the field empty before the search is tapped.
        field.setText("")
        tapText(suivi, "Rechercher")
        // An empty search shows the validation text rather than searching.
        assertTrue(shownTexts(suivi).contains("Veuillez saisir un numéro valide"))
        assertEquals("searches kept", 0, searchHistory().size)  // nothing searched, nothing kept
    }

    /** Scans [code] from the tracking screen's barcode button: the number of the shipment whose detail opens. */
    private fun searchedByScanning(code: String): String? {
        // The camera permission is granted before the click, so that the barcode button can open
        // the scanner fragment waited for below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val suivi = openTracking() as AppCompatActivity
        suivi.findViewById<View>(R.id.ivBarcode).performClick()
        // The scanner is a fragment tagged CustomSearchView; awaitMain waits for the transaction
        // that adds it.
        val scanner = awaitMain("scanner") { suivi.supportFragmentManager.findFragmentByTag("CustomSearchView") as BarCodeScannerImplView? }
        // The camera's part: the decoder hands the scanner what it read.
        scanner.barCodeCallback.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.CODE_128), null))
        // The read code is searched like a typed one; the result is the number carried by the
        // detail that opens.
        return shipmentOf(awaitMain("detail") { shadowOf(app).nextStartedActivity })
    }

    @Test
    fun scanningABarcodeSearchesItsNumber() {
        assertEquals("6A19283746501", searchedByScanning("6A19283746501"))
    }

    @Test
    fun scanningAShortCodeStartingWithPercentSearchesItWhole() {
        // Under 22 characters: nothing to cut out of it, the search drops the "%".
        assertEquals("6A19283746501", searchedByScanning("%6A19283746501"))
    }

    /** A foreign number: the carrier asks for the recipient's postal code, typed in the dialog the search opens. */
    private fun searchWithPostalCode(suivi: AppCompatActivity, number: String, postalCode: String) {
        search(suivi, number)
        // For this number, the search opens a dialog fragment tagged ask_for_postal_code_fragment
        // instead of a result. Idling lets the dialog's view be created before its field is
        // filled.
        val dialog = awaitMain("postal code") { suivi.supportFragmentManager.findFragmentByTag("ask_for_postal_code_fragment") as ShipmentPostalCodeView? }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.tvPostalCode).setText(postalCode)
        dialog.requireView().findViewById<View>(R.id.validate_button).performClick()
    }

    @Test
    fun foreignNumberAsksForItsPostalCodeThenSearches() {
        val suivi = openTracking() as AppCompatActivity
        // 75002 is the postal code the backend accepts for this number, so the detail opens.
        searchWithPostalCode(suivi, "TE44556677DE", "75002")
        assertEquals("TE44556677DE", shipmentOf(awaitMain("detail") { shadowOf(app).nextStartedActivity }))
    }

    @Test
    fun wrongPostalCodeForAForeignNumberShowsNotRecognised() {
        val suivi = openTracking() as AppCompatActivity
        // With 75001 instead, the same number is rejected: the alert shows the not-recognised text
        // and no detail starts.
        searchWithPostalCode(suivi, "TE44556677DE", "75001")
        val message: String = awaitMain("error") {
            suivi.findViewById<TextView>(R.id.info_text_alert).text.toString().takeIf { it.isNotEmpty() }
        }
        assertEquals("Le numéro saisi n'est pas reconnu.", message)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deepLinkToADetailSearchesItsNumber() {
        // The detail link carries the number in its shipmentId parameter.
        assertEquals("6A19283746501", shipmentOf(viaDeepLink("mailapp://suivi/detail?shipmentId=6A19283746501")))
    }

    @Test
    fun desktopLinkWithItsKeySearchesTheNotifiedShipment() {
        // The desktop link carries code and key; with a key the backend accepts, the code's
        // shipment is searched.
        assertEquals("6A19283746501", shipmentOf(viaDeepLink("mailapp://outils/suivre-vos-envois?code=6A19283746501&key=K7Q2ZX")))
    }

    @Test
    fun desktopLinkWithAStaleKeyShowsItsError() {
        // With a key the backend rejects, viaDeepLink returns null, and the tracking screen it
        // opened shows the link's error.
        assertEquals(null, viaDeepLink("mailapp://outils/suivre-vos-envois?code=6A19283746501&key=OLD"))
        assertEquals("Le lien de suivi n'est plus valide.", lastTracking!!.findViewById<TextView>(R.id.info_text_alert).text.toString())
    }

    @Test
    fun deliveryChangeDeepLinkOpensItsWebPage() {
        // This link goes from Home straight to the web page, not through the tracking screen.
        Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mailapp://modifier-livraison"))).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Robolectric.buildActivity(HomePageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(ColissimoWebViewActivity::class.java.name, web.component!!.className)
        val page = Robolectric.buildActivity(ColissimoWebViewActivity::class.java, web).setup().get()
        // The page shows only its title as text.
        assertEquals(listOf("Modifier ma livraison"), shownTexts(page))
        // Robolectric's WebView shadow records the last URL loaded, so the page's target can be
        // checked without loading it.
        assertTrue(shadowOf(page.binding.webView).lastLoadedUrl.endsWith("/modification-livraison"))
    }

    @Test
    fun removalPointShipmentLocatesItsPostOffice() {
        val detail = openDetail("8R55566677701")
        // For a shipment held at a removal point, Localiser starts an intent whose data is the
        // locator page for that point.
        tapText(detail, "Localiser")
        assertEquals("https://app.locator.example/752350", shadowOf(app).nextStartedActivity.data.toString())
    }

    @Test
    fun sereniteLinkShowsTheWithdrawalQrCodeAndSharesIt() {
        val intent = viaDeepLink("mailapp://outils/suivre-vos-envois?code=8R55566677701&key=QX41ZP")
        // The detail is built from the intent the link started; the key on the link is what gives
        // this detail the withdrawal-code button.
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapText(detail, "Afficher mon code de retrait")
        // The QR code is shown in a dialog fragment tagged CodeQRDialog.
        val qr = awaitMain("QR code") { detail.supportFragmentManager.findFragmentByTag("CodeQRDialog") as fr.mivaro.lapostemobile.newsuivi.ui.dialogs.CodeQRDialog? }
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's code is compared as a whole string.
        assertEquals("8R55566677701-752350-QX41", qr.qrCode)
        qr.requireView().findViewById<View>(R.id.share_btn).performClick()
        val share = shadowOf(app).nextStartedActivity
        // Sharing starts a chooser, which wraps the actual share intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream is the QR image, served through the app's content provider.
        assertEquals("content://fr.mivaro.lapostemobile.provider/images/qrcode.png", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
    }

    /** Signed in (as a new account) from the tracking screen's own sign-in block, as the user does it; the screen after the sign-in. */
    private fun signedInTracking(): AppCompatActivity = signedInTrackingScreen().get()

    private fun signedInTrackingScreen(): org.robolectric.android.controller.ActivityController<SuiviActivity> {
        // Turns on the connection module's config before the screen is built, so that the tracking
        // screen has the sign-in block clicked below.
        AppModuleViewProvider.savingConfig(app, "ConnectionConfig", Module(true, "", "connexion", null))
        val screen = trackingScreen()
        val suivi = screen.get()
        // The block's button starts the login for a result.
        suivi.findViewById<View>(R.id.connectionView).findViewById<View>(R.id.btnBasketBottom).performClick()
        val started = shadowOf(suivi).nextStartedActivityForResult
        // The tracking screen is paused and stopped while login runs, as when it is covered, then
        // restarted and resumed after the result, as when the user comes back to it.
        screen.pause().stop()
        val login = signIn("suivi-${System.nanoTime()}@example.test", started.intent)  // a new account: the seeded saved list
        // The login's result code and data are handed to SuiviActivity by hand.
        shadowOf(suivi).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        screen.restart().resume()
        return screen
    }

    @Test
    fun signedInTrackingShowsMyShipmentsAndOpensTheirList() {
        val suivi = signedInTracking()
        // The new account's saved shipments appear asynchronously, so the texts are polled until
        // one of their titles shows.
        val shown = awaitMain("my shipments") { shownTexts(suivi).takeIf { it.contains("Chaussures") } }
        assertTrue(shown.containsAll(listOf("Chaussures", "Courrier de la banque")))
        // "Voir tout" starts the full list of saved shipments.
        tapText(suivi, "Voir tout")
        assertEquals(SuiviListImplActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun myShipmentsList(): Activity {
        // all_shipments starts the list activity, which is built from that intent.
        signedInTracking().findViewById<View>(R.id.all_shipments).performClick()
        val list = Robolectric.buildActivity(SuiviListImplActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // After idling for the list to load, layOut gives the window fixed bounds before its texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        layOut(list)
        return list
    }

    /**
     * Measures and lays out the window at 1080 by 8000 pixels, tall enough that every row of the
     * list fits on one screen.
     */
    private fun layOut(a: Activity) {
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
    }

    @Test
    fun myShipmentsListShowsTheSavedShipments() {
        // The header's count, two, matches the two shipments of a new account's saved list.
        assertTrue(shownTexts(myShipmentsList()).containsAll(listOf("Vous avez 2 suivis enregistrés", "Chaussures", "Courrier de la banque")))
    }

    /** The filter screen as the list's filter button opens it, with the request that started it. */
    private fun filterOf(list: Activity): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, Activity> {
        list.findViewById<View>(R.id.action_filter).performClick()
        // The filter button may be preceded by other started-for-result intents. The sequence
        // drains them until the filter's intent, and first throws NoSuchElementException if none
        // is found.
        val started = generateSequence { shadowOf(list).nextStartedActivityForResult }
            .first { it.intent.component?.className == SuiviFilterImplActivity::class.java.name }
        val filter = Robolectric.buildActivity(SuiviFilterImplActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return started to filter
    }

    @Test
    fun filteringMyShipmentsOnDeliveredOnesNarrowsTheList() {
        val list = myShipmentsList()
        val (started, filter) = filterOf(list)
        // Selecting the delivered status updates the result button to one result.
        filter.findViewById<View>(R.id.facetStatusDelivered).performClick()
        awaitMain("count") { shownTexts(filter).takeIf { it.contains("Afficher 1 résultat") } }
        filter.findViewById<View>(R.id.rlFilterResults).performClick()
        // Confirming finishes the filter with a result, which is passed back to the list by hand.
        shadowOf(list).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // layOut runs on each poll so that rows bound after the update are measured before their
        // texts are read.
        val shown = awaitMain("filtered list") { layOut(list); shownTexts(list).takeIf { !it.contains("Chaussures") } }
        assertTrue(shown.contains("Courrier de la banque"))
    }

    @Test
    fun pickingAnEndDateBeforeAStartDateKeepsIt() {
        val filter = filterOf(myShipmentsList()).second
        filter.findViewById<View>(R.id.tvLastDate).performClick()
        // The field's click opens a DatePickerDialog, taken from Robolectric's record of the
        // latest dialog.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()  // today, as the picker opens
        shadowOf(Looper.getMainLooper()).idle()
        val today = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.FRANCE).format(java.util.Date())
        // The expected text is the current date, in the same dd/MM/yyyy pattern and French locale
        // as the field.
        assertEquals(today, filter.findViewById<TextView>(R.id.tvLastDate).text.toString())
    }

    @Test
    fun aLabelTypedInTheFilterComesBackWhenTheProcessIsRestored() {
        val started = filterOf(myShipmentsList()).first
        // A second filter screen is built from the same intent so that its controller can save its
        // state.
        val screen = Robolectric.buildActivity(SuiviFilterImplActivity::class.java, started.intent).setup()
        screen.get().findViewById<fr.mivaro.lapostemobile.ui.edittext.CustomEditText>(R.id.cetFilterLibelle).editText.setText("Chaussures")
        awaitMain("count") { shownTexts(screen.get()).takeIf { it.contains("Afficher 1 résultat") } }
        val saved = android.os.Bundle()
        // Pausing and stopping before saving follows the order Android uses when the screen is
        // left.
        screen.pause().stop().saveInstanceState(saved)
        val parcel = android.os.Parcel.obtain()  // the system keeps the state as a parcel while the process is gone
        parcel.writeBundle(saved)
        parcel.setDataPosition(0)
        // Reading the bundle back through a Parcel forces every saved value through parceling; the
        // activity's class loader lets the app's own parcelable types be read back.
        val restored = parcel.readBundle(SuiviFilterImplActivity::class.java.classLoader)!!
        parcel.recycle()
        // setup(restored) gives a new instance the bundle as its saved state.
        val again = Robolectric.buildActivity(SuiviFilterImplActivity::class.java, started.intent).setup(restored).get()
        assertEquals("Chaussures", again.findViewById<fr.mivaro.lapostemobile.ui.edittext.CustomEditText>(R.id.cetFilterLibelle).editText.text.toString())
        // After the restore, the count must be computed again from the restored label.
        awaitMain("count of the restored label") { shownTexts(again).takeIf { it.contains("Afficher 1 résultat") } }
    }

    /** What the tracking stand-in holds for the signed-in user: their saved shipments (number and title). */
    private fun savedOnBackend(number: String = ""): String {
        // The request path is built from the signed-in user's ccu id; given a number, it is
        // narrowed to that shipment, and the default empty number lists all saved shipments.
        val ccu = fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl(app).ccuId()
        val c = java.net.URL("http://127.0.0.1:8080/ssu-app/v1/record-suivi/ccuid/$ccu" + (if (number.isEmpty()) "" else "/idships/$number")).openConnection() as java.net.HttpURLConnection
        // Both headers are sent with fixed values.
        c.setRequestProperty("x-auth-token", "Bearer t")
        c.setRequestProperty("x-okapi-key", "k")
        // Reads the whole body as text for callers to search for JSON fragments; an error status
        // makes inputStream throw an IOException, which fails the test.
        return c.inputStream.reader().readText()
    }

    /** Signed in, the detail screen of a number searched on the tracking screen. */
    private fun signedInDetail(number: String): AppCompatActivity {
        val suivi = signedInTracking()
        awaitMain("my shipments") { shownTexts(suivi).takeIf { it.contains("Chaussures") } }
        // Drains the intents queued by earlier screens, so that the next nextStartedActivity is
        // this search's detail.
        while (shadowOf(app).nextStartedActivity != null) { /* screens started before the search */ }
        search(suivi, number)
        val intent = awaitMain("detail of $number") { shadowOf(app).nextStartedActivity }
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return detail
    }

    @Test
    fun searchingWhileSignedInSavesTheShipmentToMyAccount() {
        // Searching while signed in, with no further action, is what saves the shipment to the
        // account.
        val detail = signedInDetail("1A40506070801")
        assertTrue(shownTexts(detail).contains("N°1A40506070801"))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnSaveShipment).visibility)  // saved: the header's star goes
        assertEquals(listOf<Any>(), org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }) // Play services are there: no dialog asks for them
        // The saved list on the backend now holds the searched number.
        assertTrue(savedOnBackend().contains("\"idShip\":\"1A40506070801\""))
    }

    @Test
    fun renamingASavedShipmentFromItsDetail() {
        val detail = signedInDetail("6A19283746501")
        // Tapping the title area opens the edit field, whose action button sends the new title.
        detail.findViewById<View>(R.id.shipment_container_title).performClick()
        val edit = detail.findViewById<View>(R.id.edit_shipment_name)
        edit.findViewById<EditText>(R.id.editView).setText("Bottes")
        edit.findViewById<View>(R.id.btnAction).performClick()
        // The rename is checked first on the backend, then in the detail's texts.
        awaitMain("renamed") { savedOnBackend().takeIf { it.contains("\"title\":\"Bottes\"") } }
        awaitMain("new title") { shownTexts(detail).takeIf { it.contains("Bottes") } }
    }

    @Test
    fun deletingASavedShipmentFromItsDetail() {
        deleteFrom(signedInDetail("6A19283746501"))
        // Only the deleted number leaves the saved list.
        awaitMain("deleted") { savedOnBackend().takeIf { !it.contains("6A19283746501") } }
        // The account's other seeded shipment stays saved.
        assertTrue(savedOnBackend().contains("1K02938475602"))
    }

    /** The detail's delete button, then the dialog's confirmation. */
    private fun deleteFrom(detail: AppCompatActivity) {
        // The delete button opens a confirmation dialog tagged CustomDialogFragment; its confirm
        // button is found by the suivi_delete text.
        detail.findViewById<View>(R.id.btnShipmentDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as androidx.fragment.app.DialogFragment
        withText(dialog.requireView(), app.getString(R.string.suivi_delete))!!.performClick()
    }

    /**
     * Signed in on the tracking screen, the user opens "Chaussures" and deletes it, then searches [number] (kept in
     * their account), going back to the tracking screen after each detail; the tracking screen then.
     */
    private fun replaceChaussuresBy(number: String): AppCompatActivity {
        // Works on the controller, so the tracking screen can be covered by each detail and shown
        // again afterwards.
        val screen = signedInTrackingScreen()
        awaitMain("my shipments") { shownTexts(screen.get()).takeIf { it.contains("Chaussures") } }
        deleteFrom(detailOver(screen, "6A19283746501"))
        awaitMain("deleted") { savedOnBackend().takeIf { !it.contains("6A19283746501") } }
        // Restart then resume brings the tracking screen back to the front, as when the user
        // returns from the detail.
        screen.restart().resume()
        detailOver(screen, number)
        awaitMain("saved") { savedOnBackend().takeIf { it.contains("\"idShip\":\"$number\"") } }
        screen.restart().resume()
        return screen.get()
    }

    /** The detail of [number] searched on the tracking screen, which it covers (paused, then stopped). */
    private fun detailOver(screen: org.robolectric.android.controller.ActivityController<SuiviActivity>, number: String): AppCompatActivity {
        // Drains earlier intents so that the polled intent is the detail.
        while (shadowOf(app).nextStartedActivity != null) { /* screens started before the search */ }
        search(screen.get(), number)
        val intent = awaitMain("detail of $number") { shadowOf(app).nextStartedActivity }
        // The tracking screen is paused before the detail is built and stopped after it, the order
        // Android follows when one activity covers another.
        screen.pause()
        val detail = Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, intent).setup().get()
        screen.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return detail
    }

    @Test
    fun aShipmentKeptAfterSigningInShowsBackOnTracking() {
        val suivi = replaceChaussuresBy("1A40506070801")
        // The tracking screen lists kept shipments as "N° " followed by the number, with a space
        // the detail header lacks; textsOf also reads texts that are not shown.
        awaitMain("my shipments again") { textsOf(suivi.window.decorView).takeIf { it.contains("N° 1A40506070801") } }
    }

    @Test
    fun aKeptRegisteredLetterWithoutTimelineShowsOnTracking() {
        val suivi = replaceChaussuresBy("3P00000000048")
        // A registered letter with no timeline is still listed among the kept shipments.
        awaitMain("my shipments again") { textsOf(suivi.window.decorView).takeIf { it.contains("N° 3P00000000048") } }
    }

    @Test
    fun notificationsByMailOfASavedShipmentGoOnThenOff() {
        // A device token is registered through FirebaseReceiver before the detail is built; the
        // notification block is then expected to be visible.
        Robolectric.buildService(FirebaseReceiver::class.java).create().get().onNewToken("fcm-device-1")
        val block = signedInDetail("6A19283746501").findViewById<View>(R.id.layoutNotificationManagement)
        assertEquals(View.VISIBLE, block.visibility)
        val byMail = block.findViewById<CompoundButton>(R.id.switchUserNotificationByEmail)
        byMail.performClick()
        // The subscription is read for this one shipment; turning mail on shows a mediaValue equal
        // to the user's id.
        val on = awaitMain("subscribed") { savedOnBackend("6A19283746501").takeIf { it.contains("mediaValue") } }
        assertTrue(on.contains("\"mediaValue\":\"${fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl(app).userId()}\""))
        assertTrue(byMail.isChecked && byMail.isEnabled)
        byMail.performClick()
        // Turning mail off removes mediaValue from the shipment's record.
        awaitMain("unsubscribed") { savedOnBackend("6A19283746501").takeIf { !it.contains("mediaValue") } }
        // After each backend change, the switch shows the new state and is enabled again.
        assertTrue(!byMail.isChecked && byMail.isEnabled)
    }

    @Test
    fun modifyingTheOtherPersonsMailOffersAnEmptyFieldAgain() {
        Robolectric.buildService(FirebaseReceiver::class.java).create().get().onNewToken("fcm-device-1")
        val block = signedInDetail("6A19283746501").findViewById<View>(R.id.layoutNotificationManagement)
        // Turning on notifications for another person shows a mail field; its OK button subscribes
        // that address.
        block.findViewById<CompoundButton>(R.id.switchOtherNotifcations).performClick()
        block.findViewById<EditText>(R.id.etOtherMail).setText("paul.martin@example.test")
        block.findViewById<View>(R.id.buttonOkOtherMail).performClick()
        awaitMain("subscribed") { savedOnBackend("6A19283746501").takeIf { it.contains("paul.martin@example.test") } }
        // Once the address is registered, the modify/delete row replaces the insert field.
        awaitMain("registered") { block.findViewById<View>(R.id.layoutModifyDeleteOtherMail).takeIf { it.visibility == View.VISIBLE } }
        block.findViewById<View>(R.id.tvModifyOtherMail).performClick()
        // Modify first removes the old address from the backend, then shows the empty insert field
        // again.
        awaitMain("unsubscribed") { savedOnBackend("6A19283746501").takeIf { !it.contains("paul.martin@example.test") } }
        awaitMain("empty field") { block.findViewById<View>(R.id.layoutInsertOtherMail).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, block.findViewById<View>(R.id.layoutModifyDeleteOtherMail).visibility)
    }

    @Test
    fun swipingARowOfMyShipmentsDeletesIt() {
        val list = myShipmentsList()
        // Climbs from the title's TextView up to the SwipeRevealLayout that holds it; the cast
        // fails the test if none is found below the root.
        var row: View = withText(list.window.decorView, "Chaussures")!!
        while (row !is SwipeRevealLayout) row = row.parent as View
        // The row is opened in code, not by a gesture, so that its delete icon can be clicked at
        // once.
        row.open(false)
        row.findViewById<View>(R.id.delete_icon).performClick()
        awaitMain("deleted") { savedOnBackend().takeIf { !it.contains("6A19283746501") } }
        // The remaining shipment is still shown once the deleted one is gone.
        awaitMain("list") { layOut(list); shownTexts(list).takeIf { !it.contains("Chaussures") && it.contains("Courrier de la banque") } }
    }

    @Test
    fun aRowSwipedOpenStaysWithItsShipmentWhenAnotherTakesItsPlace() {
        signedInTracking().findViewById<View>(R.id.all_shipments).performClick()
        val screen = Robolectric.buildActivity(SuiviListImplActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val list = screen.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        layOut(list)
        // Finds a title's row the same way as above; it is looked up again after the list changes,
        // so it returns the current view.
        fun row(title: String): SwipeRevealLayout { var v: View = withText(list.window.decorView, title)!!; while (v !is SwipeRevealLayout) v = v.parent as View; return v }
        // The first row is left open. Its shipment is then deleted from the detail, so after the
        // return another shipment may take that row's view, and must not appear open.
        row("Chaussures").open(false)
        // the user opens that shipment's detail and deletes it there, then comes back to the list
        withText(list.window.decorView, "Chaussures")!!.performClick()
        // Other intents may be queued before the detail's, so started intents are drained until
        // the detail's.
        val detail = awaitMain("detail") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SuiviHomePageImplActivity::class.java.name } }
        // The list is paused and stopped while the detail covers it, then restarted and resumed
        // after the deletion.
        screen.pause().stop()
        deleteFrom(Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, detail).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) })
        awaitMain("deleted") { savedOnBackend().takeIf { !it.contains("6A19283746501") } }
        screen.restart().resume()
        awaitMain("list") { layOut(list); shownTexts(list).takeIf { !it.contains("Chaussures") && it.contains("Courrier de la banque") } }
        // The shipment that now holds the place shows a closed row.
        assertTrue(row("Courrier de la banque").isClosed)
    }

    @Test
    fun chronopostShipmentLocatesItsRelayOnChronopostSite() {
        val detail = openDetail("XY102030405FR")
        // For this carrier's number, Localiser starts a VIEW intent on the carrier's site rather
        // than an in-app page.
        tapText(detail, "Localiser")
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // The site's search is given the number as its query parameter.
        assertEquals("https://www.chronopost.fr/fr/chrono_suivi_search?listeNumerosLT=XY102030405FR", web.data.toString())
    }
}
