/*
 * Fills one row of the postal places list from a view-state element. It picks a marker icon for
 * the element's image type and copies the title, the two address lines and the type text into
 * their TextViews. It also shows an open or closed label with a matching indicator, depending on
 * officeStatus. Each bind looks up every view again through findViewById on the row.
 */
package fr.mivaro.lapostemobile.localisateur.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlacesListViewStateElement
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import java.util.Locale

class PostalPlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(
        listElement: PostalPlacesListViewStateElement
    ) = with(itemView) {
        // These are the same unselected marker drawables the map uses, so list and map icons
        // match. A favourite post office shows the favourite marker.
        val iconRes = when (listElement.typeImage) {
            PostalElementTypeImage.PostOffice -> R.drawable.ic_map_marker_post_office
            PostalElementTypeImage.PostOfficeFavourite ->R.drawable.ic_map_marker_favourite
            PostalElementTypeImage.Merchant ->R.drawable.ic_map_marker_merchant
            PostalElementTypeImage.Pickup ->R.drawable.ic_map_marker_pickup
            PostalElementTypeImage.Mailbox ->R.drawable.ic_map_marker_mailbox
        }
        findViewById<ImageView>(R.id.office_img).setImageDrawable(context.getDrawableLegacy(iconRes))
        findViewById<TextView>(R.id.office_title).text = listElement.officeTitle
        findViewById<TextView>(R.id.street_number).text = listElement.streetNumberAndName
        findViewById<TextView>(R.id.postal_code_city).text = listElement.postalCodeAndCity
        // A true officeStatus means open. Both labels are upper-cased with the French locale, and
        // each branch sets the text and the indicator image together, so a recycled row never
        // keeps the previous element's status.
        if (listElement.officeStatus) {
            findViewById<TextView>(R.id.office_status).text =
                resources.getString(R.string.loc_open).uppercase(Locale.FRANCE)
            findViewById<ImageView>(R.id.color_statut).setImageDrawable(context.getDrawableLegacy(R.drawable.opened_office))

        } else {
            findViewById<TextView>(R.id.office_status).text =
                resources.getString(R.string.loc_close).uppercase(Locale.FRANCE)
            findViewById<ImageView>(R.id.color_statut).setImageDrawable(context.getDrawableLegacy(R.drawable.closed_office))
        }
        findViewById<TextView>(R.id.postal_list_element_type).text = listElement.officeTypeText
    }
}
