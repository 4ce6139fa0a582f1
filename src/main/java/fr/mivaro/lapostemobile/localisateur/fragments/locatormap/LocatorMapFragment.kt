package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

/**
 * Request code for location requests. It must not clash with other request codes handled by the
 * same host.
 */
const val REQUEST_CODE_LOCATION = 123
