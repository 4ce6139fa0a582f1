// Stand-in for the Google AdWords conversion tracking SDK (GoogleConversionTrackingSdk.jar, never
// a Maven artifact): conversion reports are not sent.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {

    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
    }
}
