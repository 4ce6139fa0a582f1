package fr.mivaro.lapostemobile.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

object PdfUtils {

    /**
     * To open the PDF content from the given Uri by choosing (optionally) an application of choice,
     * which can handle PDF files, except the devices which doesn't have an application to open PDF file.
     *
     * Alternatively loads the PDF page in an HTML page
     *
     * @param activity Activity that is loading the PDF.
     * @param fileUri URI of the PDF file to open.
     * @param title Title to applicable application chooser.
     */
    fun loadPdfUrlInBrowser(activity: Activity, fileUri: Uri, title: String) {
        // The read grant lets the chosen viewer open content URIs owned by this app.
        val objectIntent = Intent(Intent.ACTION_VIEW)
        objectIntent.setDataAndType(fileUri, "application/pdf")
        objectIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With no PDF handler, the same URI is offered as HTML to any app that can view it.
        if (verifySuitablePdfViewerExists(activity, objectIntent)) {
            activity.startActivity(Intent.createChooser(objectIntent, title))
        } else {
            Intent(Intent.ACTION_VIEW).run {
                setDataAndType(fileUri, "text/html")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(this)
            }
        }
    }

    /**
     * URL variant: no read grant is added and the chooser title is fixed.
     */
    fun loadPdfUrlInBrowser(activity: Activity, url: String) {
        val objectIntent = Intent(Intent.ACTION_VIEW)
        objectIntent.setDataAndType(Uri.parse(url), "application/pdf")
        if (verifySuitablePdfViewerExists(activity, objectIntent)) {
            activity.startActivity(Intent.createChooser(objectIntent, "Facture"))
        } else {
            Intent(Intent.ACTION_VIEW).run {
                setDataAndType(Uri.parse(url), "text/html")
                activity.startActivity(this)
            }
        }
    }

    /**
     * Verify if the device is containing any PDF suitable extension.
     *
     * @param ctx Context of the usage.
     * @param intent Intent (ACTION_VIEW) to verify.
     * @return true if a PDF viewer detected
     */
    private fun verifySuitablePdfViewerExists(ctx: Context, intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents, which is how
        // startActivity resolves them.
        val list: List<ResolveInfo> = ctx.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

}
