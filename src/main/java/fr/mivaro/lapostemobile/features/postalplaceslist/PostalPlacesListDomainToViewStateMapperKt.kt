/*
 * Row titles for each postal element type, under a fixed JVM class name; post offices and postal
 * retrieval points share the office title.
 */
@file:JvmName("PostalPlacesListDomainToViewStateMapperKt")

package fr.mivaro.lapostemobile.features.postalplaceslist

const val POSTAL_LIST_ELEMENT_TITLE_OFFICE = "BUREAU DE POSTE"
const val POSTAL_LIST_ELEMENT_TITLE_MERCHANT = "COMMERCE"
const val POSTAL_LIST_ELEMENT_TITLE_PICKUP_RELAIS = "RELAIS PICKUP"
const val POSTAL_LIST_ELEMENT_TITLE_PICKUP_CONSIGNE = "CONSIGNE PICKUP"
const val POSTAL_LIST_ELEMENT_TITLE_MAILBOX = "BOÎTE À LETTRES"
