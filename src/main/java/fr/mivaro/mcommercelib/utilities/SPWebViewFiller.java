package fr.mivaro.mcommercelib.utilities;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Fills fields of the card payment page shown in a WebView (card number, expiry, CVV read by the
 * card scanner) by running JavaScript in the page.
 */
public class SPWebViewFiller {

    private final WebView webView;

    public SPWebViewFiller(WebView webView) {
        this.webView = webView;
    }

    public void fillFieldById(String id, String value) {
        run("var f = document.getElementById(" + quote(id) + "); if (f) { f.value = " + quote(value) + "; }");
    }

    /**
     * Sets the value of every field with that name (a select takes the matching option).
     */
    public void fillFieldByName(String name, String value) {
        run("var l = document.getElementsByName(" + quote(name) + "); for (var i = 0; i < l.length; i++) { l[i].value = " + quote(value) + "; }");
    }

    private void run(String script) {
        webView.evaluateJavascript("(function() { " + script + " })();", null);
    }

    private static String quote(String text) {
        // JSONObject.quote escapes quotes and backslashes, so the value stays a JavaScript string.
        return JSONObject.quote(text);
    }
}
