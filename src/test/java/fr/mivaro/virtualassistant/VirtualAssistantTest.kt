/*
 * Launches MainActivity with extras, idles the main looper, then takes the ReactContext from the
 * ReactRootView and calls native modules directly, as the bridge would. Callback answers are
 * captured from the first argument. The tests cover the config passed from the intent, close
 * events finishing the screen, errors relayed to registered callbacks, and the access token handed
 * over by the host.
 */
package fr.mivaro.virtualassistant

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import fr.mivaro.virtualassistant.base.IMcv3
import fr.mivaro.virtualassistant.base.ITracking
import fr.mivaro.virtualassistant.base.VirtualAssistant
import fr.mivaro.virtualassistant.configuration.ARConfigModule
import fr.mivaro.virtualassistant.errors.ARError
import fr.mivaro.virtualassistant.errors.ARErrorHandlingManager
import fr.mivaro.virtualassistant.errors.ARErrorHandlingModule
import fr.mivaro.virtualassistant.events.AREventHandlingModule
import fr.mivaro.virtualassistant.mcv3.ARMCv3Module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The virtual assistant's React Native host: MainActivity builds its native modules from the intent, and the
 * modules answer the calls the JS bundle makes through the bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VirtualAssistantTest {

    private fun start(intent: Intent): Pair<MainActivity, ReactContext> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idling runs the initialisation posted during setup, and the context is read only after
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        // Assumes the content view's first child is the ReactRootView; the cast fails otherwise.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        return activity to root.reactInstanceManager.currentReactContext
    }

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)

    @Test
    fun configModuleHandsTheIntentDataToTheBundle() {
        val (_, react) = start(intent()
            .putExtra("orderId", "CMD-42").putExtra("isUserConnected", true)
            .putExtra("sitename", "laposte").putExtra("idParcel", "6A12345678901")
            .putExtra("initialIntent", "suivi"))
        var answer: ReadableMap? = null
        // getData answers synchronously here through a callback whose first argument is the map.
        react.getNativeModule(ARConfigModule::class.java)!!.getData { args -> answer = args[0] as ReadableMap }

        assertEquals("CMD-42", answer!!.getMap("extraData")!!.getString("orderId"))
        val config = answer!!.getMap("config")!!
        assertTrue(config.getMap("user")!!.getBoolean("connected"))
        assertEquals("laposte", config.getMap("configData")!!.getString("sitename"))
        // The values for desktop, canal and env come from no extra: they are fixed by the module.
        assertFalse(config.getMap("configData")!!.getBoolean("desktop"))
        assertEquals("botform", config.getString("canal"))
        assertEquals(1, config.getInt("env"))
        assertEquals("suivi", config.getString("initialIntent"))
        assertEquals("6A12345678901", config.getMap("basile")!!.getString("idParcel"))
    }

    @Test
    fun closeEventFromTheBundleFinishesTheScreenOtherEventsDoNot() {
        val (activity, react) = start(intent())
        val events = react.getNativeModule(AREventHandlingModule::class.java)!!

        // An event named "message" leaves the screen open; only "close" finishes it.
        events.propagateEvent(2, "message", null)
        assertFalse(activity.isFinishing)
        events.propagateEvent(1, "close", null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorsFromTheBundleReachTheRegisteredCallbacks() {
        val (_, react) = start(intent())
        val received = mutableListOf<ARError>()
        // The manager is a singleton, so the clearCallbacks below removes this registration before
        // other tests run.
        ARErrorHandlingManager.getInstance().registerCallback { received.add(it) }

        react.getNativeModule(ARErrorHandlingModule::class.java)!!.propagateError(500, "network", "trace")

        // Only code and message are compared; the "trace" argument is not checked.
        assertEquals(listOf(500 to "network"), received.map { it.code to it.message })
        ARErrorHandlingManager.getInstance().clearCallbacks()
    }

    @Test
    fun mcv3ModuleGivesTheHostTokenOrAnEmptyMap() {
        val (_, react) = start(intent())
        val mcv3 = react.getNativeModule(ARMCv3Module::class.java)!!
        var token: Result<String?> = Result.success("token-abc")
        // The IMcv3 object reads the captured var token each time, so reassigning it below changes
        // the next answer without initialising again.
        VirtualAssistant.initialize(object : IMcv3 {
            override fun getAccessToken(callback: (Result<String?>) -> Unit) = callback(token)
        }, object : ITracking {
            override fun getShipmentId(callback: (Result<String?>) -> Unit) = callback(Result.success(null))
        })

        var answer: ReadableMap? = null
        mcv3.getData { args -> answer = args[0] as ReadableMap }
        assertEquals("token-abc", answer!!.getString("accessToken"))

        token = Result.failure(IllegalStateException("signed out"))
        mcv3.getData { args -> answer = args[0] as ReadableMap }
        // A failed token result leaves the key out of the map rather than storing a null value.
        assertFalse(answer!!.hasKey("accessToken"))
        assertNull(answer!!.toHashMap()["accessToken"])
    }
}
