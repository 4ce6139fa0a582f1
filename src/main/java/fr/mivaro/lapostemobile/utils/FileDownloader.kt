/*
 * Writes an OkHttp response body to a file and returns a content Uri for it from the app's
 * FileProvider. Any I/O failure is printed and turned into a null result rather than thrown.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import okhttp3.ResponseBody

object FileDownloader {

    private const val MEGABYTE = 1024 * 1024

    fun downloadFile(
        responseData: ResponseBody,
        directory: File,
        ctx: Context,
    ): Uri? {
        try {
            // The directory argument is opened as the output file itself. Both streams are closed
            // by use even on error, and the body is copied in 1 MiB chunks until read returns -1
            // at end of stream.
            responseData.byteStream().use { inputStream ->
                FileOutputStream(directory).use { fileOutputStream ->
                    val bufferSize = ByteArray(MEGABYTE)
                    var bytes = inputStream.read(bufferSize)
                    while (bytes > 0) {
                        fileOutputStream.write(bufferSize, 0, bytes)
                        bytes = inputStream.read(bufferSize)
                    }
                }
            }
            // This is reached only after the copy finishes. Any IOException, including its
            // FileNotFound and MalformedURL subclasses, skips it and returns null.
            return getUriFromFile(directory, ctx)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun getUriFromFile(file: File, ctx: Context): Uri {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths.
        return FileProvider.getUriForFile(
            ctx,
            "fr.mivaro.lapostemobile.provider", file
        )
    }
}
