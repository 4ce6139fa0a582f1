/*
 * Holds the generic French message telling the user the service is temporarily unavailable.
 */
@file:JvmName("LocatorViewModelKt")

package fr.mivaro.lapostemobile.localisateur.viewmodel

const val LOCATOR_GENERIC_SERVER_ERROR = "Le service est momentanément indisponible. Veuillez réessayer ultérieurement."
