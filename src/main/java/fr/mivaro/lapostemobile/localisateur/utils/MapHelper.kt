/*
 * Builds Google Maps marker icons for locator cluster items by drawing vector drawables into
 * bitmaps, because marker icons do not accept vector drawables directly. Both icon methods first
 * check the item's favourite flag and then its postal element type to choose a drawable. They pass
 * that drawable to vectorToBitmap, which draws it at its intrinsic size. The selected and
 * non-selected methods follow the same decision tree. They differ only in whether they use the
 * _selected drawable variants.
 */
package fr.mivaro.lapostemobile.localisateur.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalOrMerchant
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem

class MapHelper(private val mMap: GoogleMap, private val ctx: Context) {

    /**
     * Converts a vector drawable to a Bitmap, tinted unless [color] is white.
     * Bitmap used for Google Map Marker icons. They are ignoring the Vector Drawables
     */
    fun vectorToBitmap(@DrawableRes id: Int, color: Int = Color.WHITE): BitmapDescriptor {
        val vectorDrawable = ResourcesCompat.getDrawable(ctx.resources, id, null)
        // A missing resource does not throw. It logs the error and falls back to the default map
        // pin, so the caller always gets a usable descriptor.
        if (vectorDrawable == null) {
            Log.e("MapHelper", "Resource not found")
            return BitmapDescriptorFactory.defaultMarker()
        }
        // The bitmap takes the drawable's intrinsic pixel size, so the marker appears at the size
        // the vector declares.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        // White is the default and means "no tint". mutate() gives the drawable its own state, so
        // the tint does not leak into other drawables loaded from the same resource.
        if (color != Color.WHITE)
            DrawableCompat.setTint(vectorDrawable.mutate(), color)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun calculateIconSelected(mapItem: LocatorMapClusterItem): BitmapDescriptor {
        return when {
            // The favourite flag overrides the element type, so a favourite mail box still gets
            // the favourite marker.
            mapItem.isFav -> {
                vectorToBitmap(R.drawable.ic_map_marker_favourite_selected)
            }
            else -> {
                when (mapItem.postalElementType) {
                    PostalElementType.PostOffice -> {
                        vectorToBitmap(R.drawable.ic_map_marker_post_office_selected)
                    }
                    is PostalElementType.RetrievalPoint -> {
                        // Only a retrieval point whose postalOrMerchant is Merchant gets the
                        // merchant marker. Every other retrieval point reuses the post-office
                        // marker.
                        if ((mapItem.postalElementType as PostalElementType.RetrievalPoint).postalOrMerchant == PostalOrMerchant.Merchant)
                            vectorToBitmap(R.drawable.ic_map_marker_merchant_selected)
                        else
                            vectorToBitmap(R.drawable.ic_map_marker_post_office_selected)
                    }
                    is PostalElementType.Pickup -> {
                        vectorToBitmap(R.drawable.ic_map_marker_pickup_selected)
                    }
                    PostalElementType.MailBox -> {
                        vectorToBitmap(R.drawable.ic_map_marker_mailbox_selected)
                    }
                }
            }
        }
    }

    fun calculateIconNonSelected(mapItem: LocatorMapClusterItem): BitmapDescriptor {
        return when {
            mapItem.isFav -> {
                vectorToBitmap(R.drawable.ic_map_marker_favourite)
            }
            else -> {
                // This mirrors the selection logic of calculateIconSelected, using the unselected
                // drawables. A new type or icon must be added to both methods to stay consistent.
                when (mapItem.postalElementType) {
                    PostalElementType.PostOffice -> {
                        vectorToBitmap(R.drawable.ic_map_marker_post_office)
                    }
                    is PostalElementType.RetrievalPoint -> {
                        if ((mapItem.postalElementType as PostalElementType.RetrievalPoint).postalOrMerchant == PostalOrMerchant.Merchant)
                            vectorToBitmap(R.drawable.ic_map_marker_merchant)
                        else
                            vectorToBitmap(R.drawable.ic_map_marker_post_office)
                    }
                    is PostalElementType.Pickup -> {
                        vectorToBitmap(R.drawable.ic_map_marker_pickup)
                    }
                    PostalElementType.MailBox -> {
                        vectorToBitmap(R.drawable.ic_map_marker_mailbox)
                    }
                }
            }
        }
    }
}
