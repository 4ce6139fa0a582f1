/*
 * Builds the list of shortcut entries as ShortcutModel values, in a fixed order. Each call creates
 * a new list, and its order follows the add calls. Four entries (FOLLOW, COLISSIMO, COMMAND,
 * ACTIVATE) also get a status and a message, both derived from a module config looked up by key
 * through AppModuleViewProvider. The other eleven entries use the constructor defaults for those
 * fields. The fourth positional argument is false for every entry except MORE_SERICE, which takes
 * a flag read from SecurePreferences.
 */
package fr.mivaro.lapostemobile.features.shortcuts

import android.content.Context

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.models.ShortCut
import fr.mivaro.lapostemobile.features.homepage.models.ShortcutModel
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences

class ShortcutsViewModel : BaseViewModel() {

    /**
     * ctx is needed for the config lookups, the preference read and the one string resource, so
     * the list cannot be built without a Context.
     */
    fun getShortcutsList(ctx: Context): ArrayList<ShortcutModel> {
        return arrayListOf<ShortcutModel>().apply {
            // obtainConfig runs twice with the same key: once to derive status and once to derive
            // message. A change to one key must be made in both places.
            add(
                ShortcutModel(
                    ShortCut.FOLLOW,
                    "Suivre un envoi",
                    R.drawable.ic_suivre_envoi_48_dark,
                    false,
                    status = AppModuleViewProvider.getStatusModule(AppModuleViewProvider.obtainConfig(ctx, "ShipmentConfig")),
                    message = AppModuleViewProvider.getMessageDisableModule(AppModuleViewProvider.obtainConfig(ctx, "ShipmentConfig"))
                )
            )

            // This entry uses the same status and message pattern as FOLLOW, keyed by
            // "ColissimoConfig".
            add(
                ShortcutModel(
                    ShortCut.COLISSIMO,
                    "Envoyer un Colissimo",
                    R.drawable.ic_send_colissimo,
                    false,
                    status = AppModuleViewProvider.getStatusModule(AppModuleViewProvider.obtainConfig(ctx, "ColissimoConfig")),
                    message = AppModuleViewProvider.getMessageDisableModule(AppModuleViewProvider.obtainConfig(ctx, "ColissimoConfig"))
                )
            )
            // This entry takes its status and message from "ShopConfig".
            add(
                ShortcutModel(
                    ShortCut.COMMAND,
                    "Commander nos produits",
                    R.drawable.ic_commander_produit_48_dark,
                    false,
                    status = AppModuleViewProvider.getStatusModule(AppModuleViewProvider.obtainConfig(ctx, "ShopConfig")),
                    message = AppModuleViewProvider.getMessageDisableModule(AppModuleViewProvider.obtainConfig(ctx, "ShopConfig"))
                )
            )
            // This entry takes its status and message from "LrConfig".
            add(
                ShortcutModel(
                    ShortCut.ACTIVATE,
                    "Activer un recommandé",
                    R.drawable.ic_activer_recommande_48_dark_2,
                    false,
                    status = AppModuleViewProvider.getStatusModule(AppModuleViewProvider.obtainConfig(ctx, "LrConfig")),
                    message = AppModuleViewProvider.getMessageDisableModule(AppModuleViewProvider.obtainConfig(ctx, "LrConfig"))
                )
            )
            // The default is true, so the flag reads true until the "openingMoreServiceFirstTime"
            // key holds a stored false.
            val displayNewBubble = SecurePreferences.getInstance(ctx).getBoolean(ctx, "openingMoreServiceFirstTime", true)
            // MESURE and MODIFICATION pass only the four positional arguments, so status and
            // message keep their defaults.
            add(ShortcutModel(ShortCut.MESURE,"Mesurer",R.drawable.ic_mesure_module,   false))
            add(ShortcutModel(ShortCut.MODIFICATION,"Modifier une livraison",R.drawable.ic_update_delivery, false))

            // MORE_SERICE is the only entry whose fourth argument depends on stored state and not
            // on a literal false.
            add(ShortcutModel(ShortCut.MORE_SERICE,"Activer mes Services Plus",R.drawable.ic_activer_service_plus,displayNewBubble))
            // LOCATOR is the only label read from a string resource. Every other label is a
            // hard-coded literal.
            add(
                ShortcutModel(
                    ShortCut.LOCATOR,
                    ctx.getString(R.string.menu_locator),
                    R.drawable.ic_localiser_48_dark,
                    false
                )
            )
            add(
                ShortcutModel(
                    ShortCut.CALCULATE,
                    "Consulter nos tarifs",
                    R.drawable.ic_calculer_tarif_48_dark,
                    false
                )
            )
            add(
                ShortcutModel(
                    ShortCut.HELP,
                    "Aide & contact",
                    R.drawable.ic_help_contact,
                    false
                )
            )

            add(
                ShortcutModel(ShortCut.DIGIPOSTE,
                    "Découvrir Digiposte",
                    R.drawable.ic_digiposte,
                    false
                )
            )

            add(
                ShortcutModel(ShortCut.YOUPIX,
                    "Découvrir Youpix",
                    R.drawable.ic_youpix,
                    false
                )
            )

            // The embedded "\n" characters split this label across several lines. The same holds
            // for the two entries that follow.
            add(
                ShortcutModel(ShortCut.LIN,
                    "Découvrir\nl'Identité Numérique",
                    R.drawable.ic_line,
                    false
                )
            )

            add(
                ShortcutModel(ShortCut.FRENCHBANK,
                    "Découvrir\nMa French\nBank",
                    R.drawable.ic_frenchbank,
                    false
                )
            )
            add(
                ShortcutModel(ShortCut.DEMENAGE_POSTE,
                    "Découvrir\nJe Déménage\navec La Poste",
                    R.drawable.ic_demenage_poste,
                    false
                )
            )
        }
    }
}
