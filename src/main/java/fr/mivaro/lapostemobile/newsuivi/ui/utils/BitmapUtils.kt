package fr.mivaro.lapostemobile.newsuivi.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    /**
     * Directory in the external cache that will contain all saved images.
     */
    const val IMAGES = "images"

    const val QR_CODE = "qrcode"

    /**
     * Save Bitmap in the external cache folder.
     *
     * @param context - Context giving access to the external cache folder.
     * @param bitmap - Bitmap to save as PNG.
     * @param fileName - Name of the file.
     */
    fun saveBitmapToExternalCache(context: Context, bitmap: Bitmap, fileName: String): File? {
        // Without mounted external storage nothing is written and the caller gets null.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            return null
        }

        val cacheDir = context.externalCacheDir
        val imagesDir = File(cacheDir, IMAGES)
        // The result is ignored because mkdirs also returns false when the folder already exists.
        imagesDir.mkdirs()
        val file = File(imagesDir, fileName)
        try {
            FileOutputStream(file).use { fileOutputStream ->
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            return file
        } catch (e: IOException) {
            Log.e("TAG", "saveBitmapToExternalCache: ${e.message}")
        }

        // Reached only when writing fails; the error has been logged.
        return null
    }

    /**
     * Builds the path images/qrcode.png without checking that the file exists.
     */
    fun createFileFromSavedBitmap(context: Context): File {
        val cacheDir = context.externalCacheDir
        val imagesDir = File(cacheDir, IMAGES)
        imagesDir.mkdirs()
        return File(imagesDir, QR_CODE + ".png")
    }
}
