/*
 * Builds Google Maps marker icons from drawable resources and hides the soft keyboard.
 * vectorToBitmap draws a drawable into a bitmap, tinting it when asked. The two calculateIcon
 * methods pick the post-office or merchant drawable, in selected or normal style, for a cluster
 * item's point type.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import fr.mivaro.lapostemobile.deliverycolissimo.R
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant

class MapHelper(private val ctx: Context) {

    // The default color means the drawable is drawn without a tint
    fun vectorToBitmap(id: Int, @ColorInt color: Int = Color.WHITE): BitmapDescriptor {
        var bitmap: Bitmap?
        val drawable = ResourcesCompat.getDrawable(ctx.resources, id, null)
        // A missing resource gives the default map marker instead of an exception.
        if (drawable == null) {
            Log.e("MapHelper", "Resource not found")
            return BitmapDescriptorFactory.defaultMarker()
        }
        // The bitmap takes the drawable's intrinsic size, and the bounds below make the drawable
        // fill the whole canvas.
        bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        // White means no tint, so passing white keeps the drawable's own colours. mutate() stops
        // the tint from reaching other users of the same shared drawable state.
        if (color != Color.WHITE) {
            DrawableCompat.setTint(drawable.mutate(), color)
        }
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun calculateIconSelected(mapItem: DClocatorMapClusterItem): BitmapDescriptor {
        // The when has no else branch, so a new PostalOrMerchant subtype needs a branch here and
        // below.
        return when (mapItem.postalOrMerchant) {
            PostalOrMerchant.Postal ->
                vectorToBitmap(R.drawable.dc_ic_map_marker_post_office_selected)

            is PostalOrMerchant.Merchant ->
                vectorToBitmap(R.drawable.dc_ic_map_marker_merchant_selected)
        }
    }

    fun calculateIconNonSelected(mapItem: DClocatorMapClusterItem): BitmapDescriptor {
        return when (mapItem.postalOrMerchant) {
            PostalOrMerchant.Postal ->
                vectorToBitmap(R.drawable.dc_ic_map_marker_post_office)

            is PostalOrMerchant.Merchant ->
                vectorToBitmap(R.drawable.dc_ic_map_marker_merchant)
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view the token is null. HIDE_NOT_ALWAYS hides the keyboard only if
            // it was not shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (exception: Exception) {
            // Failures are only printed, so callers never receive an exception from this method.
            exception.printStackTrace()
        }
    }
}
