/*
 * Checks the shop's voice commands from the older home search: each test asks a phrase, then
 * follows the started intents to the shop, cart or orders screens and checks what they show or
 * what the cart manager reports. started() drains the application's queue of started intents until
 * it meets the wanted class, so intents for other screens met on the way are discarded. cart()
 * reads the cart through the shop library's injected cart manager, both in checks and in setup.
 * Teardown signs out and stops Koin.
 */
package fr.mivaro.lapostemobile.vcommands

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.data.order.OrderHistory
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity
import fr.mivaro.lapostemobile.gui.home.MainActivity
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import fr.mivaro.lapostemobile.testing.webViewSignIn
import fr.mivaro.lapostemobile.vcommands.ui.VoiceRecognitionSearchActivity
import fr.mivaro.mcommercelib.Injection
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity
import fr.mivaro.mcommercelib.ui.activities.CartActivity
import fr.mivaro.mcommercelib.ui.activities.OrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shop's voice commands, typed in the older home's search and sent from the keyboard, on the shop stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class VoiceCommerceJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A fresh shop, signed out, the microphone allowed (the older home opens its search only then), and the guest cart
     * already there as on a second visit: the home and the search screen each create one when there is none, and only
     * a test acts before both answers are back.
     */
    @Before
    fun start() {
        startShop()
        signOut()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        cart()
    }

    @After
    fun stop() = signOut().also { org.koin.core.context.stopKoin() }

    /**
     * Each attempt pops intents until one names className. Intents for other classes are thrown
     * away, and the empty queue's null ends the sequence, so the block gives null when the screen
     * has not been started yet.
     */
    private fun started(className: String): Intent =
        awaitMain(className) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className } }

    /**
     * No looper idling here; callers wait through awaitMain or awaitText instead.
     */
    private fun <T : Activity> open(c: Class<T>, i: Intent): T = Robolectric.buildActivity(c, i).setup().get()

    /** The older home's search field opens the search screen, where [phrase] is typed and sent. */
    private fun ask(phrase: String): VoiceRecognitionSearchActivity {
        val home = open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        home.findViewById<View>(R.id.search_vc).performClick()
        val search = open(VoiceRecognitionSearchActivity::class.java, started(VoiceRecognitionSearchActivity::class.java.name))
        val field = search.window.decorView.findViewById<EditText>(R.id.search_vc)
        field.setText(phrase)
        // Sends the search action code directly instead of the field's declared imeOptions.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Returned without waiting, so whatever the phrase starts is picked up later by started()
        // or awaitMain.
        return search
    }

    /** The cart as the app's cart manager loads it from the shop. */
    private fun cart(): CartModel {
        var loaded: CartModel? = null
        Injection.provideCartManager().getCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) { loaded = cart }
            // A load error is thrown from the callback with the shop's message, so the failure
            // shows the cause instead of a wait that never ends.
            override fun onErrorLoadingCart(error: ErrorResponse) = throw AssertionError(error.message)
        })
        // The callback can run later than getCart returns. The block gives null until the callback
        // has stored the cart.
        return awaitMain("the cart") { loaded }
    }

    @Test
    fun aProductSearchListsTheShopsStamps() {
        ask("Je veux des timbres")
        val catalogue = open(BoutiqueActivity::class.java, started(BoutiqueActivity::class.java.name))
        // The result-count text "5 articles" marks the list as loaded. The check then needs both
        // stamp products present and no envelope among the shown texts.
        val shown = awaitText(catalogue, "5 articles")
        assertTrue(shown.containsAll(listOf("Marianne l'engagée - Lettre verte", "Les oiseaux de nos jardins")) && "Enveloppe à bulles" !in shown)
    }

    @Test
    fun aProductAskedWithAQuantityOpensAndGoesInTheCart() {
        ask("Ajouter trois carnets de timbres au panier")
        // The phrase opens the product screen with the product's id as an extra.
        assertEquals("1000001", started(BoutiqueActivity::class.java.name).getStringExtra("productId"))
        // cart() reloads from the shop on each poll, and the block gives null until at least one
        // unit is in. single() also requires exactly one entry.
        val entry = awaitMain("added") { cart().takeIf { it.totalUnitCount > 0 } }.entries.ordersEntries.single()
        // "trois" in the phrase must become a quantity of 3 on product 1000001.
        assertEquals("1000001" to 3L, entry.product!!.code to entry.quantity)
    }

    @Test
    fun theCartOpensAndEmptiesOnConfirmation() {
        ask("Ajouter deux enveloppes à bulles au panier")
        // Both envelopes must be in the cart before it is shown, so the cart screen has a row to
        // list.
        awaitMain("in the cart") { cart().takeIf { it.totalUnitCount == 2 } }
        ask("Afficher mon panier")
        awaitText(open(CartActivity::class.java, started(CartActivity::class.java.name)), "Enveloppe à bulles")

        val search = ask("Vider mon panier")
        // The empty request asks for confirmation through a DialogFragment on the search screen.
        // Its dialog exists only once the fragment has been shown, so the block gives null until
        // then.
        val dialog = awaitMain("the confirmation") { search.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()?.dialog }
        tapText(dialog.window!!.decorView, "OK")
        // Consumes the cart-screen intent started after the confirmation, before the count is
        // read.
        started(CartActivity::class.java.name)
        assertEquals(0, cart().totalUnitCount)
    }

    @Test
    fun myOrdersAskForTheSignInThenTheLastOrderOpensItsDetail() {
        val search = ask("Afficher mes commandes")
        val signIn = started(LoginInscriptionCcuv2Activity::class.java.name)
        val login = open(LoginInscriptionCcuv2Activity::class.java, signIn)
        webViewSignIn(login.findViewById(R.id.loginview), "jeanne.petit@example.test")
        awaitMain("signed in") { login.isFinishing.takeIf { it } }
        // RESULT_OK with no data is what the search gets back here before it goes on to the orders
        // screen.
        shadowOf(search).receiveResult(signIn, Activity.RESULT_OK, null)
        val orders = open(OrderActivity::class.java, started(OrderActivity::class.java.name))
        // The orders list must show both totals, 6,45 € and 2,58 €.
        assertTrue(awaitText(orders, "6,45 €").contains("2,58 €"))

        ask("Consulter ma dernière commande")
        val last = started(OrderActivity::class.java.name)
        // The order is found among all extras by type, so the key name does not matter. single()
        // requires exactly one OrderHistory extra, and its formatted total must be 6,45 €.
        assertEquals("6,45 €", last.extras!!.keySet().map { last.extras!!.get(it) }.filterIsInstance<OrderHistory>().single().total!!.formattedValue)
        awaitText(open(OrderActivity::class.java, last), "Quantité : 5")
    }
}
