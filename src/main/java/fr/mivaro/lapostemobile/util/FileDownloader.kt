/*
 * Downloads a file over HTTP with OkHttp, sending the given token as the Authorization header,
 * streams the body into the local file passed as `directory`, and returns a FileProvider content
 * URI for that file. A non-success status or an I/O error gives null instead of an exception.
 */
package fr.mivaro.lapostemobile.util

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException

import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {

    /**
     * Size of the read buffer: 1024 × 1024 = 1,048,576 bytes per read.
     */
    private val MEGABYTE = 1024 * 1024
    private fun getUriFromFile(file: File, ctx: Context): Uri {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths, and downloadFile does not catch that type.
        return FileProvider.getUriForFile(ctx, "fr.mivaro.lapostemobile.fileprovider", file)
    }

    @JvmStatic
    fun downloadFile(fileUrl: String, directory: File, ctx: Context, accessToken: String): Uri? {
        try {
            val client = OkHttpClient()
            val request = Request.Builder().header("Authorization", accessToken).url(fileUrl).build()
            val response = client.newCall(request).execute()
            // `use` closes the response on every exit, including the early null return, which
            // releases the connection.
            response.use {
                if (!response.isSuccessful) return null
                val body = response.body!!
                val inServer = body.byteStream()

                val outFile = FileOutputStream(directory)
                try {
                    val buffer = ByteArray(MEGABYTE)
                    var bufferLength = inServer.read(buffer)

                    // read returns -1 at end of stream, so the loop ends there. It also ends on 0.
                    while (bufferLength > 0) {
                        outFile.write(buffer, 0, bufferLength)
                        bufferLength = inServer.read(buffer)
                    }
                } finally {
                    // Runs even when a read or write throws, so the output stream is closed before
                    // the exception reaches the catch blocks below.
                    outFile.close()
                }
                return getUriFromFile(directory, ctx)
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
