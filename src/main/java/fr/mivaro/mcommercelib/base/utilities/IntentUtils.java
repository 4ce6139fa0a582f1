package fr.mivaro.mcommercelib.base.utilities;

import android.app.Activity;

import fr.mivaro.lapostemobile.utils.PdfUtils;

/**
 * Intents of the older shop library; the PDF one is the app's PdfUtils.
 */
public class IntentUtils {

    /**
     * Opens the PDF at url in a PDF viewer, or in the browser when none is installed.
     */
    public static void loadPdfUrlInBrowser(Activity activity, String url) {
        PdfUtils.INSTANCE.loadPdfUrlInBrowser(activity, url);
    }
}
