/*
 * Maps a fixed set of string resource IDs to hard-coded French text, so StringProvider can return
 * strings without a Context, for example in tests.
 */
package fr.mivaro.lapostemobile.util

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting

import fr.mivaro.lapostemobile.R

/**
 * Only the IDs listed in the when are supported. Any other ID throws IllegalArgumentException, so
 * a string newly requested through a context-less StringProvider needs its own branch here.
 */
@VisibleForTesting
internal fun getNoContextString(@StringRes stringId: Int) : String {
     return when (stringId) {

        R.string.modification_livraison -> "Modification de livraison"
        R.string.menu_subtitle_verify_address -> "Un code postal ou une commune"
        R.string.follow_shipment_title -> "Suivre un envoi"
        R.string.menu_subtitle_follow_shipment -> "Renseignez le n° de suivi ou d’avis de passage"
        R.string.shop_item_title -> "Commander"
        R.string.menu_subtitle_find_office -> "Un bureau de poste, un point de retrait ou dépôt Colissimo"
        // The texts are returned exactly as written. This one and activate_LR_title contain a \n,
        // so they display on two lines.
        R.string.gerer_mon_courrier -> "Transférer mon courrier,\nModifier une livraison"
        R.string.menu_subtitle_send -> "Connaître les tarifs, activer un envoi"
        R.string.menu_subtitle_handle_my_shipment -> "Réexpédition de courrier, préférences de livraison"
        R.string.main_menu_item_messagerie_laposte_net -> "Ma messagerie laposte.net"
        R.string.activate_LR_title -> "Activer une lettre recommandée mobile, \nConnaître les tarifs"
        R.string.aff_colissimo_en_ligne -> "Affranchir un Colissimo en Ligne"
        R.string.menu_sub_commander -> "Des timbres, beaux timbres, enveloppes pré-affranchies, carterie et produits de collection"
        R.string.rx_def_lc -> "Réexpédition définitive"
        R.string.rx_def_sub -> "Je déménage"
        R.string.rx_temp_lc -> "Réexpédition temporaire"
        R.string.rx_temp_sub -> "Je m'absente"
        else -> throw IllegalArgumentException("The provided string is not mapped locally. Please map it in order to perform proper testing")
    }
}
