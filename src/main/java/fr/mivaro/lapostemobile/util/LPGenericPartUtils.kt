/*
 * Screen helpers for three jobs: loading remote images into ImageViews through one lazily built
 * Picasso instance, checking and requesting the two external storage permissions, and opening a
 * PDF URI in another app. Everything lives in the companion object, so the cached Picasso is
 * shared by all callers. handlePermissionCases only notifies its Reactive Streams subscriber when
 * both permissions are already held. Otherwise it starts the system request, and the outcome goes
 * to the activity, not to the subscriber.
 */
package fr.mivaro.lapostemobile.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import okhttp3.OkHttpClient

import org.reactivestreams.Subscriber

class LPGenericPartUtils {

    companion object {
        fun loadImage(ctx: Context, imgUrl: String, target: ImageView, placeholderResId: Int, errorResId: Int, progressIndicator: View? = null) {
            // The first call builds Picasso from the application context with an OkHttp downloader
            // and stores it. Later calls reuse that instance.
            val picasso = sharedPicasso ?: run {
                val picassoBuilder = Picasso.Builder(ctx.applicationContext)
                val downloader = OkHttp3Downloader(OkHttpClient())
                picassoBuilder.downloader(downloader)
                picassoBuilder.build().also { sharedPicasso = it }
            }
            // Strips leading and trailing characters at or below a space, control characters
            // included. For example, " a.png\n" becomes "a.png".
            val imageUrlTrimmed = imgUrl.trim { it <= ' ' }
            picasso.load(imageUrlTrimmed)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(target, object : Callback {
                        // The indicator is hidden on both success and error, so it never stays
                        // visible after the load ends.
                        override fun onSuccess() {
                            progressIndicator?.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            progressIndicator?.visibility = View.GONE
                        }
                    })
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun handlePermissionCases(context: Context, param: Subscriber<Boolean>) {
            if (isStoragePermissionGranted(context))
                param.onNext(true)
            else
                requestStoragePermission(context)
        }


        private var uri: Uri? = null

        /**
         * Built on the first loadImage call and kept for the life of the process.
         */
        private var sharedPicasso: Picasso? = null


        /**
         * @return true si un lecteur pdf est installé.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        private fun verifySuitablePdfViewerExists(ctx: Context, intent: Intent): Boolean {
            // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
            // which is what startActivity with this intent would consider.
            val packageManager = ctx.packageManager
            val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list.size > 0
        }

        /**
         * True only when both READ and WRITE external storage are granted. One of them alone gives
         * false.
         */
        fun isStoragePermissionGranted(context: Context): Boolean {
            val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
            val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
            return ActivityCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        fun requestStoragePermission(context: Context) {
            if (!isStoragePermissionGranted(context)) {
                // The context must be an Activity, or the cast throws ClassCastException. Request
                // code 3 identifies this request in the activity's permission result callback.
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 3)
            } else {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 3)

            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun loadPdfUrlInBrowser(activity: Activity, fileUri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, "application/pdf")
            // A FileProvider content URI is readable by the receiving app only with this grant
            // flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (verifySuitablePdfViewerExists(activity, intent)) {
                // The chooser is shown only when at least one PDF handler exists. Its title is
                // "Bordereau".
                activity.startActivity(Intent.createChooser(intent, "Bordereau"))
            } else {
                // Fallback: the same URI is offered as text/html. If no app accepts it,
                // ActivityNotFoundException is swallowed and nothing opens.
                val defaultIntent = Intent(Intent.ACTION_VIEW)
                defaultIntent.setDataAndType(fileUri, "text/html")
                defaultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(defaultIntent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

    }


}
