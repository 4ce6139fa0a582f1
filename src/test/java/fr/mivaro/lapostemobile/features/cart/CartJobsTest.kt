package fr.mivaro.lapostemobile.features.cart

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.CommerceBackend
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.order.activities.OrderActivity
import fr.mivaro.lapostemobile.features.order.activities.OrderConfirmationActivity
import fr.mivaro.lapostemobile.features.order.activities.OrderDetailActivity
import fr.mivaro.lapostemobile.features.profile.activities.ProfileActivity
import fr.mivaro.lapostemobile.features.payment.EchecPayment
import fr.mivaro.lapostemobile.features.payment.PaymentActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.features.payment.PaypalPaymentActivity
import fr.mivaro.lapostemobile.features.payment.SummaryActivity
import fr.mivaro.lapostemobile.features.payment.UpdateAddressActivity
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.tapText
import fr.mivaro.lapostemobile.testing.signOut
import android.webkit.WebView
import android.widget.CheckBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The cart screen as the shop opens it (the cart icon of the product list's header), over a cart the test fills first;
 * then, signed in, the checkout: the cart's validation, the summary, the hosted card page and its two outcomes.
 */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShop()
        // Stored before any activity is built, so screens that read this flag see it from their
        // first creation.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        signOut()
    }

    @After
    fun stop() {
        signOut()
        stopKoin()
    }

    /** The cart the backend stand-in holds for this device (the guest cart, or the signed-in user's). */
    private fun heldCart(): CommerceBackend.CartState? {
        // BackendServer.Request has no public constructor for this use. Its four-String
        // constructor is reached by reflection and opened with isAccessible before newInstance.
        val make = BackendServer.Request::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java)
        make.isAccessible = true
        val r = make.newInstance("GET", "/", "", "")
        // The groups and the bearer header carry the user id, cart id and token the app currently
        // holds in UserInformation. CommerceBackend.cart therefore resolves the cart for those
        // values, and it may give null, which callers handle with `?.` while waiting and `!!` when
        // asserting.
        r.groups += listOf(UserInformation.userId, UserInformation.cartId)
        r.headers["authorization"] = "Bearer " + UserInformation.token
        return CommerceBackend.cart(r)
    }

    /**
     * Gives only the built activity. Tests that need to recreate it use cartHoldingOneEnvelope,
     * which returns the controller.
     */
    private fun openCartHoldingOneEnvelope(): CartActivity = cartHoldingOneEnvelope().get()

    /** Home → Shop → "Emballages et enveloppes" → the cart icon of the first product, then the header's cart. */
    private fun cartHoldingOneEnvelope(): org.robolectric.android.controller.ActivityController<CartActivity> {
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        // nextStartedActivity takes the intent Home started off the queue, so the shop is built
        // from exactly what the navigation click asked for.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        clickText(shop, "Emballages et enveloppes")
        awaitText(shop, "Enveloppe à bulles")
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView_products)
        // The first row's view holder is only non-null once the product list has laid out row 0,
        // which the preceding awaitText waits for.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconCart).performClick()
        // takeIf turns an empty entry list into null, so the wait only ends once the backend holds
        // at least one entry.
        awaitMain("backend cart") { heldCart()?.entries?.takeIf { it.isNotEmpty() } }
        // The header's badge counts the entry once the app's own refreshes have come back (a tap earlier may open an older answer).
        val header = shop.findViewById<View>(R.id.productsCartHeader)
        awaitMain("badge") { header.findViewById<TextView>(R.id.tvQuantityCartHeader).takeIf { it.isShown && it.text.toString() == "1" } }
        header.performClick()
        // Any other intent taken off the queue while waiting fails the class-name check and is
        // dropped, so only the cart's intent ends the wait.
        val next = awaitMain("cart") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CartActivity::class.java.name } }
        // Returns the controller after setup, so callers can either take the activity or recreate
        // it.
        return Robolectric.buildActivity(CartActivity::class.java, next).setup()
    }

    private fun rowOf(cart: CartActivity): View {
        val rows = cart.findViewById<RecyclerView>(R.id.cartEntries)
        // The view holder stays null until the cart list has bound its first row, so the block
        // yields null and the wait repeats.
        return awaitMain("cart row") { texts(cart); rows.findViewHolderForAdapterPosition(0)?.itemView }
    }

    @Test
    fun cartShowsTheEnvelopeAndAQuantityChangeReachesTheBackend() {
        val cart = openCartHoldingOneEnvelope()
        val shown = awaitText(cart, "Enveloppe à bulles")
        // The assertion message is the whole text list, so a failure shows everything the cart
        // displayed.
        assertTrue(shown.toString(), shown.contains("1 article") && shown.any { it.contains("2,50") } && shown.contains("Total TTC"))
        // The pick of "3" in the row's quantity spinner, as the spinner reports it on a device (Robolectric's reports no view).
        val spinner = rowOf(cart).findViewById<Spinner>(R.id.product_quantity)
        // Position 2 and id 2L name the third spinner item, which is the "3" described above.
        // Calling the listener directly stands in for the user's pick.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, 2, 2L)
        awaitText(cart, "3 articles")
        // The backend must hold quantity 3 for the first entry, and not just the screen showing "3
        // articles".
        assertEquals(3, heldCart()!!.entries[0].get("quantity").asInt)
        // The row reads as one entry: its quantity, then its unit price and line total, each after its caption.
        val row = awaitMain("row at 3") { texts(cart).dropWhile { it != "Enveloppe à bulles" }.takeIf { it.contains("7,50 €") } }
        // Worked number: 3 × 2,50 € gives the 7,50 € line total. The six texts starting from
        // "Quantité" must alternate caption and value in that order.
        assertEquals(row.toString(), listOf("Quantité", "3", "Prix unitaire", "2,50 €", "Total", "7,50 €"), row.drop(row.indexOf("Quantité")).take(6))
    }

    @Test
    fun deletingTheOnlyEntryEmptiesTheBackendCartAndShowsTheEmptyCart() {
        val cart = openCartHoldingOneEnvelope()
        awaitText(cart, "Enveloppe à bulles")
        rowOf(cart).findViewById<View>(R.id.delete_icon).performClick()
        // `isEmpty()?.takeIf { it }` is non-null only when the cart exists and has no entries. A
        // missing cart or one still holding the envelope keeps the wait going.
        awaitMain("backend cart emptied") { heldCart()?.entries?.isEmpty()?.takeIf { it } }
        // findViewById returns null until the empty-cart layout is in place, which keeps the wait
        // going until then.
        awaitMain("empty cart screen") { cart.findViewById<View>(R.id.tvYourCartIsEmpty) }
        assertTrue(texts(cart).none { it.contains("Enveloppe à bulles") })
    }

    @Test
    fun theItemMenuOpenAsTheCartIsRotatedClosesAndTheCartShowsAgain() {
        val cart = cartHoldingOneEnvelope()
        // Re-reads cart.get() on each call, so after recreate it searches the new activity
        // instance. It collects top-level fragments together with their child fragments before
        // filtering for the item menu.
        fun menus() = cart.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<fr.mivaro.lapostemobile.features.shoppage.fragments.MenuItemCart>()
        rowOf(cart.get()).findViewById<View>(R.id.ivMenuCartItem).performClick()
        awaitMain("menu") { menus().firstOrNull() }
        // recreate tears the activity down and builds it again as on a rotation. The test then
        // requires that no item menu comes back with it.
        cart.recreate()
        awaitText(cart.get(), "Enveloppe à bulles")
        assertTrue(menus().isEmpty())
    }

    private fun applyVoucher(cart: CartActivity, code: String) {
        awaitText(cart, "Enveloppe à bulles")
        val field = cart.findViewById<android.widget.EditText>(R.id.etVoucherCode).apply { setText(code) }
        // 'Ajouter' stands after its field, on the field's row
        val (f, b) = listOf(field, cart.findViewById<View>(R.id.btnAddVoucherCode)).map { IntArray(2).also { at -> it.getLocationInWindow(at) } }
        // Worked number: a field at x 16 and 200 wide needs the button at x 216 or more, with a
        // vertical offset smaller than the field's height.
        assertTrue("field ${f.toList()}, button ${b.toList()}", b[0] >= f[0] + field.width && Math.abs(b[1] - f[1]) < field.height)
        tapText(cart, "Ajouter")
    }

    @Test
    fun signedInVoucherLowersTheTotal() {
        signIn()
        val cart = openCartHoldingOneEnvelope()
        applyVoucher(cart, "TIMBRE10")
        // The backend must hold exactly this one voucher code, not merely have accepted some
        // voucher.
        awaitMain("voucher held") { heldCart()?.vouchers?.takeIf { it == listOf("TIMBRE10") } }
        // 2,50 € less the 0,25 € reduction gives the awaited 2,25. The reduction itself must also
        // be shown as "-0,25".
        assertTrue(awaitText(cart, "2,25").toString(), texts(cart).any { it.contains("-0,25") })
    }

    @Test
    fun unknownVoucherShowsTheError() {
        signIn()
        val cart = openCartHoldingOneEnvelope()
        applyVoucher(cart, "FAUXCODE")
        awaitText(cart, "Ce code promo n'est pas valide.")
        // A rejected code must leave the backend cart's voucher list empty.
        assertTrue(heldCart()!!.vouchers.isEmpty())
    }

    private fun <A : Activity> started(cls: Class<A>, from: Activity? = null): A {
        // Reads the queue of `from`'s shadow when given, otherwise the application's. Intents of
        // any other class taken off meanwhile are dropped, and the wait is named after the class
        // it looks for.
        val next = awaitMain(cls.simpleName) { (if (from != null) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity)?.takeIf { it.component?.className == cls.name } }
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private fun checkoutToTheSummary(): SummaryActivity {
        signIn()
        val cart = openCartHoldingOneEnvelope()
        awaitText(cart, "Enveloppe à bulles")
        cart.findViewById<View>(R.id.btnValidateCart).performClick()
        val summary = started(SummaryActivity::class.java)
        // The summary must show the account's address together with the envelope's 2,50 € price.
        assertTrue(awaitText(summary, "12 rue des Lilas").any { it.contains("2,50") })
        clickText(summary, "Lettre suivie") // the envelope's delivery mode: its 1,96 € joins the total
        // Worked number: the envelope's 2,50 € plus the 1,96 € delivery gives the 4,46 € total
        // awaited.
        awaitText(summary, "4,46 €")
        return summary
    }

    @Test
    fun deliveryAddressEditedAtCheckoutReachesTheBackendCart() {
        val summary = checkoutToTheSummary()
        summary.findViewById<View>(R.id.update_delivery_address).performClick()
        // This intent is kept because the result must later be delivered under the same request.
        val forResult = shadowOf(summary).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(UpdateAddressActivity::class.java, forResult.intent).setup().get()
        val street = edit.findViewById<CustomAutoCompleteText>(R.id.cetStreet)
        street.setText("")
        val firstName = edit.findViewById<CustomEditText>(R.id.cetFirstName).apply { setText("") }
        edit.findViewById<View>(R.id.btnValidateAddress).performClick()
        // With the street and first name emptied, each field's own error view must be visible and
        // read "Ce champ est obligatoire".
        for (field in listOf(street, firstName)) assertEquals("Ce champ est obligatoire", field.findViewById<TextView>(R.id.editerror).takeIf { it.isShown }?.text?.toString())
        // Only the first name is refilled here. The street is set by validateAddress together with
        // the postal code and locality.
        firstName.setText("Marie")
        validateAddress(summary, forResult.intent, edit, "75001", "PARIS", "12 RUE DE RIVOLI")
    }

    @Test
    fun aPostalCodeTypedWithALetterAtCheckoutIsRefusedAsInvalid() {
        val summary = checkoutToTheSummary()
        summary.findViewById<View>(R.id.update_delivery_address).performClick()
        val edit = Robolectric.buildActivity(UpdateAddressActivity::class.java, shadowOf(summary).nextStartedActivityForResult.intent).setup().get()
        val postalCode = edit.findViewById<CustomEditText>(R.id.cetPostalCode).apply { setText("7O001") } // a letter O for the zero
        edit.findViewById<View>(R.id.btnValidateAddress).performClick()
        // The error must be shown on the postal-code field itself, and the message must be visible
        // rather than merely set.
        assertEquals("Code postal invalide", postalCode.findViewById<TextView>(R.id.editerror).takeIf { it.isShown }?.text?.toString())
    }

    /** The address form [edit] that [summary] opened by [asked], given this address and validated: the cart holds it, the summary shows it. */
    private fun validateAddress(summary: SummaryActivity, asked: android.content.Intent, edit: UpdateAddressActivity, postalCode: String, locality: String, street: String) {
        edit.findViewById<CustomEditText>(R.id.cetPostalCode).setText(postalCode)
        edit.findViewById<CustomEditText>(R.id.cetLocality).setText(locality)
        edit.findViewById<CustomAutoCompleteText>(R.id.cetStreet).setText(street)
        edit.findViewById<View>(R.id.btnValidateAddress).performClick()
        // Waiting until the form is finishing means its result code and data are set before they
        // are read.
        awaitMain("address saved") { edit.isFinishing.takeIf { it } }
        // receiveResult hands the form's result code and intent to the summary as the result of
        // the request that opened the form.
        shadowOf(summary).receiveResult(asked, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The backend cart must hold the postal code that was typed, not just the summary showing
        // it.
        assertEquals(postalCode, heldCart()!!.deliveryAddress.get("postalCode").asString)
        awaitText(summary, street)
    }

    @Test
    fun aNewAccountWritesItsDeliveryAddressAtCheckoutAndGoesOnToPayment() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        clickText(profile, "Créer un compte")
        // nanoTime gives a different address on each run, so the sign-up creates a new account. It
        // starts from the intent the profile screen opened for a result.
        signIn("lea.petit-${System.nanoTime()}@example.test", shadowOf(profile).nextStartedActivityForResult.intent)
        val cart = openCartHoldingOneEnvelope()
        awaitText(cart, "Enveloppe à bulles")
        cart.findViewById<View>(R.id.btnValidateCart).performClick()
        val summary = started(SummaryActivity::class.java)
        clickText(summary, "Saisir une adresse de livraison") // the account has its country only
        val forResult = shadowOf(summary).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(UpdateAddressActivity::class.java, forResult.intent).setup().get()
        tapText(edit, "Madame")
        edit.findViewById<CustomEditText>(R.id.cetLastName).setText("Petit")
        edit.findViewById<CustomEditText>(R.id.cetFirstName).setText("Léa")
        validateAddress(summary, forResult.intent, edit, "69002", "LYON", "8 RUE DE LA REPUBLIQUE")
        clickText(summary, "Lettre suivie")
        // The new account then goes through the same card steps as the signed-in checkout,
        // starting from this summary.
        checkoutToThePaymentPage(summary)
    }

    /** Signed in with the envelope in the cart: validate the cart, pick card payment, accept the terms, validate. */
    private fun checkoutToThePaymentPage(summary: SummaryActivity = checkoutToTheSummary()): PaymentActivity {
        summary.findViewById<View>(R.id.cb_card).performClick()
        // The terms box is checked in code rather than by a click, so only its state changes.
        summary.findViewById<CheckBox>(R.id.validation_check).isChecked = true
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        return started(PaymentActivity::class.java)
    }

    /**
     * The page the app loads in its WebView (which Robolectric does not render), opened as the browser would, with
     * the app's headers; the address it sends the browser on to is handed to the app's WebView client.
     */
    private fun payOnTheHostedPage(payment: PaymentActivity) {
        val web = payment.findViewById<WebView>(R.id.payment_webView)
        val url = shadowOf(web).lastLoadedUrl
        // The WebView must have been asked to load exactly the configured payment URL.
        assertEquals(LPConfigProvider.get().getpaymentUrl(), url)
        val http = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> http.setRequestProperty(k, v) }
        val page = http.inputStream.bufferedReader().readText()
        // The group captures everything after "url=" up to the next double quote. It is resolved
        // against the payment URL, so a relative value like "/done" keeps that URL's scheme and
        // host.
        val next = java.net.URL(java.net.URL(url), Regex("url=([^\"]+)").find(page)!!.groupValues[1]).toString()
        val client = shadowOf(web).webViewClient
        // onPageStarted and then onPageFinished replay what a WebView reports when it reaches that
        // address, so the app's client decides which screen opens next.
        client.onPageStarted(web, next, null)
        client.onPageFinished(web, next)
    }

    @Test
    fun untickedTermsSayWhatIsMissingAndTickedGoOnToPayment() {
        val summary = checkoutToTheSummary()
        summary.findViewById<View>(R.id.cb_card).performClick()
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        // Waits for the terms message, then requires that no text on screen says "obligatoire".
        assertTrue(texts(summary).toString(), awaitText(summary, "Veuillez accepter les conditions générales de vente.").none { it.contains("obligatoire") })
        // nextStartedActivity takes one intent off the queue; without ticked terms it must not be
        // the payment screen.
        assertTrue(shadowOf(app).nextStartedActivity?.component?.className != PaymentActivity::class.java.name)
        summary.findViewById<CheckBox>(R.id.validation_check).isChecked = true
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        started(PaymentActivity::class.java)
    }

    @Test
    fun unpaidCardPaymentShowsThePaymentFailedScreen() {
        val payment = checkoutToThePaymentPage()
        payOnTheHostedPage(payment)
        // The failure screen is looked for in the queue of the payment activity's shadow.
        val failed = started(EchecPayment::class.java, payment)
        assertTrue(texts(failed).toString(), failed.findViewById<View>(R.id.goToPayment).isShown)
        // A failed payment must leave the cart's one entry in the backend.
        assertEquals(1, heldCart()!!.entries.size)
    }

    @Test
    fun unpaidPaypalPaymentShowsThePaymentFailedScreen() {
        val summary = checkoutToTheSummary()
        summary.findViewById<View>(R.id.paypal_card).performClick()
        summary.findViewById<CheckBox>(R.id.validation_check).isChecked = true
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        val paypal = started(PaypalPaymentActivity::class.java)
        // Nothing is done on the PayPal screen: without setPaid(true) its outcome is the failure
        // screen.
        val failed = started(EchecPayment::class.java, paypal)
        assertTrue(texts(failed).toString(), failed.findViewById<View>(R.id.goToPayment).isShown)
        assertEquals(1, heldCart()!!.entries.size)
    }

    @Test
    fun paidPaypalPaymentPlacesTheOrderAndShowsItsConfirmation() {
        val summary = checkoutToTheSummary()
        // Set before the payment is validated, so the backend reports this PayPal payment as paid.
        CommerceBackend.setPaid(true)
        summary.findViewById<View>(R.id.paypal_card).performClick()
        summary.findViewById<CheckBox>(R.id.validation_check).isChecked = true
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        val confirmation = started(OrderConfirmationActivity::class.java, started(PaypalPaymentActivity::class.java))
        awaitText(confirmation, "Commande n°")
        // Once the order is placed, the backend cart must hold no entries.
        assertTrue(heldCart()!!.entries.isEmpty())
    }

    @Test
    fun paidCardPaymentPlacesTheOrderAndShowsItsConfirmation() {
        val payment = checkoutToThePaymentPage()
        CommerceBackend.setPaid(true)
        payOnTheHostedPage(payment)
        val confirmation = started(OrderConfirmationActivity::class.java, payment)
        assertTrue(awaitText(confirmation, "Commande n°").contains("Merci Marie !"))
        assertTrue(heldCart()!!.entries.isEmpty())
    }

    @Test
    fun myOrdersFromTheProfileListThePlacedOrderAndOpenItsDetail() {
        val payment = checkoutToThePaymentPage()
        CommerceBackend.setPaid(true)
        payOnTheHostedPage(payment)
        val confirmation = started(OrderConfirmationActivity::class.java, payment)
        // The order code is whatever follows "n°" in the first text containing "Commande n°",
        // trimmed. For example, "Commande n° 42" gives "42".
        val code = awaitText(confirmation, "Commande n°").first { it.contains("Commande n°") }.substringAfter("n°").trim()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        profile.findViewById<View>(R.id.txt_label3).performClick() // "Mes commandes"
        val orders = started(OrderActivity::class.java, profile)
        clickText(orders, code)
        val detail = started(OrderDetailActivity::class.java, orders)
        assertTrue(awaitText(detail, code).toString(), texts(detail).any { it.contains("2,50 €") })
        assertTrue(texts(detail).toString(), texts(detail).contains("Enveloppe à bulles"))
        detail.findViewById<View>(R.id.button_show_invoice).performClick()
        // Takes whatever intent the invoice button starts, without checking its class.
        val viewer = awaitMain("invoice opened") { shadowOf(detail).nextStartedActivity }
        val pdf = java.net.URL(viewer.data.toString()).openConnection() as java.net.HttpURLConnection // no PDF viewer here: the browser's intent
        assertEquals("application/pdf", pdf.contentType)
    }

    @Test
    fun theProductSheetOfAnOrderShowsTheProductAgainAfterARotation() {
        val payment = checkoutToThePaymentPage()
        CommerceBackend.setPaid(true)
        payOnTheHostedPage(payment)
        val code = awaitText(started(OrderConfirmationActivity::class.java, payment), "Commande n°").first { it.contains("Commande n°") }.substringAfter("n°").trim()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        profile.findViewById<View>(R.id.txt_label3).performClick() // "Mes commandes"
        val orders = started(OrderActivity::class.java, profile)
        clickText(orders, code)
        // Built as a controller rather than through started, so the detail can be recreated later.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, awaitMain("detail") { shadowOf(orders).nextStartedActivity }).setup()
        // Yields null until the tagged sheet fragment has a view whose title is non-empty, so the
        // waits repeat until the product is bound.
        fun sheetTitle() = detail.get().supportFragmentManager.findFragmentByTag("physical_product_details_fragment")?.view
            ?.findViewById<TextView>(R.id.tvTitlePhyisicalProduct)?.text?.toString()?.takeIf { it.isNotEmpty() }
        clickText(detail.get(), "Enveloppe à bulles")
        awaitMain("product sheet") { sheetTitle() }
        detail.recreate()
        // After the recreate, the same title must come back in the rebuilt activity's sheet
        // fragment.
        assertEquals("Enveloppe à bulles", awaitMain("product sheet after the rotation") { sheetTitle() })
    }

    @Test
    fun myOrdersWithoutAnOrderSaySo() {
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        clickText(profile, "Mes commandes")
        // An account with no order must see the empty-list message on the orders screen.
        awaitText(started(OrderActivity::class.java, profile), "Vous n'avez aucune commande enregistrée")
    }

    /** The guest validates [cart] and signs in from the dialog; [answer] is tapped on the sign-in screen's merge pop-in. */
    private fun validateAndSignIn(cart: CartActivity, answer: String? = null) {
        awaitText(cart, "Enveloppe à bulles")
        cart.findViewById<View>(R.id.btnValidateCart).performClick()
        // The fragment's view is null until the dialog is shown, which keeps the wait going.
        val dialog = awaitMain("sign-in dialog") { cart.supportFragmentManager.findFragmentByTag("CustomDialogFragment")?.view }
        dialog.findViewById<TextView>(R.id.btnDialogFirst).also { assertEquals("Se connecter", it.text.toString()) }.performClick()
        val login = shadowOf(cart).nextStartedActivityForResult
        // The sign-in screen is built from the intent the cart opened for a result. It is cast to
        // AppCompatActivity so its fragment manager can be searched for the merge pop-in.
        val done = signIn(from = login.intent) as androidx.appcompat.app.AppCompatActivity
        if (answer != null) {
            val popin = done.supportFragmentManager.findFragmentByTag("CustomDialogFragment")!!.requireView()
            assertEquals("Fusionner les paniers", popin.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
            // tapText must report that it found and tapped the answer in the pop-in.
            assertTrue(tapText(popin, answer))
            // After the answer, the sign-in screen must finish before its result is read.
            awaitMain("carts merged") { done.isFinishing.takeIf { it } }
        }
        // Delivering the result to the cart lets the cart go on to the checkout that it started.
        shadowOf(cart).receiveResult(login.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    @Test
    fun aGuestValidatingTheCartSignsInFromTheDialogAndGoesOnToTheCheckoutOfThatCart() {
        validateAndSignIn(openCartHoldingOneEnvelope())
        assertTrue(awaitText(started(SummaryActivity::class.java), "12 rue des Lilas").any { it.contains("2,50") })
    }

    /** Signed in, the envelope is put in the account's cart; signed out, the guest's cart holds it too. */
    private fun guestCartOverAFilledAccountCart(): CartActivity {
        signIn()
        openCartHoldingOneEnvelope()
        // Logs out through the account manager, then signs out the test way. The next envelope
        // then lands in a guest cart while the account's cart keeps the first one.
        LPAccountManager.getInstance()!!.logout(app)
        signOut()
        return openCartHoldingOneEnvelope()
    }

    @Test
    fun mergingTheCartsAtSignInBringsTheAccountsProductsIntoTheCart() {
        val cart = guestCartOverAFilledAccountCart()
        validateAndSignIn(cart, "Oui")
        awaitText(cart, "2 articles")
        // Worked number: the guest's envelope plus the account's envelope merge into one entry of
        // quantity 2.
        assertEquals(2, heldCart()!!.entries.single().get("quantity").asInt)
    }

    @Test
    fun decliningTheMergeAtSignInChecksOutTheGuestsCartAlone() {
        validateAndSignIn(guestCartOverAFilledAccountCart(), "Non")
        assertTrue(awaitText(started(SummaryActivity::class.java), "12 rue des Lilas").any { it.contains("2,50") })
        // Declining keeps the guest cart alone: one entry of quantity 1.
        assertEquals(1, heldCart()!!.entries.single().get("quantity").asInt)
    }

    /** Signed in, the digital-stamp deep link on Home: the NoGlue onboarding, its way in, the two steps, the stamp added. */
    private fun digitalStampInTheCart(): CartActivity {
        signIn()
        digitalStampAddTapped()
        // The backend cart must hold exactly one entry, and that entry's code must equal this
        // literal.
        assertEquals("FR-FR-20-LV", awaitMain("stamp in the backend cart") { heldCart()?.entries?.singleOrNull() }.get("code").asString)
        // The stamp's flow starts the cart from the application's queue.
        return started(CartActivity::class.java)
    }

    /** The digital-stamp deep link on Home, the NoGlue onboarding, its way in, the two steps, then the add tapped. */
    private fun digitalStampAddTapped(): NoGlueActivity {
        // Stored before Home opens with the deep link, so the onboarding flag is already set when
        // the flow reads it.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoardingNoGlue", true)
        Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false).setData(android.net.Uri.parse("mailapp://timbre-digital"))).setup()
        val onboarding = started(NoGlueOnBoardingActivity::class.java)
        onboarding.findViewById<View>(R.id.tvGoModule).performClick()
        val noGlue = started(NoGlueActivity::class.java)
        // The stamp screen is ready once its 1,39 price is shown.
        awaitText(noGlue, "1,39")
        noGlue.findViewById<View>(R.id.btn_buy_stemp).performClick()
        // The add button is looked up on each attempt, so the wait ends once the second step's
        // layout holds it.
        awaitMain("second step") { noGlue.findViewById<View>(R.id.btn_noglue_addToCart) }.performClick()
        return noGlue
    }

    @Test
    fun aGuestAddingTheDigitalStampSignsInFromTheDialogAndGetsItInTheCart() {
        val noGlue = digitalStampAddTapped()
        fun shown(fm: androidx.fragment.app.FragmentManager): View? =
            fm.findFragmentByTag("CustomDialogFragment")?.view ?: fm.fragments.firstNotNullOfOrNull { shown(it.childFragmentManager) }
        val dialog = awaitMain("sign-in dialog") { shown(noGlue.supportFragmentManager) }
        dialog.findViewById<TextView>(R.id.btnDialogFirst).also { assertEquals("Se connecter", it.text.toString()) }.performClick()
        val login = shadowOf(noGlue).nextStartedActivityForResult
        // The stamp screen receives the sign-in result directly, and the stamp must then reach the
        // backend cart without another tap.
        val done = shadowOf(signIn(from = login.intent))
        shadowOf(noGlue).receiveResult(login.intent, done.resultCode, done.resultIntent)
        assertEquals("FR-FR-20-LV", awaitMain("stamp in the backend cart") { heldCart()?.entries?.singleOrNull() }.get("code").asString)
    }

    @Test
    fun digitalStampDeepLinkLeadsThroughTheOnboardingToTheStampInTheCart() {
        val shown = awaitText(digitalStampInTheCart(), "Timbre en ligne")
        // the row reads as one entry: the stamp's name, what it is, its code's validity, then its total
        assertEquals(listOf("Timbre digital Lettre verte", "Timbre en ligne", "Code valable 7 jours", "Total", "1,39 €"),
            shown.dropWhile { it != "Timbre digital Lettre verte" }.take(5))
    }

    /** The digital stamp bought by card (paid) from its cart: the order confirmation, once its code grid shows. */
    private fun paidDigitalStampConfirmation(): OrderConfirmationActivity {
        val confirmation = paidDigitalStampOrder()
        // The confirmation is ready only when its code grid is visible and holds six items.
        awaitMain("the stamp's code") { confirmation.findViewById<RecyclerView>(R.id.codeGrid).takeIf { it.isShown && (it.adapter?.itemCount ?: 0) == 6 } }
        return confirmation
    }

    /** The digital stamp bought by card (paid) from its cart: the order confirmation as it opens. */
    private fun paidDigitalStampOrder(): OrderConfirmationActivity {
        val cart = digitalStampInTheCart()
        awaitText(cart, "Timbre en ligne")
        cart.findViewById<View>(R.id.btnValidateCart).performClick()
        val summary = started(SummaryActivity::class.java)
        summary.findViewById<View>(R.id.cb_card).performClick()
        summary.findViewById<CheckBox>(R.id.validation_check).isChecked = true
        summary.findViewById<View>(R.id.btnValidatePayment).performClick()
        val payment = started(PaymentActivity::class.java)
        CommerceBackend.setPaid(true)
        payOnTheHostedPage(payment)
        return started(OrderConfirmationActivity::class.java, payment)
    }

    @Test
    fun aDigitalStampOrderTheServerReportsDelayedKeepsItsDeferredCardOnceTheDetailsArrive() {
        // Set before the order is placed, so the backend reports this order's status as DELAYED.
        CommerceBackend.setOrderStatus("DELAYED")
        val confirmation = paidDigitalStampOrder()
        val model = confirmation.getViewModel<fr.mivaro.lapostemobile.features.order.viewmodels.OrderConfirmationViewModel>()
        // Waits until the view model's state is its Content case, which means the order details
        // have arrived.
        awaitMain("order details") { model.confirmationViewState.value as? fr.mivaro.lapostemobile.features.order.domain.models.OrderConfirmationViewState.Content }
        // Idling lets the views bind that content before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmation.findViewById<View>(R.id.include_deferred_confirmation_layout).isShown)
        // A delayed order must show the deferred card and an empty code grid; a missing adapter
        // counts as zero.
        assertEquals(0, confirmation.findViewById<RecyclerView>(R.id.codeGrid).adapter?.itemCount ?: 0)
    }

    @Test
    fun paidDigitalStampShowsItsCodeAndSpellsIt() {
        val confirmation = paidDigitalStampConfirmation()
        // Keeps texts of the form digit, space, digit and joins them without the spaces. For
        // example, "4 7" gives "47", and the six grid cells give twelve digits.
        val code = texts(confirmation).filter { it.matches(Regex("\\d \\d")) }.joinToString("") { it.replace(" ", "") }
        assertEquals(texts(confirmation).toString(), 12, code.length)
        confirmation.findViewById<View>(R.id.codeLectureBtn).performClick()
        val tts = shadowOf(fr.mivaro.lapostemobile.features.codeSpelling.TextToSpeechManager.textToSpeech)
        // The shadow of the manager's TextToSpeech reports the last text spoken, which must
        // contain the code's first digit.
        awaitMain("first digit spoken") { tts.lastSpokenText?.takeIf { it.contains(code.first()) } }
    }

    @Test
    fun digitalStampOrderDetailShowsItsCodeAndSpellsIt() {
        val confirmation = paidDigitalStampConfirmation()
        val order = awaitText(confirmation, "Commande n°").first { it.contains("Commande n°") }.substringAfter("n°").trim()
        val code = texts(confirmation).filter { it.matches(Regex("\\d \\d")) }.joinToString("") { it.replace(" ", "") }
        assertEquals(texts(confirmation).toString(), 12, code.length)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.newIntent(app)).setup().get()
        profile.findViewById<View>(R.id.txt_label3).performClick() // "Mes commandes"
        val orders = started(OrderActivity::class.java, profile)
        clickText(orders, order)
        val detail = started(OrderDetailActivity::class.java, orders)
        // Taps the order's first row once the orders list has bound it, which opens the stamp's
        // sheet.
        awaitMain("stamp row") { texts(detail); detail.findViewById<RecyclerView>(R.id.ordersEntries).findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        // The sheet's view holds its layout twice (the popin's copy, then the one NoGlueDetailsView binds and fills): the last copy.
        fun lastWithId(v: View?, id: Int): View? = if (v is android.view.ViewGroup) (v.childCount - 1 downTo 0).firstNotNullOfOrNull { lastWithId(v.getChildAt(it), id) } ?: v.takeIf { it.id == id } else v?.takeIf { it.id == id }
        // The sheet is ready once the last code grid in its view holds six items.
        val sheet = awaitMain("stamp code") { detail.supportFragmentManager.findFragmentByTag("NoGlueDetailsView")?.view?.takeIf { (lastWithId(it, R.id.noGlueCodeGrid) as? RecyclerView)?.adapter?.itemCount == 6 } }
        lastWithId(sheet, R.id.noGlueCodeLectureBtn)!!.performClick()
        val tts = shadowOf(fr.mivaro.lapostemobile.features.codeSpelling.TextToSpeechManager.textToSpeech)
        awaitMain("first digit spoken") { tts.lastSpokenText?.takeIf { it.contains(code.first()) } }
    }
}
