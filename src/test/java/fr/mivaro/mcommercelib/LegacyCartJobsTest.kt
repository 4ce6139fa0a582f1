/*
 * Drives the older cart, product-detail, checkout and order screens of the shop library with the
 * real application. Tests check both what the screens show and what the commerce backend holds.
 * held(), userCarts() and vouchers() read the backend's private cart maps by reflection, so a test
 * can wait until a screen action has reached the server. The helpers build on each other:
 * signedInCartWithTheBook signs in and adds a product, toRecap checks out to the recap, and
 * payAtRecap and deliveryForm continue from there. forwardingInCart fills the forwarding model
 * singleton and pays from its form into the cart. Teardown clears the address manager's addresses,
 * signs out and stops Koin.
 */
package fr.mivaro.mcommercelib

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import backend.CommerceBackend
import com.google.gson.JsonObject
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity
import fr.mivaro.mcommercelib.ui.activities.CartActivity
import fr.mivaro.mcommercelib.ui.activities.OrderActivity
import fr.mivaro.mcommercelib.ui.orders.orderDetails.OrderDetailsFragment
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RXCommandeDetailsActivity
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RxResultNewCodeFragment
import fr.mivaro.mcommercelib.ui.common.DeliveryStandardFragment
import fr.mivaro.mcommercelib.ui.payment.payment.PaymentFragment
import fr.mivaro.mcommercelib.ui.recapitulation.RecapitulationFragment
import fr.mivaro.mcommercelib.ui.common.EmptyCartFragment
import fr.mivaro.mcommercelib.ui.product.productDetails.ServiceColissimoDetailsActivity
import fr.mivaro.mcommercelib.ui.address.addressForm.AddressFormFragment
import fr.mivaro.mcommercelib.ui.product.productDetails.ServiceDetailsFragment
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity
import fr.mivaro.lapostemobile.reex.models.RXDataModel
import fr.mivaro.lapostemobile.formaddress.activities.AddressMascadiaActivity
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older cart screen as Android starts it (declared in the manifest) with the real app. */
@RunWith(RobolectricTestRunner::class)
class LegacyCartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // The address manager is a singleton, so addresses picked in one checkout would otherwise
        // still be set in the next test.
        fr.mivaro.mcommercelib.base.mngr.address.LPBaseAddressManager.getInstance().run { deliveryAddress = null; billingAddress = null }
        signOut()
        org.koin.core.context.stopKoin()
    }

    /** The entries of the stand-in's carts. */
    private fun held(): List<JsonObject> {
        // The field is private, so reflection makes it readable.
        val carts = CommerceBackend::class.java.getDeclaredField("CARTS").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return synchronized(CommerceBackend::class.java) { (carts.get(null) as Map<String, CommerceBackend.CartState>).values.distinct().flatMap { it.entries.toList() } }
    }

    /** Lets the screen's own calls (product, guest cart) finish, as a user reading the page would. */
    private fun settle() = repeat(3) { Thread.sleep(400); shadowOf(Looper.getMainLooper()).idle() }

    /** The older product detail (as the voice search opens it) and its add-to-cart button. */
    private fun addFromDetail(code: String = "1000003", name: String = "Les oiseaux de nos jardins", quantity: Int = 1) {
        val detail = Robolectric.buildActivity(BoutiqueActivity::class.java, BoutiqueActivity.getIntentForProductDetail(app, code)).setup().get()
        awaitText(detail, name)
        settle()
        // Sums the quantity of every backend entry with this code, across all carts.
        fun books() = held().filter { it.get("code").asString == code }.sumOf { it.get("quantity").asInt }
        // Taken after settle, so the baseline includes whatever the screen loaded before the
        // click.
        val before = books()
        // The spinner lists quantities from 1, so position quantity - 1 selects the quantity: 2
        // gives position 1.
        detail.findViewById<Spinner>(R.id.products_quantity_detail).setSelection(quantity - 1)
        detail.findViewById<View>(R.id.product_add_detail).performClick()
        // The block gives null until the backend total for the code rises above the baseline.
        awaitMain("added") { books().takeIf { it > before } }
    }

    private fun userCarts(): List<CommerceBackend.CartState> {
        // The same reflection as held(), on the signed-in users' cart map, but without distinct().
        val carts = CommerceBackend::class.java.getDeclaredField("USER_CARTS").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return synchronized(CommerceBackend::class.java) { (carts.get(null) as Map<String, CommerceBackend.CartState>).values.toList() }
    }

    private fun vouchers(): List<String> = userCarts().flatMap { it.vouchers.toList() }

    /** The payment page's web view submits the order's card form to the SIPS page and follows where it sends it. */
    private fun sipsPage(payment: androidx.fragment.app.Fragment) {
        // The payment fragment's WebView can sit deep in its layout, so findWeb searches the whole
        // view tree.
        val web = awaitMain("web view") { findWeb(payment.requireView()) }
        // The card form is the HTML the WebView last received through loadData.
        val form = shadowOf(web).lastLoadData.data
        // Builds a GET URL from the form's action and every name/value pair. It then appends the
        // click coordinates a browser sends for an image submit button named VISA.
        val action = Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1] + "?" +
            Regex("name=\"([^\"]+)\" value=\"([^\"]+)\"").findAll(form).joinToString("") { "${it.groupValues[1]}=${it.groupValues[2]}&" } + "VISA.x=20&VISA.y=29"
        val http = java.net.URL(action).openConnection() as java.net.HttpURLConnection
        // Redirects are not followed, so the Location header giving the next address can be read.
        http.instanceFollowRedirects = false
        // Location may be relative, so it is resolved against the action URL.
        val next = java.net.URL(java.net.URL(action), http.getHeaderField("Location")).toString()
        // The next URL goes to the WebView's client as a browser would hand it over: if
        // shouldOverrideUrlLoading does not take it, onPageStarted is called with it instead.
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next)) shadowOf(web).webViewClient.onPageStarted(web, next, null)
    }

    /**
     * Depth-first: returns the view itself if it is a WebView, otherwise the first match among its
     * children in order, or null when there is none.
     */
    private fun findWeb(v: View): android.webkit.WebView? = v as? android.webkit.WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWeb(g.getChildAt(it)) } }

    private fun openCart() = Robolectric.buildActivity(CartActivity::class.java, CartActivity.getIntent(app)).setup().get()

    @Test
    fun aNewGuestCartShowsTheEmptyCart() {
        startShop()
        signOut()
        val cart = openCart()
        // A guest with nothing added gets the empty-cart fragment instead of a list.
        awaitMain("empty cart") { cart.supportFragmentManager.fragments.firstOrNull { it is EmptyCartFragment } }
    }

    @Test
    fun productAddedFromItsDetailIsInTheCartWhereQuantityAndDeleteReachTheBackend() {
        startShop()
        signOut()
        addFromDetail()
        val cart = openCart()
        // Some text on the cart screen must hold 7,20, the price shown for one book.
        assertTrue(awaitText(cart, "Les oiseaux de nos jardins").any { it.contains("7,20") })
        // The row is the parent of the first view whose text is the product name. It is looked up
        // again at each use, since the list can redraw after a change.
        fun row() = ArrayList<View>().also { cart.window.decorView.findViewsWithText(it, "Les oiseaux de nos jardins", View.FIND_VIEWS_WITH_TEXT) }[0].parent as View
        // Position 2 is quantity 3.
        row().findViewById<Spinner>(R.id.cart_products_quantity).setSelection(2)
        texts(cart)
        // The backend entry reaching 3 shows the spinner change was sent.
        awaitMain("quantity 3") { held().firstOrNull { it.get("quantity").asInt == 3 } }
        awaitText(cart, "Les oiseaux de nos jardins")
        // Deleting the row must leave no entry in any backend cart.
        row().findViewById<View>(R.id.cart_delete_product).performClick()
        awaitMain("deleted") { held().takeIf { it.isEmpty() } }
    }

    @Test
    fun aLowStockStampKeepsItsStockAndDestinationInTheCartWhereItsQuantityGoesUp() {
        startShop()
        signOut()
        // Two units of product 1000002 are added from its detail.
        addFromDetail("1000002", "Marianne l'engagée - International", 2)
        val cart = openCart()
        val shown = awaitText(cart, "Marianne l'engagée - International")
        // The low-stock label and the world destination must show, and the sold-out label must
        // not.
        assertTrue(shown.toString(), shown.containsAll(listOf("Stock limité", " - Monde")) && "Épuisé" !in shown)
        fun row() = ArrayList<View>().also { cart.window.decorView.findViewsWithText(it, "Marianne l'engagée - International", View.FIND_VIEWS_WITH_TEXT) }[0].parent as View
        row().findViewById<Spinner>(R.id.cart_products_quantity).setSelection(2)
        awaitMain("quantity 3") { held().firstOrNull { it.get("quantity").asInt == 3 } }
        // Once 5,88 is shown, the row's spinner must hold 3.
        assertTrue(awaitText(cart, "5,88").toString(), row().findViewById<Spinner>(R.id.cart_products_quantity).selectedItem == 3)
    }

    @Test
    fun twoAddsFromTheDetailLeaveTheQuantityListAtTheStockNotYetAdded() {
        startShop()
        signOut()
        val detail = Robolectric.buildActivity(BoutiqueActivity::class.java, BoutiqueActivity.getIntentForProductDetail(app, "1000002")).setup().get()
        awaitText(detail, "Marianne l'engagée - International")
        settle()
        val spinner = detail.findViewById<Spinner>(R.id.products_quantity_detail)
        // The number of quantities the detail offers before any add.
        val offered = spinner.adapter.count
        fun stamps() = held().filter { it.get("code").asString == "1000002" }.sumOf { it.get("quantity").asInt }
        // Adds 2 and then 3, five units in all, each time waiting for the backend total to rise.
        for (quantity in listOf(2, 3)) {
            val before = stamps()
            spinner.setSelection(quantity - 1)
            detail.findViewById<View>(R.id.product_add_detail).performClick()
            awaitMain("added") { stamps().takeIf { it > before } }
        }
        settle()
        // After the adds, the list must be five shorter than at first. If it offered N quantities,
        // it now offers N - 5.
        org.junit.Assert.assertEquals(offered - 5, spinner.adapter.count)
    }

    @Test
    fun aGuestSigningInAtCheckoutKeepsTheCart() {
        startShop()
        signOut()
        addFromDetail()
        val cart = openCart()
        awaitText(cart, "Les oiseaux de nos jardins")
        cart.findViewById<View>(R.id.commit_purchase_button).performClick()
        // For a guest, the checkout click shows a sign-in DialogFragment.
        val dialog = awaitMain("sign-in dialog") { cart.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()?.dialog }
        assertTrue(fr.mivaro.lapostemobile.testing.tapText(dialog.window!!.decorView, "Se connecter"))
        // Skips other started intents until the login screen's.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == LoginInscriptionCcuv2Activity::class.java.name }
        val login = Robolectric.buildActivity(LoginInscriptionCcuv2Activity::class.java, intent).setup().get()
        fr.mivaro.lapostemobile.testing.webViewSignIn(login.findViewById(R.id.loginview))
        // The login screen finishing marks the sign-in as done.
        awaitMain("signed in") { login.isFinishing.takeIf { it } }
        awaitText(openCart(), "Les oiseaux de nos jardins")
        // After sign-in, exactly one user cart must exist, holding only entry 1000003, so the
        // guest's book has moved over.
        assertTrue(userCarts().single().entries.single().get("code").asString == "1000003")
    }

    @Test
    fun signedInCartTakesAVoucherAndShowsItsDeliveryInfo() {
        startShop()
        val cart = signedInCartWithTheBook()
        cart.findViewById<EditText>(R.id.voucher_code_edit_text).setText("TIMBRE10")
        cart.findViewById<View>(R.id.validate_voucher_button).performClick()
        // TIMBRE10 must be stored on the user cart before the screen is checked.
        awaitMain("voucher") { vouchers().takeIf { it.contains("TIMBRE10") } }
        // The discount total label, 6,48 € and free delivery must all be shown at once.
        awaitMain("discounted total") { texts(cart).takeIf { it.containsAll(listOf("Total TTC (remise incluse)", "6,48 €", "Livraison offerte")) } }
        cart.findViewById<View>(R.id.further_info).performClick()
        // further_info must open the delivery-information fragment.
        awaitMain("delivery info") { cart.supportFragmentManager.fragments.firstOrNull { it is DeliveryStandardFragment } }
    }

    @Test
    fun anUnknownVoucherIsRefusedAndTheTotalStaysWhole() {
        startShop()
        val cart = signedInCartWithTheBook()
        cart.findViewById<EditText>(R.id.voucher_code_edit_text).setText("NOPE")
        cart.findViewById<View>(R.id.validate_voucher_button).performClick()
        // An unknown code must be answered with a toast carrying the generic request error.
        awaitMain("refused") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it == "Erreur lors de la demande" } }
        // No voucher may be stored and no discounted total shown.
        assertTrue(vouchers().isEmpty() && texts(cart).none { it.contains("remise incluse") })
    }

    /** Signed in, the book added from its detail into the user's cart: the cart screen showing it. */
    private fun signedInCartWithTheBook(): CartActivity {
        // Signing in first makes the add go to the user's cart rather than a guest one.
        signIn()
        addFromDetail()
        val cart = openCart()
        awaitText(cart, "Les oiseaux de nos jardins")
        return cart
    }

    /** Signed in with a product in the cart: checkout, then the recap with the user's address checked. */
    private fun toRecap(): Pair<CartActivity, View> {
        val cart = signedInCartWithTheBook()
        cart.findViewById<View>(R.id.commit_purchase_button).performClick()
        val recap = awaitMain("recap") { cart.supportFragmentManager.fragments.firstOrNull { it is RecapitulationFragment } }.requireView()
        // The recap shows the account's delivery address once it has loaded.
        awaitMain("address") { texts(cart).takeIf { it.contains("12 rue des Lilas PARIS") } }
        // settle lets the address check finish. No request to verify the address may be left on
        // screen.
        settle()
        assertTrue(texts(cart).none { it.contains("vérifier cette adresse") })
        return cart to recap
    }

    /** The recap's card, terms, Pay, then the SIPS page. */
    private fun payAtRecap(): CartActivity {
        val (cart, recap) = toRecap()
        // Terms accepted and Visa picked are the two inputs the recap needs before Pay.
        recap.findViewById<android.widget.CheckBox>(R.id.validation_check).isChecked = true
        recap.findViewById<android.widget.RadioButton>(R.id.radioVisa).isChecked = true
        recap.findViewById<View>(R.id.commit_purchase_button).performClick()
        // Pay shows the PaymentFragment, whose web form is then submitted.
        sipsPage(awaitMain("payment") { cart.supportFragmentManager.fragments.firstOrNull { it is PaymentFragment } })
        return cart
    }

    /** The recap's delivery address changed in its form (street, postal code, town), then submitted. */
    private fun deliveryForm(): Pair<CartActivity, View> {
        val (cart, recap) = toRecap()
        // The modify link replaces the recap with the address form fragment.
        recap.findViewById<View>(R.id.modify_delivery_address).performClick()
        return cart to awaitMain("form") { cart.supportFragmentManager.fragments.firstOrNull { it is AddressFormFragment } }.requireView()
    }

    private fun changeDeliveryAddress(street: String): CartActivity {
        val (cart, form) = deliveryForm()
        form.findViewById<EditText>(R.id.street_id).setText(street)
        form.findViewById<EditText>(R.id.postal_code).setText("69002")
        form.findViewById<EditText>(R.id.locality_id).setText("LYON")
        // Submitted without waiting. Callers watch what follows, either the recap again or the
        // suggestions screen.
        form.findViewById<View>(R.id.validate_buttton_id).performClick()
        return cart
    }

    @Test
    fun aDeliveryAddressChangedInTheFormIsCheckedAndGivenToTheOrder() {
        startShop()
        val cart = changeDeliveryAddress("5 RUE DE LA REPUBLIQUE")
        // singleOrNull requires exactly one recap fragment: the form has left and no second recap
        // was added.
        val recap = awaitMain("recap again") { cart.supportFragmentManager.fragments.singleOrNull { it is RecapitulationFragment } }.requireView()
        awaitText(cart, "5 RUE DE LA REPUBLIQUE")
        recap.findViewById<android.widget.CheckBox>(R.id.validation_check).isChecked = true
        recap.findViewById<android.widget.RadioButton>(R.id.radioVisa).isChecked = true
        recap.findViewById<View>(R.id.commit_purchase_button).performClick()
        // The backend must then hold a user cart whose delivery address contains the new postal
        // code 69002.
        awaitMain("address on the order's cart") { userCarts().mapNotNull { it.deliveryAddress }.firstOrNull { it.toString().contains("69002") } }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [fr.mivaro.lapostemobile.localisateur.DeviceGeocoder::class])
    fun theCurrentPositionFillsTheDeliveryFormAndTheRecapShowsIt() {
        startShop()
        // Location permissions and high-accuracy mode are set so the form's current-position
        // control can go ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        android.provider.Settings.Secure.putInt(app.contentResolver, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val (cart, form) = deliveryForm()
        // A local extension listing a view and all its descendants, depth-first.
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())
        // Clicks the first current-position view found in the form.
        form.all().first { it is fr.mivaro.lapostemobile.formaddress.custom.UseCurrentPostion }.performClick()
        val position = android.location.Location("fused").apply { latitude = 48.8606; longitude = 2.3376 }
        // Instead of a real location fix, the address-lookup service is run directly with a fixed
        // position under its location-data extra. The geocoder shadow named in the config answers
        // the lookup.
        Robolectric.buildIntentService(fr.mivaro.lapostemobile.formaddress.service.FetchAddressIntentService::class.java, android.content.Intent()
            .putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", position)).create().handleIntent()
        // The form's postal code becoming 75001 shows the looked-up address was filled in.
        awaitMain("position filled in") { form.findViewById<EditText>(R.id.postal_code).text.toString().takeIf { it == "75001" } }
        form.findViewById<View>(R.id.validate_buttton_id).performClick()
        awaitMain("recap again") { cart.supportFragmentManager.fragments.singleOrNull { it is RecapitulationFragment } }
        awaitText(cart, "99 RUE DE RIVOLI")
    }

    @Test
    fun anAddressTheCheckDoesNotFindOpensTheSuggestionsAndTheRecapKeepsTheOldOne() {
        startShop()
        val cart = changeDeliveryAddress("5 RUE INCONNUE")
        // An address the check cannot match starts the suggestions screen. Other intents met on
        // the way are skipped.
        awaitMain("suggestions") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == AddressMascadiaActivity::class.java.name } }
        // Popping the back stack returns to the recap, which must still show the earlier address.
        cart.supportFragmentManager.popBackStackImmediate()
        awaitMain("old address") { texts(cart).takeIf { it.contains("12 rue des Lilas PARIS") } }
    }

    @Test
    fun checkoutThroughRecapEndsOnTheFailureScreenWhileUnpaid() {
        startShop()
        // With the backend not marked as paid, the flow must end on the failure message.
        awaitText(payAtRecap(), "Votre commande n'a pas été enregistrée")
    }

    @Test
    fun payingWithoutAcceptingTheTermsIsRefusedAtTheRecap() {
        startShop()
        val (cart, recap) = toRecap()
        // Visa is picked but the terms box is left unchecked.
        recap.findViewById<android.widget.RadioButton>(R.id.radioVisa).isChecked = true
        recap.findViewById<View>(R.id.commit_purchase_button).performClick()
        settle()
        // The refusal is a toast with the no-terms string, and no payment fragment is added.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == cart.getString(R.string.mc_no_terms_accepted))
        assertTrue(cart.supportFragmentManager.fragments.none { it is PaymentFragment })
    }

    @Test
    fun acceptedPaymentShowsTheSummary() {
        startShop()
        // Marks payments as accepted before the flow starts, so the payment page ends on success.
        CommerceBackend.setPaid(true)
        awaitText(payAtRecap(), "Votre paiement a été accepté.")
    }

    @Test
    fun aPaidOrderIsInMyOrdersAndOpensItsDetail() {
        startShop()
        CommerceBackend.setPaid(true)
        awaitText(payAtRecap(), "Votre paiement a été accepté.")
        val orders = Robolectric.buildActivity(OrderActivity::class.java, OrderActivity.getIntent(app)).setup().get()
        // The order is picked in the list by its total 7,20 €, the price of the one book.
        clickText(orders, "7,20 €")
        awaitMain("detail") { orders.supportFragmentManager.fragments.firstOrNull { it is OrderDetailsFragment } }
        awaitText(orders, "Les oiseaux de nos jardins")
    }

    @Test
    fun aPickUpPointAddressShowsItsLabelOnItsOwnLineAboveTheStreet() {
        val address = fr.mivaro.lapostemobile.api.data.user.Address().apply {
            firstName = "Marie"; lastName = "Durand"; libellePointRetrait = "Bureau de poste Paris Louvre"
            line1 = "52 rue du Louvre"; postalCode = "75001"; town = "PARIS"; country = fr.mivaro.lapostemobile.api.data.user.Country("fr", "France")
        }
        val lines = fr.mivaro.mcommercelib.base.utilities.address.AddressUtils.compoundAddress(address).lines()
        // The first line is the first and last name, and the pick-up point's label is the second.
        org.junit.Assert.assertEquals(listOf("Marie Durand", "Bureau de poste Paris Louvre"), lines.take(2))
        // The street line may carry padding, so it is compared after trimming.
        assertTrue(lines.any { it.trim() == "52 rue du Louvre" })
    }

    @Test
    fun aParcelInMyOrdersOpensItsColissimoServiceDetail() {
        startShop()
        signIn()
        // Adds a parcel order to the signed-in account, using the user's token.
        backend.McommerceBackend.colissimoOrder(fr.mivaro.lapostemobile.api.data.user.UserInformation.token)
        val orders = Robolectric.buildActivity(OrderActivity::class.java, OrderActivity.getIntent(app)).setup().get()
        clickText(orders, "14,90 €")
        awaitText(orders, "TUBE - 2.5")
        val text = ArrayList<View>().also { orders.window.decorView.findViewsWithText(it, "TUBE - 2.5", View.FIND_VIEWS_WITH_TEXT) }[0]
        // Walks up from the service text to the row that is a direct child of the RecyclerView,
        // then clicks that row's arrow.
        generateSequence(text) { it.parent as? View }.first { it.parent is RecyclerView }.findViewById<View>(R.id.arrow).performClick()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ServiceColissimoDetailsActivity::class.java.name }
        val detail = Robolectric.buildActivity(ServiceColissimoDetailsActivity::class.java, intent).setup().get()
        // The detail must show a text block beginning with the sender's name followed by the
        // street line.
        assertTrue(texts(detail).any { it.startsWith("Atelier Martin\n5 quai Saint-Antoine") })
    }

    @Test
    fun aReexOrderShowsItsContractWhereANewActivationCodeIsAsked() {
        startShop()
        signIn()
        backend.McommerceBackend.reexOrder(fr.mivaro.lapostemobile.api.data.user.UserInformation.token)
        val orders = Robolectric.buildActivity(OrderActivity::class.java, OrderActivity.getIntent(app)).setup().get()
        // The order is picked by its total, 29,00 €.
        clickText(orders, "29,00 €")
        awaitText(orders, "Contrat de réexpédition temporaire nationale")
        orders.findViewById<View>(R.id.item_service_detail).performClick()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == RXCommandeDetailsActivity::class.java.name }
        val rx = Robolectric.buildActivity(RXCommandeDetailsActivity::class.java, intent).setup().get()
        assertTrue(awaitText(rx, "3 avenue de la Mer").any { it.contains("Martin Paul") })
        // Asks for a new activation code. The form's terms checkbox exists only after this, so the
        // block gives null until it appears.
        rx.findViewById<View>(R.id.item_service_resending).performClick()
        awaitMain("new code form") { rx.findViewById<android.widget.CheckBox>(R.id.rx_condition) }.isChecked = true
        rx.findViewById<View>(R.id.rx_resend_valider).performClick()
        awaitMain("confirmation") { rx.supportFragmentManager.fragments.firstOrNull { it is RxResultNewCodeFragment } }
        // The backend must have received the activation-code call for contract RX-0042.
        assertTrue(backend.McommerceBackend.REEX_CALLS.any { it.endsWith("/reex/contracts/RX-0042/activation-code") })
    }

    /** Signed in, a temporary forwarding (its form filled as its steps leave it) sent to the cart by the form's pay button: the cart it opens. */
    private fun forwardingInCart(): CartActivity {
        signIn()
        // Builds forwarding addresses with FRANCE as their country.
        fun address(street: String, cp: String, city: String) = fr.mivaro.mcommercelib.reex.model.RXAddress().apply { setStreetNumber(street); setPostCode(cp); setLocality(city); setCountry("FRANCE") }
        // RXDataModel is a singleton. Its type is set to temporary before reset(), and the
        // temporary model is then filled with every value the form reads.
        val model = RXDataModel.getInstance().apply { rxMainType = RXDataModel.RXMainType.RX_TEMP; reset() }
        model.tempOrDefDataModel.apply {
            setOriginAddress(address("12 RUE DE RIVOLI", "75001", "PARIS"))
            setDestinationAddress(address("3 PLACE BELLECOUR", "69002", "LYON"))
            setBeneficiaries(listOf(fr.mivaro.lapostemobile.api.data.order.Contact("1", "Jean", "Martin", "mr", "")))
            setRXHonorModel(fr.mivaro.lapostemobile.reex.models.RXHonorModel.getInstance())
            // A price of 29 and a duration of 1. That price is what the cart later shows as 29,00
            // € and the payment form sends as 29.00.
            setStartedDate(java.util.GregorianCalendar(2027, 0, 4).time); setEndDate(java.util.GregorianCalendar(2027, 0, 24).time); setPrice(29f); setDuration(1)
        }
        // Cleared, so the intent read after the click is the one the pay button starts.
        shadowOf(app).clearNextStartedActivities()
        // Opened as if coming from the shop, with the forwarding type id in its extras.
        val form = Robolectric.buildActivity(RXMainActivity::class.java, android.content.Intent(app, RXMainActivity::class.java)
            .putExtra(RXMainActivity.ARG_COMING_FROM_BOUTIQUE, true).putExtra(RXMainActivity.ARG_REEX_TYPE_ID, "53")).setup().get()
        form.findViewById<View>(R.id.btn_payment).performClick()
        // The first intent started after the click is taken as the cart and built directly.
        return Robolectric.buildActivity(CartActivity::class.java, awaitMain("cart") { shadowOf(app).nextStartedActivity }).setup().get()
    }

    private fun forwardingRow(cart: CartActivity): View {
        awaitText(cart, "Réexpédition temporaire nationale")
        // Returns the parent of the first view showing the forwarding title, which is its row.
        return ArrayList<View>().also { cart.window.decorView.findViewsWithText(it, "Réexpédition temporaire nationale", View.FIND_VIEWS_WITH_TEXT) }[0].parent as View
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr-rFR")
    fun aMailForwardingContractPutInTheCartShowsItsRowAndItsDetails() {
        startShop()
        val cart = forwardingInCart()
        // The row must show the price and the start and end labels built from the model's dates,
        // in French as the locale qualifier sets.
        assertTrue(awaitText(cart, "Réexpédition temporaire nationale").containsAll(listOf("29,00 €", "À partir du 04 janvier 2027", "Fin le 24 janvier 2027")))
        forwardingRow(cart).findViewById<View>(R.id.item_service_details).performClick()
        awaitMain("details") { cart.supportFragmentManager.fragments.firstOrNull { it is ServiceDetailsFragment } }
        // The details must list origin and destination as street, postcode and town, and country
        // lines, plus the beneficiary with title and the price.
        assertTrue(awaitText(cart, "Fin : 24 janvier 2027").containsAll(listOf("12 RUE DE RIVOLI\n75001, PARIS\nFRANCE", "3 PLACE BELLECOUR\n69002, LYON\nFRANCE", "M. Martin Jean", "29,00 €")))
    }

    @Test
    fun aMailForwardingContractDeletedFromTheCartLeavesItEmpty() {
        startShop()
        val cart = forwardingInCart()
        forwardingRow(cart).findViewById<View>(R.id.cart_delete_service).performClick()
        // Deleting the only service must bring the empty-cart fragment.
        awaitMain("empty cart") { cart.supportFragmentManager.fragments.firstOrNull { it is EmptyCartFragment } }
        // No user cart may keep a service.
        assertTrue(userCarts().all { it.services.isEmpty() })
    }

    @Test
    fun aMailForwardingContractAloneInTheCartIsOrderedAtItsPrice() {
        startShop()
        val cart = forwardingInCart()
        // Waits for the row, so the cart has loaded before checkout.
        forwardingRow(cart)
        cart.findViewById<View>(R.id.commit_purchase_button).performClick()
        val recap = awaitMain("recap") { cart.supportFragmentManager.fragments.firstOrNull { it is RecapitulationFragment } }.requireView()
        // The user pays once the recap shows the delivery address it has loaded (Pay checks it first).
        awaitMain("address") { texts(cart).takeIf { it.contains("12 rue des Lilas PARIS") } }
        settle()
        recap.findViewById<android.widget.CheckBox>(R.id.validation_check).isChecked = true
        recap.findViewById<android.widget.RadioButton>(R.id.radioVisa).isChecked = true
        recap.findViewById<View>(R.id.commit_purchase_button).performClick()
        val payment = awaitMain("payment") { cart.supportFragmentManager.fragments.firstOrNull { it is PaymentFragment } }
        // The payment form's amount field must carry 29.00, the contract's price written with a
        // dot.
        assertTrue(shadowOf(awaitMain("web view") { findWeb(payment.requireView()) }).lastLoadData.data.contains("name=\"amount\" value=\"29.00\""))
    }
}
