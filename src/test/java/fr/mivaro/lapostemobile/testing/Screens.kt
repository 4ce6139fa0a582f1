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

/**
 * Taps the word [text] where the screen shows it (a line break read as a space), as a finger does: a touch at its centre goes to whichever view
 * takes it there (the word itself, or the control it sits on).
 */
fun tapText(a: Activity, text: String) {
    if (!tapText(a.window.decorView, text)) throw AssertionError("No view shows $text")
}

/**
 * The same in one window ([root]), the word first scrolled into view as a user scrolls to it; false where it shows no such word.
 * With [box], the finger taps the check box that stands beside the words in their row (a box whose words are its neighbour's).
 */
@JvmOverloads
fun tapText(root: View, text: String, box: Boolean = false): Boolean {
    // The screen as the user sees it: the pending frame (layout) drawn first.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17))
    var word = shownWord(root, text) ?: return false
    if (box) word = (word.parent as ViewGroup).let { row -> (0 until row.childCount).map(row::getChildAt) }
        .firstOrNull { it is android.widget.CompoundButton && it.isShown } ?: return false
    word.requestRectangleOnScreen(android.graphics.Rect(0, 0, word.width, word.height), true)
    val at = IntArray(2).also { word.getLocationInWindow(it) }
    val x = at[0] + word.width / 2f
    val y = at[1] + word.height / 2f
    val time = android.os.SystemClock.uptimeMillis()
    for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val e = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        root.dispatchTouchEvent(e)
        e.recycle()
    }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    return true
}

/** The view that shows [text] in [v] (the top-most one where views overlap), or null. */
private fun shownWord(v: View, text: String): View? {
    if (v.visibility != View.VISIBLE || v.alpha == 0f) return null
    if (v is TextView && v.text.toString().replace('\n', ' ') == text.replace('\n', ' ')) return v
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) shownWord(v.getChildAt(i), text)?.let { return it }
    return null
}

/**
 * A finger's swipe in one window ([root]): it lands on the part of the word [text] that the screen shows and slides a third of the window
 * [up] (or down) in 12 moves, one a frame, then lifts; whatever takes the touch there (a panel, a list, a scroll view) follows it.
 * False where the window shows no such word on screen.
 */
@JvmOverloads
fun swipeText(root: View, text: String, up: Boolean = true): Boolean {
    val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    looper.idleFor(java.time.Duration.ofMillis(17))
    val word = shownWord(root, text) ?: return false
    val seen = android.graphics.Rect()
    if (!word.getGlobalVisibleRect(seen)) return false
    val x = seen.exactCenterX()
    val y = seen.exactCenterY()
    val by = root.height / 3f * (if (up) -1 else 1)
    val down = android.os.SystemClock.uptimeMillis()
    for (i in 0..13) {
        val action = when (i) { 0 -> android.view.MotionEvent.ACTION_DOWN; 13 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
        val e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y + by * minOf(i, 12) / 12, 0)
        root.dispatchTouchEvent(e)
        e.recycle()
        if (i < 13) looper.idleFor(java.time.Duration.ofMillis(16))
    }
    looper.idle()
    return true
}

private var frame: android.graphics.Bitmap? = null

/** One frame as the device shows it: the app's clock runs [ms], then each of [windows] that asked to be redrawn is drawn (animations advance as their frames are drawn). */
fun drawFrame(windows: List<View>, ms: Long) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
    for (w in windows.filter { it.isDirty && it.width > 0 && it.height > 0 }) {
        if (frame.let { it == null || it.width < w.width || it.height < w.height }) frame = android.graphics.Bitmap.createBitmap(w.width, w.height, android.graphics.Bitmap.Config.ARGB_8888)
        atFrameTime(w)
        w.draw(android.graphics.Canvas(frame!!))
    }
}

/** The window's drawing time set to the clock, as the device's renderer does before each frame (view animations, fades and slides, read it). */
fun atFrameTime(window: View) {
    val info = org.robolectric.util.ReflectionHelpers.getField<Any?>(window, "mAttachInfo") ?: return
    org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis())
}

/** Signed out, as after a logout (the app's singletons outlive one test in the same JVM). */
fun signOut() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).saveString(app, "CURRENT_TOKEN", "")
    fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo = null
    fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().isLoginInApp = false
    fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager.getInstance()?.clearAuthStateAndUserInfos()
}

/** The account server ends the signed-in session (its refresh token is revoked) while the access token runs out. */
fun endSessionOnTheServer() {
    val auth = fr.mivaro.lapostemobile.lpmcv3library.domain.managers.AuthStateManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).current
    val logout = java.net.URL(auth.authorizationServiceConfiguration!!.tokenEndpoint.toString().replace("/token", "/logout"))
        .openConnection() as java.net.HttpURLConnection
    logout.requestMethod = "POST"; logout.doOutput = true
    logout.setRequestProperty("Authorization", "Bearer ${auth.accessToken}")
    logout.outputStream.use { it.write("refresh_token=${java.net.URLEncoder.encode(auth.refreshToken, "UTF-8")}".toByteArray()) }
    org.junit.Assert.assertEquals(204, logout.responseCode)
    auth.needsTokenRefresh = true
}

/**
 * The device's browser (its package is installed by DeviceStandInsPlugin), as the start and the tests use it: opens
 * [page] as a user does (signed in as [email] when given, else the account server stand-in's first user) and follows
 * the page to where it leads back to the app; returns that redirect as the intent Android sends.
 */
fun browse(page: android.content.Intent, email: String?): android.content.Intent {
    var url = page.data.toString().let { if (email != null) "$it&login_hint=${java.net.URLEncoder.encode(email, "UTF-8")}" else it }
    while (url.startsWith("http")) {
        val http = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        http.instanceFollowRedirects = false
        url = http.getHeaderField("Location") ?: error("$url answers ${http.responseCode}: " +
            ((if (http.responseCode < 400) http.inputStream else http.errorStream)?.reader()?.readText().orEmpty()
                .replace(Regex("(?s)<head>.*</head>|<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim().take(300)))
    }
    return android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
        .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
}

/**
 * Takes the AppAuth request [activity] has just started for a result, lets the browser play its page ([browse]),
 * hands the redirect to AppAuth's receiver and gives AppAuth's answer back to [activity], as the system would.
 */
fun browserRoundTrip(activity: Activity, email: String? = null) {
    val forResult = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
    val management = org.robolectric.Robolectric.buildActivity(net.openid.appauth.AuthorizationManagementActivity::class.java, forResult.intent).setup()
    val redirect = browse(org.robolectric.Shadows.shadowOf(management.get()).nextStartedActivity, email)
    val receiver = org.robolectric.Robolectric.buildActivity(net.openid.appauth.RedirectUriReceiverActivity::class.java, redirect).create().get()
    management.newIntent(org.robolectric.Shadows.shadowOf(receiver).nextStartedActivity).resume()
    val result = org.robolectric.Shadows.shadowOf(management.get())
    org.robolectric.Shadows.shadowOf(activity).receiveResult(forResult.intent, result.resultCode, result.resultIntent)
}

/**
 * Signs in through the app's own sign-in screen, started by [from] (the intent the Profile's button sends) or as
 * the app starts it; the app exchanges the code for tokens and reads the user's information itself. Returns the
 * sign-in screen once it has closed with its result, or once it asks the user something (the cart merge pop-in).
 */
fun signIn(email: String? = null, from: android.content.Intent? = null): Activity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val start = from ?: android.content.Intent(app, fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity::class.java)
    val login = org.robolectric.Robolectric.buildActivity(
        Class.forName(start.component!!.className).asSubclass(Activity::class.java), start).setup().get()
    browserRoundTrip(login, email)
    val main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    fun asks() = (login as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.any { it is androidx.fragment.app.DialogFragment } == true
    while (!login.isFinishing && !asks() && System.currentTimeMillis() < end) { main.idle(); Thread.sleep(10) }
    return login
}

/**
 * The older sign-in page in [web] (LoginInscriptionCcuv2Activity's web view) as a user fills it: Robolectric's WebView
 * loads no page and submits no form, so this fetches the page the web view was asked to load, posts its form with
 * [email] and a password to the form's action, and hands the address the server sends the web view to to its client.
 */
@JvmOverloads
fun webViewSignIn(web: android.webkit.WebView, email: String = "marie.durand@example.test") {
    val page = java.net.URL(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
    val action = java.net.URL(page, Regex("<form[^>]*action=\"([^\"]*)\"").find(page.readText())!!.groupValues[1])
    val http = action.openConnection() as java.net.HttpURLConnection
    http.instanceFollowRedirects = false
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { it.write("_username=${java.net.URLEncoder.encode(email, "UTF-8")}&_password=secret".toByteArray()) }
    org.robolectric.Shadows.shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, http.getHeaderField("Location"))
}
