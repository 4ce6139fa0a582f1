/*
 * Runs the REEX forwarding screens of RXMainActivity under Robolectric. The form is reached in one
 * of two ways: fillThenPay writes the RXDataModel singleton directly and then pays, while open and
 * fillTheRestAndPay tap through each fragment as a user would. The activity swaps fragments inside
 * rx_container, so screen idles the main looper before reading the current fragment, and tap idles
 * it after every tap. Each payment is checked twice: by the CartActivity intent the application
 * records, and by the last JSON contract that backend.LegacyShippingBackend stored in REEX_CARTS
 * under the signed-in email read from SecurePreferences. stop signs out and stops Koin after every
 * test.
 */
package fr.mivaro.lapostemobile.reex

import android.content.Intent
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity
import fr.mivaro.lapostemobile.reex.fragments.RXPresentationFragment
import fr.mivaro.lapostemobile.reex.models.RXDataModel
import fr.mivaro.lapostemobile.reex.models.RXHonorModel
import fr.mivaro.lapostemobile.api.data.order.Contact
import fr.mivaro.mcommercelib.reex.model.RXAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mail forwarding (REEX) as Android starts it with the real app (the reminder's extra): its first step with the prices from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReexJobsTest {
    /**
     * Clears the sign-in and the Koin context so neither leaks into the next test.
     */
    @After
    fun stop() {
        fr.mivaro.lapostemobile.testing.signOut()
        org.koin.core.context.stopKoin()
    }

    /**
     * The ARG_PREVENT_ME extra set to "reexTEMP" opens the presentation fragment. Its prices load
     * asynchronously, so they are checked only after loading.
     */
    @Test
    fun temporaryForwardingShowsItsPresentationWithThePrices() {
        BackendServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), RXMainActivity::class.java)
            .putExtra(RXMainActivity.ARG_PREVENT_ME, "reexTEMP")
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.rx_container) is RXPresentationFragment)
        val temp = RXDataModel.getInstance().rxTempDataModel
        // The one-month price stays at zero until loaded. A positive value is the signal that the
        // prices arrived, after which 29 and 119 are compared exactly.
        awaitMain("prices") { temp.priceRxTempNationalOneMonth.takeIf { it > 0f } }
        assertEquals(29f, temp.priceRxTempNationalOneMonth)
        assertEquals(119f, temp.priceRxTempNationalTwelveMonths)
        assertFalse(a.isFinishing)
    }

    @Test
    fun aFilledTemporaryFormFromTheShopGoesToTheCartThenOpensIt() {
        // RX_TEMP with type id "53" must send contractType "TN".
        assertEquals("TN", fillThenPay(RXDataModel.RXMainType.RX_TEMP, "53")["contractType"].asString)
    }

    @Test
    fun aFilledDefinitiveFormFromTheShopGoesToTheCartThenOpensIt() {
        // RX_DEF with type id "54" must send contractType "DN".
        assertEquals("DN", fillThenPay(RXDataModel.RXMainType.RX_DEF, "54")["contractType"].asString)
    }

    /** Signed in, the form the shop opens, filled as its steps leave it, paid: the contract the cart stand-in got. */
    private fun fillThenPay(main: RXDataModel.RXMainType, typeId: String): com.google.gson.JsonObject {
        BackendServer.start()
        fr.mivaro.lapostemobile.testing.signIn()
        val app = RuntimeEnvironment.getApplication()
        // Builds an RXAddress from the three fields the form asks for, with the country always set
        // to FRANCE.
        fun address(street: String, cp: String, city: String) = RXAddress().apply { setStreetNumber(street); setPostCode(cp); setLocality(city); setCountry("FRANCE") }
        // The singleton outlives each test. The main type is set and reset is called before any
        // form value is written below.
        val model = RXDataModel.getInstance().apply { rxMainType = main; reset() }
        // The six-month definitive duration and its 59 price are written for both main types.
        model.rxDefDataModel.apply { setRxdefDuration(RXDataModel.RXDEFDuration.SIX_MONTHS); setPrice_rx_def_national_six_months(59f) }
        model.tempOrDefDataModel.apply {
            setOriginAddress(address("12 RUE DE RIVOLI", "75001", "PARIS"))
            setDestinationAddress(address("3 PLACE BELLECOUR", "69002", "LYON"))
            setBeneficiaries(listOf(Contact("1", "Jean", "Martin", "M", "")))
            setRXHonorModel(RXHonorModel.getInstance())
            // The end date is 30 days after now. 30L × 86,400,000 ms gives 2,592,000,000 ms, which
            // fits a Long; the same product in Int would exceed 2,147,483,647 and wrap.
            setStartedDate(java.util.Date()); setEndDate(java.util.Date(System.currentTimeMillis() + 30L * 86_400_000)); setPrice(29f); setDuration(1)
        }
        // Empties the start queue so the cart wait below can only see intents caused by the
        // payment click.
        shadowOf(app).clearNextStartedActivities()
        // Opened as if coming from the shop with a type id. btn_payment is clicked right after
        // setup, so that screen must already hold the payment button.
        val intent = Intent(app, RXMainActivity::class.java).putExtra(RXMainActivity.ARG_COMING_FROM_BOUTIQUE, true).putExtra(RXMainActivity.ARG_REEX_TYPE_ID, typeId)
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        a.findViewById<android.view.View>(R.id.btn_payment).performClick()
        val cart = awaitMain("cart") { shadowOf(app).nextStartedActivity }
        assertEquals(fr.mivaro.mcommercelib.ui.activities.CartActivity::class.java.name, cart.component!!.className)
        // The email is read under the "CURRENT_EMAIL" key, defaulting to "". REEX_CARTS[email]!!
        // fails if that account sent no cart, and last() takes the newest contract.
        val email = fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).getString(app, "CURRENT_EMAIL", "")
        val sent = backend.LegacyShippingBackend.REEX_CARTS[email]!!.last()
        // Checks the origin street, the destination city and the beneficiary's last name anywhere
        // in the JSON text.
        assertTrue(sent.toString().contains("BELLECOUR") && sent.toString().contains("RIVOLI") && sent.toString().contains("Martin"))
        return sent
    }

    @Test
    fun theTemporaryFormWalkedScreenByScreenGoesToTheCart() {
        // Opens type "53", waits for "29,00 €" and taps "Souscrire" before reaching the period
        // screen.
        val a = open("53", "29,00 €", "Souscrire")
        val calendar = pickerFrom(a)
        // The start is the first valid day plus 3 days. The end picked next is 20 days later,
        // which gives an inclusive range of 21 days.
        val start = java.util.Calendar.getInstance().apply { time = firstDay(); add(java.util.Calendar.DATE, 3) }
        calendar.selectDate(start.time)
        calendar.selectDate((start.clone() as java.util.Calendar).apply { add(java.util.Calendar.DATE, 20) }.time)
        tap(a, "Valider la période")
        // awaitText returns the shown texts once "Durée : 21 jours" appears. The cost must be
        // written exactly as "Coût : 29.0 €".
        assertTrue(awaitText(a, "Durée : 21 jours").contains("Coût : 29.0 €"))
        assertEquals("TN", fillTheRestAndPay(a)["contractType"].asString)
        // Home's cart lists the contract (after those the account put there before) as one entry: its name, its start and end each after its word, its total
        val app = RuntimeEnvironment.getApplication()
        // Home is built and its cart header clicked. The wait keeps popping intents until one
        // targets the app's own CartActivity.
        Robolectric.buildActivity(fr.mivaro.lapostemobile.features.homepage.HomePageActivity::class.java).setup().get().findViewById<android.view.View>(R.id.homeCartHeader).performClick()
        val cart = Robolectric.buildActivity(fr.mivaro.lapostemobile.features.cart.CartActivity::class.java,
            awaitMain("cart") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == fr.mivaro.lapostemobile.features.cart.CartActivity::class.java.name } }).setup().get()
        // The dates use the default locale and time zone, from the same Calendar values that were
        // picked.
        val day = java.text.SimpleDateFormat("dd/MM/yyyy")
        assertEquals(listOf("Contrat de réexpédition temporaire nationale", "Début", day.format(start.time), "Fin", day.format((start.clone() as java.util.Calendar).apply { add(java.util.Calendar.DATE, 20) }.time), "Total", "29,00 €"),
            awaitText(cart, "Début").let { it.drop(it.lastIndexOf("Début") - 1).take(7) })
    }

    @Test
    fun theDefinitiveFormWalkedScreenByScreenGoesToTheCart() {
        // Type "54" shows "59,00 €", and its subscribe button names the six-month subscription.
        val a = open("54", "59,00 €", "Abonnement 6 mois (59,00 €)")
        // Only a start date is picked: the chosen subscription fixes the end, and the cost must
        // read "59,00 €".
        pickerFrom(a).selectDate(java.util.Calendar.getInstance().apply { time = firstDay(); add(java.util.Calendar.DATE, 3) }.time)
        tap(a, "Valider la période")
        assertTrue(awaitText(a, "Fin : 30 juin 2027").contains("Coût : 59,00 €"))
        assertEquals("DN", fillTheRestAndPay(a)["contractType"].asString)
    }

    /** Signed in, the forwarding [typeId] as the Home carousel opens it: its presentation with [price], then its form. */
    private fun open(typeId: String, price: String, subscribe: String): RXMainActivity {
        BackendServer.start()
        fr.mivaro.lapostemobile.testing.signIn()
        // The main type is set to RX_TEMP and the model reset, whichever type id is passed next.
        RXDataModel.getInstance().apply { rxMainType = RXDataModel.RXMainType.RX_TEMP; reset() }
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(RXMainActivity::class.java, Intent(app, RXMainActivity::class.java).putExtra("arg_reex_type_id", typeId)).setup().get()
        // Waits until the price is shown, proving the prices loaded, before tapping the subscribe
        // button.
        awaitText(a, price)
        tap(a, subscribe)
        tap(a, "Période du contrat")
        return a
    }

    /**
     * Parses nextValidDate as yyyy-MM-dd. The !! is there because Kotlin sees parse as nullable; a
     * differently formatted value throws instead.
     */
    private fun firstDay() = java.text.SimpleDateFormat("yyyy-MM-dd").parse(RXDataModel.getInstance().nextValidDate)!!

    /**
     * Searches the current fragment's view tree depth-first and returns the first
     * CalendarPickerView.
     */
    private fun pickerFrom(a: RXMainActivity) = find(screen(a).view!!, com.squareup.timessquare.CalendarPickerView::class.java)

    /** The addresses, a beneficiary, the activation case and the declaration entered on their screens, then pay: what the cart stand-in got. */
    private fun fillTheRestAndPay(a: RXMainActivity): com.google.gson.JsonObject {
        // address returns the texts of the main form after validation, so the form must show the
        // city line typed here.
        assertTrue(address(a, "Adresse actuelle", "12 RUE DE RIVOLI", "75001", "PARIS").contains("75001 PARIS"))
        assertTrue(address(a, "Nouvelle adresse", "3 RUE DE LA REPUBLIQUE", "69002", "LYON").contains("69002 LYON"))
        tap(a, "Bénéficiaires")
        tap(a, "Ajouter une personne")
        // The name field gets "Martin" and the surname field "Jean". The list must then show them
        // as "M. Jean Martin".
        a.findViewById<fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout>(R.id.beneficiary_name).setText("Martin")
        a.findViewById<fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout>(R.id.beneficiary_surname).setText("Jean")
        tap(a, "Ajouter")
        tap(a, "Valider")
        awaitText(a, "M. Jean Martin")
        tap(a, "Activation")
        tap(a, "Choisir ce cas")
        awaitText(a, "Activez votre contrat en bureau de poste")
        tap(a, "Déclaration sur l'honneur")
        // Ticks both declaration statements.
        for (word in listOf("Je déclare que du courrier est reçu à tort à cette adresse", "Je déclare le déménagement d'une entreprise ou d'une association")) tap(a, word)
        val declarer = a.findViewById<fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout>(R.id.rx_name_declarer)
        // An empty declarer name must be refused: the validation message appears and no
        // "Progression" text shows, proving the summary was not reached.
        declarer.setText("")
        tap(a, "Voir le récapitulatif")
        assertTrue(awaitText(a, "Veuillez saisir le nom du déclarant").none { it.startsWith("Progression") })
        // With the declarer name set, the second tap must reach the summary at 100% progress.
        declarer.setText("Marie Durand")
        tap(a, "Voir le récapitulatif")
        assertTrue(awaitText(a, "Progression : 100%").contains("La réexpédition concerne les personnes indiquées."))
        val app = RuntimeEnvironment.getApplication()
        // Empties the start queue so only the payment's intent is awaited.
        shadowOf(app).clearNextStartedActivities()
        tap(a, "Payer")
        assertEquals(fr.mivaro.mcommercelib.ui.activities.CartActivity::class.java.name, awaitMain("cart") { shadowOf(app).nextStartedActivity }.component!!.className)
        val email = fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).getString(app, "CURRENT_EMAIL", "")
        val sent = backend.LegacyShippingBackend.REEX_CARTS[email]!!.last()
        // Matches exact JSON key/value pairs: the origin street under adresseL4, the destination
        // city under adresseL6Localite and the beneficiary under lastName.
        assertTrue(sent.toString().contains("\"adresseL4\":\"12 RUE DE RIVOLI\"") && sent.toString().contains("\"adresseL6Localite\":\"LYON\"") && sent.toString().contains("\"lastName\":\"Martin\""))
        return sent
    }

    private fun address(a: RXMainActivity, block: String, street: String, cp: String, city: String): List<String> {
        // Tapping the block opens either an address choice or the entry form. On the choice
        // screen, "Saisir une autre adresse" leads to the entry form.
        tap(a, block)
        if (screen(a) is fr.mivaro.lapostemobile.reex.fragments.RXChoiceAddressFragment) tap(a, "Saisir une autre adresse")
        a.findViewById<android.widget.EditText>(R.id.street_id).setText(street)
        a.findViewById<android.widget.EditText>(R.id.postal_code).setText(cp)
        a.findViewById<android.widget.EditText>(R.id.locality_id).setText(city)
        tap(a, "Valider")
        // Waits until the main form fragment is back in the container before the form's texts are
        // read.
        awaitMain("back to the form") { screen(a) as? fr.mivaro.lapostemobile.reex.fragments.RXMainFormFragment }
        return texts(a)
    }

    /** Taps [word] where the screen shows it, as a user does, and lets the screen answer. */
    private fun tap(a: RXMainActivity, word: String) {
        fr.mivaro.lapostemobile.testing.tapText(a, word)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun screen(a: RXMainActivity): androidx.fragment.app.Fragment {
        // Idling first applies pending fragment transactions. The !! fails if the container holds
        // no fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return a.supportFragmentManager.findFragmentById(R.id.rx_container)!!
    }

    /**
     * Depth-first search for a view of class c. A child subtree without a match throws
     * NoSuchElementException, which is caught so the next child is tried; if the match is in child
     * 2, children 0 and 1 throw and are skipped. The throw at the end reports that nothing in v
     * matched.
     */
    private fun <T> find(v: android.view.View, c: Class<T>): T {
        if (c.isInstance(v)) return c.cast(v)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) try { return find(v.getChildAt(i), c) } catch (e: NoSuchElementException) {}
        throw NoSuchElementException(c.name)
    }

    /**
     * Sets a reminder date, fires the scheduled alarm by hand, and checks the notification and the
     * screen it reopens.
     */
    @Test
    fun remindMeOnAChosenDateSetsTheAlarmWhoseNotificationReopensTheForwarding() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RXMainActivity::class.java).putExtra(RXMainActivity.ARG_PREVENT_ME, "reexTEMP")
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        val field = a.findViewById<fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout>(R.id.rx_prevent_me_text)
        // Clicking the inner edit text opens a DatePickerDialog, read as the latest dialog.
        field.editText.performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 3) }
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so it is passed
        // unchanged.
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog's confirmation reach the field before the reminder button reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        a.findViewById<android.view.View>(R.id.rx_btn_prevenez_moi).performClick()
        val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!
        // Only the day of the year is compared against the picked day.
        assertEquals(day.get(java.util.Calendar.DAY_OF_YEAR), java.util.Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(java.util.Calendar.DAY_OF_YEAR))
        // at half past three in the afternoon, as the definitive forwarding's reminder
        assertEquals("15:30", java.text.SimpleDateFormat("HH:mm").format(java.util.Date(alarm.triggerAtTime)))
        // Hands the alarm's saved intent straight to AlarmReceiver, as the system would when the
        // alarm fires.
        fr.mivaro.lapostemobile.reex.service.AlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        // single() requires exactly one notification to have been posted.
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        // The notification's channel must exist, or Android would not show it.
        org.junit.Assert.assertNotNull(app.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel(shown.channelId))
        assertEquals("Votre réexpédition temporaire arrive bientôt à échéance.", shown.extras.getString(android.app.Notification.EXTRA_TEXT))
        // The notification's tap intent must open RXMainActivity; its last saved intent is the one
        // checked.
        assertEquals(RXMainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntents.last().component!!.className)
    }
}
