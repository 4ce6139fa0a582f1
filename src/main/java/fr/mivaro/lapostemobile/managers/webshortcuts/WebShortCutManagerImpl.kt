/*
 * Asks the launcher to pin a home-screen shortcut whose tap opens a given URL through an
 * ACTION_VIEW intent. The support check and the request both go through ShortcutManagerCompat, so
 * callers should check webShortcutsWork first.
 */
package fr.mivaro.lapostemobile.managers.webshortcuts

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import fr.mivaro.lapostemobile.R

class WebShortCutManagerImpl(private val ctx: Context) :
    WebShortCutManager {

    override fun webShortcutsWork(): Boolean {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(ctx)
    }

    override fun createShortCut(title: String, url: String) {
        // The title is both the shortcut id and its labels, so two requests with the same title
        // share one id.
        val info = ShortcutInfoCompat.Builder(ctx, title)
            .setShortLabel(title)
            .setLongLabel(title)
            .setIcon(
                IconCompat.createWithResource(
                    ctx,
                    R.drawable.laposte_message_icon
                )
            )
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            .build()

        // The result intent describes the shortcut just built. Wrapped as a broadcast
        // PendingIntent, its sender is handed to requestPinShortcut, and the system fires it only
        // once the user accepts the pin.
        val shortcutCreatedIntent =
            ShortcutManagerCompat.createShortcutResultIntent(ctx, info)
        val successCallback = PendingIntent.getBroadcast(ctx, 0, shortcutCreatedIntent, 0)
        ShortcutManagerCompat.requestPinShortcut(ctx, info, successCallback.intentSender)
    }
}
