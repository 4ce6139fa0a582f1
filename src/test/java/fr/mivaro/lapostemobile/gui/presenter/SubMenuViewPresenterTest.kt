/*
 * Checks how SubMenuViewPresenter routes a clicked menu id over the menus that MenuGenerator
 * builds. A recording SubMenuView turns each view call into a short tag in calls, so each test
 * clicks ids and compares the tags in order. Fixed ids open their own screens, an html entry opens
 * a web view of its url, and an id outside the tree throws.
 */
package fr.mivaro.lapostemobile.gui.presenter

import android.app.Application
import fr.mivaro.lapostemobile.gui.SubMenuView
import fr.mivaro.lapostemobile.gui.menus.MenuGenerator
import fr.mivaro.lapostemobile.model.MenuModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The routing of a sub-menu entry of the legacy menu tree (the menus of MenuGenerator). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubMenuViewPresenterTest {

    /**
     * Tags of the view calls in the order the presenter made them. JUnit builds a new instance for
     * each test, so each test starts with an empty list.
     */
    private val calls = mutableListOf<String>()

    private val view = object : SubMenuView {
        // Any entry whose text contains "Suivre" counts as shipment following.
        override fun isShipmentFollowing(menuModel: MenuModel) = menuModel.text.contains("Suivre")
        override fun launchSuiviActivity() { calls += "suivi" }
        override fun launchLettreRecommandeActivity() { calls += "lr" }
        override fun launchColissimoActivity() { calls += "colissimo" }
        override fun setSearchSuivi(searchSuivi: Boolean) { calls += "search:$searchSuivi" }
        override fun launchConsultPriceWebView() { calls += "prices" }
        override fun launchRocsActivity() { calls += "rocs" }
        override fun launchTemporaryReexActivityIfEnabled() { calls += "reex-temp" }
        override fun launchDefinitiveReexActivityIfEnabled() { calls += "reex-def" }
        // Records the entry's url so a test can check which page was asked for.
        override fun launchWebView(menuModel: MenuModel) { calls += "web:" + menuModel.url }
    }

    /**
     * Built in a field initializer, so MenuGenerator reads the application of the test that is
     * running.
     */
    private val presenter = SubMenuViewPresenter(view, MenuGenerator(RuntimeEnvironment.getApplication()).generateMenus())

    @Test
    fun fixedIdsOpenTheirModules() {
        // Five clicks give one tag each, in click order, so a duplicate, missing or reordered tag
        // fails the comparison.
        listOf("53", "52", "54", "9139", "9141").forEach(presenter::onMenuItemClicked)
        assertEquals(listOf("reex-temp", "rocs", "reex-def", "suivi", "colissimo"), calls)
    }

    @Test
    fun anHtmlEntryOpensItsPageAndUnknownIdsAreRefused() {
        presenter.onMenuItemClicked("9181")
        assertEquals(listOf("web:views/searchZipcodeCity.html"), calls)
        // An id that is not in the generated tree is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { presenter.onMenuItemClicked("424242") }
    }
}
