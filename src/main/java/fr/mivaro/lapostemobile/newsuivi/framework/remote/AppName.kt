/*
 * Pairs each app variant with the lowercase string held in value.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

enum class AppName(val value: String) {
    AppPro("pro"),
    AppPart("part")
}
