// Stand-in for com.facebook.soloader.SoLoader (soloader 0.10.5 is in the libs, but its init needs an installed APK's
// native library directory and the React Native libraries it loads are Android binaries a JVM cannot load).
// Nothing is unpacked or loaded here; the React Native host stand-in runs without native code.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static Context applicationContext;

    public static void init(Context context, boolean nativeExopackage) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
