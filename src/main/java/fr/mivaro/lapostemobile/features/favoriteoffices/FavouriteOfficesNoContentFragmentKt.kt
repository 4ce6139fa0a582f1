/*
 * Holds the argument key that switches FavouriteOfficesNoContentFragment into locator mode.
 */
@file:JvmName("FavouriteOfficesNoContentFragmentKt")

package fr.mivaro.lapostemobile.features.favoriteoffices

const val FRAG_EXTRA_LOCATOR_VERSION = "frag_extra_locator_version"
