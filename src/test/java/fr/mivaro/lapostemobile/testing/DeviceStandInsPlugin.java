// Installs the device stand-ins the app needs before Robolectric creates its Application (as a device has them
// from boot): the Android Keystore provider, the runtime's handler of uncaught exceptions (Android's reports the crash;
// without one, Crashlytics' handler ends the whole test JVM with no word), and a web browser package (AppAuth picks the browser once, when the
// app's sign-in manager is created; testing/Screens.kt signIn() plays its part). Registered for Robolectric in
// META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
package fr.mivaro.lapostemobile.testing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplicationPackageManager;

public final class DeviceStandInsPlugin implements TestEnvironmentLifecyclePlugin {
    static final String BROWSER = "org.example.browser";

    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("FATAL EXCEPTION: " + thread.getName());
                e.printStackTrace();
            });
        }
        PackageInfo browser = new PackageInfo();
        browser.packageName = BROWSER;
        browser.signatures = new Signature[] {new Signature("00")};
        ShadowApplicationPackageManager pm = new ShadowApplicationPackageManager();
        pm.installPackage(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        ComponentName page = new ComponentName(BROWSER, BROWSER + ".Page");
        pm.addActivityIfNotPresent(page);
        pm.addIntentFilterForActivity(page, web);
    }
}
