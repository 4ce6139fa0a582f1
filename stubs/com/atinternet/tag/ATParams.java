// Stand-in for the AT Internet legacy ATTag SDK (not served by any registry): the click types and
// the parameter key prefixes (x: custom criterion, f: form field) used by the app.
package com.atinternet.tag;

public final class ATParams {

    private ATParams() {
    }

    public enum clicType {
        action, navigation, download, exitPage
    }

    public static final class KEY {
        public static final String X = "x";
        public static final String F = "f";

        private KEY() {
        }
    }
}
