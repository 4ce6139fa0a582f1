// Stand-in for the R class of com.androidadvance:topsnackbar (not served): the one id callers look
// up, snackbar_text, which TSnackbar (stand-in) gives its text view.
package com.androidadvance.topsnackbar;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int snackbar_text = fr.mivaro.lapostemobile.R.id.snackbar_text;

        private id() {
        }
    }
}
