/*
 * Builds a fixed, in-code menu catalogue as one flat list of MenuModel records. A level "0" record
 * is a top-level entry, and a level "1" record points to its top-level entry through parent, which
 * must equal that entry's id. generateMenus is the only public member. It calls the private add*
 * helpers in a fixed order, each appending to the same ArrayList, and then appends more records
 * built inline, so the list order is the order of those calls. Texts are either French literals or
 * string resources read through a StringProvider built from the constructor's Context. The module
 * and appId values reuse the "modN"/"app_N" pairs that generateModules produces.
 */
package fr.mivaro.lapostemobile.gui.menus

import android.content.Context
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.model.MenuModel
import fr.mivaro.lapostemobile.util.StringProvider

/**
 * Menu ids are strings because MenuModel.id and parent hold strings, and a child is linked to its
 * parent by value only. For example, the "Suivi d'envoi" record has parent "9138", so it sits
 * under FOLLOW_SHIPMENT_MENU_ID whether the code writes the constant or the literal. Changing a
 * value here moves every record that uses the constant, but not records that repeat the literal.
 */
const val AFF_COLISSIMO_ID = "9140"
const val AFF_COLISSIMO_SUBMENU_ID = "9141"
const val BOUTIQUE_MENU_ID = "1"
const val FAVORITE_OFFICES_SUBMENU_ID = "9183"
const val FIND_OFFICE_MENU_ID = "9182"
const val FOLLOW_SHIPMENT_MENU_ID = "9138"
const val FOLLOW_SHIPMENT_SUBMENU_ID = "9139"
const val LETTRE_RECOMMANDE_SUBMENU_ID = "9136"
const val MANAGE_MAIL_MENU_ID = "50"
const val MENU_ID_CHANGE_DILIVERY = "4"
const val MENU_ID_CONSULT_TARIF = "5"
const val MENU_ID_OTHER_APP = "9151"
const val MY_MAILING_LP_NET_MENU_ID = "1280021847"
const val SEND_MENU_ID = "9134"
const val VERIFY_ADDRESS_MENU_ID = "9162"

/**
 * Keeps no list between calls: each generateMenus call creates a new ArrayList and new MenuModel
 * instances, so one caller's edits to the result do not affect the next call.
 */
class MenuGenerator(ctx: Context) {
    /**
     * Created once per generator from the constructor's Context; every getString call below goes
     * through this instance.
     */
    private val stringProvider = StringProvider(ctx)
    /**
     * Returns 25 records: 9 at level "0" and 16 at level "1". The helpers add 16 of them, and the
     * inline block adds the other 9, including children of entries the helpers created and two
     * more top-level entries.
     */
    fun generateMenus(): List<MenuModel> {
        // One mutable list is shared by every helper, so all of them append to it in call order;
        // it is returned only as the read-only List type.
        val lstMenuResult = ArrayList<MenuModel>()

        // The order of these calls decides where each group lands in the returned list; reordering
        // the calls reorders the result.
        addFollowShipment(lstMenuResult)

        addBoutiqueMenu(lstMenuResult)

        addColissimoMenu(lstMenuResult)

        addSendMenuAndSubMenus(lstMenuResult)

        addFindOfficeMenuAndSubMenus(lstMenuResult)

        addManageMailMenuAndSubMenus(lstMenuResult)

        addVerifyAddressMenuAndSubMenus(lstMenuResult)

        // The var is rebound to a fresh MenuModel before each record, and each add stores a
        // distinct instance, so reusing the variable never changes an entry already in the list.
        var menuModel = MenuModel()
        menuModel.id = "9183"
        menuModel.text = "Bureaux favoris"
        menuModel.subtitle = stringProvider.getString(R.string.menu_subtitle_send)
        menuModel.level = "1"
        // Parent "9182" equals FIND_OFFICE_MENU_ID, so this record and the next one become
        // children of the entry added by addFindOfficeMenuAndSubMenus.
        menuModel.parent = "9182"
        menuModel.targetLevel = ""
        menuModel.module = "mod5"
        menuModel.color = "#5a5a5a"
        menuModel.appId = "app_5"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#E8E8E8"
        // Here url is not a page path but an escaped JSON object with an action and params, so the
        // meaning of url depends on the record.
        menuModel.url = "{\"action\":\"openfavoris\",\"params\":{\"typeFavorite\":\"LOC\"}}"
        menuModel.display = "switchview"
        menuModel.icon = "sub_icon_0.png"
        menuModel.status = "1"
        menuModel.deeplink = ""
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        menuModel.id = "41784"
        menuModel.text = "Point de retrait ou dépôt colis"
        menuModel.subtitle = ""
        menuModel.level = "1"
        menuModel.parent = "9182"
        menuModel.targetLevel = ""
        menuModel.module = "mod5"
        menuModel.color = ""
        menuModel.appId = "app_5"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#0192D5"
        // This second child of FIND_OFFICE_MENU_ID keeps its parent's blue background "#0192D5"
        // and opens a plain views page.
        menuModel.url = "views/withdrawal.html"
        menuModel.display = "navigation"
        menuModel.icon = "point_retrait_new.png"
        menuModel.status = "1"
        menuModel.deeplink = ""
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        // Child of FOLLOW_SHIPMENT_MENU_ID that reuses its parent's page, module "mod3", green
        // background and subtitle resource; only its level, display, icon and deeplink differ.
        menuModel.id = "9139"
        menuModel.text = "Suivi d'envoi"
        menuModel.subtitle = stringProvider.getString(R.string.menu_subtitle_follow_shipment)
        menuModel.level = "1"
        menuModel.parent = "9138"
        menuModel.targetLevel = ""
        menuModel.module = "mod3"
        menuModel.color = ""
        menuModel.appId = "app_3"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#22AF47"
        menuModel.url = "views/packageTracking.html"
        menuModel.display = "navigation"
        menuModel.icon = "suivi_search_icon.png"
        menuModel.status = "1"
        menuModel.deeplink = "suivi_envoi"
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        // Same text resource, background and icon as the AFF_COLISSIMO_ID entry, but level "1",
        // parent "9140" and display "navigation" make it that entry's child.
        menuModel.id = "9141"
        menuModel.text = stringProvider.getString(R.string.aff_colissimo_en_ligne)
        // subtitle accepts null, and other records use "", so code that reads MenuModel must
        // handle both.
        menuModel.subtitle = null
        menuModel.deeplink = ""
        menuModel.level = "1"
        menuModel.parent = "9140"
        menuModel.targetLevel = ""
        menuModel.module = ""
        menuModel.appId = ""
        menuModel.color = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#F24030"
        menuModel.url = ""
        menuModel.display = "navigation"
        menuModel.status = "1"
        menuModel.icon = "ic_colissimo_red.xml"

        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        menuModel.id = "1280021847"
        menuModel.text = stringProvider.getString(R.string.main_menu_item_messagerie_laposte_net)
        menuModel.subtitle = ""
        // A top-level entry with display "external" and targetLevel "external-messagerie"; its url
        // is an absolute http address instead of a views page.
        menuModel.level = "0"
        menuModel.parent = ""
        menuModel.targetLevel = "external-messagerie"
        menuModel.module = ""
        menuModel.color = ""
        menuModel.appId = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#E8E8E8"
        menuModel.url = "http://m.webmail.example"
        menuModel.display = "external"
        menuModel.icon = "messagerie.png"
        menuModel.status = "1"
        menuModel.deeplink = ""

        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        // This record and the next two share parent "9149" and module "mod7", so they form one
        // group, in the order they are added here.
        menuModel.id = "2105212888"
        menuModel.text = "Commencer la personnalisation"
        menuModel.subtitle = ""
        menuModel.level = "1"
        menuModel.parent = "9149"
        menuModel.targetLevel = ""
        menuModel.module = "mod7"
        menuModel.color = ""
        menuModel.appId = "app_7"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#82308f"
        menuModel.url = "views/menuFormatPicture.html"
        menuModel.display = "navigation"
        menuModel.icon = "carteperso_commence.png"
        menuModel.status = "1"
        menuModel.deeplink = "carte_perso_start"
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        menuModel.id = "19723"
        menuModel.text = "Comment ça marche ?"
        menuModel.subtitle = ""
        menuModel.level = "1"
        menuModel.parent = "9149"
        menuModel.targetLevel = ""
        menuModel.module = "mod7"
        menuModel.color = "#5a5a5a"
        menuModel.appId = "app_7"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#E8E8E8"
        menuModel.url = "views/didacticiel.html"
        // display is set per record: this sibling opens as a popin while the other two use
        // navigation.
        menuModel.display = "popin"
        menuModel.icon = "info.png"
        menuModel.status = "1"
        menuModel.deeplink = "carte_perso_howto"
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        menuModel.id = "19724"
        menuModel.text = "FAQ"
        menuModel.subtitle = ""
        menuModel.level = "1"
        menuModel.parent = "9149"
        menuModel.targetLevel = ""
        menuModel.module = "mod7"
        menuModel.color = "#5a5a5a"
        menuModel.appId = "app_7"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#E8E8E8"
        menuModel.url = "views/faqQuestions.html"
        menuModel.display = "navigation"
        menuModel.icon = "info.png"
        menuModel.status = "1"
        menuModel.deeplink = "carte_perso_faq"
        lstMenuResult.add(menuModel)

        menuModel = MenuModel()
        menuModel.id = "9151"
        menuModel.text = "Autres applications"
        menuModel.subtitle = ""
        menuModel.level = "0"
        menuModel.parent = ""
        // A top-level entry with an empty url that instead names jsonNode "applicationsservices"
        // and targetLevel "service2"; it is the only record in the list with a non-empty jsonNode.
        menuModel.targetLevel = "service2"
        menuModel.module = ""
        menuModel.color = "#5a5a5a"
        menuModel.appId = ""
        menuModel.jsonNode = "applicationsservices"
        menuModel.backgroundColor = "#E8E8E8"
        menuModel.url = ""
        menuModel.display = "navigation"
        menuModel.icon = "aplication_services.png"
        menuModel.status = "1"
        menuModel.deeplink = ""
        lstMenuResult.add(menuModel)

        // The records stay mutable through their var properties even though the list is exposed as
        // List.
        return lstMenuResult
    }

    /**
     * Appends the one top-level record built by createMenuBoutique; this group has no children.
     */
    private fun addBoutiqueMenu(lstMenuResult: ArrayList<MenuModel>) {
        lstMenuResult.add(createMenuBoutique())
    }

    /**
     * Appends the VERIFY_ADDRESS_MENU_ID entry first and then its four children, each with parent
     * VERIFY_ADDRESS_MENU_ID. The parent's module is VERIFY_ADDRESS_MODULE_REFERENCE ("mod2") from
     * ModuleGenerator.kt, whose module has folderName "app_2", the value used here as appId.
     */
    private fun addVerifyAddressMenuAndSubMenus(list: ArrayList<MenuModel>) {
        var mainMenu = MenuModel()
        mainMenu.id = VERIFY_ADDRESS_MENU_ID
        mainMenu.text = "Vérifier une adresse"
        mainMenu.subtitle = stringProvider.getString(R.string.menu_subtitle_verify_address)
        mainMenu.level = "0"
        mainMenu.parent = ""
        mainMenu.targetLevel = "1"
        mainMenu.module = VERIFY_ADDRESS_MODULE_REFERENCE
        mainMenu.color = ""
        mainMenu.appId = "app_2"
        mainMenu.jsonNode = ""
        mainMenu.backgroundColor = "#015998"
        // Both the top-level entry and the "9180" child open views/testAddressForm.html.
        mainMenu.url = "views/testAddressForm.html"
        mainMenu.display = "custom"
        mainMenu.icon = "preparer.png"
        mainMenu.status = "1"
        mainMenu.deeplink = "prepare"
        list.add(mainMenu)

        var subMenu = MenuModel()
        subMenu.id = "9181"
        subMenu.text = "Recherche de code postal ou commune"
        subMenu.subtitle = ""
        subMenu.level = "1"
        subMenu.parent = VERIFY_ADDRESS_MENU_ID
        subMenu.targetLevel = ""
        subMenu.module = "app_2"
        subMenu.color = ""
        subMenu.appId = ""
        subMenu.jsonNode = ""
        subMenu.backgroundColor = "#015998"
        subMenu.url = "views/searchZipcodeCity.html"
        subMenu.display = "navigation"
        subMenu.icon = "preparer_un_envoi_postal.png"
        subMenu.status = "1"
        subMenu.deeplink = "prepare_recherche"
        list.add(subMenu)

        subMenu = MenuModel()
        subMenu.id = "9180"
        subMenu.text = "Test d'adresse"
        subMenu.subtitle = ""
        subMenu.level = "1"
        subMenu.parent = VERIFY_ADDRESS_MENU_ID
        subMenu.targetLevel = ""
        subMenu.module = "app_2"
        subMenu.color = ""
        subMenu.appId = ""
        subMenu.jsonNode = ""
        subMenu.backgroundColor = "#015998"
        subMenu.url = "views/testAddressForm.html"
        subMenu.display = "navigation"
        subMenu.icon = "preparer_un_envoi_map.png"
        subMenu.status = "1"
        subMenu.deeplink = "prepare_testaddress"
        list.add(subMenu)

        subMenu = MenuModel()
        subMenu.id = "9163"
        subMenu.text = "Conseils pour l'emballage"
        subMenu.subtitle = ""
        subMenu.level = "1"
        subMenu.parent = VERIFY_ADDRESS_MENU_ID
        subMenu.targetLevel = ""
        subMenu.module = "app_2"
        // The last two children switch to grey text on a light background ("#5a5a5a" on
        // "#E8E8E8"), the same pair the popin entries use, while the first two keep the group's
        // blue "#015998".
        subMenu.color = "#5a5a5a"
        subMenu.appId = ""
        subMenu.jsonNode = ""
        subMenu.backgroundColor = "#E8E8E8"
        subMenu.url = "views/packingAdvices.html"
        subMenu.display = "navigation"
        subMenu.icon = "la_poste_info_icon.png"
        subMenu.status = "1"
        subMenu.deeplink = "prepare_conseil"
        list.add(subMenu)

        subMenu = MenuModel()
        subMenu.id = "9175"
        subMenu.text = "Règles pour l'adresse"
        subMenu.subtitle = ""
        subMenu.level = "1"
        subMenu.parent = VERIFY_ADDRESS_MENU_ID
        subMenu.targetLevel = ""
        subMenu.module = "app_2"
        subMenu.color = "#5a5a5a"
        subMenu.appId = ""
        subMenu.jsonNode = ""
        subMenu.backgroundColor = "#E8E8E8"
        subMenu.url = "views/addressRules.html"
        subMenu.display = "navigation"
        subMenu.icon = "la_poste_info_icon.png"
        subMenu.status = "1"
        subMenu.deeplink = "prepare_reglepouraddress"
        list.add(subMenu)
    }

    /**
     * Appends the MANAGE_MAIL_MENU_ID parent and then children "54" and "53", both with parent
     * MANAGE_MAIL_MENU_ID; all three share background "#F24030".
     */
    private fun addManageMailMenuAndSubMenus(lstMenuResult: ArrayList<MenuModel>) {
        lstMenuResult.add(
                createMenuManageMail())

        lstMenuResult.add(createMenuDef())

        lstMenuResult.add(createMenuReexTemp())
    }

    /**
     * The createMenuLR child is appended before its SEND_MENU_ID parent, so in this list a child
     * can come before its parent, and code reading the list cannot assume parents come first.
     */
    private fun addSendMenuAndSubMenus(lstMenuResult: ArrayList<MenuModel>) {
        lstMenuResult.add(createMenuLR())

        var mainMenu = MenuModel()
        mainMenu.id = SEND_MENU_ID
        mainMenu.text = stringProvider.getString(R.string.activate_LR_title)
        mainMenu.subtitle = ""
        mainMenu.level = "0"
        mainMenu.parent = ""
        mainMenu.targetLevel = "1"
        mainMenu.module = "mod4"
        mainMenu.color = ""
        mainMenu.appId = "app_4"
        mainMenu.jsonNode = ""
        mainMenu.backgroundColor = "#E95006"
        mainMenu.url = "views/index.html"
        mainMenu.display = "custom"
        mainMenu.icon = "affranchir.png"
        mainMenu.status = "1"
        // Ends the parent record; the two children that follow use popin display with the info
        // icon, while the LR child uses navigation.
        mainMenu.deeplink = "affranchir"

        lstMenuResult.add(mainMenu)

        var menuResult = MenuModel()
        menuResult.id = "9137"
        menuResult.text = "Affranchissement en ligne"
        menuResult.subtitle = ""
        menuResult.level = "1"
        menuResult.parent = SEND_MENU_ID
        menuResult.targetLevel = ""
        menuResult.module = "mod4"
        menuResult.color = "#5a5a5a"
        menuResult.appId = "app_4"
        menuResult.jsonNode = ""
        menuResult.backgroundColor = "#E8E8E8"
        menuResult.url = "views/popin.html?key=affranchir"
        menuResult.display = "popin"
        menuResult.icon = "la_poste_info_icon.png"
        menuResult.status = "1"
        menuResult.deeplink = "affranchir_affenline"

        lstMenuResult.add(menuResult)

        menuResult = MenuModel()
        menuResult.id = "48281"
        menuResult.text = "Choisir le bon nombre de timbres"
        menuResult.subtitle = ""
        menuResult.level = "1"
        menuResult.parent = SEND_MENU_ID
        menuResult.targetLevel = ""
        menuResult.module = "mod4"
        menuResult.color = "#5a5a5a"
        menuResult.appId = "app_4"
        menuResult.jsonNode = ""
        menuResult.backgroundColor = "#E8E8E8"
        menuResult.url = "views/modulo.html"
        menuResult.display = "popin"
        menuResult.icon = "la_poste_info_icon.png"
        menuResult.status = "1"
        menuResult.deeplink = "affranchir_modulo"

        lstMenuResult.add(menuResult)
    }

    /**
     * Appends only the FIND_OFFICE_MENU_ID parent, despite the AndSubMenus name; its children
     * "9183" and "41784" are appended inline later in generateMenus.
     */
    private fun addFindOfficeMenuAndSubMenus(lstMenuResult: ArrayList<MenuModel>) {
        var mainMenu = MenuModel()
        mainMenu.id = FIND_OFFICE_MENU_ID
        mainMenu.text = "Localiser"
        mainMenu.subtitle = stringProvider.getString(R.string.menu_subtitle_find_office)

        mainMenu.level = "0"
        mainMenu.parent = ""
        mainMenu.targetLevel = "1"
        mainMenu.module = "mod5"
        mainMenu.color = ""
        mainMenu.appId = "app_5"
        mainMenu.jsonNode = ""
        mainMenu.backgroundColor = "#0192D5"
        mainMenu.url = "views/map.html"
        mainMenu.display = "custom"
        mainMenu.icon = "localiser.png"
        mainMenu.status = "1"
        mainMenu.deeplink = "localiser"

        lstMenuResult.add(mainMenu)
    }

    /**
     * Appends only the top-level FOLLOW_SHIPMENT_MENU_ID entry; its child "9139" is added inline
     * later in generateMenus.
     */
    private fun addFollowShipment(lstMenuResult: ArrayList<MenuModel>) {
        var mainMenu = MenuModel()
        mainMenu.id = FOLLOW_SHIPMENT_MENU_ID
        mainMenu.text = "Suivre un envoi"
        mainMenu.subtitle = stringProvider.getString(R.string.menu_subtitle_follow_shipment)

        mainMenu.level = "0"
        mainMenu.parent = ""
        mainMenu.targetLevel = "1"
        mainMenu.module = "mod3"
        mainMenu.color = ""
        mainMenu.appId = "app_3"
        mainMenu.jsonNode = ""
        mainMenu.backgroundColor = "#22AF47"
        mainMenu.url = "views/packageTracking.html"
        mainMenu.display = "custom"
        mainMenu.icon = "suivre.png"
        mainMenu.status = "1"
        mainMenu.deeplink = "suivi"

        lstMenuResult.add(mainMenu)
    }

    /**
     * Appends only the AFF_COLISSIMO_ID parent, and its child "9141" is added inline later.
     * Because module, appId and url are empty, this entry names no module from generateModules.
     */
    private fun addColissimoMenu(lstMenuResult: ArrayList<MenuModel>) {
        var menuModel = MenuModel()
        menuModel.id = AFF_COLISSIMO_ID
        menuModel.text = stringProvider.getString(R.string.aff_colissimo_en_ligne)
        menuModel.subtitle = null
        menuModel.deeplink = ""
        menuModel.level = "0"
        menuModel.parent = ""
        menuModel.targetLevel = "1"
        menuModel.module = ""
        menuModel.appId = ""
        menuModel.color = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#F24030"
        menuModel.url = ""
        menuModel.display = "custom"
        menuModel.status = "1"
        menuModel.icon = "ic_colissimo_red.xml"

        lstMenuResult.add(menuModel)
    }

    /**
     * Builds the LETTRE_RECOMMANDE_SUBMENU_ID child of SEND_MENU_ID; unlike most resource-based
     * subtitles, this one is a fixed French literal.
     */
    private fun createMenuLR(): MenuModel {
        var menuModel = MenuModel()
        menuModel.id = LETTRE_RECOMMANDE_SUBMENU_ID
        menuModel.text = "Activer mon envoi"
        menuModel.subtitle = "Lettre recommandée mobile ou Smart VD"

        menuModel.level = "1"
        menuModel.parent = SEND_MENU_ID
        menuModel.targetLevel = ""
        menuModel.module = "mod4"
        menuModel.color = ""
        menuModel.appId = "app_4"
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#E95006"
        menuModel.url = "views/lrmo-choix-service.html"
        menuModel.display = "navigation"
        menuModel.icon = "affranchir_lettre.png"
        menuModel.status = "1"
        menuModel.deeplink = "paplr"

        return menuModel
    }

    /**
     * Builds the BOUTIQUE_MENU_ID top-level entry with apply instead of repeated assignments. It
     * sets the same sixteen fields as the other builders, only in a different order, and reads
     * both text and subtitle from resources.
     */
    private fun createMenuBoutique() =
            MenuModel().apply {
                id = BOUTIQUE_MENU_ID
                text = stringProvider.getString(R.string.shop_item_title)
                level = "0"
                targetLevel = "1"
                color = ""
                status = "1"
                icon = "boutique.png"
                subtitle = stringProvider.getString(R.string.menu_sub_commander)
                deeplink = ""
                parent = ""
                module = ""
                appId = ""
                jsonNode = ""
                backgroundColor = "#015998"
                url = ""
                display = "custom"
            }


    /**
     * Parent record of the mail group, with a null subtitle, empty url and module, and deeplink
     * "recevoir"; its children come from createMenuDef and createMenuReexTemp.
     */
    private fun createMenuManageMail(): MenuModel {
        var menuModel = MenuModel()
        menuModel.id = MANAGE_MAIL_MENU_ID
        menuModel.text = stringProvider.getString(R.string.gerer_mon_courrier)
        menuModel.subtitle = null
        menuModel.deeplink = "recevoir"
        menuModel.level = "0"
        menuModel.parent = ""
        menuModel.targetLevel = "1"
        menuModel.module = ""
        menuModel.appId = ""
        menuModel.color = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#F24030"
        menuModel.url = ""
        menuModel.display = "custom"
        menuModel.status = "1"
        menuModel.icon = "recevoir.png"

        return menuModel
    }

    /**
     * Child "54" of MANAGE_MAIL_MENU_ID. Unlike most level "1" records, it keeps targetLevel "1",
     * as createMenuReexTemp does, and both take their text and subtitle from resources.
     */
    private fun createMenuDef(): MenuModel {
        var menuModel = MenuModel()
        menuModel.id = "54"
        menuModel.text = stringProvider.getString(R.string.rx_def_sub)
        menuModel.subtitle = stringProvider.getString(R.string.rx_def_lc)
        menuModel.deeplink = "reexpedier_def"
        menuModel.level = "1"
        menuModel.parent = MANAGE_MAIL_MENU_ID
        menuModel.targetLevel = "1"
        menuModel.module = ""
        menuModel.appId = ""
        menuModel.color = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#F24030"
        menuModel.url = ""
        menuModel.display = "navigation"
        menuModel.status = "1"
        menuModel.icon = "ic_reex_def.xml"

        return menuModel
    }

    /**
     * Same shape as createMenuDef, but with id "53", its own resources, deeplink and icon; it is
     * appended after createMenuDef, so "54" comes before "53" in the list.
     */
    private fun createMenuReexTemp(): MenuModel {
        var menuModel = MenuModel()
        menuModel.id = "53"
        menuModel.text = stringProvider.getString(R.string.rx_temp_sub)
        menuModel.subtitle = stringProvider.getString(R.string.rx_temp_lc)
        menuModel.deeplink = "reexpedier"
        menuModel.level = "1"
        menuModel.parent = MANAGE_MAIL_MENU_ID
        menuModel.targetLevel = "1"
        menuModel.module = ""
        menuModel.appId = ""
        menuModel.color = ""
        menuModel.jsonNode = ""
        menuModel.backgroundColor = "#F24030"
        menuModel.url = ""
        menuModel.display = "navigation"
        menuModel.status = "1"
        menuModel.icon = "ic_reex_tmp.xml"

        return menuModel
    }
}
