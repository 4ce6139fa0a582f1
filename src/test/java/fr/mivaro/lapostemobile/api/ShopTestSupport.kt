package fr.mivaro.lapostemobile.api

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

private fun lay(v: View) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    v.layout(0, 0, 1080, 8000)
}

/** Every text the screen shows (laid out on a tall screen so that lists bind their rows). */
fun texts(a: Activity): List<String> {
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

fun awaitText(a: Activity, text: String): List<String> = try {
    awaitMain("'$text' on ${a.javaClass.simpleName}") { texts(a).takeIf { t -> t.any { it.contains(text) } } }
} catch (e: AssertionError) {
    throw AssertionError(e.message + ", shown: " + texts(a), e)
}

/** The first view showing [text], then its clickable ancestor, clicked. */
fun clickText(a: Activity, text: String) {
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
