package fr.mivaro.lapostemobile.lrmobile.util

/**
 * Les applications avec lesquelles nous communiquons
 * L'application NG et l'application PRO
 */
enum class AppNameEnum {
    /**
     * Adding a constant breaks the exhaustive when in NameFromApp.init until a branch is added.
     */
    NG,
    PRO
}
