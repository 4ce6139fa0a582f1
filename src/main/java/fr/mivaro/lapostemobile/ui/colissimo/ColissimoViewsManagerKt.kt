/*
 * Declares one top-level constant, 1229, that code in this package can use as a request code.
 */
package fr.mivaro.lapostemobile.ui.colissimo

const val PERMISSION_REQUEST_READ_FINE_LOCATION = 1229
