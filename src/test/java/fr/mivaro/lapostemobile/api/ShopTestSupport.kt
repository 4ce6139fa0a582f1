package fr.mivaro.lapostemobile.api

import android.os.Looper
import backend.BackendServer
import backend.CommerceBackend
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.config.LPConfigProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in with a fresh shop, points the config at it and signs out. */
fun startShop() {
    BackendServer.start()
    CommerceBackend.reset()
    LPConfigProvider.initContext(RuntimeEnvironment.getApplication())
    UserInformation.reset()
}

/** Runs the main looper until [done] holds (the Rx answers are delivered there). */
fun <T> awaitMain(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no answer: $what")
}
