/*
 * Sealed download outcomes: Content carries the file Uri, and two singleton objects mark generic
 * or timeout errors.
 */
package fr.mivaro.lapostemobile.utils

import android.net.Uri

sealed class FileDownloaderViewState {
    class Content(val uri: Uri) : FileDownloaderViewState()
    object ErrorGeneric : FileDownloaderViewState()
    object ErrorTimeOutException : FileDownloaderViewState()
}
