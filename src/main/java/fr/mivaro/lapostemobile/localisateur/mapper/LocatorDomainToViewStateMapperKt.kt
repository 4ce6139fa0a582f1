/*
 * Holds the filter header labels that filterLabelText returns, one per element type, filter and
 * favourites case; JvmName sets the Java facade class name to LocatorDomainToViewStateMapperKt.
 */
@file:JvmName("LocatorDomainToViewStateMapperKt")

package fr.mivaro.lapostemobile.localisateur.mapper

const val LOCATOR_FILTER_MAILBOXES = "Boîtes à lettres"
const val LOCATOR_FILTER_RELAIS_PICKUP = "Relais Pickup"
const val LOCATOR_FILTER_POST_OFFICES = "Bureaux de poste"
/**
 * Each favourites variant is chosen only when the favourites button resolves to true.
 */
const val LOCATOR_FILTER_POST_OFFICES_FAVS = "Bureaux de poste : favoris"
const val LOCATOR_FILTER_RETRIEVAL_POINTS = "Points de retrait"
const val LOCATOR_FILTER_RETRIEVAL_POINTS_FAVS = "Points de retrait : favoris"
const val LOCATOR_FILTER_RETRIEVAL_POINTS_OFFICES = "Points de retrait : bureaux de poste"
const val LOCATOR_FILTER_RETRIEVAL_POINTS_MERCHANTS = "Points de retrait : commerçants"
const val LOCATOR_FILTER_DEPOSIT_POINTS = "Points de dépôt"
const val LOCATOR_FILTER_DEPOSIT_POINTS_FAVS = "Points de dépôt : favoris"
const val LOCATOR_FILTER_DEPOSIT_POINTS_OFFICES = "Points de dépôt : bureaux de poste"
const val LOCATOR_FILTER_DEPOSIT_POINTS_MERCHANTS = "Points de dépôt : commerçants"
