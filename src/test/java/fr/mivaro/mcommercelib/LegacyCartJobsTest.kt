package fr.mivaro.mcommercelib

import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.mcommercelib.ui.activities.CartActivity
import fr.mivaro.mcommercelib.ui.common.EmptyCartFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older cart screen as Android starts it (declared in the manifest) with the real app. */
@RunWith(RobolectricTestRunner::class)
class LegacyCartJobsTest {
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    @Test
    fun aNewGuestCartShowsTheEmptyCart() {
        startShop()
        signOut()
        val cart = Robolectric.buildActivity(CartActivity::class.java, CartActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get()
        awaitMain("empty cart") { cart.supportFragmentManager.fragments.firstOrNull { it is EmptyCartFragment } }
    }
}
