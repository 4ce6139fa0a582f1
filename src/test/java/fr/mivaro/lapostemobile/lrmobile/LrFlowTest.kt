/*
 * Drives the registered-letter screens end to end under Robolectric. setUp starts BackendServer,
 * initialises the config and app-name singletons, and registers a proxy accessor before building
 * LRMainActivityImpl; it then takes the NavController of the activity's nav host. Tests type into
 * the search view and the step forms and click their validate buttons. They then poll with
 * waitFor, which keeps running the main looper until the navigation destination or a view has
 * changed. Steps are checked by comparing the NavController's current destination id with the ids
 * of the step fragments.
 */
package fr.mivaro.lapostemobile.lrmobile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ButtonConfig
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.MCMAddress
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.IAppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.util.AppNameEnum
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.search.CustomSearchView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The LR screens (LRMainActivityImpl, its Dagger graph and nav graph) against the backend stand-in. The test runs on a
 * plain Application, without the app side of the module (AppAccessorFromLRImpl, registered by LaPosteApplication.initLR),
 * so a plain accessor answering "signed in, connection open" is registered in its place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LrFlowTest {

    /**
     * Rebuilt for each test by setUp.
     */
    private lateinit var activity: LRMainActivityImpl
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        BackendServer.start()
        LPConfigProvider.initContext(RuntimeEnvironment.getApplication())
        NameFromApp.init(AppNameEnum.NG)
        // A dynamic proxy implements every method of IAppAccessorFromLR by its return type alone.
        // Primitive boolean methods answer true, String methods answer the same account id, int
        // methods a colour resource, and ButtonConfig and MCMAddress methods a new object. Any
        // other return type, including boxed ones, gets null.
        AppAccessorFromLR.init(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppAccessorFromLR::class.java)) { _, m, _ ->
            when (m.returnType) {
                java.lang.Boolean.TYPE -> true
                String::class.java -> "ccu-lr-test"
                Integer.TYPE -> R.color.darkgrey
                ButtonConfig::class.java -> ButtonConfig(R.color.darkgrey, R.drawable.bg_round_corners_80_yellow_ng)
                MCMAddress::class.java -> MCMAddress()
                else -> null
            }
        } as IAppAccessorFromLR)
        // setup() takes the activity through create, start and resume. The accessor and singletons
        // above are already set by then.
        activity = Robolectric.buildActivity(LRMainActivityImpl::class.java).setup().get()
        // The nav host fragment is looked up by its container id; the cast fails if that fragment
        // is missing or of another type.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * Polls for up to 10 seconds, running queued main-looper tasks and sleeping 20 ms between
     * checks so that background work can post its results. On timeout it returns silently, so a
     * failure shows up in the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun searchCode(code: String) {
        val search = activity.findViewById<CustomSearchView>(R.id.lrSearch)
        // Focuses the field, sets the code, then clicks the validate button, in the same order a
        // user would.
        search.binding.tvSearchCode.requestFocus()
        search.binding.tvSearchCode.setText(code)
        search.binding.ibSearchValidate.performClick()
    }

    /**
     * Sets text on either of the two field types the forms use. Any other view fails the test with
     * error; so does a missing id, because null matches neither branch.
     */
    private fun type(id: Int, text: String) = when (val v = activity.findViewById<View>(id)) {
        is CustomEditText -> v.setText(text)
        is CustomAutoCompleteText -> v.setText(text)
        else -> error("no field $id")
    }

    /**
     * Fields are filled in the map's iteration order; callers pass linkedMapOf, which keeps
     * insertion order. After the button is clicked, the helper waits until navigation has left the
     * from destination.
     */
    private fun fillAndValidate(fields: Map<Int, String>, button: Int, from: Int) {
        // the destination changes at navigate(); the step's views come when the main looper runs the transaction
        waitFor { fields.keys.all { activity.findViewById<View>(it) != null } }
        fields.forEach { (id, text) -> type(id, text) }
        // Lets tasks posted while typing run before the click reads the fields.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(button).performClick()
        waitFor { nav.currentDestination?.id != from }
    }

    @Test
    fun typedBarcodeOpensTheRecipientStep() {
        // This number is one the backend knows.
        searchCode("3L00000000017")
        // Waits for both the destination and its tvLrName view, because the destination changes
        // before the fragment's views exist.
        waitFor { nav.currentDestination?.id == R.id.secondStepFragment && activity.findViewById<View>(R.id.tvLrName) != null }
        assertEquals(R.id.secondStepFragment, nav.currentDestination?.id)
        assertEquals("3L00000000017", activity.findViewById<TextView>(R.id.tvLrName).text.toString())
    }

    @Test
    fun unknownBarcodeShowsTheError() {
        // This number is unknown to the backend, so the search is rejected.
        searchCode("3L99999999999")
        val alert = activity.findViewById<TextView>(R.id.infoTextAlert)
        // infoTextAlert belongs to the first step's layout, so it can be fetched once before
        // waiting for it to become visible.
        waitFor { alert.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.lr_not_valid_server), alert.text.toString())
        // A rejected number leaves navigation on the first step.
        assertEquals(R.id.firstStepFragment, nav.currentDestination?.id)
    }

    @Test
    fun checkedAddressesLeadToTheSummary() {
        searchCode("3L00000000017")
        waitFor { nav.currentDestination?.id == R.id.secondStepFragment }
        fillAndValidate(
            linkedMapOf(R.id.cetFirstName to "Jean", R.id.cetLastName to "Martin", R.id.cetPostalCode to "75002",
                R.id.cetLocality to "Paris", R.id.cetStreet to "12 rue de la Paix"),
            R.id.btnValidateDestination, R.id.secondStepFragment
        )
        // Validating the recipient leads to the third step, the sender form, whose field ids carry
        // an Exp suffix.
        assertEquals(R.id.thirdStepFragment, nav.currentDestination?.id)
        fillAndValidate(
            linkedMapOf(R.id.cetFirstNameExp to "Marie", R.id.cetLastNameExp to "Durand", R.id.cetPostalCodeExp to "75002",
                R.id.cetLocalityExp to "Paris", R.id.cetStreetExp to "12 rue de la Paix"),
            R.id.btnValidateExpeditor, R.id.thirdStepFragment
        )
        assertEquals(R.id.fourthStepFragment, nav.currentDestination?.id)
        waitFor { activity.findViewById<View>(R.id.tvLrNumber) != null }
        // The summary shows the same number that was searched in the first step.
        assertEquals("3L00000000017", activity.findViewById<TextView>(R.id.tvLrNumber).text.toString())
        // the address check's form of the street
        assertEquals("12 RUE DE LA PAIX", activity.findViewById<TextView>(R.id.tvLrDestinationStreet).text.toString())
    }
}
