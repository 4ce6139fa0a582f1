/*
 * Opens the assistant's activity from an intent carrying a parcel id and a connected flag, then
 * runs the main looper until nothing is pending. It then inspects the React root view that the
 * activity puts into its content frame: the JS module name, the configuration the config native
 * module hands back, and the effect of two events on whether the activity finishes. Koin's global
 * context is stopped after each test, so the next test's application can start it afresh.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReadableMap
import fr.mivaro.lapostemobile.globals.LaPosteApplication
import fr.mivaro.virtualassistant.MainActivity
import fr.mivaro.virtualassistant.configuration.ARConfigModule
import fr.mivaro.virtualassistant.events.AREventHandlingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The virtual assistant's screen as the manifest declares it, inside the real app, with the React Native stand-in. */
@RunWith(RobolectricTestRunner::class)
class VirtualAssistantJobsTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun assistantStartsItsBundleWithTheParcelAndClosesOnItsCloseEvent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LaPosteApplication)
        val intent = Intent(app, MainActivity::class.java).putExtra("idParcel", "6A12345678901").putExtra("isUserConnected", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idling the main looper runs the work posted during setup, so the root view and its React
        // context exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The content frame's first child is cast directly, so the test fails with a cast error if
        // the screen puts any other view there.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        assertEquals("apppartumbrella", root.jsModuleName)
        val react = root.reactInstanceManager.currentReactContext
        var answer: ReadableMap? = null
        // getData answers through a callback, and its first argument is kept. The `!!` on the next
        // line needs that callback to have run before getData returns.
        react.getNativeModule(ARConfigModule::class.java)!!.getData { args -> answer = args[0] as ReadableMap }
        assertEquals("6A12345678901", answer!!.getMap("config")!!.getMap("basile")!!.getString("idParcel"))

        // Event 2 "message" must leave the activity running, and event 1 "close" must finish it.
        // Both go through the same module, so only the pair of arguments decides the outcome.
        react.getNativeModule(AREventHandlingModule::class.java)!!.propagateEvent(2, "message", null)
        assertFalse(activity.isFinishing)
        react.getNativeModule(AREventHandlingModule::class.java)!!.propagateEvent(1, "close", null)
        assertTrue(activity.isFinishing)
    }
}
