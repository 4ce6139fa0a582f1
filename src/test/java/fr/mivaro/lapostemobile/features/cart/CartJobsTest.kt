package fr.mivaro.lapostemobile.features.cart

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.CommerceBackend
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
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

/** The cart screen as the shop opens it (the cart icon of the product list's header), over a cart the test fills first. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShop()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
        fr.mivaro.lapostemobile.testing.signOut()
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 8000)
    }

    private fun texts(a: Activity): List<String> {
        lay(a.window.decorView)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out += v.text.toString()
            if (v is RecyclerView && v.childCount == 0 && (v.adapter?.itemCount ?: 0) > 0) lay(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }

    private fun awaitText(a: Activity, text: String): List<String> = try {
        awaitMain("'$text' on ${a.javaClass.simpleName}") { texts(a).takeIf { t -> t.any { it.contains(text) } } }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + ", shown: " + texts(a), e)
    }

    private fun clickText(a: Activity, text: String) {
        awaitText(a, text)
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString().contains(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(a.window.decorView)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The guest cart the backend stand-in holds for this device. */
    private fun guestCart(): CommerceBackend.CartState? {
        val make = BackendServer.Request::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java)
        make.isAccessible = true
        val r = make.newInstance("GET", "/", "", "")
        r.groups += listOf("anonymous", UserInformation.cartId ?: return null)
        return CommerceBackend.cart(r)
    }

    /** Home → Shop → "Emballages et enveloppes" → the cart icon of the first product, then the header's cart. */
    private fun openCartHoldingOneEnvelope(): CartActivity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        clickText(shop, "Emballages et enveloppes")
        awaitText(shop, "Enveloppe à bulles")
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView_products)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconCart).performClick()
        awaitMain("backend cart") { guestCart()?.entries?.takeIf { it.isNotEmpty() } }
        shop.findViewById<View>(R.id.productsCartHeader).performClick()
        val next = awaitMain("cart") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CartActivity::class.java.name } }
        return Robolectric.buildActivity(CartActivity::class.java, next).setup().get()
    }

    private fun rowOf(cart: CartActivity): View {
        val rows = cart.findViewById<RecyclerView>(R.id.cartEntries)
        return awaitMain("cart row") { texts(cart); rows.findViewHolderForAdapterPosition(0)?.itemView }
    }

    @Test
    fun cartShowsTheEnvelopeAndAQuantityChangeReachesTheBackend() {
        val cart = openCartHoldingOneEnvelope()
        val shown = awaitText(cart, "Enveloppe à bulles")
        assertTrue(shown.toString(), shown.contains("1 article") && shown.any { it.contains("2,50") })
        // The pick of "3" in the row's quantity spinner, as the spinner reports it on a device (Robolectric's reports no view).
        val spinner = rowOf(cart).findViewById<Spinner>(R.id.product_quantity)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, 2, 2L)
        awaitText(cart, "3 articles")
        assertEquals(3, guestCart()!!.entries[0].get("quantity").asInt)
        assertTrue(texts(cart).any { it.contains("7,50") })
    }

    @Test
    fun deletingTheOnlyEntryEmptiesTheBackendCartAndShowsTheEmptyCart() {
        val cart = openCartHoldingOneEnvelope()
        awaitText(cart, "Enveloppe à bulles")
        rowOf(cart).findViewById<View>(R.id.delete_icon).performClick()
        awaitMain("backend cart emptied") { guestCart()?.entries?.isEmpty()?.takeIf { it } }
        awaitMain("empty cart screen") { cart.findViewById<View>(R.id.tvYourCartIsEmpty) }
        assertTrue(texts(cart).none { it.contains("Enveloppe à bulles") })
    }
}
