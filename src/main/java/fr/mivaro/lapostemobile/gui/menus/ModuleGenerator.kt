/*
 * Builds a fixed list of five module records, each pairing a ref of the form "modN" with a
 * folderName "app_N" and a display title; MenuGenerator reuses these pairs in its module and appId
 * values.
 */
package fr.mivaro.lapostemobile.gui.menus

import fr.mivaro.lapostemobile.model.ModuleModel

/**
 * Equal to the first module's ref; MenuGenerator assigns it as the module of the verify-address
 * entry.
 */
const val VERIFY_ADDRESS_MODULE_REFERENCE = "mod2"

fun generateModules(): List<ModuleModel> = ArrayList<ModuleModel>().apply {
    add(ModuleModel().apply {
        ref = "mod2"
        folderName = "app_2"
        title = "Vérifier une adresse"
    })
    add(ModuleModel().apply {
        ref = "mod3"
        folderName = "app_3"
        title = "Suivre une lettre, colissimo, chrono…"
    })
    add(ModuleModel().apply {
        ref = "mod4"
        folderName = "app_4"
        title = "Activer une lettre recommandée mobile,\nConnaître les tarifs"
    })
    add(ModuleModel().apply {
        // The folderName is set here like the other modules.
        ref = "mod5"
        folderName = "app_5"
        title = "Suivre une lettre, colissimo, chrono…"
    })
    add(ModuleModel().apply {
        ref = "mod6"
        folderName = "app_6"
        title = "Lexique"
    })
}
