/*
 * Callbacks for account footer actions, link clicks and item clicks.
 */
package fr.mivaro.lapostemobile.features.custom

interface IAccountFooterListener {
    fun personalizeTagCo()
    fun airshipDialog()
    fun onLinkCliked(link: String)
    fun onItemCliked(title: String)
}
