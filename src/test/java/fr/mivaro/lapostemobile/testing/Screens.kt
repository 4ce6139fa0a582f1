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

/** Signed out, as after a logout (the app's singletons outlive one test in the same JVM). */
fun signOut() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).saveString(app, "CURRENT_TOKEN", "")
    fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo = null
}
