/*
 * Drives the LR activation screens of LRMainActivityImpl under Robolectric against BackendServer.
 * The flow runs from entering or scanning a letter code, through the recipient and sender forms
 * and the address-check dialog, to the summary and activation. It also covers how the app reaches
 * the flow, through the services menu, and how the first step's basket button reaches the shop.
 * The helpers chain the steps in order, and each one waits with awaitMain until a view, dialog or
 * navigation destination appears, so the server's answer has landed before the next action. Every
 * test starts signed out, and those needing an account call signIn themselves.
 */
package fr.mivaro.lapostemobile.lrmobile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.AuthStateManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepFragment
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.tapText
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.ui.scanbarcode.BarCodeScannerImplView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinnerFrance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** LR activation as the ACTIVATE shortcut opens it (LRMainActivityImpl.open): the letter, recipient, sender, summary and activation. */
@RunWith(RobolectricTestRunner::class)
class LrActivationJobsTest {

    /**
     * Signing out before each test keeps a session left by another test out of the flow.
     */
    @Before fun backend() { BackendServer.start(); signOut() }

    /**
     * Koin is stopped after each test, so the next activity can start a fresh container.
     */
    @After fun stop() { signOut(); stopKoin() }

    /**
     * Opens the activity with a bare explicit intent and no extras. setup() takes it through
     * create, start and resume.
     */
    private fun openLr() = Robolectric.buildActivity(
        LRMainActivityImpl::class.java, Intent(RuntimeEnvironment.getApplication(), LRMainActivityImpl::class.java)
    ).setup().get()

    /**
     * Returns the fragment currently shown inside the nav host, or null while the host has none.
     */
    private fun LRMainActivityImpl.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Waits for the code field because the first-step fragment may not be attached yet. The click
     * is not awaited, so callers wait for whatever should follow it.
     */
    private fun LRMainActivityImpl.typeAndValidate(code: String) {
        awaitMain("first step") { findViewById<EditText>(R.id.tvSearchCode) }.setText(code)
        findViewById<TextView>(R.id.ibSearchValidate).performClick()
    }

    /**
     * Returns the id of the current navigation destination, null until the graph has one.
     */
    private fun LRMainActivityImpl.step(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * Fields are filled in map order. Views that are neither CustomEditText nor
     * CustomAutoCompleteText are left untouched. The wait then returns once the destination equals
     * next, so passing the current step's id returns at once and checks that the form stayed put.
     */
    private fun LRMainActivityImpl.fillAndValidate(fields: Map<Int, String>, button: Int, next: Int) {
        fields.forEach { (id, text) ->
            when (val v = awaitMain("field $id") { findViewById<View>(id) }) { is CustomEditText -> v.setText(text); is CustomAutoCompleteText -> v.setText(text) }
        }
        findViewById<View>(button).performClick()
        awaitMain("step $next") { step().takeIf { it == next } }
    }

    /** Steps 1 and 2: the letter, then a private recipient whose address the check confirms. */
    private fun LRMainActivityImpl.walkToSender(code: String) {
        typeAndValidate(code)
        awaitMain("second step") { step().takeIf { it == R.id.secondStepFragment } }
        // linkedMapOf keeps the insertion order, so the fields are typed top to bottom as the form
        // shows them.
        fillAndValidate(linkedMapOf(R.id.cetFirstName to "Jean", R.id.cetLastName to "Martin", R.id.cetPostalCode to "75002",
            R.id.cetLocality to "Paris", R.id.cetStreet to "12 rue de la Paix"), R.id.btnValidateDestination, R.id.thirdStepFragment)
    }

    /** Step 3 signed in: the sender is the account's address; the address check does not know its street, the user keeps it. */
    private fun LRMainActivityImpl.keepAccountSender() {
        awaitMain("sender step") { findViewById<View>(R.id.btnValidateExpeditor) }.performClick()
        // The address-check dialog is found by its tag. btnKeepEntry keeps the entered address
        // instead of a suggestion.
        val check = awaitMain("address check") { supportFragmentManager.findFragmentByTag("lr_serca_view") as? DialogFragment }
        check.requireDialog().findViewById<View>(R.id.btnKeepEntry).performClick()
        // Waits for both the fourth destination and its validate button, because the destination
        // can change before the summary view exists.
        awaitMain("summary") { step().takeIf { it == R.id.fourthStepFragment }?.let { findViewById<View>(R.id.btnValidateSummary) } }
    }

    @Test
    fun signedInUserActivatesTheLetterWithARefreshedToken() {
        signIn()
        // Keeps the id token from before the flow, so the final assertion can show that activation
        // obtained a new one.
        val auth = AuthStateManager.getInstance(RuntimeEnvironment.getApplication()).current
        val idToken = auth.idToken
        auth.needsTokenRefresh = true // the access token has run out: the summary refreshes it first
        val lr = openLr()
        lr.walkToSender("3L00000000055")
        lr.keepAccountSender()
        assertEquals("Marie Durand", lr.findViewById<TextView>(R.id.tvLrExpeditorFullName).text.toString())
        assertEquals("12 rue des Lilas", lr.findViewById<TextView>(R.id.tvLrExpeditorStreet).text.toString())
        assertEquals("12 RUE DE LA PAIX", lr.findViewById<TextView>(R.id.tvLrDestinationStreet).text.toString())
        // Filtering down to the two headings and two names shows that each name comes right after
        // its heading.
        val shown = shownTexts(lr) // each address under its heading
        assertEquals(listOf("Destinataire", "Jean Martin", "Expéditeur", "Marie Durand"),
            shown.filter { it in listOf("Destinataire", "Jean Martin", "Expéditeur", "Marie Durand") })

        // The activation button is found by its visible label.
        tapText(lr, "Activer ma lettre recommandée")
        awaitMain("confirmation") { lr.step().takeIf { it == R.id.fifthStepFragment } }
        // A different id token proves the refresh ran before activation.
        assertNotEquals(idToken, AuthStateManager.getInstance(RuntimeEnvironment.getApplication()).current.idToken)
        // the stand-in now holds the letter as active: checking it again says so
        awaitMain("activate another") { lr.findViewById<View>(R.id.btnLrActivate) }.performClick()
        lr.typeAndValidate("3L00000000055")
        val alert = lr.findViewById<TextView>(R.id.infoTextAlert)
        // Re-entering the same code must now show the already-used message, which shows that the
        // server kept the activation.
        awaitMain("already active") { alert.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(lr.getString(R.string.lr_already_used), alert.text.toString())
    }

    @Test
    fun signedOutSummaryAsksToSignInBeforeActivating() {
        val lr = openLr()
        lr.walkToSender("3L00000000017")
        // Signed out, the sender is typed into the Exp fields instead of coming from the account,
        // and validating moves on to the summary.
        lr.fillAndValidate(linkedMapOf(R.id.cetFirstNameExp to "Marie", R.id.cetLastNameExp to "Durand", R.id.cetPostalCodeExp to "75001",
            R.id.cetLocalityExp to "Paris", R.id.cetStreetExp to "12 rue de Rivoli"), R.id.btnValidateExpeditor, R.id.fourthStepFragment)
        awaitMain("summary") { lr.findViewById<View>(R.id.btnValidateSummary) }.performClick()
        // Validating the summary while signed out opens the sign-in dialog. Its first button must
        // start LoginInscriptionMcv3Activity for a result.
        val dialog = awaitMain("sign-in dialog") { lr.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as? DialogFragment }
        dialog.requireDialog().findViewById<View>(R.id.btnDialogFirst).performClick()
        assertEquals(LoginInscriptionMcv3Activity::class.java.name, shadowOf(lr).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun sessionEndedOnTheServerStopsTheActivationAndSignsOut() {
        signIn()
        // The session is ended on the server before the flow starts, so the activation call is the
        // one that meets it.
        fr.mivaro.lapostemobile.testing.endSessionOnTheServer()
        val lr = openLr()
        lr.walkToSender("3L00000000017")
        lr.keepAccountSender()
        lr.findViewById<View>(R.id.btnValidateSummary).performClick()
        // The error banner shows, the flow stays on the summary step, and Mcv3Manager eventually
        // reports no connected user.
        awaitMain("error banner") { lr.findViewById<View>(R.id.errorSummary).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(R.id.fourthStepFragment, lr.step())
        awaitMain("signed out") { true.takeUnless { Mcv3Manager.getInstance()!!.isConnected() } }
    }

    @Test
    fun recipientWithoutFirstNameIsToldTheFieldIsRequired() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000017")
        awaitMain("second step") { lr.step().takeIf { it == R.id.secondStepFragment } }
        // The first name is left out, and next is the second step itself, so the wait returns at
        // once.
        lr.fillAndValidate(linkedMapOf(R.id.cetLastName to "Martin", R.id.cetPostalCode to "75002", R.id.cetLocality to "Paris",
            R.id.cetStreet to "12 rue de la Paix"), R.id.btnValidateDestination, R.id.secondStepFragment)
        val error = lr.findViewById<View>(R.id.cetFirstName).findViewById<TextView>(R.id.editerror)
        // takeIf turns a hidden error into null, so the assertion fails unless the required-field
        // message is actually shown.
        assertEquals("Ce champ est obligatoire", error.text.toString().takeIf { error.isShown })
    }

    @Test
    fun basketButtonOfTheFirstStepOpensTheShopOnTheLetterCategory() {
        val lr = openLr()
        awaitMain("first step") { lr.findViewById<View>(R.id.btnBasketBottom) }.performClick()
        // The shop must open on the category id passed in CATEGORY_LR_ID.
        val shop = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, shop.component!!.className)
        assertEquals("132", shop.getStringExtra("CATEGORY_LR_ID"))
    }

    @Test
    fun knownLetterGoesOnToTheDestinationStep() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000017")
        awaitMain("second step") { lr.current() as? LRSecondStepFragment }
    }

    @Test
    fun choosingAnotherTerritoryEmptiesTheRecipientAddress() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000017")
        awaitMain("second step") { lr.current() as? LRSecondStepFragment }
        val postalCode = awaitMain("postal code") { lr.findViewById<CustomEditText>(R.id.cetPostalCode) }
        // Advances the main looper clock by one second, so tasks delayed on opening the step have
        // run before the postal code is typed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        postalCode.setText("75002")
        lr.findViewById<CustomSpinnerFrance>(R.id.spCountry).setItem("Martinique")
        // Lets the territory change take effect before the postal code is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("", postalCode.text)
    }

    @Test
    fun aLetterTheServerSendsWithoutHolderIsStillRead() {
        // The shipment object carries only idShip, isFinal and services. The mapper must still
        // produce a shipment, with a null shipmentType.
        val answer = com.google.gson.Gson().fromJson("""{"lang":"fr_FR","returnCode":200,"shipment":{"idShip":"3L00000000017","isFinal":false,
            "services":[{"name":"PAPLR","status":"ACTIVABLE"}]}}""", fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.TrackingDto::class.java)
        val shipment = fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper().mapToDomainModel(answer, "3L00000000017").shipment!!
        // Comparing a pair checks the id and the missing type in one assertion.
        assertEquals("3L00000000017" to null, shipment.idShip to shipment.shipmentType)
    }

    @Test
    fun unknownOrWrongCodeShowsTheError() {
        val lr = openLr()
        lr.typeAndValidate("3L99999999999")
        val alert = lr.findViewById<TextView>(R.id.infoTextAlert)
        awaitMain("server error") { alert.text.toString().takeIf { it.isNotEmpty() } }
        // An unknown code reaches the server and shows the server's not-valid message.
        assertEquals(lr.getString(R.string.lr_not_valid_server), alert.text.toString())

        lr.typeAndValidate("ABC1234567890")
        // A malformed code shows its message right after the click, without waiting, which shows
        // it is rejected before any server call.
        assertEquals(lr.getString(R.string.lr_valid_code_error), alert.text.toString())
    }

    @Test
    fun alreadyActiveLetterSaysSoAndStaysOnStepOne() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000031")
        val alert = lr.findViewById<TextView>(R.id.infoTextAlert)
        awaitMain("already used") { alert.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(lr.getString(R.string.lr_already_used), alert.text.toString())
        // The already-used message shows, and no second-step fragment is shown.
        assertEquals(null, lr.current() as? LRSecondStepFragment)
    }

    @Test
    fun scannedLetterGoesOnToTheDestinationStep() {
        // The camera permission is granted first so that tapping the barcode icon opens the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val lr = openLr()
        awaitMain("first step") { lr.findViewById<View>(R.id.ivBarcode) }.performClick()
        val scanner = awaitMain("scanner") { lr.supportFragmentManager.findFragmentByTag("LRFirstStepFragment") as? BarCodeScannerImplView }
        // The camera's part: the decoder hands the scanner what it read.
        scanner.barCodeCallback.barcodeResult(BarcodeResult(Result("3L00000000017", null, null, BarcodeFormat.CODE_128), null))
        awaitMain("second step") { lr.current() as? LRSecondStepFragment }
    }

    @Test
    fun activateEntryOfTheServicesMenuOpensTheFirstStep() {
        val app = RuntimeEnvironment.getApplication()
        val menu = Robolectric.buildActivity(ShortcutsActivity::class.java, ShortcutsActivity.newIntent(app)).setup().get()
        // Lets the menu load its entries before the list is laid out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val list = menu.findViewById<RecyclerView>(R.id.rvShorcuts)
        // The RecyclerView is measured and laid out by hand at a fixed size, so that it binds its
        // rows and the entry can be found by label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_menu).text.toString() == "Activer un recommandé" }.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LRMainActivityImpl::class.java.name, started.component!!.className)
        // The activity is built from the intent the menu started, so the flow is checked with the
        // extras the menu actually sends.
        val lr = Robolectric.buildActivity(LRMainActivityImpl::class.java, started).setup().get()
        lr.typeAndValidate("3L00000000017")
        awaitMain("second step") { lr.current() as? LRSecondStepFragment }
    }
}
