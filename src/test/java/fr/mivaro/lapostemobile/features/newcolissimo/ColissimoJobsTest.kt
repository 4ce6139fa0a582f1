/*
 * Robolectric tests that walk the parcel wizard started from the services menu, one navigation
 * destination at a time, against BackendServer's handlers. The helpers are chained: openWizard,
 * toStep2, toStep3, toRecipient, toDeliveryModes and addHomeDeliveryToCart each call the one
 * before, fill or tap a step, and wait with awaitMain until the NavHostFragment reports the next
 * destination. Tests read the singleton ColissimoManager.colissimo to see what each step stored,
 * so setUp resets it. Cart and order tests query CommerceBackend and ColissimoBackend directly,
 * through a request built by reflection. The fromHome field makes openWizard start from Home's
 * shortcut list.
 */
package fr.mivaro.lapostemobile.features.newcolissimo

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.features.order.activities.OrderActivity
import fr.mivaro.lapostemobile.features.order.activities.OrderDetailActivity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.config.LPConfigProvider
import backend.ColissimoBackend
import backend.CommerceBackend
import com.google.gson.JsonObject
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.remote.repository.cart.CartManager
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.deliverycolissimo.DeliveryColisPageImplActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorEvents
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapViewState
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DCpointRetraitDetailType
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import fr.mivaro.lapostemobile.testing.drawFrame
import fr.mivaro.lapostemobile.testing.swipeText
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sending a parcel: the services menu opens the Colissimo wizard, whose steps talk to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ColissimoJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.start()
        LPConfigProvider.initContext(app)
        ColissimoManager.colissimo = Colissimo() // as in a new process: no parcel under way
        // The session is cleared here and again in stop, so each test starts signed out; the guest
        // tests depend on that, and the others sign in explicitly.
        signOut()
    }

    @After
    fun stop() {
        signOut()
        stopKoin()
    }

    /**
     * Depth-first search: a view is checked before its children, and children in index order. It
     * returns the first TextView whose whole text equals the string, or null; a partial match does
     * not count.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /**
     * JUnit creates a new instance for each test, so this is null unless the cold-start test sets
     * it; when it is set, openWizard reads the entry from that Home screen instead of building a
     * ShortcutsActivity.
     */
    private var fromHome: HomePageActivity? = null

    /** The services menu's (or Home's) "Envoyer un Colissimo" entry loads the settings and countries, then opens the wizard. */
    private fun openWizard(): ColissimoMainActivity {
        val menu = fromHome ?: Robolectric.buildActivity(ShortcutsActivity::class.java).setup().get()
        // Home and the services menu use different list ids. The block gives null until the list
        // has child rows, so the wait lasts until the entries are bound.
        val list = awaitMain("menu") { menu.findViewById<RecyclerView>(if (fromHome != null) R.id.recyclerViewShortcuts else R.id.rvShorcuts)?.takeIf { it.childCount > 0 } }
        var entry = list.findText("Envoyer un Colissimo")!!
        // The label TextView may not handle clicks itself, so the loop climbs to the nearest
        // ancestor that has a listener. If no ancestor has one, the cast of the top view's parent
        // fails and the test errors.
        while (!entry.hasOnClickListeners()) entry = entry.parent as View
        entry.performClick()
        // The first intent in the queue must be the wizard; any earlier started screen would make
        // the assert below fail.
        val intent = awaitMain("wizard started") { shadowOf(app).nextStartedActivity }
        assertEquals(ColissimoMainActivity::class.java.name, intent.component!!.className)
        // The wizard is built from the captured intent, so it gets whatever extras the menu put in
        // it.
        return Robolectric.buildActivity(ColissimoMainActivity::class.java, intent).setup().get()
    }

    /**
     * The width is exactly 1080 px and the height AT_MOST 8000 px, so the list takes its content
     * height up to 8000 px and binds every row that fits; it returns itself so calls can be
     * chained.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    /** The view a tap on [text] reaches (the nearest clickable parent). */
    private fun View.tap(text: String) {
        var v = findText(text) ?: throw AssertionError("not shown: $text")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * The current destination id of the wizard's NavHostFragment; the !! fails if the graph has no
     * current destination.
     */
    private fun ColissimoMainActivity.step() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_coli) as NavHostFragment).navController.currentDestination!!.id

    /** Step 1: the default countries (France to France), "next" checks the max weight and customs. */
    private fun toStep2(arrival: String? = null): ColissimoMainActivity {
        val wizard = openWizard()
        assertEquals(R.id.coli_firstStepFragment, wizard.step())
        if (arrival != null) wizard.findViewById<View>(R.id.arrival).findViewById<android.widget.Spinner>(R.id.spinner_names).run {
            // The item is chosen by its toString matching the country name; first throws
            // NoSuchElementException if the spinner does not list it.
            setSelection((0 until adapter.count).first { adapter.getItem(it).toString() == arrival })
        }
        wizard.findViewById<View>(R.id.nextStep).performClick()
        // takeIf turns any other destination into null, so the wait ends only on the second step.
        awaitMain("step 2") { wizard.step().takeIf { it == R.id.coli_secondStepFragment } }
        return wizard
    }

    /** Step 2: weight 2,5 kg typed, the formats priced for it by the backend, the first format chosen. */
    private fun toStep3(arrival: String? = null): ColissimoMainActivity {
        val wizard = toStep2(arrival)
        val weight = wizard.findViewById<EditText>(R.id.editWeight)
        weight.requestFocus()
        // The weight uses a comma as the decimal separator: 2,5 is stored on the parcel as 2500,
        // in grams.
        weight.setText("2,5")
        // Done is delivered through onEditorAction, the way the keyboard's action key would send
        // it, and not by the text change alone.
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val formats = awaitMain("formats") { wizard.findViewById<RecyclerView>(R.id.recycler_list_format).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        formats.laidOut()
        // The message is the field's text, so a failure shows what the weight field held.
        assertNotNull("${weight.text}", formats.findText("Standard"))
        // Clicks the first bound row; step2WeightAndFormatAreKeptForTheParcel expects F_STD, so
        // that row is the standard format.
        formats.getChildAt(0).performClick()
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("step 3") { wizard.step().takeIf { it == R.id.coli_third_step_form } }
        return wizard
    }

    @Test
    fun menuOpensWizardAndStep1CountriesLeadToStep2() {
        toStep2()
        assertEquals("FR", ColissimoManager.colissimo.arrivalCountry?.isocode)
    }

    @Test
    fun step2WeightAndFormatAreKeptForTheParcel() {
        toStep3()
        assertEquals(2500, ColissimoManager.colissimo.weight)
        assertEquals("F_STD", ColissimoManager.colissimo.formatColissimo)
    }

    /** Steps 3 and 4: the sender's or recipient's form, as a user fills it in (the phone goes into the field's own input). */
    private fun fillSender(wizard: ColissimoMainActivity, lastName: String, street: String, postalCode: String = "75001", city: String = "PARIS", firstName: String = "Claire") {
        // The sender's and recipient's forms use the same view ids, so this helper fills either
        // one; index 0 is the radio group's first option.
        wizard.findViewById<CustomRadioGroup>(R.id.crgMrsMr).setSelectedItem(0)
        wizard.findViewById<CustomEditText>(R.id.cetLastName).setText(lastName)
        wizard.findViewById<CustomEditText>(R.id.cetFirstName).setText(firstName)
        wizard.findViewById<CustomEditText>(R.id.cetPostalCode).setText(postalCode)
        wizard.findViewById<CustomEditText>(R.id.cetCity).setText(city)
        wizard.findViewById<CustomAutoCompleteText>(R.id.cetStreetNumber).setText(street)
        // The phone field is a composite view, so the number is typed into its inner EditText.
        wizard.findViewById<View>(R.id.cetPhoneNumber).findViewById<EditText>(R.id.inputPhoneNumber).setText("0612345678")
        // Next is tapped whether or not the form is valid; each caller then waits for the step it
        // expects, or checks that the form is still showing.
        wizard.findViewById<View>(R.id.nextStep).performClick()
    }

    @Test
    fun step3SenderAddressCheckedByTheBackendLeadsToTheAlertStep() {
        val wizard = toStep3()
        fillSender(wizard, "Martin", "12 RUE DE RIVOLI")
        awaitMain("alert step") { wizard.step().takeIf { it == R.id.coli_third_step_alert } }
        // The postal code saved on the parcel shows that the sender's form was accepted.
        assertEquals("75001", ColissimoManager.colissimo.senderAddress.postalCode)
        tapText(wizard, "Modifier") // the sender's address, changed from the alert step
        awaitMain("sender's form") { wizard.step().takeIf { it == R.id.coli_third_step_form } }
    }

    /** [word] tapped in the sheet or dialog over the screen that shows it; the shown list is copied, as a tap's frame may show another. */
    private fun tapInSheet(word: String) = ShadowDialog.getShownDialogs().toList().any { it.isShowing && tapText(it.window!!.decorView, word) }

    /** The address check's sheet (over the wizard): the word tapped as a finger does, then the alert step. */
    private fun checkSender(street: String, word: String): ColissimoMainActivity {
        val wizard = toStep3()
        fillSender(wizard, "Martin", street, "13001", "MARSEILLE")
        // tapInSheet returns false when no showing dialog has the word yet; takeIf turns false
        // into null, so the wait repeats until the tap lands.
        awaitMain(word) { tapInSheet(word).takeIf { it } }
        awaitMain("alert step") { wizard.step().takeIf { it == R.id.coli_third_step_alert } }
        return wizard
    }

    @Test
    fun step3AddressCheckWithOneSuggestionTakesTheSuggestedStreet() {
        checkSender("5 RUE PARADI", "Choisir cette adresse")
        // The street typed as 5 RUE PARADI is replaced by the suggestion once that suggestion is
        // chosen in the sheet.
        assertEquals("5 RUE PARADIS", ColissimoManager.colissimo.senderAddress.streetNumber)
    }

    @Test
    fun step3AddressCheckWithoutSuggestionKeepsTheTypedStreet() {
        checkSender("99 RUE INCONNUE", "Conserver ma saisie")
        assertEquals("99 RUE INCONNUE", ColissimoManager.colissimo.senderAddress.streetNumber)
    }

    @Test
    fun step3RefusesAFormWithoutLastName() {
        val wizard = toStep3()
        fillSender(wizard, "", "12 RUE DE RIVOLI")
        // The clock is moved on 2 s so a late navigation would have happened; the form must still
        // be the current step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(R.id.coli_third_step_form, wizard.step())
    }

    @Test
    fun step3StreetChosenAmongThePlacesSuggestionsFillsTheSenderAddress() {
        val wizard = toStep3()
        val postal = wizard.findViewById<CustomEditText>(R.id.cetPostalCode)
        postal.setText("75002")
        val street = wizard.findViewById<CustomAutoCompleteText>(R.id.cetStreetNumber).autoComplete
        // No real focus change happens in a test, so the listener is called directly with false,
        // as when the field loses focus.
        postal.editText.onFocusChangeListener.onFocusChange(postal.editText, false) // checked as it loses focus: suggestions on
        // The wait ends when the view covering the street field is no longer VISIBLE, which is the
        // sign that the postal code was accepted.
        awaitMain("the postal code checked") { wizard.findViewById<View>(R.id.vDisableStreetNumber).takeIf { it.visibility != View.VISIBLE } }
        street.setText("12 rue de la pa")
        // Runs the main-looper tasks posted with a delay of up to 400 ms after the typing, before
        // the wait for the adapter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        awaitMain("suggestions") { street.adapter?.takeIf { it.count > 0 } }
        // Parent and view are null and only position 0 is given, so the listener has to find the
        // item by its position.
        street.onItemClickListener!!.onItemClick(null, null, 0, 0L)
        awaitMain("chosen street") { street.text.toString().takeIf { it == "12 RUE DE LA PAIX" } }
        // The town is filled from the chosen place, not typed; the wait ends when the city field
        // reads PARIS.
        awaitMain("the place's town") { wizard.findViewById<CustomEditText>(R.id.cetCity).text.takeIf { it == "PARIS" } }
        assertEquals("12 RUE DE LA PAIX", street.text.toString())
    }

    /** A phone whose geocoder has no backend: a reverse lookup answers with the platform's error. */
    @Implements(android.location.Geocoder::class)
    class GeocoderWithoutBackend {
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: android.location.Geocoder.GeocodeListener) {
            listener.onError("Service not Available")
        }
    }

    @Test
    @Config(shadows = [GeocoderWithoutBackend::class])
    fun step3PositionTheGeocoderCannotReadIsReportedAndTheLoaderCloses() {
        // The permission and the high-accuracy location mode are both set so the position button
        // gets as far as the geocoder.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        android.provider.Settings.Secure.putInt(app.contentResolver, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val wizard = toStep3()
        wizard.findViewById<View>(R.id.btnUseMyPositionColis).performClick()
        awaitText(wizard, "Impossible d'obtenir votre position.")
        // After the error no CustomLoaderFragment remains, so the loader opened for the lookup was
        // removed.
        assertNull(wizard.supportFragmentManager.findFragmentByTag("CustomLoaderFragment"))
    }

    /** Step 3 (alert, deposit mode) and step 4 (recipient in Lyon): the backend's delivery modes for the parcel. */
    private fun toRecipient(arrival: String? = null): ColissimoMainActivity {
        val wizard = toStep3(arrival)
        fillSender(wizard, "Martin", "12 RUE DE RIVOLI")
        awaitMain("alert step") { wizard.step().takeIf { it == R.id.coli_third_step_alert } }
        tapText(wizard, "Continuer")
        awaitMain("deposit modes") { wizard.step().takeIf { it == R.id.coli_third_step_send_mode } }
        // The deposit-mode list is laid out before the tap, so the row with that text exists as a
        // child view.
        wizard.findViewById<RecyclerView>(R.id.recycler_list_format).laidOut().tap("Dépôt en bureau de poste ou en point de retrait")
        tapText(wizard, "Continuer")
        awaitMain("recipient") { wizard.step().takeIf { it == R.id.coli_fourth_step_form } }
        return wizard
    }

    private fun toDeliveryModes(postalCode: String = "69002", city: String = "LYON", street: String = "5 RUE DE LA REPUBLIQUE", arrival: String? = null): ColissimoMainActivity {
        // Defaults to a recipient at 69002 LYON; other tests pass a town with no pickup point or a
        // Swiss address.
        val wizard = toRecipient(arrival)
        fillSender(wizard, "Durand", street, postalCode, city)
        awaitMain("delivery modes") { wizard.step().takeIf { it == R.id.coliFourthStepDeliveryModeFragment } }
        return wizard
    }

    @Test
    fun recipientWithoutFirstNameIsToldTheFieldIsRequired() {
        val wizard = toRecipient()
        fillSender(wizard, "Durand", "5 RUE DE LA REPUBLIQUE", "69002", "LYON", firstName = "")
        // The error TextView inside the composite first-name field; it must be shown with the
        // required-field text while the step stays on the form.
        val error = wizard.findViewById<View>(R.id.cetFirstName).findViewById<TextView>(R.id.editerror)
        assertTrue(error.isShown)
        assertEquals("Ce champ est obligatoire", error.text.toString())
        assertEquals(R.id.coli_fourth_step_form, wizard.step())
    }

    /**
     * The list is laid out on each call, so rows bound after an update are present for findText.
     */
    private fun ColissimoMainActivity.deliveryModes() = findViewById<RecyclerView>(R.id.recycler_list_mode).laidOut()

    @Test
    fun step4DepositModeAndRecipientLeadToDeliveryModesWithTheNearestPickupPoint() {
        val wizard = toDeliveryModes()
        assertEquals("D_BP", ColissimoManager.colissimo.depositChoice)
        assertEquals("69002", ColissimoManager.colissimo.receiverAddress.postalCode)
        val modes = wizard.deliveryModes()
        assertNotNull(modes.findText("Livraison à domicile"))
        assertNotNull(modes.findText("LYON BELLECOUR"))
        // A pickup point closed right now can't be chosen (its "Fermé" block shows): LYON BELLECOUR opens Monday to
        // Saturday, 08:30 to 19:00, the minute of the clock compared as the screen compares it.
        val now = java.time.LocalDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES)
        // The range is inclusive at both ends: at 08:30 and at 19:00 exactly, open is true; on any
        // Sunday it is false. Because the test applies the same rule to the current time, it holds
        // whenever it runs.
        val open = now.dayOfWeek != java.time.DayOfWeek.SUNDAY && now.toLocalTime() in java.time.LocalTime.of(8, 30)..java.time.LocalTime.of(19, 0)
        // Next is clickable only while the nearest pickup point is open.
        assertEquals(open, wizard.findViewById<View>(R.id.nextStep).isClickable)
    }

    @Test
    fun noPickupPointNearTheRecipientKeepsTheDeliveryStepClosed() {
        val wizard = toDeliveryModes("31000", "TOULOUSE", "3 RUE DE METZ") // no pick-up point within reach of Toulouse
        // The pickup delivery choice stays selected even though no point was found, and it blocks
        // the step.
        assertEquals("L_PR", ColissimoManager.colissimo.deliveryChoice)
        assertFalse(wizard.findViewById<View>(R.id.nextStep).isClickable)
    }

    @Test
    fun step2ShowsThePricesTheBackendComputesForTheWeight() {
        val wizard = toStep2()
        val weight = wizard.findViewById<EditText>(R.id.editWeight)
        weight.requestFocus()
        weight.setText("2,5")
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // 2,5 kg to France: the 5 kg step of the tariff, plus the surcharge of the bulky format.
        val formats = awaitMain("prices for 2,5 kg") { wizard.findViewById<RecyclerView>(R.id.recycler_list_format).laidOut().takeIf { it.findText("14,35 €") != null } }
        // The bulky format's row: 18,35 € minus the standard 14,35 € gives a surcharge of 4,00 €.
        assertNotNull(formats.findText("18,35 €"))
    }

    /** Step 2 in grams, the weight deleted and "next" tapped without the keyboard's Done: the step waits for a weight. */
    @Test
    fun step2NextWithTheWeightDeletedStaysOnStep2() {
        val wizard = toStep2()
        // The step waits for the formats to load before the unit switch, so the weight field holds
        // its loaded default.
        awaitMain("formats") { wizard.findViewById<RecyclerView>(R.id.recycler_list_format).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        tapText(wizard, "Grammes")
        val weight = wizard.findViewById<EditText>(R.id.editWeight)
        assertEquals("1000", weight.text.toString()) // the default 1 kg, now in grams
        weight.requestFocus()
        weight.setText("")
        // The empty weight never goes through Done, so only the next tap's own check can keep the
        // step.
        wizard.findViewById<View>(R.id.nextStep).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(R.id.coli_secondStepFragment, wizard.step())
    }

    /** A Swiss recipient's mobile typed with its international prefix is kept whole (its field follows the arrival country). */
    @Test
    fun recipientPhoneTypedWithItsInternationalPrefixIsKeptWhole() {
        val phone = toRecipient("Suisse").findViewById<fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber>(R.id.cetPhoneNumber)
        val input = phone.findViewById<EditText>(R.id.inputPhoneNumber)
        input.setText("+41781234567")
        // The field adds spaces in groups as it formats the number, while the E.164 value keeps
        // the plus sign and the digits only.
        assertEquals("+41 78 123 45 67", input.text.toString())
        assertEquals("+41781234567", phone.getPhoneNumberFormatE164())
    }

    /** A hardware keyboard on step 2: the window hands each key to the focused weight field before the IME, then to the field. */
    @Test
    fun step2WeightTypedOnAHardwareKeyboardAndBackTellsTheStepOnce() {
        val weight = toStep2().findViewById<fr.mivaro.lapostemobile.ui.edittext.CustomTextInputEditText>(R.id.editWeight)
        weight.requestFocus()
        weight.setText("")
        // The step's own callback is kept and wrapped, so the step still gets the back press while
        // the wrapper counts the calls.
        val step = weight.callback!!
        var backs = 0
        weight.callback = object : fr.mivaro.lapostemobile.ui.edittext.ICustomTextInputEditText {
            override fun onEditTextBackPressed(id: Int) { backs++; step.onEditTextBackPressed(id) }
        }
        // Each key sends a down event and then an up event. dispatchKeyEventPreIme is tried first,
        // and an event goes to dispatchKeyEvent only if nothing consumed it before the IME, which
        // is the order a window uses.
        fun press(code: Int) = listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)
            .map { android.view.KeyEvent(it, code) }.forEach { if (!weight.rootView.dispatchKeyEventPreIme(it)) weight.rootView.dispatchKeyEvent(it) }
        press(android.view.KeyEvent.KEYCODE_3)
        press(android.view.KeyEvent.KEYCODE_BACK)
        assertEquals("3", weight.text.toString())
        // One down/up pair of BACK must reach the step exactly once, and the typed 3 stays in the
        // field.
        assertEquals(1, backs)
    }

    @Test
    fun step2BringsAWeightAboveTheMaximumBackToItAndPricesThat() {
        val wizard = toStep2()
        val weight = wizard.findViewById<EditText>(R.id.editWeight)
        weight.requestFocus()
        weight.setText("45")
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitMain("formats for 30 kg") { wizard.findViewById<RecyclerView>(R.id.recycler_list_format).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // A typed 45 is brought down to the 30 kg maximum and the alert text is shown; 30 kg is
        // stored as 30000 grams below.
        assertEquals("30", weight.text.toString())
        assertEquals(app.getString(R.string.alert_txt_max), wizard.findViewById<TextView>(R.id.description).text.toString())
        wizard.findViewById<RecyclerView>(R.id.recycler_list_format).laidOut().getChildAt(0).performClick()
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("step 3") { wizard.step().takeIf { it == R.id.coli_third_step_form } }
        assertEquals(30000, ColissimoManager.colissimo.weight)
    }

    @Test
    fun pickupPointChosenInTheLocatorListComesBackToTheWizard() {
        val wizard = toDeliveryModes()
        wizard.deliveryModes().findViewById<View>(R.id.btn_choose_pickup_point).performClick()
        // The intent is taken from the wizard's own queue and kept, because receiveResult later
        // needs that same intent.
        val intent = shadowOf(wizard).nextStartedActivity
        assertEquals(DeliveryColisPageImplActivity::class.java.name, intent.component!!.className)
        val locator = Robolectric.buildActivity(DeliveryColisPageImplActivity::class.java, intent).setup().get()
        tapText(locator, "Liste")
        // The wait needs more than one item, so the list holds the nearby points and not just a
        // single entry.
        val list = awaitMain("pick-up points") { locator.findViewById<RecyclerView>(R.id.dc_locator_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        list.laidOut().tap("PRESSING REPUBLIQUE")
        awaitMain("detail") { locator.findViewById<TextView>(R.id.postal_element_detail_name)?.takeIf { it.text.toString() == "PRESSING REPUBLIQUE" } }
        assertEquals("09:00-19:00", locator.findViewById<TextView>(R.id.tv_hours_monday).text.toString()) // the point's week
        assertEquals("Fermé", locator.findViewById<TextView>(R.id.tv_hours_sunday).text.toString())
        repeat(40) { drawFrame(listOf(locator.window.decorView), 16) } // the point's panel slides up
        // A finger drags the panel up by the point's name, then scrolls its detail up by the heading until Sunday shows (a small phone).
        assertTrue(swipeText(locator.window.decorView, "PRESSING REPUBLIQUE"))
        repeat(2) {
            repeat(40) { drawFrame(listOf(locator.window.decorView), 16) }
            assertTrue(swipeText(locator.window.decorView, "Horaires jour par jour"))
        }
        repeat(40) { drawFrame(listOf(locator.window.decorView), 16) }
        val sunday = locator.findViewById<View>(R.id.tv_hours_sunday)
        val seen = android.graphics.Rect()
        // getGlobalVisibleRect is true and the visible height equals the view's height, so the
        // whole Sunday row is on screen.
        assertTrue(sunday.getGlobalVisibleRect(seen) && seen.height() == sunday.height)
        tapText(locator, "Choisir ce point")
        assertTrue(locator.isFinishing)
        // The locator's result code and intent are delivered to the wizard as the result of the
        // intent it started.
        shadowOf(wizard).receiveResult(intent, shadowOf(locator).resultCode, shadowOf(locator).resultIntent)
        awaitMain("chosen point shown") { wizard.deliveryModes().findText("PRESSING REPUBLIQUE") }
        wizard.findViewById<View>(R.id.nextStep).performClick()
        // The chosen point's id is saved on the parcel when next is tapped, before the alert sheet
        // appears.
        assertEquals("690021", ColissimoManager.colissimo.pickupId)
        awaitMain("recipient-alert sheet") { tapInSheet("Valider").takeIf { it } }
        awaitMain("return instructions") { wizard.step().takeIf { it == R.id.coliFourthStepReturnInstructionFragment } }
    }

    @Test
    fun pickupPointOpenedFullScreenKeepsTheLocatorOpen() {
        val wizard = toDeliveryModes()
        wizard.deliveryModes().findViewById<View>(R.id.btn_choose_pickup_point).performClick()
        val locator = Robolectric.buildActivity(DeliveryColisPageImplActivity::class.java, shadowOf(wizard).nextStartedActivity).setup().get()
        // Null until the map state is Content with at least one point, so the wait ends on the
        // first point's cluster item.
        val point = awaitMain("pick-up points") { (locator.viewModel.mapViewStateLiveData.value as? DClocatorMapViewState.Content)?.content?.list?.firstOrNull()?.locatorMapClusterItem }
        // The click event goes straight to the view model with the FullScreen detail type, without
        // any view tap.
        locator.viewModel.onEvent(DClocatorEvents.PostalOrMarchantElementClick(point, DCpointRetraitDetailType.FullScreen))
        // Opening a point full screen does not finish the locator; choosing a point does, as the
        // list test shows.
        assertFalse(locator.isFinishing)
    }

    /** The parcels the backend holds in this device's cart (the signed-in user's, or the guest's). */
    private fun userCartRequest(): BackendServer.Request {
        // The four-string constructor is not public, so it is opened by reflection; the request
        // carries the current token and the default user and cart ids.
        val make = BackendServer.Request::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java)
        make.isAccessible = true
        val r = make.newInstance("GET", "/", "", "")
        r.headers["authorization"] = "Bearer " + UserInformation.token
        r.groups += listOf(CartManager().getDefaultUserId(), CartManager().getDefaultCartId())
        return r
    }

    private fun userCartParcels(): Collection<JsonObject> {
        val code = CommerceBackend.cart(userCartRequest())?.code
        // With no cart for this user the code is null and no parcels are returned; otherwise this
        // is the entries held for that cart code.
        return ColissimoBackend.cartEntries(code ?: return emptyList()).values
    }

    /** Home delivery chosen, past the return instructions: the parcel goes to the cart, which opens. */
    private fun addHomeDeliveryToCart(mode: String = "Livraison à domicile", shown: String? = null): android.content.Intent {
        val wizard = toDeliveryModes()
        // The mode row is tapped by its text. When shown is given, the wait lasts until that text
        // appears in the list, for example an insurance line.
        wizard.deliveryModes().tap(mode)
        if (shown != null) awaitMain(shown) { wizard.deliveryModes().findText(shown) }
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("return instructions") { wizard.step().takeIf { it == R.id.coliFourthStepReturnInstructionFragment } }
        // The first next tap leads to the return instructions and the second adds the parcel and
        // opens the cart.
        wizard.findViewById<View>(R.id.nextStep).performClick()
        // generateSequence pops started intents until null and keeps the first one for
        // CartActivity. Intents before it are used up, and when none is found yet the wait tries
        // again.
        return awaitMain("cart opened") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CartActivity::class.java.name } }
    }

    @Test
    fun guestAddsTheParcelToTheirAnonymousCart() {
        // The backend carts and the stored user are reset, so the guest cart comes from this test
        // alone.
        CommerceBackend.reset()
        UserInformation.reset()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_boutique).performClick() // the shop opens the guest's cart
        Robolectric.buildActivity(ShopActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The cart id must change from UserInformation.CURRENT_CART, which shows that the shop
        // created the guest's cart.
        awaitMain("guest cart") { UserInformation.cartId.takeIf { it != UserInformation.CURRENT_CART } }
        val cart = addHomeDeliveryToCart()
        // A guest's default user id is anonymous, so userCartRequest reads the guest's cart.
        assertEquals("anonymous", CartManager().getDefaultUserId())
        assertEquals("69002", userCartParcels().single().getAsJsonObject("destinationAddress").get("postalCode").asString)
        assertEquals(1, (cart.getSerializableExtra("cartSerializable") as CartViewState).entries!!.size)
    }

    /** A cold start (splash, then Home, whose cart header creates the guest cart), the shop never opened. */
    @Test
    fun guestOnAColdStartSendsTheParcelFromHomeToANewGuestCart() {
        CommerceBackend.reset()
        UserInformation.reset()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        Robolectric.buildActivity(fr.mivaro.lapostemobile.features.splashscreen.SplashScreenActivity::class.java).setup()
        // Idles 5 s of clock, so the splash's delayed work runs and starts Home.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        val home = awaitMain("Home") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == HomePageActivity::class.java.name } }
        // Setting fromHome makes openWizard take the entry from this Home screen's shortcut list
        // instead of the services menu.
        fromHome = Robolectric.buildActivity(HomePageActivity::class.java, home).setup().get()
        val cart = addHomeDeliveryToCart()
        assertEquals("69002", userCartParcels().single().getAsJsonObject("destinationAddress").get("postalCode").asString)
        assertEquals(1, (cart.getSerializableExtra("cartSerializable") as CartViewState).entries!!.size)
    }

    @Test
    fun signedInUserAddsTheParcelToTheCart() {
        CommerceBackend.reset() // no cart left by an earlier test for this account
        signIn()
        // nextStartedActivity pops one intent per call, so the loop empties the queue and leaves
        // only the intents started after sign-in.
        while (shadowOf(app).nextStartedActivity != null) Unit // the sign-in's own screens
        val cart = addHomeDeliveryToCart()
        val parcel = userCartParcels().single()
        assertEquals("L_BAL", parcel.get("deliveryMode").asString)
        assertEquals("69002", parcel.getAsJsonObject("destinationAddress").get("postalCode").asString)
        // The price equals the 2,5 kg standard tariff shown in step 2.
        assertEquals("14,35 €", parcel.getAsJsonObject("price").get("formattedValue").asString)
        // The cart screen opens with the cart the backend now lists: the parcel in it.
        assertEquals(1, (cart.getSerializableExtra("cartSerializable") as CartViewState).entries!!.size)
    }

    @Test
    fun deliveryAgainstSignatureIsPricedByTheBackendWithItsInsurance() {
        CommerceBackend.reset()
        signIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        addHomeDeliveryToCart("Livraison à domicile contre signature", "Supplément indemnisation : 2,73 €")
        val parcel = userCartParcels().single()
        assertEquals("L_CS", parcel.get("deliveryMode").asString)
        // 14,35 € for 2,5 kg to France, the signature's 1,70 € and the default insurance's 2,73 €, as the row shows them.
        assertEquals("18,78 €", parcel.getAsJsonObject("price").get("formattedValue").asString)
    }

    @Test
    fun editingTheParcelFromTheCartReopensTheWizardWithItsValues() {
        CommerceBackend.reset()
        signIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val cart = Robolectric.buildActivity(CartActivity::class.java, addHomeDeliveryToCart()).setup().get()
        // The parcel is reset, so the values checked after the edit come from the cart entry and
        // not from the wizard run that added it.
        ColissimoManager.colissimo = Colissimo()
        awaitMain("parcel row") { cart.findViewById<RecyclerView>(R.id.cartEntries).laidOut().findViewHolderForAdapterPosition(0)?.itemView }
        // The cart's texts are cut from the first Colissimo label, and the next seven must read in
        // this order.
        assertEquals(listOf("Colissimo", "Pays de destination", "France", "Destinataire", "Claire Durand", "Total", "14,35 €"),
            fr.mivaro.lapostemobile.api.texts(cart).dropWhile { it != "Colissimo" }.take(7))
        openItemMenu(cart).findViewById<View>(R.id.update_product).performClick()
        val intent = awaitMain("wizard reopened") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ColissimoMainActivity::class.java.name } }
        val wizard = Robolectric.buildActivity(ColissimoMainActivity::class.java, intent).setup().get()
        assertEquals(2500, ColissimoManager.colissimo.weight)
        assertEquals("69002", ColissimoManager.colissimo.receiverAddress.postalCode)
        assertEquals("L_BAL", ColissimoManager.colissimo.deliveryChoice)
        // A bundleUniqueId shows that the reopened parcel is linked to its cart entry.
        assertNotNull(ColissimoManager.colissimo.bundleUniqueId)
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("step 2") { wizard.step().takeIf { it == R.id.coli_secondStepFragment } }
        // The weight is shown again in kilograms with a comma: 2500 g reads as 2,5.
        assertEquals("2,5", wizard.findViewById<EditText>(R.id.editWeight).text.toString())
    }

    /** Taps the menu button of the cart's first row and gives the menu sheet it opens. */
    private fun openItemMenu(cart: CartActivity): View {
        // Clicks the menu button of the first row, then looks through each fragment and its child
        // fragments for a MenuItemCart, and returns that fragment's view.
        awaitMain("parcel row") { cart.findViewById<RecyclerView>(R.id.cartEntries).laidOut().findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.ivMenuCartItem).performClick()
        return awaitMain("menu") { cart.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<fr.mivaro.lapostemobile.features.shoppage.fragments.MenuItemCart>().firstOrNull()?.view }
    }

    @Test
    fun duplicatingTheParcelAfterOpeningItsEditAddsACopyToTheCart() {
        CommerceBackend.reset()
        signIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val cart = Robolectric.buildActivity(CartActivity::class.java, addHomeDeliveryToCart()).setup().get()
        ColissimoManager.colissimo = Colissimo()
        openItemMenu(cart).findViewById<View>(R.id.update_product).performClick()
        // The wizard's intent is used up but the wizard is never built, like a user who leaves the
        // edit without changes.
        awaitMain("wizard opened") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ColissimoMainActivity::class.java.name } }
        // The user comes back from the edit without changing the parcel, then duplicates it.
        openItemMenu(cart).findViewById<View>(R.id.duplicate_product).performClick()
        // The copy counts as a second entry in the backend cart; the wait ends when the cart holds
        // exactly two.
        awaitMain("the copy in the cart") { userCartParcels().size.takeIf { it == 2 } }
    }

    @Test
    fun parcelToSwitzerlandAsksForCustomsAndRefusesAReturnWithoutItsReason() {
        CommerceBackend.reset()
        signIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val wizard = toDeliveryModes("1201", "GENEVE", "10 RUE DU RHONE", "Suisse")
        wizard.deliveryModes().tap("Livraison à domicile")
        wizard.findViewById<View>(R.id.nextStep).performClick() // no return instructions for Switzerland
        awaitMain("customs") { wizard.step().takeIf { it == R.id.coliFifthStepFragment } }
        val natures = wizard.findViewById<View>(R.id.list_nature_package).findViewById<android.widget.Spinner>(R.id.spinner_names)
        // The listener is called directly with position 3, the nature whose return reason is
        // required.
        natures.onItemSelectedListener!!.onItemSelected(natures, null, 3, 3L) // "return of goods": its reason is required
        wizard.findViewById<View>(R.id.btn_add_to_cart).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(wizard.findViewById<View>(R.id.reason_your_return).findViewById<View>(R.id.editerror).isShown)
        assertEquals(R.id.coliFifthStepFragment, wizard.step())
        // Nothing was added to the cart: the missing reason stopped the add before any request was
        // made.
        assertTrue(userCartParcels().isEmpty())
    }

    @Test
    fun placedOrderHoldingTheParcelShowsItsColissimoBlock() {
        CommerceBackend.reset()
        signIn()
        while (shadowOf(app).nextStartedActivity != null) Unit
        addHomeDeliveryToCart()
        val r = userCartRequest() // the order placed as the paid checkout places it
        // Invoked with a null receiver, so placeOrder is static on the JVM; it takes the request
        // and the cart state the backend holds for it.
        val place = CommerceBackend::class.java.getDeclaredMethod("placeOrder", BackendServer.Request::class.java, CommerceBackend.CartState::class.java)
        place.isAccessible = true
        // The order code from the result is used later to find the order's row and to name the
        // saved label file.
        val code = (place.invoke(null, r, CommerceBackend.cart(r)) as JsonObject).get("code").asString
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        profile.findViewById<View>(R.id.txt_label3).performClick() // "Mes commandes"
        val orders = Robolectric.buildActivity(OrderActivity::class.java, awaitMain("orders") { shadowOf(profile).nextStartedActivity }).setup().get()
        // The order's row is found by its code among the orders listed.
        clickText(orders, code)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, awaitMain("order") { shadowOf(orders).nextStartedActivity }).setup().get()
        awaitText(detail, "Colissimo")
        awaitMain("parcel row") { detail.findViewById<RecyclerView>(R.id.ordersEntries).laidOut().getChildAt(0) }.performClick()
        val block = awaitMain("Colissimo block") { detail.supportFragmentManager.findFragmentByTag("colissimo_details_fragment")?.view?.findViewById<TextView>(R.id.tvColissimoRecipientAddress)?.takeIf { it.text.isNotEmpty() } }
        // The assert's message is the block's text, so a failure shows the address that was
        // actually displayed.
        assertTrue(block.text.toString(), block.text.contains("69002 LYON"))
        assertTrue(block.rootView.findViewById<View>(R.id.btn_download_slip).isShown)
        // All-files access, which the user grants; then the label is fetched, saved on the shared storage and opened.
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        block.rootView.findViewById<View>(R.id.btn_download_slip).performClick()
        val opened = awaitMain("label opened") { shadowOf(detail).nextStartedActivity }
        assertEquals("content://fr.mivaro.lapostemobile.provider/bordereaux/etiquette_$code.pdf", opened.data.toString())
        val saved = java.io.File(app.getExternalFilesDir(null), "bordereaux/etiquette_$code.pdf").readText()
        // The file must start with the PDF header and contain the order code; its text is the
        // failure message.
        assertTrue(saved, saved.startsWith("%PDF") && saved.contains(code))
    }
}
