package fr.mivaro.lapostemobile.gui.home

internal val TAG = MainActivity::class.java.name

/**
 * Distinct codes let permission results be matched to their requests.
 */
private const val REQUEST_MICROPHONE = 787
private const val REQUEST_EXTERNAL_STORAGE = 2929
private const val REQUEST_CAMERA_PERMISSIONS = 3982
