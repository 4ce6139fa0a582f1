// Installs the device stand-ins the app needs before Robolectric creates its Application (as a device has them
// from boot): the Android Keystore provider. Registered for Robolectric in
// META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
package fr.mivaro.lapostemobile.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class DeviceStandInsPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
    }
}
