package fr.mivaro.lapostemobile.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a screen shows (visible text views of its window). */
fun shownTexts(a: Activity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(a.window.decorView)
    return out
}

/** Taps the word a screen shows, as a user does: the control that holds it (the text or its nearest clickable parent). */
fun tapText(a: Activity, text: String) {
    fun find(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v: View = find(a.window.decorView) ?: throw AssertionError("no view shows $text")
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
}

/** Signed out, as after a logout (the app's singletons outlive one test in the same JVM). */
fun signOut() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).saveString(app, "CURRENT_TOKEN", "")
    fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo = null
    fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager.getInstance()?.clearAuthStateAndUserInfos()
}

/**
 * The browser stand-in (its package is installed by DeviceStandInsPlugin): takes the AppAuth request [activity] has
 * just started for a result, opens the page AppAuth asks for on the account server's stand-in (as [email] when
 * given, else its first seeded user), hands the redirect to AppAuth's receiver and gives AppAuth's answer back to
 * [activity], as a browser and the system would.
 */
fun browserRoundTrip(activity: Activity, email: String? = null) {
    val forResult = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
    val management = org.robolectric.Robolectric.buildActivity(net.openid.appauth.AuthorizationManagementActivity::class.java, forResult.intent).setup()
    val page = org.robolectric.Shadows.shadowOf(management.get()).nextStartedActivity.data.toString()
        .let { if (email != null) "$it&login_hint=${java.net.URLEncoder.encode(email, "UTF-8")}" else it }
    val http = java.net.URL(page).openConnection() as java.net.HttpURLConnection
    http.instanceFollowRedirects = false
    val redirect = android.net.Uri.parse(http.getHeaderField("Location"))
    val receiver = org.robolectric.Robolectric.buildActivity(net.openid.appauth.RedirectUriReceiverActivity::class.java,
        android.content.Intent(android.content.Intent.ACTION_VIEW, redirect)).create().get()
    management.newIntent(org.robolectric.Shadows.shadowOf(receiver).nextStartedActivity).resume()
    val result = org.robolectric.Shadows.shadowOf(management.get())
    org.robolectric.Shadows.shadowOf(activity).receiveResult(forResult.intent, result.resultCode, result.resultIntent)
}

/**
 * Signs in through the app's own sign-in screen, started by [from] (the intent the Profile's button sends) or as
 * the app starts it; the app exchanges the code for tokens and reads the user's information itself. Returns the
 * sign-in screen once it has closed with its result.
 */
fun signIn(email: String? = null, from: android.content.Intent? = null): Activity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val start = from ?: android.content.Intent(app, fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity::class.java)
    val login = org.robolectric.Robolectric.buildActivity(
        Class.forName(start.component!!.className).asSubclass(Activity::class.java), start).setup().get()
    browserRoundTrip(login, email)
    val main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    while (!login.isFinishing && System.currentTimeMillis() < end) { main.idle(); Thread.sleep(10) }
    return login
}
