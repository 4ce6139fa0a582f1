/*
 * Supplies the concrete filter, home and list activity classes, which may be subclasses, that
 * SuiviRouter puts into its navigation intents.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.base

import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity

interface ISuiviRouterSchemeClass {
    fun getSuiviFilterActivityClass():Class<out SuiviFilterActivity?>

    fun getHomePageActivityClass():Class<out HomeSuiviActivity?>

    fun getSuiviListActivityClass():Class<out SuiviListActivity?>
}
