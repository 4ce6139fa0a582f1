// Installs the device stand-ins the app needs before Robolectric creates its Application (as a device has them
// from boot): the Android Keystore provider, the runtime's handler of uncaught exceptions (Android's reports the crash;
// without one, Crashlytics' handler ends the whole test JVM with no word), and a web browser package (AppAuth picks the browser once, when the
// app's sign-in manager is created; testing/Screens.kt browse() plays its part). Registered for Robolectric in
// META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin. ManifestProviders (named in
// robolectric.properties) creates the manifest's content providers before the Application's onCreate, as Android does, on a
// device whose shared storage is mounted.
package fr.mivaro.lapostemobile.testing;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class DeviceStandInsPlugin implements TestEnvironmentLifecyclePlugin {
    public static final String BROWSER = "org.example.browser";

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

    @Implements(Instrumentation.class)
    public static class ManifestProviders extends ShadowInstrumentation {
        @RealObject private Instrumentation real;

        @Implementation
        protected void callApplicationOnCreate(Application app) throws Exception {
            // A new process: no file provider roots resolved yet, and the device's shared storage mounted since boot.
            ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
            ShadowEnvironment.addExternalDir("sdcard");
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo info : pkg.providers == null ? new ProviderInfo[0] : pkg.providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(app, info);
                for (String authority : info.authority.split(";")) ShadowContentResolver.registerProviderInternal(authority, provider);
            }
            Shadow.directlyOn(real, Instrumentation.class, "callApplicationOnCreate", ClassParameter.from(Application.class, app));
        }
    }
}
