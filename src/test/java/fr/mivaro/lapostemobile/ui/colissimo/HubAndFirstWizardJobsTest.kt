/*
 * Plays the Colissimo hub and the parcel-sending wizard through Robolectric against a local
 * backend, one user scenario per test. Every test starts the backend and signs out first, and
 * clears the global Koin context afterwards. The private helpers chain together: openHub feeds
 * openHome, which feeds step1, openStep2, submitSender, submitRecipient and toSummary. Each helper
 * presses its screen's button and builds the next activity from the intent the app started, so a
 * later step replays every earlier one. The parcel being built lives in ColissimoDataManager's
 * static state, which openHome resets and the tests read after each step.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.features.customs.CellDimensionColis
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.suiviv2.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Colissimo hub and the first Colissimo wizard, as Android starts their declared activities with the real app. */
@RunWith(RobolectricTestRunner::class)
class HubAndFirstWizardJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the Application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every test begins signed out, because the app's singletons keep a session from one test to
     * the next in the same JVM. Tests that need a session call signIn themselves.
     */
    @Before
    fun start() {
        BackendServer.start()
        signOut()
    }

    /**
     * Ends the Koin context so it does not carry over into the next test's Application.
     */
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    /**
     * Clears whatever the hub's own setup started, so that nextStartedActivity afterwards reports
     * only what the test's taps start.
     */
    private fun openHub(): HubColissimoActivityImpl {
        val hub = Robolectric.buildActivity(HubColissimoActivityImpl::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        return hub
    }

    /**
     * Types the number and presses the search button. The search answers asynchronously, so
     * callers poll for its outcome with awaitMain.
     */
    private fun search(hub: HubColissimoActivityImpl, number: String) {
        hub.findViewById<EditText>(R.id.tvSuiviCode).setText(number)
        hub.findViewById<View>(R.id.ibSearchSuivi).performClick()
    }

    @Test
    fun hubShowsItsSearchFieldAndItsSendButtonOpensTheWizard() {
        val hub = openHub()
        assertEquals("Numéro de suivi", hub.findViewById<EditText>(R.id.tvSuiviCode).hint.toString())
        hub.findViewById<View>(R.id.sendColisMiddle).performClick()
        // The hub's send button leads to the wizard's home page; the check compares the started
        // intent's class name.
        assertEquals(HomePageImplActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun hubSearchOfAKnownNumberOpensItsDetail() {
        val hub = openHub()
        search(hub, "6A19283746501")
        // The block yields null until the app has started an activity, so awaitMain receives the
        // detail intent once the search has answered.
        val detail = awaitMain("detail") { shadowOf(app).nextStartedActivity }
        assertEquals(SuiviHomePageImplActivity::class.java.name, detail.component!!.className)
        assertEquals("6A19283746501", (detail.getSerializableExtra("extra_searched_shipment") as Shipment).id)
        // Builds the detail screen from that intent, as Android would, and waits for the delivery
        // status the backend holds for this number.
        awaitText(Robolectric.buildActivity(SuiviHomePageImplActivity::class.java, detail).setup().get(), "Votre envoi est arrivé sur son site de distribution")
    }

    @Test
    fun hubSearchOfAnUnknownNumberShowsTheError() {
        val hub = openHub()
        search(hub, "6A00000000000")
        // The block yields null while the error view is still empty.
        val message = awaitMain("error") { hub.findViewById<TextView>(R.id.textViewError).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Nous ne trouvons pas d'envoi correspondant au numéro 6A00000000000. Vérifiez votre saisie ou réessayez plus tard.", message)
        // An unknown number starts no screen; it only shows the message.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun hubSearchOfAMalformedScannedCodeHidesItsLoader() {
        val hub = openHub()
        val searchView = hub.findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc)
        var loading = false
        searchView.loaderCallbacks = object : LoaderCallbacks {
            override fun showLoader() { loading = true }
            override fun hideLoader() { loading = false }
        }
        // This is a two-character code coming from the scanner. The flag is read as soon as
        // searchSuivi returns, without waiting, so any showLoader must already have been followed
        // by hideLoader.
        searchView.searchSuivi("12", isFromScanView = true)
        assertFalse(loading)
    }

    @Test
    fun hubSearchWhoseSessionCannotBeRefreshedHidesItsLoader() {
        // Signing in comes before opening the hub, so the hub opens with a session. Ending the
        // session afterwards leaves an expired access token whose refresh the server then refuses.
        fr.mivaro.lapostemobile.testing.signIn()
        val hub = openHub()
        fr.mivaro.lapostemobile.testing.endSessionOnTheServer()
        var loading = false
        hub.findViewById<CustomSuiviSearchView>(R.id.embeddedHubSuiviSearchBloc).loaderCallbacks = object : LoaderCallbacks {
            override fun showLoader() { loading = true }
            override fun hideLoader() { loading = false }
        }
        search(hub, "6A19283746501")
        // Waits until the refresh failure reaches the error view; only then is the loader's final
        // state meaningful.
        awaitMain("error") { hub.findViewById<TextView>(R.id.textViewError).text.toString().takeIf { it == "refresh token failed" } }
        assertFalse(loading)
    }

    @Test
    fun hubPostalCodeSheetShownWhenTheHubIsRecreatedClosesInsteadOfCrashing() {
        val hub = Robolectric.buildActivity(HubColissimoActivityImpl::class.java).setup()
        // The postal code sheet is looked up by its fragment tag below.
        search(hub.get(), "TE00000000DE") // another carrier's number: the search asks for its postal code
        awaitMain("postal code sheet") { hub.get().supportFragmentManager.findFragmentByTag("ask_for_postal_code_fragment") }
        hub.recreate() // a rotation while the sheet shows
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After recreation and a drained main looper, the recreated hub holds no sheet under that
        // tag.
        assertNull(hub.get().supportFragmentManager.findFragmentByTag("ask_for_postal_code_fragment"))
    }

    /**
     * Waits for the next started intent, checks that it targets A, then creates, starts and
     * resumes A from it. The function is inline and reified so that A's class is known at the call
     * site.
     */
    private inline fun <reified A : android.app.Activity> next(): A =
        Robolectric.buildActivity(A::class.java, awaitMain(A::class.java.simpleName) { shadowOf(app).nextStartedActivity }
            .also { assertEquals(A::class.java.name, it.component!!.className) }).setup().get()

    /** The wizard's home page as the hub's send button opens it, once it shows the first price of its configuration. */
    private fun openHome(): HomePageImplActivity {
        // Drops the wizard's shared singleton and parcel, so that nothing from an earlier test's
        // wizard leaks into this one.
        ColissimoDataManager.instance = null
        ColissimoDataManager.colissimo = fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Colissimo()
        openHub().findViewById<View>(R.id.sendColisMiddle).performClick()
        val home = next<HomePageImplActivity>()
        // The home page is ready once the configuration from the backend shows its first price.
        awaitText(home, "À partir de 4,99 €")
        return home
    }

    /** Step 1 from the home page: France to [arrival] (France by default), its [arrivalPrice] shown, [weight] kg typed, then its next button. */
    private fun step1(weight: String, arrival: String = "France", arrivalPrice: Double? = null): Step1ImplActivity {
        // Each call opens a fresh hub and home page, so step 1 always starts from a reset parcel.
        openHome().findViewById<View>(R.id.start_btn).performClick()
        val step1 = next<Step1ImplActivity>()
        select(step1.findViewById(R.id.arrival_country_spinner), arrival)
        val price = step1.findViewById<View>(R.id.summary_price_step1).findViewById<TextView>(R.id.price_txt)
        // The price is formatted with the default locale's decimal separator; for example, 10.3
        // becomes "10.30" where that separator is a point.
        if (arrivalPrice != null) awaitMain("$arrival price") { price.text.takeIf { it.contains(java.text.DecimalFormat("#0.00").format(arrivalPrice)) } }
        step1.findViewById<EditText>(R.id.weight_edit).setText(weight)
        // Returns without waiting for step 2. Callers either await it, as openStep2 does, or check
        // that the screen stays on an error.
        step1.findViewById<View>(R.id.goToStep2Btn).performClick()
        return step1
    }

    /** Picks the spinner's row that shows [label]. */
    private fun select(spinner: android.widget.Spinner, label: String) {
        // Renders row i through the adapter with no recycled view and reads the label the user
        // would see there.
        fun shown(i: Int) = spinner.adapter.getView(i, null, spinner).findViewById<TextView>(R.id.text).text.toString()
        // first throws if no row shows the label, which fails the test at the missing row.
        spinner.setSelection((0 until spinner.count).first { shown(it) == label })
        awaitMain(label) { shown(spinner.selectedItemPosition).takeIf { it == label } }
    }

    /**
     * Uses a 2 kg parcel and clears started activities, so step 2's tests see only what step 2
     * starts.
     */
    private fun openStep2(arrival: String = "France", arrivalPrice: Double? = null): Step2ImplActivity = step1("2", arrival, arrivalPrice).let { next<Step2ImplActivity>() }.also { shadowOf(app).clearNextStartedActivities() }

    @Test
    fun homePageShowsTheConfigurationThenStep1RefusesAWeightAboveTheArrivalMaximum() {
        val home = openHome()
        assertEquals("France", (home.findViewById<android.widget.Spinner>(R.id.arrival_country_spinner).selectedItem as fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country).countryLabel)
        val step1 = step1("31")
        // 31 kg is above the maximum for France, so step 1 shows the error and starts nothing.
        assertEquals("Le poids saisi dépasse le poids maximum autorisé.", step1.findViewById<TextView>(R.id.tv_msg_error).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun step2BulkyFormatIsPricedByTheBackendThenStep3LeadsToStep4() {
        val step2 = openStep2()
        awaitMain("standard price") { ColissimoDataManager.colissimo.totalPrice.takeIf { it == 9.4 } }
        Thread.sleep(500) // the screen asks for the standard price twice: the later answer lands before the choice
        awaitMain("standard price") { ColissimoDataManager.colissimo.totalPrice.takeIf { it == 9.4 } }
        val bulky = step2.findViewById<CellDimensionColis>(R.id.first_dimension)
        // The title and the price are read together as the cell shows them; the bulky format costs
        // 4.00 more.
        assertEquals("Volumineux ou hors normes (+ 4.00 €) ", bulky.title.text.toString() + bulky.price.text)
        bulky.performClick()
        // The standard 9.40 plus the bulky 4.00 gives 13.40.
        awaitMain("price") { ColissimoDataManager.colissimo.totalPrice.takeIf { it == 13.4 } }
        // Ticks the dangerous-goods box; without it, step 2 stays on its error, as the test below
        // shows.
        step2.findViewById<CheckBox>(R.id.marchangise_validation_text).isChecked = true
        step2.findViewById<View>(R.id.goToStep3Btn).performClick()
        assertEquals("VOLUMINEUX", ColissimoDataManager.colissimo.formatColis)
        val step3 = next<Step3ImplActivity>()
        // The 2 kg typed in step 1 comes back on step 3 as a decimal.
        assertEquals("2.0", step3.findViewById<EditText>(R.id.weight_edit).text.toString())
        step3.findViewById<View>(R.id.goToStep4Btn).performClick()
        next<Step4ImplActivity>()
        // France needs no customs, so step 3 leads straight to step 4. The Guadeloupe test below
        // passes through the customs screen first.
        assertEquals(false, ColissimoDataManager.hasCustomFormalites)
    }

    @Test
    fun step2WithoutTheDangerousGoodsBoxShowsTheErrorAndStays() {
        val step2 = openStep2()
        step2.findViewById<View>(R.id.goToStep3Btn).performClick()
        assertEquals(View.VISIBLE, step2.findViewById<View>(R.id.tv_msg_error).visibility)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun customsFormalitiesToGuadeloupeListTheContentThenLeadToStep4() {
        // Waits for Guadeloupe's price of 10.30 before the weight is typed.
        val step2 = openStep2("Guadeloupe", 10.3)
        step2.findViewById<CheckBox>(R.id.marchangise_validation_text).isChecked = true
        step2.findViewById<View>(R.id.goToStep3Btn).performClick()
        next<Step3ImplActivity>().findViewById<View>(R.id.goToStep4Btn).performClick()
        val customs = next<CustomsFormalitiesImplActivity>()
        awaitText(customs, "Formalités douanières pour : Guadeloupe")
        select(customs.findViewById(R.id.colis_nature), "Cadeau")
        awaitText(customs, "Article 1")
        // The first item row must already be laid out; otherwise the !! fails here.
        val row = customs.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        mapOf(R.id.object_desc to "Livre", R.id.unit_weight to "1.5", R.id.quantity to "1", R.id.unit_value to "20")
            .forEach { (id, text) -> row.findViewById<EditText>(id).setText(text) }
        customs.findViewById<View>(R.id.nextBtn).performClick()
        next<Step4ImplActivity>()
        // The chosen nature's label is stored as its lower-case code.
        assertEquals("cadeau", ColissimoDataManager.colissimo.contentParcelCode)
        assertEquals("Livre", ColissimoDataManager.colissimo.contentParcelIems[0].description)
    }

    /** Step 4: the sender's form as a user fills it in, then its validate button (the address is checked by the stand-in). */
    private fun submitSender(street: String): Step4ImplActivity {
        val step2 = openStep2()
        step2.findViewById<CheckBox>(R.id.marchangise_validation_text).isChecked = true
        step2.findViewById<View>(R.id.goToStep3Btn).performClick()
        next<Step3ImplActivity>().findViewById<View>(R.id.goToStep4Btn).performClick()
        val step4 = next<Step4ImplActivity>()
        // Step 4 itself comes from next, which has already resumed it.
        val form = step4.findViewById<View>(R.id.street_id) // below the summary cells: the screen scrolls to it
        form.requestRectangleOnScreen(android.graphics.Rect(0, 0, form.width, form.height), true)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Fails here if scrolling did not bring the form on screen.
        org.junit.Assert.assertTrue("the sender's form on screen", form.getGlobalVisibleRect(android.graphics.Rect()))
        step4.findViewById<android.widget.RadioButton>(R.id.m_id_check).isChecked = true
        step4.findViewById<EditText>(R.id.first_name_id).setText("Claire")
        step4.findViewById<EditText>(R.id.last_name_id).setText("Martin")
        step4.findViewById<EditText>(R.id.street_id).setText(street)
        step4.findViewById<EditText>(R.id.postal_code).setText("75002")
        step4.findViewById<EditText>(R.id.locality_id).setText("PARIS")
        // Clears earlier starts, so callers' waits see only what the submit button starts.
        shadowOf(app).clearNextStartedActivities()
        // The submit button is found by its tag rather than by an id.
        step4.window.decorView.findViewWithTag<View>("submitButton").performClick()
        return step4
    }

    @Test
    fun step4CheckedSenderAddressLeadsToStep5() {
        submitSender("12 RUE DE LA PAIX")
        val next = awaitMain("step 5") { shadowOf(app).nextStartedActivity }
        assertEquals(Step5ImplActivity::class.java.name, next.component!!.className)
        // The typed last name is stored upper-cased.
        assertEquals("MARTIN", ColissimoDataManager.colissimo.senderAddress.lastname)
    }

    @Test
    fun step4UnknownSenderAddressOpensTheAddressCheck() {
        submitSender("99 RUE INCONNUE")
        val next = awaitMain("address check") { shadowOf(app).nextStartedActivity }
        // A street the backend cannot match sends the user to the address-check screen instead of
        // step 5.
        assertEquals(fr.mivaro.lapostemobile.formaddress.activities.AddressMascadiaActivity::class.java.name, next.component!!.className)
    }

    /** Step 5: the recipient's form after a checked sender, then its validate button. */
    private fun submitRecipient(email: String = ""): Step5ImplActivity {
        submitSender("12 RUE DE LA PAIX")
        val step5 = Robolectric.buildActivity(Step5ImplActivity::class.java, awaitMain("step 5") { shadowOf(app).nextStartedActivity }).setup().get()
        // Tapped as a finger would, with touches at the word's centre, so the control beneath the
        // text receives the click.
        tapText(step5, "Particulier")
        tapText(step5, "Madame")
        step5.findViewById<EditText>(R.id.first_name_id).setText("Julie")
        step5.findViewById<EditText>(R.id.last_name_id).setText("Durand")
        step5.findViewById<EditText>(R.id.street_id).setText("8 RUE DE RIVOLI")
        step5.findViewById<EditText>(R.id.postal_code).setText("75001")
        step5.findViewById<EditText>(R.id.locality_id).setText("PARIS")
        step5.findViewById<EditText>(R.id.phone_id).setText("0612345678")
        // An empty email, the default, leaves the field untouched.
        if (email.isNotEmpty()) step5.findViewById<EditText>(R.id.email_id).setText(email)
        tapText(step5, "Valider") // below the summary cells and the form: the screen scrolls to it
        return step5
    }

    @Test
    fun step5CheckedRecipientAddressLeadsToStep6() {
        submitRecipient()
        val next = awaitMain("step 6") { shadowOf(app).nextStartedActivity }
        assertEquals(Step6ImplActivity::class.java.name, next.component!!.className)
        assertEquals("Madame DURAND", ColissimoDataManager.colissimo.receiverAddress.run { "$civility $lastname" })
    }

    @Test
    fun step5RecipientEmailIsKeptAsTyped() {
        submitRecipient("julie.durand@example.com")
        awaitMain("step 6") { shadowOf(app).nextStartedActivity }
        // Unlike the last name, the email is kept exactly as typed, not upper-cased.
        assertEquals("julie.durand@example.com", ColissimoDataManager.colissimo.receiverAddress.email)
    }

    /** Step 6 after a checked recipient: the deposit dates and delivery modes arrive, then the default insured
     *  value is priced (9.40 + 4.00 insurance); its next button opens the summary. */
    private fun toSummary(): android.content.Intent {
        submitRecipient()
        val step6 = Robolectric.buildActivity(Step6ImplActivity::class.java, awaitMain("step 6") { shadowOf(app).nextStartedActivity }).setup().get()
        // This total is reached only once the deposit dates and delivery modes have arrived and
        // the insured value has been priced.
        awaitMain("insured price") { ColissimoDataManager.colissimo.totalPrice.takeIf { it == 13.4 } }
        tapText(step6, "Continuer")
        // No wait is needed here: tapText idles the main looper after its touches, so the
        // summary's intent has already been recorded.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun step6DepositAndDeliveryFromTheBackendLeadToTheSummary() {
        assertEquals(SummaryColisImplActivity::class.java.name, toSummary().component!!.className)
        val parcel = ColissimoDataManager.colissimo
        // Deposit and delivery both go through the letter box, under the national regime.
        assertEquals(listOf("BOITE_LETTRE", "BOITE_LETTRE", "NATIONAL"), listOf(parcel.depositChoice, parcel.deliveryChoice, parcel.colisRegime))
        // The 4.00 for insurance matches the difference between the 13.40 total and the 9.40
        // standard price.
        assertEquals(4.0, parcel.summaryPrice!!.assuranceTotal!!, 0.0)
    }

    @Test
    fun summaryWhenSignedOutAsksToSignInBeforeTheCart() {
        val summary = Robolectric.buildActivity(SummaryColisImplActivity::class.java, toSummary()).setup().get()
        summary.findViewById<View>(R.id.validateBtn).performClick()
        // Signed out, the validate button asks first with an alert dialog; its positive button
        // chooses to sign in.
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val login = awaitMain("login") { shadowOf(app).nextStartedActivity }
        assertEquals(fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity::class.java.name, login.component!!.className)
        // The older sign-in screen opens in its main login mode.
        assertEquals("LOGIN_MAIN", login.getStringExtra("LOGIN_TYPE"))
    }

    @Test
    fun summaryWhenSignedInPutsTheParcelInTheCartThenOpensIt() {
        fr.mivaro.lapostemobile.testing.signIn()
        val email = fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo.mail
        // Opens the user's current cart on the shop's side, using the signed-in token kept in
        // secure preferences.
        val http = java.net.URL("http://127.0.0.1:8080/occ/v2/eboutiquecommercewebservices/v2/eboutique/users/$email/carts").openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST" // the user's current cart, as the shop left it
        http.setRequestProperty("Authorization", "Bearer " + fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).getString(app, "CURRENT_TOKEN", ""))
        assertEquals(200, http.responseCode)
        // Forgets the parcels the backend recorded for this user, so the count below reflects only
        // this test's parcel.
        backend.ColissimoBackend.oldCartParcels.remove(email)
        // Clears what signing in started, so the next intent read is the summary's.
        shadowOf(app).clearNextStartedActivities()
        val summary = Robolectric.buildActivity(SummaryColisImplActivity::class.java, toSummary()).setup().get()
        summary.findViewById<View>(R.id.validateBtn).performClick()
        val cart = awaitMain("cart") { shadowOf(app).nextStartedActivity }
        assertEquals(fr.mivaro.mcommercelib.ui.activities.CartActivity::class.java.name, cart.component!!.className)
        // Exactly one parcel reaches the user's cart after validating.
        assertEquals(1, backend.ColissimoBackend.oldCartParcels[email]!!.size)
    }
}
