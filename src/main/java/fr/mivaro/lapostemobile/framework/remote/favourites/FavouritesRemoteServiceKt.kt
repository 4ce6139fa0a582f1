package fr.mivaro.lapostemobile.framework.remote.favourites

/**
 * Chemin commun des services distants gérant les favoris.
 */
internal const val favouritesPath: String = "/particulier/votre-compte"
